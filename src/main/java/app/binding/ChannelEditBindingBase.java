/*
 * Holds references to the forty-nine views of one layout as public final fields. They include an
 * AppBarLayout, a CollapsingToolbarLayout, a CoordinatorLayout, a NestedScrollView, a
 * RecyclerView, two ProgressBars, image views and many text views. A subclass supplies the views
 * to the protected constructor, which forwards the first three arguments to ViewDataBinding and
 * stores the rest unchanged. Neither a variable nor an observed field is handled, so every view's
 * state is set by the code holding the binding, not by data binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ChannelEditBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinateLayout;
    public final androidx.cardview.widget.CardView profileImageFrame;
    /**
     * Several fields named as buttons are not Button objects. resubmitButton and firstPostButton
     * are CardViews, and addPostButton and editProfileButton are TextViews. Click listeners work
     * on any View, but Button-only methods are not available on these fields.
     */
    public final androidx.cardview.widget.CardView resubmitButton;
    public final androidx.cardview.widget.CardView firstPostButton;
    public final android.widget.TextView addPostButton;
    public final android.widget.FrameLayout frameLayoutUploadPost;
    public final android.widget.ImageView addCoverButton;
    public final android.widget.ImageView addProfileButton;
    public final android.widget.ImageView coverImage;
    /**
     * coverImage and profileImage are plain ImageViews; no image, scaling or loading is configured
     * on them here.
     */
    public final android.widget.ImageView profileImage;
    public final android.widget.ImageView descriptionButton;
    public final android.widget.ImageView seeDescriptionButton;
    public final android.widget.ImageView repostInfoButton;
    public final android.widget.LinearLayout llChannelDetails;
    public final android.widget.LinearLayout createChannelLayout;
    public final android.widget.LinearLayout llFollowersLayout;
    public final android.widget.LinearLayout postsLayout;
    public final android.widget.LinearLayout llPostLayout;
    public final android.widget.LinearLayout uploadProgressLayout;
    public final android.widget.LinearLayout llUserName;
    public final android.widget.LinearLayout channelStatsLayout;
    public final android.widget.LinearLayout introLayout;
    /**
     * The scroll container and the RecyclerView below are plain references. No scroll listener,
     * adapter or layout manager is attached here, and a RecyclerView shows no items until the
     * owning code sets the last two.
     */
    public final androidx.core.widget.NestedScrollView scrollView;
    /**
     * Two ProgressBars are held; this class never changes their visibility or progress.
     */
    public final android.widget.ProgressBar uploadProgressBar;
    public final android.widget.ProgressBar refreshProgressBar;
    public final android.widget.RelativeLayout loadMoreProgress;
    public final android.widget.RelativeLayout channelDetailsLayout;
    public final androidx.recyclerview.widget.RecyclerView postsRecycler;
    public final android.widget.TextView title;
    /**
     * This field is a Toolbar, so Toolbar methods such as setting a title or inflating a menu are
     * available on it directly.
     */
    public final androidx.appcompat.widget.Toolbar headerLayout;
    public final android.widget.TextView descriptionText;
    public final android.widget.TextView descriptionWarning;
    public final android.widget.TextView nameWarning;
    public final android.widget.TextView descriptionCounter;
    public final android.widget.TextView uploadCountText;
    public final android.widget.TextView coverWarning;
    public final android.widget.TextView channelNameText;
    public final android.widget.TextView byUserText;
    /**
     * This is the only EditText among the forty-nine views. No text, filter or watcher is set on
     * it here, so input handling is left to the owning code.
     */
    public final android.widget.EditText descriptionInput;
    public final android.widget.TextView editProfileButton;
    public final android.widget.TextView followersCountText;
    public final android.widget.TextView userNameText;
    public final android.widget.TextView uploadStatusText;
    public final android.widget.TextView postsCountText;
    public final android.widget.TextView profileWarning;
    public final android.widget.TextView tvSaveEditChanges;

    /**
     * The forty-nine views follow the three ViewDataBinding arguments in field order. There are
     * seventeen TextViews, ten LinearLayouts and seven ImageViews among them, so two arguments of
     * one type can be swapped without a compile error. A subclass has to keep this order by
     * position. Null views are stored without a check.
     */
    protected ChannelEditBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , com.google.android.material.appbar.AppBarLayout appBarLayout
            , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout
            , androidx.coordinatorlayout.widget.CoordinatorLayout coordinateLayout
            , androidx.cardview.widget.CardView profileImageFrame
            , androidx.cardview.widget.CardView resubmitButton
            , androidx.cardview.widget.CardView firstPostButton
            , android.widget.TextView addPostButton
            , android.widget.FrameLayout frameLayoutUploadPost
            , android.widget.ImageView addCoverButton
            , android.widget.ImageView addProfileButton
            , android.widget.ImageView coverImage
            , android.widget.ImageView profileImage
            , android.widget.ImageView descriptionButton
            , android.widget.ImageView seeDescriptionButton
            , android.widget.ImageView repostInfoButton
            , android.widget.LinearLayout llChannelDetails
            , android.widget.LinearLayout createChannelLayout
            , android.widget.LinearLayout llFollowersLayout
            , android.widget.LinearLayout postsLayout
            , android.widget.LinearLayout llPostLayout
            , android.widget.LinearLayout uploadProgressLayout
            , android.widget.LinearLayout llUserName
            , android.widget.LinearLayout channelStatsLayout
            , android.widget.LinearLayout introLayout
            , androidx.core.widget.NestedScrollView scrollView
            , android.widget.ProgressBar uploadProgressBar
            , android.widget.ProgressBar refreshProgressBar
            , android.widget.RelativeLayout loadMoreProgress
            , android.widget.RelativeLayout channelDetailsLayout
            , androidx.recyclerview.widget.RecyclerView postsRecycler
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar headerLayout
            , android.widget.TextView descriptionText
            , android.widget.TextView descriptionWarning
            , android.widget.TextView nameWarning
            , android.widget.TextView descriptionCounter
            , android.widget.TextView uploadCountText
            , android.widget.TextView coverWarning
            , android.widget.TextView channelNameText
            , android.widget.TextView byUserText
            , android.widget.EditText descriptionInput
            , android.widget.TextView editProfileButton
            , android.widget.TextView followersCountText
            , android.widget.TextView userNameText
            , android.widget.TextView uploadStatusText
            , android.widget.TextView postsCountText
            , android.widget.TextView profileWarning
            , android.widget.TextView tvSaveEditChanges) {
        // Java requires the superclass call first; only after it does each final view field get
        // its single assignment.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.coordinateLayout = coordinateLayout;
        this.profileImageFrame = profileImageFrame;
        this.resubmitButton = resubmitButton;
        this.firstPostButton = firstPostButton;
        this.addPostButton = addPostButton;
        this.frameLayoutUploadPost = frameLayoutUploadPost;
        this.addCoverButton = addCoverButton;
        this.addProfileButton = addProfileButton;
        this.coverImage = coverImage;
        this.profileImage = profileImage;
        this.descriptionButton = descriptionButton;
        this.seeDescriptionButton = seeDescriptionButton;
        this.repostInfoButton = repostInfoButton;
        this.llChannelDetails = llChannelDetails;
        this.createChannelLayout = createChannelLayout;
        this.llFollowersLayout = llFollowersLayout;
        this.postsLayout = postsLayout;
        this.llPostLayout = llPostLayout;
        this.uploadProgressLayout = uploadProgressLayout;
        this.llUserName = llUserName;
        this.channelStatsLayout = channelStatsLayout;
        this.introLayout = introLayout;
        this.scrollView = scrollView;
        this.uploadProgressBar = uploadProgressBar;
        this.refreshProgressBar = refreshProgressBar;
        this.loadMoreProgress = loadMoreProgress;
        this.channelDetailsLayout = channelDetailsLayout;
        this.postsRecycler = postsRecycler;
        this.title = title;
        this.headerLayout = headerLayout;
        this.descriptionText = descriptionText;
        this.descriptionWarning = descriptionWarning;
        this.nameWarning = nameWarning;
        this.descriptionCounter = descriptionCounter;
        this.uploadCountText = uploadCountText;
        this.coverWarning = coverWarning;
        this.channelNameText = channelNameText;
        this.byUserText = byUserText;
        this.descriptionInput = descriptionInput;
        this.editProfileButton = editProfileButton;
        this.followersCountText = followersCountText;
        this.userNameText = userNameText;
        this.uploadStatusText = uploadStatusText;
        this.postsCountText = postsCountText;
        this.profileWarning = profileWarning;
        this.tvSaveEditChanges = tvSaveEditChanges;
    }

    /**
     * Returns false for every field change, so nothing observed can mark this binding dirty or
     * schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every variable id, telling callers that no variable was taken. The views
     * keep whatever state the owning code gives them.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
