/*
 * Gives typed access to the views of a 50-slot layout. The constructor has
 * ViewDataBinding.mapBindings fill an array by looking up each view id in the static viewIdToIndex
 * table. It then passes slots 1 to 49 to the superclass constructor and keeps slot 0, the root
 * RelativeLayout, for itself. One dirtyFlags word, guarded by the instance lock, records whether a
 * rebind is pending: invalidateAll sets it and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.northIndia.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class CreateChannelBinding extends ChannelEditBindingBase {

    /**
     * Shared by every instance and read while mapBindings builds the array. The slot an id maps to
     * decides where its view lands: R.id.toolbar maps to 7, so bindings[7] is the view cast to
     * Toolbar below.
     */
    private static final SparseIntArray viewIdToIndex;
    /**
     * Starts at -1L, with all bits set, so a new instance reports pending work even before
     * invalidateAll runs. Zero means nothing is pending, and the field is only touched under the
     * instance lock.
     */
    private long dirtyFlags = -1L;

    /**
     * Slot 0 of the bindings array. The superclass constructor does not receive it, so this class
     * holds it.
     */
    private final RelativeLayout rootLayout;

    public CreateChannelBinding(DataBindingComponent component, View view) {
        // The array has 50 slots, one more than the highest index in the table (49), so every
        // mapped index is in range. The null argument means no included layouts are described.
        this(component, view, ViewDataBinding.mapBindings(component, view, 50, null, viewIdToIndex));
    }

    private CreateChannelBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. Each cast
        // must match the view's real type, or a ClassCastException is thrown here. For example,
        // the first view passed is bindings[49], the view with R.id.adView, cast to LinearLayout.
        // The 0 is the count of observed local fields; this binding observes none.
        super(component, view, 0, (LinearLayout) bindings[49], (AppBarLayout) bindings[2],
                (CollapsingToolbarLayout) bindings[3], (CoordinatorLayout) bindings[1],
                (CardView) bindings[11], (CardView) bindings[9],
                (CardView) bindings[45], (TextView) bindings[29],
                (FrameLayout) bindings[48], (ImageView) bindings[5],
                (ImageView) bindings[13], (ImageView) bindings[4],
                (ImageView) bindings[12], (ImageView) bindings[38],
                (ImageView) bindings[23], (ImageView) bindings[15],
                (LinearLayout) bindings[16], (LinearLayout) bindings[36],
                (LinearLayout) bindings[30], (LinearLayout) bindings[42],
                (LinearLayout) bindings[26], (LinearLayout) bindings[32],
                (LinearLayout) bindings[28], (LinearLayout) bindings[25],
                (LinearLayout) bindings[44], (NestedScrollView) bindings[41],
                (ProgressBar) bindings[34], (ProgressBar) bindings[47],
                (RelativeLayout) bindings[46], (RelativeLayout) bindings[20],
                (RecyclerView) bindings[43], (TextView) bindings[8],
                (Toolbar) bindings[7], (TextView) bindings[21],
                (TextView) bindings[22], (TextView) bindings[18],
                (TextView) bindings[40], (TextView) bindings[35],
                (TextView) bindings[6], (TextView) bindings[17],
                (TextView) bindings[19], (EditText) bindings[39],
                (TextView) bindings[24], (TextView) bindings[31],
                (TextView) bindings[37], (TextView) bindings[33],
                (TextView) bindings[27], (TextView) bindings[14],
                (TextView) bindings[10]);
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag once the array is built. setRootTag then ties this binding to the
        // inflated view.
        rootLayout.setTag(null);
        setRootTag(view);
        // Called last, so the first rebind request sees an object whose view fields are all
        // assigned.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    // Maps each layout view id to its index in the bindings array.
    static {
        viewIdToIndex = new SparseIntArray();

        // Numbering starts at 1 because slot 0 is taken by the root.
        viewIdToIndex.put(R.id.coordinate_layout, 1);
        viewIdToIndex.put(R.id.app_bar_layout, 2);
        viewIdToIndex.put(R.id.collapsing_toolbar_layout, 3);
        viewIdToIndex.put(R.id.iv_create_channel_cover, 4);
        viewIdToIndex.put(R.id.iv_change_cover_pic, 5);
        viewIdToIndex.put(R.id.tv_cover_error, 6);
        viewIdToIndex.put(R.id.toolbar, 7);
        viewIdToIndex.put(R.id.title, 8);
        viewIdToIndex.put(R.id.cv_save_changes, 9);
        viewIdToIndex.put(R.id.tv_save_edit_changes, 10);
        viewIdToIndex.put(R.id.cv_profile_photo, 11);
        viewIdToIndex.put(R.id.iv_create_channel_profile, 12);
        viewIdToIndex.put(R.id.iv_change_profile_pic, 13);
        viewIdToIndex.put(R.id.tv_profile_error, 14);
        viewIdToIndex.put(R.id.iv_repost_error, 15);
        viewIdToIndex.put(R.id.ll_channel_details, 16);
        viewIdToIndex.put(R.id.tv_create_channel_channel_name, 17);
        viewIdToIndex.put(R.id.tv_channel_name_error, 18);
        viewIdToIndex.put(R.id.tv_create_channel_user_name, 19);
        viewIdToIndex.put(R.id.rr_verified_description, 20);
        viewIdToIndex.put(R.id.tv_channel_description, 21);
        viewIdToIndex.put(R.id.tv_channel_description_error, 22);
        viewIdToIndex.put(R.id.iv_expand_description, 23);
        viewIdToIndex.put(R.id.tv_edit_profile, 24);
        viewIdToIndex.put(R.id.ll_username_post_followers, 25);
        viewIdToIndex.put(R.id.ll_post_layout, 26);
        viewIdToIndex.put(R.id.tv_posts_count, 27);
        viewIdToIndex.put(R.id.ll_user_name, 28);
        viewIdToIndex.put(R.id.cv_write_post, 29);
        viewIdToIndex.put(R.id.ll_followers_layout, 30);
        viewIdToIndex.put(R.id.tv_followers, 31);
        viewIdToIndex.put(R.id.ll_post_uploading, 32);
        viewIdToIndex.put(R.id.tv_post_uploading, 33);
        viewIdToIndex.put(R.id.progress_bar_post_uploading, 34);
        viewIdToIndex.put(R.id.tv_counter_post_uploading, 35);
        viewIdToIndex.put(R.id.ll_description, 36);
        viewIdToIndex.put(R.id.tv_owner_name, 37);
        viewIdToIndex.put(R.id.iv_edit_description, 38);
        viewIdToIndex.put(R.id.tv_description, 39);
        viewIdToIndex.put(R.id.tv_counter, 40);
        viewIdToIndex.put(R.id.nested_scroll_view, 41);
        viewIdToIndex.put(R.id.ll_post_already_uploaded, 42);
        viewIdToIndex.put(R.id.rv_post_data, 43);
        viewIdToIndex.put(R.id.ll_write_first_post_layout, 44);
        viewIdToIndex.put(R.id.cv_write_first_post, 45);
        viewIdToIndex.put(R.id.rl_refresh_progress, 46);
        viewIdToIndex.put(R.id.refresh_progress_bar, 47);
        viewIdToIndex.put(R.id.frame_layout_upload_post, 48);
        viewIdToIndex.put(R.id.adView, 49);
    }

}
