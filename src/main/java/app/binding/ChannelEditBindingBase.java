package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ChannelEditBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinateLayout;
    public final androidx.cardview.widget.CardView cvProfilePhoto;
    public final androidx.cardview.widget.CardView cvSaveChanges;
    public final androidx.cardview.widget.CardView cvWriteFirstPost;
    public final android.widget.TextView cvWritePost;
    public final android.widget.FrameLayout frameLayoutUploadPost;
    public final android.widget.ImageView ivChangeCoverPic;
    public final android.widget.ImageView ivChangeProfilePic;
    public final android.widget.ImageView ivCreateChannelCover;
    public final android.widget.ImageView ivCreateChannelProfile;
    public final android.widget.ImageView ivEditDescription;
    public final android.widget.ImageView ivExpandDescription;
    public final android.widget.ImageView ivRepostError;
    public final android.widget.LinearLayout llChannelDetails;
    public final android.widget.LinearLayout llDescription;
    public final android.widget.LinearLayout llFollowersLayout;
    public final android.widget.LinearLayout llPostAlreadyUploaded;
    public final android.widget.LinearLayout llPostLayout;
    public final android.widget.LinearLayout llPostUploading;
    public final android.widget.LinearLayout llUserName;
    public final android.widget.LinearLayout llUsernamePostFollowers;
    public final android.widget.LinearLayout llWriteFirstPostLayout;
    public final androidx.core.widget.NestedScrollView nestedScrollView;
    public final android.widget.ProgressBar progressBarPostUploading;
    public final android.widget.ProgressBar refreshProgressBar;
    public final android.widget.RelativeLayout rlRefreshProgress;
    public final android.widget.RelativeLayout rrVerifiedDescription;
    public final androidx.recyclerview.widget.RecyclerView rvPostData;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvChannelDescription;
    public final android.widget.TextView tvChannelDescriptionError;
    public final android.widget.TextView tvChannelNameError;
    public final android.widget.TextView tvCounter;
    public final android.widget.TextView tvCounterPostUploading;
    public final android.widget.TextView tvCoverError;
    public final android.widget.TextView tvCreateChannelChannelName;
    public final android.widget.TextView tvCreateChannelUserName;
    public final android.widget.EditText tvDescription;
    public final android.widget.TextView tvEditProfile;
    public final android.widget.TextView tvFollowers;
    public final android.widget.TextView tvOwnerName;
    public final android.widget.TextView tvPostUploading;
    public final android.widget.TextView tvPostsCount;
    public final android.widget.TextView tvProfileError;
    public final android.widget.TextView tvSaveEditChanges;

    protected ChannelEditBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , com.google.android.material.appbar.AppBarLayout appBarLayout
            , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout
            , androidx.coordinatorlayout.widget.CoordinatorLayout coordinateLayout
            , androidx.cardview.widget.CardView cvProfilePhoto
            , androidx.cardview.widget.CardView cvSaveChanges
            , androidx.cardview.widget.CardView cvWriteFirstPost
            , android.widget.TextView cvWritePost
            , android.widget.FrameLayout frameLayoutUploadPost
            , android.widget.ImageView ivChangeCoverPic
            , android.widget.ImageView ivChangeProfilePic
            , android.widget.ImageView ivCreateChannelCover
            , android.widget.ImageView ivCreateChannelProfile
            , android.widget.ImageView ivEditDescription
            , android.widget.ImageView ivExpandDescription
            , android.widget.ImageView ivRepostError
            , android.widget.LinearLayout llChannelDetails
            , android.widget.LinearLayout llDescription
            , android.widget.LinearLayout llFollowersLayout
            , android.widget.LinearLayout llPostAlreadyUploaded
            , android.widget.LinearLayout llPostLayout
            , android.widget.LinearLayout llPostUploading
            , android.widget.LinearLayout llUserName
            , android.widget.LinearLayout llUsernamePostFollowers
            , android.widget.LinearLayout llWriteFirstPostLayout
            , androidx.core.widget.NestedScrollView nestedScrollView
            , android.widget.ProgressBar progressBarPostUploading
            , android.widget.ProgressBar refreshProgressBar
            , android.widget.RelativeLayout rlRefreshProgress
            , android.widget.RelativeLayout rrVerifiedDescription
            , androidx.recyclerview.widget.RecyclerView rvPostData
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView tvChannelDescription
            , android.widget.TextView tvChannelDescriptionError
            , android.widget.TextView tvChannelNameError
            , android.widget.TextView tvCounter
            , android.widget.TextView tvCounterPostUploading
            , android.widget.TextView tvCoverError
            , android.widget.TextView tvCreateChannelChannelName
            , android.widget.TextView tvCreateChannelUserName
            , android.widget.EditText tvDescription
            , android.widget.TextView tvEditProfile
            , android.widget.TextView tvFollowers
            , android.widget.TextView tvOwnerName
            , android.widget.TextView tvPostUploading
            , android.widget.TextView tvPostsCount
            , android.widget.TextView tvProfileError
            , android.widget.TextView tvSaveEditChanges) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.coordinateLayout = coordinateLayout;
        this.cvProfilePhoto = cvProfilePhoto;
        this.cvSaveChanges = cvSaveChanges;
        this.cvWriteFirstPost = cvWriteFirstPost;
        this.cvWritePost = cvWritePost;
        this.frameLayoutUploadPost = frameLayoutUploadPost;
        this.ivChangeCoverPic = ivChangeCoverPic;
        this.ivChangeProfilePic = ivChangeProfilePic;
        this.ivCreateChannelCover = ivCreateChannelCover;
        this.ivCreateChannelProfile = ivCreateChannelProfile;
        this.ivEditDescription = ivEditDescription;
        this.ivExpandDescription = ivExpandDescription;
        this.ivRepostError = ivRepostError;
        this.llChannelDetails = llChannelDetails;
        this.llDescription = llDescription;
        this.llFollowersLayout = llFollowersLayout;
        this.llPostAlreadyUploaded = llPostAlreadyUploaded;
        this.llPostLayout = llPostLayout;
        this.llPostUploading = llPostUploading;
        this.llUserName = llUserName;
        this.llUsernamePostFollowers = llUsernamePostFollowers;
        this.llWriteFirstPostLayout = llWriteFirstPostLayout;
        this.nestedScrollView = nestedScrollView;
        this.progressBarPostUploading = progressBarPostUploading;
        this.refreshProgressBar = refreshProgressBar;
        this.rlRefreshProgress = rlRefreshProgress;
        this.rrVerifiedDescription = rrVerifiedDescription;
        this.rvPostData = rvPostData;
        this.title = title;
        this.toolbar = toolbar;
        this.tvChannelDescription = tvChannelDescription;
        this.tvChannelDescriptionError = tvChannelDescriptionError;
        this.tvChannelNameError = tvChannelNameError;
        this.tvCounter = tvCounter;
        this.tvCounterPostUploading = tvCounterPostUploading;
        this.tvCoverError = tvCoverError;
        this.tvCreateChannelChannelName = tvCreateChannelChannelName;
        this.tvCreateChannelUserName = tvCreateChannelUserName;
        this.tvDescription = tvDescription;
        this.tvEditProfile = tvEditProfile;
        this.tvFollowers = tvFollowers;
        this.tvOwnerName = tvOwnerName;
        this.tvPostUploading = tvPostUploading;
        this.tvPostsCount = tvPostsCount;
        this.tvProfileError = tvProfileError;
        this.tvSaveEditChanges = tvSaveEditChanges;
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
