/*
 * Holds direct references to the views of a post-comments screen. The header covers a ViewPager
 * for media, caption, tags, the poster's image and time, and like, comment and share counts. Below
 * it sit a RecyclerView of comments with loading and empty-state views, and three separate input
 * bars for adding a comment, replying and editing. Every view is handed to the protected
 * constructor and stored in a final field, so the set is fixed once the binding exists. The class
 * binds no layout variables and reacts to no observable fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Left abstract because ViewDataBinding still requires executeBindings, hasPendingBindings and
 * invalidateAll. Only onFieldChange and setVariable are settled here, so a concrete subclass must
 * supply the other three before this can be instantiated.
 */
public abstract class ActivityPostCommentsBinding extends ViewDataBinding {

    public final android.widget.LinearLayout bottomContainer;
    public final androidx.core.widget.NestedScrollView container;
    /**
     * layoutCommentBox and the six cv* fields after it are all CardView. The compiler cannot catch
     * a mix-up among them, so their constructor arguments must keep exactly this order.
     */
    public final androidx.cardview.widget.CardView layoutCommentBox;
    public final androidx.cardview.widget.CardView cvCommentReply;
    public final androidx.cardview.widget.CardView cvEditComment;
    public final androidx.cardview.widget.CardView cvMyProfileAddComment;
    public final androidx.cardview.widget.CardView cvMyProfileCommentReply;
    public final androidx.cardview.widget.CardView cvMyProfileEditComment;
    public final androidx.cardview.widget.CardView cvProfilePhoto;
    /**
     * The three EditText fields are independent references. Code that reads, clears or focuses
     * input must pick the right one, because nothing in this class ties an input to its send,
     * update or discard control.
     */
    public final android.widget.EditText etComment;
    public final android.widget.EditText etReply;
    public final android.widget.EditText etEditComment;
    public final androidx.constraintlayout.widget.ConstraintLayout insideContainer;
    public final android.widget.ImageView ivPostOwner;
    public final android.widget.ImageView ivComments;
    /**
     * ivCommentsLl, ivLikesLl and ivShareLl are RelativeLayout, not ImageView, despite the iv
     * prefix. The actual icons are ivComments, ivLike and ivShare, and casting the *Ll fields to
     * ImageView would fail at runtime.
     */
    public final android.widget.RelativeLayout ivCommentsLl;
    public final android.widget.ImageView ivDiscardEditComment;
    public final android.widget.ImageView ivDiscardReply;
    public final android.widget.ImageView ivLike;
    public final android.widget.RelativeLayout ivLikesLl;
    public final android.widget.ImageView ivMyChannel;
    public final android.widget.ImageView ivReplyChannel;
    public final android.widget.ImageView ivEditChannel;
    public final android.widget.ImageView ivShare;
    public final android.widget.RelativeLayout ivShareLl;
    public final android.widget.LinearLayout layoutAddComment;
    public final android.widget.LinearLayout layoutReply;
    public final android.widget.LinearLayout llCommentReplyLayout;
    public final android.widget.LinearLayout layoutEditComment;
    /**
     * llPostView is a CardView rather than a LinearLayout. Code touching it gets CardView methods
     * such as corner radius and elevation, not LinearLayout orientation or weights.
     */
    public final androidx.cardview.widget.CardView llPostView;
    public final android.widget.ProgressBar progressBar;
    /**
     * Both delete controls are RelativeLayout containers, while the send and update controls
     * further down are ImageView. Click listeners attach to either, since both are View.
     */
    public final android.widget.RelativeLayout btnDeleteComment;
    public final android.widget.RelativeLayout btnDeleteReply;
    public final android.widget.RelativeLayout rrInsideLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * tvCommentsLoading is a RelativeLayout, not a TextView. Loading text cannot be set through
     * this field directly; it can only be shown or hidden as a whole.
     */
    public final android.widget.RelativeLayout tvCommentsLoading;
    public final androidx.recyclerview.widget.RecyclerView rvComments;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvChannelName;
    public final android.widget.TextView tvCommentCount;
    public final android.widget.TextView tvPostTime;
    public final android.widget.TextView tvLikeCount;
    public final android.widget.TextView tvNoComments;
    public final android.widget.TextView tvCaption;
    /**
     * The send and update controls are ImageView, so they carry an icon but no text. Enabled state
     * and click handling are the only button-like behaviour they offer through this type.
     */
    public final android.widget.ImageView btnSendComment;
    public final android.widget.ImageView btnSendReply;
    public final android.widget.ImageView btnUpdateComment;
    public final android.widget.TextView tvTags;
    public final android.widget.TextView tvReadMore;
    public final android.widget.TextView tvShareCount;
    public final android.widget.TextView tvPostedBy;
    /**
     * Typed as plain View, so only View methods such as visibility and background are available on
     * it without a cast.
     */
    public final android.view.View view;
    /**
     * This is the original androidx ViewPager, which takes a PagerAdapter, not the
     * RecyclerView.Adapter used by ViewPager2.
     */
    public final androidx.viewpager.widget.ViewPager vpMedia;

