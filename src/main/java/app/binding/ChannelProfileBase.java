/*
 * Holds forty views of one layout as public final fields. Among them are an AppBarLayout, a
 * CollapsingToolbarLayout, a CoordinatorLayout, a NestedScrollView, a RecyclerView, a
 * FragmentContainerView and six CardViews. A subclass supplies the views through the protected
 * constructor, which sends its first three arguments to ViewDataBinding and stores each view
 * unchanged. No variable or observed field is handled, so the views change only through the code
 * that holds the binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ChannelProfileBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final android.widget.TextView followButton;
    public final android.widget.TextView toolbarFollowButton;
    /**
     * This is the only FragmentContainerView. The binding holds the container view alone; any
     * fragment shown in it is added and removed through a FragmentManager, not through this field.
     */
    public final androidx.fragment.app.FragmentContainerView chefchiliPromo;
    public final androidx.cardview.widget.CardView promoLayout;
    public final android.widget.RelativeLayout promoBanner;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsedToolbarLayout;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinateLayout;
    public final androidx.cardview.widget.CardView cvFollowChannel;
    public final androidx.cardview.widget.CardView cvFollowChannelBottom;
    /**
     * followButton and toolbarFollowButton are TextViews, while followButtonLayout and
     * toolbarFollowButtonLayout are CardViews. All four are separate objects, and this class
     * copies no state or listener from one to another.
     */
    public final androidx.cardview.widget.CardView followButtonLayout;
    public final androidx.cardview.widget.CardView toolbarFollowButtonLayout;
    public final androidx.cardview.widget.CardView cvUserProfilePhoto;
    public final android.widget.ImageView ivExpandDescription;
    public final android.widget.ImageView optionsButton;
    public final android.widget.ImageView coverImage;
    public final android.widget.ImageView profileImage;
    public final android.widget.LinearLayout llChannelDetails;
    public final android.widget.LinearLayout llFollowersLayout;
    public final android.widget.LinearLayout llPostAlreadyUploaded;
    public final android.widget.LinearLayout llPostLayout;
    public final android.widget.LinearLayout optionsPanel;
    public final android.widget.LinearLayout llUserName;
    public final android.widget.LinearLayout llUsernamePostFollowers;
    public final androidx.core.widget.NestedScrollView scrollView;
    /**
     * promoContainer is an ImageView, not a ViewGroup, so child views cannot be added to it.
     */
    public final android.widget.ImageView promoContainer;
    public final android.widget.ProgressBar refreshProgressBar;
    /**
     * loadMoreProgress is a RelativeLayout, not a ProgressBar, so it offers no progress calls of
     * its own; only visibility and layout changes apply to it directly.
     */
    public final android.widget.RelativeLayout loadMoreProgress;
    public final android.widget.RelativeLayout descriptionLayout;
    /**
     * No adapter or layout manager is attached here, and a RecyclerView shows no items until the
     * owning code sets both.
     */
    public final androidx.recyclerview.widget.RecyclerView postsRecyclerView;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView descriptionText;
    public final android.widget.TextView followerCountText;
    public final android.widget.TextView noPostsText;
    public final android.widget.TextView postCountText;
    /**
     * This is a TextView; any click handling on it is set outside this class.
     */
    public final android.widget.TextView syncLikedPostsButton;
    public final android.widget.TextView channelNameText;
    public final android.widget.TextView userNameText;

    /**
     * Forty views follow the three ViewDataBinding arguments in field order. Ten TextViews, eight
     * LinearLayouts and six CardViews are among them, so swapping two of one type compiles and
     * silently fills the wrong field. Subclasses must keep the order by position. Null views are
     * stored as they are.
     */
    protected ChannelProfileBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , com.google.android.material.appbar.AppBarLayout appBarLayout
            , android.widget.TextView followButton
            , android.widget.TextView toolbarFollowButton
            , androidx.fragment.app.FragmentContainerView chefchiliPromo
            , androidx.cardview.widget.CardView promoLayout
            , android.widget.RelativeLayout promoBanner
            , com.google.android.material.appbar.CollapsingToolbarLayout collapsedToolbarLayout
            , androidx.coordinatorlayout.widget.CoordinatorLayout coordinateLayout
            , androidx.cardview.widget.CardView cvFollowChannel
            , androidx.cardview.widget.CardView cvFollowChannelBottom
            , androidx.cardview.widget.CardView followButtonLayout
            , androidx.cardview.widget.CardView toolbarFollowButtonLayout
            , androidx.cardview.widget.CardView cvUserProfilePhoto
            , android.widget.ImageView ivExpandDescription
            , android.widget.ImageView optionsButton
            , android.widget.ImageView coverImage
            , android.widget.ImageView profileImage
            , android.widget.LinearLayout llChannelDetails
            , android.widget.LinearLayout llFollowersLayout
            , android.widget.LinearLayout llPostAlreadyUploaded
            , android.widget.LinearLayout llPostLayout
            , android.widget.LinearLayout optionsPanel
            , android.widget.LinearLayout llUserName
            , android.widget.LinearLayout llUsernamePostFollowers
            , androidx.core.widget.NestedScrollView scrollView
            , android.widget.ImageView promoContainer
            , android.widget.ProgressBar refreshProgressBar
            , android.widget.RelativeLayout loadMoreProgress
            , android.widget.RelativeLayout descriptionLayout
            , androidx.recyclerview.widget.RecyclerView postsRecyclerView
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView descriptionText
            , android.widget.TextView followerCountText
            , android.widget.TextView noPostsText
            , android.widget.TextView postCountText
            , android.widget.TextView syncLikedPostsButton
            , android.widget.TextView channelNameText
            , android.widget.TextView userNameText) {
        // Java runs the superclass constructor first, so the final view fields receive their
        // single assignment only after it.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.appBarLayout = appBarLayout;
        this.followButton = followButton;
        this.toolbarFollowButton = toolbarFollowButton;
        this.chefchiliPromo = chefchiliPromo;
        this.promoLayout = promoLayout;
        this.promoBanner = promoBanner;
        this.collapsedToolbarLayout = collapsedToolbarLayout;
        this.coordinateLayout = coordinateLayout;
        this.cvFollowChannel = cvFollowChannel;
        this.cvFollowChannelBottom = cvFollowChannelBottom;
        this.followButtonLayout = followButtonLayout;
        this.toolbarFollowButtonLayout = toolbarFollowButtonLayout;
        this.cvUserProfilePhoto = cvUserProfilePhoto;
        this.ivExpandDescription = ivExpandDescription;
        this.optionsButton = optionsButton;
        this.coverImage = coverImage;
        this.profileImage = profileImage;
        this.llChannelDetails = llChannelDetails;
        this.llFollowersLayout = llFollowersLayout;
        this.llPostAlreadyUploaded = llPostAlreadyUploaded;
        this.llPostLayout = llPostLayout;
        this.optionsPanel = optionsPanel;
        this.llUserName = llUserName;
        this.llUsernamePostFollowers = llUsernamePostFollowers;
        this.scrollView = scrollView;
        this.promoContainer = promoContainer;
        this.refreshProgressBar = refreshProgressBar;
        this.loadMoreProgress = loadMoreProgress;
        this.descriptionLayout = descriptionLayout;
        this.postsRecyclerView = postsRecyclerView;
        this.title = title;
        this.toolbar = toolbar;
        this.descriptionText = descriptionText;
        this.followerCountText = followerCountText;
        this.noPostsText = noPostsText;
        this.postCountText = postCountText;
        this.syncLikedPostsButton = syncLikedPostsButton;
        this.channelNameText = channelNameText;
        this.userNameText = userNameText;
    }

    /**
     * Returns false for any field change, so no observed field can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every variable id, so no variable is ever taken and callers can see that
     * from the result.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
