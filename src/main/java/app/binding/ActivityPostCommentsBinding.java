package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityPostCommentsBinding extends ViewDataBinding {

    public final android.widget.LinearLayout bottomContainer;
    public final androidx.core.widget.NestedScrollView container;
    public final androidx.cardview.widget.CardView cvAddComment;
    public final androidx.cardview.widget.CardView cvCommentReply;
    public final androidx.cardview.widget.CardView cvEditComment;
    public final androidx.cardview.widget.CardView cvMyProfileAddComment;
    public final androidx.cardview.widget.CardView cvMyProfileCommentReply;
    public final androidx.cardview.widget.CardView cvMyProfileEditComment;
    public final androidx.cardview.widget.CardView cvProfilePhoto;
    public final android.widget.EditText etAddComment;
    public final android.widget.EditText etCommentReply;
    public final android.widget.EditText etEditComment;
    public final androidx.constraintlayout.widget.ConstraintLayout insideContainer;
    public final android.widget.ImageView ivChannelProfileImage;
    public final android.widget.ImageView ivComments;
    public final android.widget.RelativeLayout ivCommentsLl;
    public final android.widget.ImageView ivDiscardEditComment;
    public final android.widget.ImageView ivDiscardReply;
    public final android.widget.ImageView ivLikes;
    public final android.widget.RelativeLayout ivLikesLl;
    public final android.widget.ImageView ivMyChannelProfileImage;
    public final android.widget.ImageView ivMyChannelProfileImageCommentReply;
    public final android.widget.ImageView ivMyChannelProfileImageEditComment;
    public final android.widget.ImageView ivShare;
    public final android.widget.RelativeLayout ivShareLl;
    public final android.widget.LinearLayout llAddComment;
    public final android.widget.LinearLayout llCommentReply;
    public final android.widget.LinearLayout llCommentReplyLayout;
    public final android.widget.LinearLayout llEditComment;
    public final androidx.cardview.widget.CardView llPostView;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RelativeLayout rrDiscardEditComment;
    public final android.widget.RelativeLayout rrDiscardReply;
    public final android.widget.RelativeLayout rrInsideLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.RelativeLayout rrProgressBarComments;
    public final androidx.recyclerview.widget.RecyclerView rvPostComments;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvChannelName;
    public final android.widget.TextView tvCommentsCount;
    public final android.widget.TextView tvDateTime;
    public final android.widget.TextView tvLikesCount;
    public final android.widget.TextView tvNoComments;
    public final android.widget.TextView tvPostCaption;
    public final android.widget.ImageView tvPostComment;
    public final android.widget.ImageView tvPostCommentReply;
    public final android.widget.ImageView tvPostEditComment;
    public final android.widget.TextView tvPostTags;
    public final android.widget.TextView tvReadMore;
    public final android.widget.TextView tvShareCount;
    public final android.widget.TextView tvUserName;
    public final android.view.View view;
    public final androidx.viewpager.widget.ViewPager viewPager;

    protected ActivityPostCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout bottomContainer
            , androidx.core.widget.NestedScrollView container
            , androidx.cardview.widget.CardView cvAddComment
            , androidx.cardview.widget.CardView cvCommentReply
            , androidx.cardview.widget.CardView cvEditComment
            , androidx.cardview.widget.CardView cvMyProfileAddComment
            , androidx.cardview.widget.CardView cvMyProfileCommentReply
            , androidx.cardview.widget.CardView cvMyProfileEditComment
            , androidx.cardview.widget.CardView cvProfilePhoto
            , android.widget.EditText etAddComment
            , android.widget.EditText etCommentReply
            , android.widget.EditText etEditComment
            , androidx.constraintlayout.widget.ConstraintLayout insideContainer
            , android.widget.ImageView ivChannelProfileImage
            , android.widget.ImageView ivComments
            , android.widget.RelativeLayout ivCommentsLl
            , android.widget.ImageView ivDiscardEditComment
            , android.widget.ImageView ivDiscardReply
            , android.widget.ImageView ivLikes
            , android.widget.RelativeLayout ivLikesLl
            , android.widget.ImageView ivMyChannelProfileImage
            , android.widget.ImageView ivMyChannelProfileImageCommentReply
            , android.widget.ImageView ivMyChannelProfileImageEditComment
            , android.widget.ImageView ivShare
            , android.widget.RelativeLayout ivShareLl
            , android.widget.LinearLayout llAddComment
            , android.widget.LinearLayout llCommentReply
            , android.widget.LinearLayout llCommentReplyLayout
            , android.widget.LinearLayout llEditComment
            , androidx.cardview.widget.CardView llPostView
            , android.widget.ProgressBar progressBar
            , android.widget.RelativeLayout rrDiscardEditComment
            , android.widget.RelativeLayout rrDiscardReply
            , android.widget.RelativeLayout rrInsideLayout
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , android.widget.RelativeLayout rrProgressBarComments
            , androidx.recyclerview.widget.RecyclerView rvPostComments
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView tvChannelName
            , android.widget.TextView tvCommentsCount
            , android.widget.TextView tvDateTime
            , android.widget.TextView tvLikesCount
            , android.widget.TextView tvNoComments
            , android.widget.TextView tvPostCaption
            , android.widget.ImageView tvPostComment
            , android.widget.ImageView tvPostCommentReply
            , android.widget.ImageView tvPostEditComment
            , android.widget.TextView tvPostTags
            , android.widget.TextView tvReadMore
            , android.widget.TextView tvShareCount
            , android.widget.TextView tvUserName
            , android.view.View view
            , androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomContainer = bottomContainer;
        this.container = container;
        this.cvAddComment = cvAddComment;
        this.cvCommentReply = cvCommentReply;
        this.cvEditComment = cvEditComment;
        this.cvMyProfileAddComment = cvMyProfileAddComment;
        this.cvMyProfileCommentReply = cvMyProfileCommentReply;
        this.cvMyProfileEditComment = cvMyProfileEditComment;
        this.cvProfilePhoto = cvProfilePhoto;
        this.etAddComment = etAddComment;
        this.etCommentReply = etCommentReply;
        this.etEditComment = etEditComment;
        this.insideContainer = insideContainer;
        this.ivChannelProfileImage = ivChannelProfileImage;
        this.ivComments = ivComments;
        this.ivCommentsLl = ivCommentsLl;
        this.ivDiscardEditComment = ivDiscardEditComment;
        this.ivDiscardReply = ivDiscardReply;
        this.ivLikes = ivLikes;
        this.ivLikesLl = ivLikesLl;
        this.ivMyChannelProfileImage = ivMyChannelProfileImage;
        this.ivMyChannelProfileImageCommentReply = ivMyChannelProfileImageCommentReply;
        this.ivMyChannelProfileImageEditComment = ivMyChannelProfileImageEditComment;
        this.ivShare = ivShare;
        this.ivShareLl = ivShareLl;
        this.llAddComment = llAddComment;
        this.llCommentReply = llCommentReply;
        this.llCommentReplyLayout = llCommentReplyLayout;
        this.llEditComment = llEditComment;
        this.llPostView = llPostView;
        this.progressBar = progressBar;
        this.rrDiscardEditComment = rrDiscardEditComment;
        this.rrDiscardReply = rrDiscardReply;
        this.rrInsideLayout = rrInsideLayout;
        this.rootLayout = rootLayout;
        this.rrProgressBarComments = rrProgressBarComments;
        this.rvPostComments = rvPostComments;
        this.title = title;
        this.toolbar = toolbar;
        this.tvChannelName = tvChannelName;
        this.tvCommentsCount = tvCommentsCount;
        this.tvDateTime = tvDateTime;
        this.tvLikesCount = tvLikesCount;
        this.tvNoComments = tvNoComments;
        this.tvPostCaption = tvPostCaption;
        this.tvPostComment = tvPostComment;
        this.tvPostCommentReply = tvPostCommentReply;
        this.tvPostEditComment = tvPostEditComment;
        this.tvPostTags = tvPostTags;
        this.tvReadMore = tvReadMore;
        this.tvShareCount = tvShareCount;
        this.tvUserName = tvUserName;
        this.view = view;
        this.viewPager = viewPager;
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