    /**
     * Passes the binding component, root view and observable-field count up to ViewDataBinding,
     * then takes one view per field in declaration order. Arguments are positional and many share
     * a type, for example seven CardViews in a row, so swapping two compiles yet wires the wrong
     * view. No argument is checked, so a null stays null in its field.
     */
    protected ActivityPostCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout bottomContainer
            , androidx.core.widget.NestedScrollView container
            , androidx.cardview.widget.CardView layoutCommentBox
            , androidx.cardview.widget.CardView cvCommentReply
            , androidx.cardview.widget.CardView cvEditComment
            , androidx.cardview.widget.CardView cvMyProfileAddComment
            , androidx.cardview.widget.CardView cvMyProfileCommentReply
            , androidx.cardview.widget.CardView cvMyProfileEditComment
            , androidx.cardview.widget.CardView cvProfilePhoto
            , android.widget.EditText etComment
            , android.widget.EditText etReply
            , android.widget.EditText etEditComment
            , androidx.constraintlayout.widget.ConstraintLayout insideContainer
            , android.widget.ImageView ivPostOwner
            , android.widget.ImageView ivComments
            , android.widget.RelativeLayout ivCommentsLl
            , android.widget.ImageView ivDiscardEditComment
            , android.widget.ImageView ivDiscardReply
            , android.widget.ImageView ivLike
            , android.widget.RelativeLayout ivLikesLl
            , android.widget.ImageView ivMyChannel
            , android.widget.ImageView ivReplyChannel
            , android.widget.ImageView ivEditChannel
            , android.widget.ImageView ivShare
            , android.widget.RelativeLayout ivShareLl
            , android.widget.LinearLayout layoutAddComment
            , android.widget.LinearLayout layoutReply
            , android.widget.LinearLayout llCommentReplyLayout
            , android.widget.LinearLayout layoutEditComment
            , androidx.cardview.widget.CardView llPostView
            , android.widget.ProgressBar progressBar
            , android.widget.RelativeLayout btnDeleteComment
            , android.widget.RelativeLayout btnDeleteReply
            , android.widget.RelativeLayout rrInsideLayout
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , android.widget.RelativeLayout tvCommentsLoading
            , androidx.recyclerview.widget.RecyclerView rvComments
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView tvChannelName
            , android.widget.TextView tvCommentCount
            , android.widget.TextView tvPostTime
            , android.widget.TextView tvLikeCount
            , android.widget.TextView tvNoComments
            , android.widget.TextView tvCaption
            , android.widget.ImageView btnSendComment
            , android.widget.ImageView btnSendReply
            , android.widget.ImageView btnUpdateComment
            , android.widget.TextView tvTags
            , android.widget.TextView tvReadMore
            , android.widget.TextView tvShareCount
            , android.widget.TextView tvPostedBy
            , android.view.View view
            , androidx.viewpager.widget.ViewPager vpMedia) {
        // Must come first. The superclass records the root view and sizes its array of field
        // observers from _localFieldCount before any field here is set.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment is the field's only one, because every field is final. After this
        // constructor returns, a reference can never be pointed at a different view.
        this.bottomContainer = bottomContainer;
        this.container = container;
        this.layoutCommentBox = layoutCommentBox;
        this.cvCommentReply = cvCommentReply;
        this.cvEditComment = cvEditComment;
        this.cvMyProfileAddComment = cvMyProfileAddComment;
        this.cvMyProfileCommentReply = cvMyProfileCommentReply;
        this.cvMyProfileEditComment = cvMyProfileEditComment;
        this.cvProfilePhoto = cvProfilePhoto;
        this.etComment = etComment;
        this.etReply = etReply;
        this.etEditComment = etEditComment;
        this.insideContainer = insideContainer;
        this.ivPostOwner = ivPostOwner;
        this.ivComments = ivComments;
        this.ivCommentsLl = ivCommentsLl;
        this.ivDiscardEditComment = ivDiscardEditComment;
        this.ivDiscardReply = ivDiscardReply;
        this.ivLike = ivLike;
        this.ivLikesLl = ivLikesLl;
        this.ivMyChannel = ivMyChannel;
        this.ivReplyChannel = ivReplyChannel;
        this.ivEditChannel = ivEditChannel;
        this.ivShare = ivShare;
        this.ivShareLl = ivShareLl;
        this.layoutAddComment = layoutAddComment;
        this.layoutReply = layoutReply;
        this.llCommentReplyLayout = llCommentReplyLayout;
        this.layoutEditComment = layoutEditComment;
        this.llPostView = llPostView;
        this.progressBar = progressBar;
        this.btnDeleteComment = btnDeleteComment;
        this.btnDeleteReply = btnDeleteReply;
        this.rrInsideLayout = rrInsideLayout;
        this.rootLayout = rootLayout;
        this.tvCommentsLoading = tvCommentsLoading;
        this.rvComments = rvComments;
        this.title = title;
        this.toolbar = toolbar;
        this.tvChannelName = tvChannelName;
        this.tvCommentCount = tvCommentCount;
        this.tvPostTime = tvPostTime;
        this.tvLikeCount = tvLikeCount;
        this.tvNoComments = tvNoComments;
        this.tvCaption = tvCaption;
        this.btnSendComment = btnSendComment;
        this.btnSendReply = btnSendReply;
        this.btnUpdateComment = btnUpdateComment;
        this.tvTags = tvTags;
        this.tvReadMore = tvReadMore;
        this.tvShareCount = tvShareCount;
        this.tvPostedBy = tvPostedBy;
        this.view = view;
        this.vpMedia = vpMedia;
    }

    /**
     * Returning false for every id means a change in any observed object never asks the binding to
     * rebind. Views therefore change only when code sets them directly through these fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reports every variable as unused, whatever its id or value. Calls to setVariable on this
     * binding leave the views untouched, and callers checking the result always see false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
