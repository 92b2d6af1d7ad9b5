/*
 * Maps the channel editing layout's 28 identified views to typed fields in EditChannelBindingBase;
 * there are no bound variables. The id-to-slot table feeds ViewDataBinding.mapBindings, which
 * returns a 29-element array. The private constructor casts each slot for the base class, keeps
 * slot 0 as the root RelativeLayout, tags it and calls invalidateAll. One lock-guarded flag then
 * links invalidateAll, executeBindings and hasPendingBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class EditChannelBinding extends EditChannelBindingBase {

    /**
     * -1 before the first rebind, 1 after invalidateAll and 0 after executeBindings. Callers only
     * test it against zero.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mRootView;

    /**
     * Slots 1 to 28 are each used once, and adView at 28 is the highest, which is why mapBindings
     * is asked for 29 entries. Slot 0 is taken by the root.
     */
    private static final SparseIntArray sViewsWithIds1;
    static {
        sViewsWithIds1 = new SparseIntArray();
        sViewsWithIds1.put(R.id.rr_images_main_layout, 1);
        sViewsWithIds1.put(R.id.rr_cover_layout, 2);
        sViewsWithIds1.put(R.id.iv_create_channel_cover, 3);
        sViewsWithIds1.put(R.id.iv_change_cover_pic, 4);
        sViewsWithIds1.put(R.id.tv_cover_error, 5);
        sViewsWithIds1.put(R.id.toolbar, 6);
        sViewsWithIds1.put(R.id.title, 7);
        sViewsWithIds1.put(R.id.cv_save_changes, 8);
        sViewsWithIds1.put(R.id.tv_save_edit_changes, 9);
        sViewsWithIds1.put(R.id.cv_profile_photo, 10);
        sViewsWithIds1.put(R.id.iv_create_channel_profile, 11);
        sViewsWithIds1.put(R.id.iv_change_profile_pic, 12);
        sViewsWithIds1.put(R.id.tv_profile_error, 13);
        sViewsWithIds1.put(R.id.rr_edit_channel_name, 14);
        sViewsWithIds1.put(R.id.et_edit_channel_name, 15);
        sViewsWithIds1.put(R.id.tv_counter, 16);
        sViewsWithIds1.put(R.id.ll_channel_details, 17);
        sViewsWithIds1.put(R.id.tv_create_channel_channel_name, 18);
        sViewsWithIds1.put(R.id.iv_edit_channel_name, 19);
        sViewsWithIds1.put(R.id.tv_channel_name_error, 20);
        sViewsWithIds1.put(R.id.ll_description, 21);
        sViewsWithIds1.put(R.id.tv_owner_name, 22);
        sViewsWithIds1.put(R.id.tv_channel_description_error, 23);
        sViewsWithIds1.put(R.id.iv_edit_description, 24);
        sViewsWithIds1.put(R.id.tv_description, 25);
        sViewsWithIds1.put(R.id.et_description, 26);
        sViewsWithIds1.put(R.id.tv_counter_description, 27);
        sViewsWithIds1.put(R.id.adView, 28);
    }

    public EditChannelBinding(DataBindingComponent bindingComponent, View root) {
        // Any id missing from the inflated view tree leaves a null slot, and the base class
        // receives that null as the matching field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29,
                null, sViewsWithIds1));
    }

    private EditChannelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must match EditChannelBindingBase's parameter order: adView (slot 28) goes
        // first as a LinearLayout, then cv_profile_photo (slot 10) as a CardView. A slot whose
        // view has a different type throws ClassCastException here.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[28]
                , (CardView) bindings[10]
                , (CardView) bindings[8]
                , (EditText) bindings[26]
                , (EditText) bindings[15]
                , (ImageView) bindings[4]
                , (ImageView) bindings[12]
                , (ImageView) bindings[3]
                , (ImageView) bindings[11]
                , (ImageView) bindings[19]
                , (ImageView) bindings[24]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[21]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[14]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[7]
                , (Toolbar) bindings[6]
                , (TextView) bindings[23]
                , (TextView) bindings[20]
                , (TextView) bindings[16]
                , (TextView) bindings[27]
                , (TextView) bindings[5]
                , (TextView) bindings[18]
                , (TextView) bindings[25]
                , (TextView) bindings[22]
                , (TextView) bindings[13]
                , (TextView) bindings[9]
        );
        // The root does not go to the base class, so it is held here. It must be a RelativeLayout
        // or the cast fails.
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        // Stores this binding on the root after its plain tag is cleared, so the binding can be
        // looked up from the view. The invalidateAll that follows then schedules the first rebind.
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares the instance lock with the writers of the flag, so the value read is current.
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks the binding dirty under the lock, then calls requestRebind outside it; a later
     * executeBindings clears the flag again.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
