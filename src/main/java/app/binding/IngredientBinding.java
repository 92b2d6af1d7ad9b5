/*
 * Binds the ingredient screen layout's 17 mapped views to the base class's typed fields and tracks
 * one pending-rebind flag. mapBindings fills an 18-slot array from the id table, and the private
 * constructor casts those slots in the base's parameter order. invalidateAll, hasPendingBindings
 * and executeBindings share the dirty flags under the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.seltavik.cc.northIndia.R;

public class IngredientBinding extends IngredientBindingBase  {

    /**
     * Ids map to slots 1 through 17, leaving slot 0 for the root RelativeLayout that the private
     * constructor reads.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.video_layout, 3);
        sViewsWithIds.put(R.id.ingredient_image, 4);
        sViewsWithIds.put(R.id.youtube_play_button_ll, 5);
        sViewsWithIds.put(R.id.youtube_play_button, 6);
        sViewsWithIds.put(R.id.name_layout, 7);
        sViewsWithIds.put(R.id.benefits_name, 8);
        sViewsWithIds.put(R.id.note, 9);
        sViewsWithIds.put(R.id.benefits_list, 10);
        sViewsWithIds.put(R.id.follow_layout, 11);
        sViewsWithIds.put(R.id.tv_follow, 12);
        sViewsWithIds.put(R.id.instagram_icon, 13);
        sViewsWithIds.put(R.id.youtube_icon, 14);
        sViewsWithIds.put(R.id.facebook_icon, 15);
        sViewsWithIds.put(R.id.tiktok_icon, 16);
        sViewsWithIds.put(R.id.adView, 17);
    }
    // views
    @NonNull
    private final RelativeLayout mRootView;

    public IngredientBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots cover the root at 0 plus the highest mapped slot, adView at 17; the null means
        // no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }
    /**
     * Argument order follows the base constructor, not slot order: the first view passed is adView
     * from slot 17, and the toolbar comes from slot 1. A cast that does not match the inflated
     * view's class throws ClassCastException.
     */
    private IngredientBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            );
        this.mRootView = (android.widget.RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 after the all-ones field initializer has run, which schedules the
        // first rebind.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
