/*
 * Binds the nutrition quantity layout's fifteen identified views to typed fields in
 * NutritionFooterBinding; there are no bound variables. The id table feeds mapBindings, which
 * fills a 16-slot array with the root in slot 0. The constructor casts every other slot for the
 * base class, keeps the root locally, tags it and marks the binding dirty. A lock-guarded flag is
 * set by invalidateAll, cleared by executeBindings and read by hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.northIndia.R;

public class RecipeQuantityBinding extends NutritionFooterBinding {
    /**
     * The value is -1 until the first rebind, 1 after invalidateAll and 0 after executeBindings;
     * only zero versus non-zero is tested.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mRootView;

    /**
     * Each slot from 1 to 15 is used once, and adView takes 15, which gives the mapBindings size
     * of 16.
     */
    private static final SparseIntArray sViewsWithIds1;
    static {
        sViewsWithIds1 = new SparseIntArray();
        sViewsWithIds1.put(R.id.toolbar, 1);
        sViewsWithIds1.put(R.id.title, 2);
        sViewsWithIds1.put(R.id.llyout, 3);
        sViewsWithIds1.put(R.id.recipe_image, 4);
        sViewsWithIds1.put(R.id.recipe_name, 5);
        sViewsWithIds1.put(R.id.ll2, 6);
        sViewsWithIds1.put(R.id.quantity_title, 7);
        sViewsWithIds1.put(R.id.dri_info_button, 8);
        sViewsWithIds1.put(R.id.divider, 9);
        sViewsWithIds1.put(R.id.bg, 10);
        sViewsWithIds1.put(R.id.progress_bar, 11);
        sViewsWithIds1.put(R.id.recycler_view, 12);
        sViewsWithIds1.put(R.id.divider2, 13);
        sViewsWithIds1.put(R.id.textview_dri, 14);
        sViewsWithIds1.put(R.id.adView, 15);
    }

    public RecipeQuantityBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16,
                null, sViewsWithIds1));
    }

    private RecipeQuantityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows NutritionFooterBinding's constructor: adView (slot 15) goes
        // first as a LinearLayout, and divider (slot 9) third as a RelativeLayout. A view of
        // another type throws ClassCastException, and a missing id passes null.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[15]
                , (ImageView) bindings[10]
                , (RelativeLayout) bindings[9]
                , (RelativeLayout) bindings[13]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[3]
                , (ProgressBar) bindings[11]
                , (TextView) bindings[7]
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (RecyclerView) bindings[12]
                , (TextView) bindings[14]
                , (TextView) bindings[2]
                , (Toolbar) bindings[1]
        );
        // The root is not a base-class argument here, so it is kept in this class and must be a
        // RelativeLayout.
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        // Records this binding on the root after its plain tag is cleared, so the binding can be
        // found from the view.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole rebind, since there is nothing to apply.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The flag is raised under the lock before requestRebind, so the pending state holds until the
     * next executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
