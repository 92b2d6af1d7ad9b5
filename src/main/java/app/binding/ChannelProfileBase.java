package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ChannelProfileBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final android.widget.TextView btnFollowUnfollowBottom;
    public final android.widget.TextView btnFollowUnfollowTop;
    public final androidx.fragment.app.FragmentContainerView chefchiliPromo;
    public final androidx.cardview.widget.CardView chefchiliPromoLl;
    public final android.widget.RelativeLayout chefchiliPromoLl2;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinateLayout;
    public final androidx.cardview.widget.CardView cvFollowChannel;
    public final androidx.cardview.widget.CardView cvFollowChannelBottom;
    public final androidx.cardview.widget.CardView cvInsideFollowBottom;
    public final androidx.cardview.widget.CardView cvInsideFollowTop;
    public final androidx.cardview.widget.CardView cvUserProfilePhoto;
    public final android.widget.ImageView ivExpandDescription;
    public final android.widget.ImageView ivMenu;
    public final android.widget.ImageView ivUserChannelCover;
    public final android.widget.ImageView ivUserChannelProfile;
    public final android.widget.LinearLayout llChannelDetails;
    public final android.widget.LinearLayout llFollowersLayout;
    public final android.widget.LinearLayout llPostAlreadyUploaded;
    public final android.widget.LinearLayout llPostLayout;
    public final android.widget.LinearLayout llSync;
    public final android.widget.LinearLayout llUserName;
    public final android.widget.LinearLayout llUsernamePostFollowers;
    public final androidx.core.widget.NestedScrollView nestedScrollView;
    public final android.widget.ImageView promoClose;
    public final android.widget.ProgressBar refreshProgressBar;
    public final android.widget.RelativeLayout rlRefreshProgress;
    public final android.widget.RelativeLayout rrVerifiedDescription;
    public final androidx.recyclerview.widget.RecyclerView rvPostData;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvChannelDescription;
    public final android.widget.TextView tvFollowersCount;
    public final android.widget.TextView tvNoPostsYet;
    public final android.widget.TextView tvPostsCount;
    public final android.widget.TextView tvSync;
    public final android.widget.TextView tvUserChannelChannelName;
    public final android.widget.TextView tvUserChannelUserName;

    protected ChannelProfileBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , com.google.android.material.appbar.AppBarLayout appBarLayout
            , android.widget.TextView btnFollowUnfollowBottom
            , android.widget.TextView btnFollowUnfollowTop
            , androidx.fragment.app.FragmentContainerView chefchiliPromo
            , androidx.cardview.widget.CardView chefchiliPromoLl
            , android.widget.RelativeLayout chefchiliPromoLl2
            , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout
            , androidx.coordinatorlayout.widget.CoordinatorLayout coordinateLayout
            , androidx.cardview.widget.CardView cvFollowChannel
            , androidx.cardview.widget.CardView cvFollowChannelBottom
            , androidx.cardview.widget.CardView cvInsideFollowBottom
            , androidx.cardview.widget.CardView cvInsideFollowTop
            , androidx.cardview.widget.CardView cvUserProfilePhoto
            , android.widget.ImageView ivExpandDescription
            , android.widget.ImageView ivMenu
            , android.widget.ImageView ivUserChannelCover
            , android.widget.ImageView ivUserChannelProfile
            , android.widget.LinearLayout llChannelDetails
            , android.widget.LinearLayout llFollowersLayout
            , android.widget.LinearLayout llPostAlreadyUploaded
            , android.widget.LinearLayout llPostLayout
            , android.widget.LinearLayout llSync
            , android.widget.LinearLayout llUserName
            , android.widget.LinearLayout llUsernamePostFollowers
            , androidx.core.widget.NestedScrollView nestedScrollView
            , android.widget.ImageView promoClose
            , android.widget.ProgressBar refreshProgressBar
            , android.widget.RelativeLayout rlRefreshProgress
            , android.widget.RelativeLayout rrVerifiedDescription
            , androidx.recyclerview.widget.RecyclerView rvPostData
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView tvChannelDescription
            , android.widget.TextView tvFollowersCount
            , android.widget.TextView tvNoPostsYet
            , android.widget.TextView tvPostsCount
            , android.widget.TextView tvSync
            , android.widget.TextView tvUserChannelChannelName
            , android.widget.TextView tvUserChannelUserName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.appBarLayout = appBarLayout;
        this.btnFollowUnfollowBottom = btnFollowUnfollowBottom;
        this.btnFollowUnfollowTop = btnFollowUnfollowTop;
        this.chefchiliPromo = chefchiliPromo;
        this.chefchiliPromoLl = chefchiliPromoLl;
        this.chefchiliPromoLl2 = chefchiliPromoLl2;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.coordinateLayout = coordinateLayout;
        this.cvFollowChannel = cvFollowChannel;
        this.cvFollowChannelBottom = cvFollowChannelBottom;
        this.cvInsideFollowBottom = cvInsideFollowBottom;
        this.cvInsideFollowTop = cvInsideFollowTop;
        this.cvUserProfilePhoto = cvUserProfilePhoto;
        this.ivExpandDescription = ivExpandDescription;
        this.ivMenu = ivMenu;
        this.ivUserChannelCover = ivUserChannelCover;
        this.ivUserChannelProfile = ivUserChannelProfile;
        this.llChannelDetails = llChannelDetails;
        this.llFollowersLayout = llFollowersLayout;
        this.llPostAlreadyUploaded = llPostAlreadyUploaded;
        this.llPostLayout = llPostLayout;
        this.llSync = llSync;
        this.llUserName = llUserName;
        this.llUsernamePostFollowers = llUsernamePostFollowers;
        this.nestedScrollView = nestedScrollView;
        this.promoClose = promoClose;
        this.refreshProgressBar = refreshProgressBar;
        this.rlRefreshProgress = rlRefreshProgress;
        this.rrVerifiedDescription = rrVerifiedDescription;
        this.rvPostData = rvPostData;
        this.title = title;
        this.toolbar = toolbar;
        this.tvChannelDescription = tvChannelDescription;
        this.tvFollowersCount = tvFollowersCount;
        this.tvNoPostsYet = tvNoPostsYet;
        this.tvPostsCount = tvPostsCount;
        this.tvSync = tvSync;
        this.tvUserChannelChannelName = tvUserChannelChannelName;
        this.tvUserChannelUserName = tvUserChannelUserName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
