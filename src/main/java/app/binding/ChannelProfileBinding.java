/*
 * Gathers the 41 views of the channel profile layout with mapBindings and passes them, cast to
 * their widget types, to ChannelProfileBase. These include the app bar and collapsing toolbar, two
 * follow/unfollow button sets, the counts, the post list, the refresh progress views and the promo
 * views. The class binds no layout variables, so its only work is bookkeeping. mDirtyFlags is set
 * by construction and by invalidateAll, cleared by executeBindings, and read by
 * hasPendingBindings. All three methods lock on the instance so that a flag change on one thread
 * is seen by another.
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
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.northIndia.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class ChannelProfileBinding extends ChannelProfileBase  {

    /**
     * Maps 40 view ids to slots 1 through 40; slot 0 always holds the root, which is why the array
     * built below has 41 entries.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero from the start, so the binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.coordinate_layout, 1);
        sViewsWithIds.put(R.id.app_bar_layout, 2);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 3);
        sViewsWithIds.put(R.id.iv_user_channel_cover, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.title, 6);
        sViewsWithIds.put(R.id.cv_follow_channel, 7);
        sViewsWithIds.put(R.id.cv_inside_follow_top, 8);
        sViewsWithIds.put(R.id.btn_follow_unfollow_top, 9);
        sViewsWithIds.put(R.id.iv_menu, 10);
        sViewsWithIds.put(R.id.ll_sync, 11);
        sViewsWithIds.put(R.id.tv_sync, 12);
        sViewsWithIds.put(R.id.cv_user_profile_photo, 13);
        sViewsWithIds.put(R.id.iv_user_channel_profile, 14);
        sViewsWithIds.put(R.id.ll_channel_details, 15);
        sViewsWithIds.put(R.id.tv_user_channel_channel_name, 16);
        sViewsWithIds.put(R.id.tv_user_channel_user_name, 17);
        sViewsWithIds.put(R.id.rr_verified_description, 18);
        sViewsWithIds.put(R.id.tv_channel_description, 19);
        sViewsWithIds.put(R.id.iv_expand_description, 20);
        sViewsWithIds.put(R.id.ll_username_post_followers, 21);
        sViewsWithIds.put(R.id.ll_post_layout, 22);
        sViewsWithIds.put(R.id.tv_posts_count, 23);
        sViewsWithIds.put(R.id.ll_user_name, 24);
        sViewsWithIds.put(R.id.cv_follow_channel_bottom, 25);
        sViewsWithIds.put(R.id.cv_inside_follow_bottom, 26);
        sViewsWithIds.put(R.id.btn_follow_unfollow_bottom, 27);
        sViewsWithIds.put(R.id.ll_followers_layout, 28);
        sViewsWithIds.put(R.id.tv_followers_count, 29);
        sViewsWithIds.put(R.id.nested_scroll_view, 30);
        sViewsWithIds.put(R.id.ll_post_already_uploaded, 31);
        sViewsWithIds.put(R.id.rv_post_data, 32);
        sViewsWithIds.put(R.id.tv_no_posts_yet, 33);
        sViewsWithIds.put(R.id.rl_refresh_progress, 34);
        sViewsWithIds.put(R.id.refresh_progress_bar, 35);
        sViewsWithIds.put(R.id.chefchili_promo_ll, 36);
        sViewsWithIds.put(R.id.chefchili_promo_ll2, 37);
        sViewsWithIds.put(R.id.chefchili_promo, 38);
        sViewsWithIds.put(R.id.promo_close, 39);
        sViewsWithIds.put(R.id.adView, 40);
    }

    public ChannelProfileBinding(DataBindingComponent bindingComponent, View root) {
        // If the layout lacks one of the mapped ids, that slot stays null and the base class
        // receives null for that view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, null, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are evaluated here; clearing the flag is the whole rebind.
            mDirtyFlags = 0L;
        }
        // batch finished
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Trace: after the constructor, mDirtyFlags is 1 and this returns true; once
            // executeBindings runs it is 0 and this returns false until invalidateAll sets it to 1
            // again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the flag before requesting the rebind, so a hasPendingBindings call in between
            // already sees the pending state.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private ChannelProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in ChannelProfileBase's parameter order, not by index. For example,
        // slot 40 comes first, and the top and bottom follow buttons are TextViews from slots 9
        // and 27. A layout whose view class differs from any cast throws a ClassCastException
        // here.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[40]
                , (AppBarLayout) bindings[2]
                , (TextView) bindings[27]
                , (TextView) bindings[9]
                , (FragmentContainerView) bindings[38]
                , (CardView) bindings[36]
                , (RelativeLayout) bindings[37]
                , (CollapsingToolbarLayout) bindings[3]
                , (CoordinatorLayout) bindings[1]
                , (CardView) bindings[7]
                , (CardView) bindings[25]
                , (CardView) bindings[26]
                , (CardView) bindings[8]
                , (CardView) bindings[13]
                , (ImageView) bindings[20]
                , (ImageView) bindings[10]
                , (ImageView) bindings[4]
                , (ImageView) bindings[14]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[31]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[24]
                , (LinearLayout) bindings[21]
                , (NestedScrollView) bindings[30]
                , (ImageView) bindings[39]
                , (ProgressBar) bindings[35]
                , (RelativeLayout) bindings[34]
                , (RelativeLayout) bindings[18]
                , (RecyclerView) bindings[32]
                , (TextView) bindings[6]
                , (Toolbar) bindings[5]
                , (TextView) bindings[19]
                , (TextView) bindings[29]
                , (TextView) bindings[33]
                , (TextView) bindings[23]
                , (TextView) bindings[12]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
        );
        // The root is kept in this class rather than passed to the base.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches the binding to the root before invalidateAll schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }


}
