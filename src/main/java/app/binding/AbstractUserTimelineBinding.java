/*
 * Holds the views of a tabbed timeline screen: a Toolbar, a TabLayout with a ViewPager, a circular
 * profile picture, a channel card with a create button, a more-options icon, sort options for
 * latest and popular with up and down arrows, and a sync row for liked posts. The constructor only
 * stores the fourteen views it is handed. Showing, hiding or filling them is left to the subclass
 * and its callers.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// Views of activity_channel.xml (the food channel list, Channel); the fields are in alphabetical order, as the data-binding compiler writes them.
public abstract class AbstractUserTimelineBinding extends ViewDataBinding {

    public final android.widget.ImageView arrowSortDown;
    public final android.widget.ImageView arrowSortUp;
    public final android.widget.Button btnCreateChannel;
    public final androidx.cardview.widget.CardView cvMyChannel;
    public final android.widget.ImageView ivMoreOptions;
    public final cc.seltavik.com.chefchili.utils.widget.CircleImageView ivProfilePicture;
    public final android.widget.LinearLayout llSortOptions;
    public final android.widget.LinearLayout llSyncOptions;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvSortLatest;
    public final android.widget.TextView tvSortPopular;
    public final android.widget.TextView tvSyncLikedPosts;
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Arguments are matched by position. arrowSortDown and arrowSortUp are adjacent ImageViews,
     * and tvSortLatest, tvSortPopular and tvSyncLikedPosts are adjacent TextViews. A subclass that
     * swaps any of these still compiles, but wires the arrows or labels backwards.
     */
    protected AbstractUserTimelineBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView arrowSortDown
            , android.widget.ImageView arrowSortUp
            , android.widget.Button btnCreateChannel
            , androidx.cardview.widget.CardView cvMyChannel
            , android.widget.ImageView ivMoreOptions
            , cc.seltavik.com.chefchili.utils.widget.CircleImageView ivProfilePicture
            , android.widget.LinearLayout llSortOptions
            , android.widget.LinearLayout llSyncOptions
            , com.google.android.material.tabs.TabLayout tabLayout
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView tvSortLatest
            , android.widget.TextView tvSortPopular
            , android.widget.TextView tvSyncLikedPosts
            , androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowSortDown = arrowSortDown;
        this.arrowSortUp = arrowSortUp;
        this.btnCreateChannel = btnCreateChannel;
        this.cvMyChannel = cvMyChannel;
        this.ivMoreOptions = ivMoreOptions;
        this.ivProfilePicture = ivProfilePicture;
        this.llSortOptions = llSortOptions;
        this.llSyncOptions = llSyncOptions;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.tvSortLatest = tvSortLatest;
        this.tvSortPopular = tvSortPopular;
        this.tvSyncLikedPosts = tvSyncLikedPosts;
        this.viewPager = viewPager;
    }

    /**
     * False on both overrides: the binding observes no fields and declares no variables, so the
     * runtime never rebinds it from data.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
