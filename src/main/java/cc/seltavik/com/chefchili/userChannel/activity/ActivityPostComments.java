/*
 * Shows one post with its media, caption, tags, like state and comment thread, and lets the viewer
 * like the post, add a comment, and edit, delete or reply to comments through inline panels. Post
 * details arrive as intent extras and fill the header at once. Three loads run independently: the
 * viewer's comment-like history, the viewer's channel id and the post's comments. They set the
 * infoLoaded, channelLoaded and repliesLoaded flags, and whichever finishes last reads the cached
 * like states and builds the list. The shared comment list is then filtered, sorted and handed to
 * CommentsAdapter, whose reply and edit callbacks open panels bound to a list position. Public
 * mutators let other code drop comments and refresh the counts.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.UserSession;
import app.binding.ActivityPostCommentsBinding;
import app.bridator.CommentsAdapter;
import app.bridator.PostMediaPagerAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import callbacks.CompletionCallback;

import resources.DrawableLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import model.CommentItem;
import model.CommentLikeState;

import callbacks.ChannelIdCallback;
import callbacks.CommentListCallback;

/**
 * getPrefs, setupToolbar, formatCompactCount and requestInAppReview are called unqualified here
 * and come from the superclass chain.
 */
public class ActivityPostComments extends BaseNavigationActivity {

    /**
     * Intent extras read once in readIntentExtras; loadPostArguments copies every post field below
     * out of this bundle.
     */
    private Bundle extras;
    ActivityPostCommentsBinding binding;

    private Uri profileUri;
    /**
     * Media file names, deduplicated before the pager is built, and the matching download URIs;
     * both lists come from the intent and go to the pager adapter side by side.
     */
    private ArrayList mediaNames;
    private ArrayList mediaUrls;
    /**
     * Identifies the post in every server call and is also parsed as epoch milliseconds for the
     * displayed post date.
     */
    String postTime;
    String otherChannelName;
    private String otherUserName;
    private String postCaption;
    private String postTags;
    /**
     * Like count and liked flag as passed in by the caller; toggleLike flips likedByMe locally
     * without waiting for the server.
     */
    private int likeCount;
    private boolean likedByMe = false;
    /**
     * The viewer's channel id, filled asynchronously by fetchChannelId and set to empty for
     * viewers without a channel; code running before channelLoaded is true sees null.
     */
    String channelId;
    /**
     * The post owner's id; comparing it with myUserId decides whether liking, commenting and the
     * add-comment bar are allowed.
     */
    String otherUserId;
    private String myUserId;
    private SimpleDateFormat dateFormat;
    private boolean isInitialLoad = true;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Null until the comments load succeeds; afterwards the same list object is shared with
     * CommentsAdapter, so removals made here appear after notifyDataSetChanged.
     */
    ArrayList<CommentItem> commentList;
    CommentsAdapter commentAdapter;
    CommentsAdapter.ReplyClickListener replyClickListener;
    CommentsAdapter.EditClickListener editClickListener;
    ProgressDialog progressDialog;
    /**
     * Join flags for the three independent loads; each callback sets its own flag, and only the
     * callback that finds the other two already set shows the result.
     */
    private boolean infoLoaded = false;
    private boolean channelLoaded = false;
    private boolean repliesLoaded = false;
    private PostMediaPagerAdapter mediaAdapter;
    /**
     * Per-comment like and delete states from the recipe cache database, read off the main thread
     * and applied to the list in showComments.
     */
    private List likeStates=new ArrayList<>();

    /**
     * Text present when the reply or edit panel opened; the send and update buttons stay hidden
     * while the field still equals it.
     */
    private String editingReplyText;
    private String editingCommentText;

    // ----------------------------------------------------------------
    // LIFECYCLE
    // ----------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setSoftInputMode replaces the whole mode, so the later call is the one in effect and the
        // keyboard starts hidden.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        );
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Order matters: extras and preferences are read before the layout is bound, and initViews
        // runs before setupListeners because it creates the progress dialog that setupListeners
        // attaches its cancel listener to.
        readIntentExtras();
        bindLayout();
        initViews();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the comments title is reapplied whenever the screen returns to
        // the foreground.
        setupToolbar(getString(R.string.text_comments), true, null, binding.toolbar);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseMediaPlayer();
    }

    /**
     * Only logs, and only once the pager adapter exists; nothing is actually paused here.
     */
    private void pauseMediaPlayer() {
        if (mediaAdapter != null) {
            System.out.println("ActivityPostComment Video pause called");
        }
    }

    // ----------------------------------------------------------------
    // BACK PRESS
    // ----------------------------------------------------------------

    @Override
    public void onBackPressed() {
        // Closes an open panel first, with the edit panel taking priority over the reply panel;
        // the activity closes only when neither is showing.
        if (binding.layoutEditComment.getVisibility() == View.VISIBLE) {
            binding.layoutEditComment.setVisibility(View.GONE);
        } else if (binding.layoutReply.getVisibility() == View.VISIBLE) {
            binding.layoutReply.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    // ----------------------------------------------------------------
    // INIT
    // ----------------------------------------------------------------

    private void readIntentExtras() {
        // Assumes the launching intent carries extras, since loadPostArguments reads from the
        // bundle without a null check.
        extras = getIntent().getExtras();
        initPreferences();
        initDateFormat();
        loadPostArguments();
    }

    private void initPreferences() {
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();
    }

    private void initDateFormat() {
        dateFormat = AppUtils.getDateTimeFormat(this);
    }

    private void bindLayout() {
        // Must run before any binding access; all view work in initViews and setupListeners goes
        // through the binding returned here.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_posts_comments);
    }

   private void initViews() {
    // The progress dialog and loading label appear before any load starts; showEmptyState or
    // populateComments clears them once the loads settle.
    showProgress();
    showCommentsLoading();

    // Start data loading in parallel
    fetchComments();
    // Posting to a Handler defers these two loads to later main-loop messages after onCreate
    // returns, while the like-history load above starts immediately.
    new Handler().post(this::fetchChannelId);
    new Handler().post(this::fetchCommentsDelayed);

    // These setters use only the extras already read, so the header fills in while the loads are
    // still in flight.
    setChannelNameView();
    setPostByLine();
    setupReadMoreLayout();
    setCaptionAndTags();
    setLikeCount();
    updateLikeIcon();
    setPostTime();
    setupRecycler();
    loadProfileImage();

    setupMediaList();
}

    private void showCommentsLoading() {
        binding.tvCommentsLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Reached when the list is null or empty after all three loads, or straight from a failed
     * comments load even if the other loads are still running.
     */
    private void showEmptyState() {
        binding.tvCommentsLoading.setVisibility(View.GONE);
        binding.tvNoComments.setVisibility(View.VISIBLE);
        binding.rvComments.setVisibility(View.GONE);

        // The post owner never gets the add-comment bar; any other viewer sees it here because an
        // empty thread cannot yet hold their comment.
        if (!otherUserId.equalsIgnoreCase(FirestoreHelper.getCurrentUserId())) {
            binding.layoutAddComment.setVisibility(View.VISIBLE);
        }

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // ----------------------------------------------------------------
    // MEDIA
    // ----------------------------------------------------------------

    private void setupMediaList() {
        // Duplicate names are removed in place before the adapter receives the list.
        mediaNames = removeDuplicates(true, mediaNames);

        try {
            // The delete button is offered only to the post owner, and only when there are no
            // media URLs; other viewers, and owners whose post has URLs, get a pager without it.
            if (otherUserId.equalsIgnoreCase(myUserId)) {
                if (mediaUrls != null && mediaUrls.size() != 0) {
                    createMediaAdapter(false);
                } else {
                    createMediaAdapter(true);
                }
            } else {
                createMediaAdapter(false);
            }
            binding.vpMedia.setAdapter(mediaAdapter);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the names, the URIs, this activity and the delete flag are supplied, with null or false
     * in the other slots; a failed construction leaves mediaAdapter at its previous value, which
     * is null on the first call.
     */
    private void createMediaAdapter(boolean showDeleteButton) {
        try {
            mediaAdapter = new PostMediaPagerAdapter(
                    mediaNames,
                    null,
                    mediaUrls,
                    null,
                    null,
                    false,
                    this,
                    showDeleteButton
            );

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ----------------------------------------------------------------
    // CAPTION / TAGS
    // ----------------------------------------------------------------

    private void setChannelNameView() {
        // Names longer than 30 characters are drawn at 15sp, the default unit of
        // setTextSize(float); shorter names keep the layout's size. A null channel name would
        // throw here.
        if (otherChannelName.length() > 30) {
            binding.tvChannelName.setTextSize(15f);
        }
        binding.tvChannelName.setText(otherChannelName);
    }

    private void setCaptionAndTags() {
        binding.tvCaption.setText(postCaption);
        binding.tvTags.setText(postTags);
    }

    private void loadPostArguments() {
        // Keys must match what the launching screen put in the bundle; a missing string or list
        // comes back null, and getInt and getBoolean fall back to 0 and false.
        otherChannelName = extras.getString("other_users_channel_name");
        otherUserName = extras.getString("other_users_user_name");
        postTime = extras.getString("post_time");
        profileUri = extras.getParcelable("other_user_profile_url");
        mediaNames = extras.getStringArrayList("post_media_names");
        mediaUrls = extras.getParcelableArrayList("post_media_url");
        postCaption = extras.getString("post_caption");
        postTags = extras.getString("post_tags");
        otherUserId = extras.getString("other_users_user_id");
        likeCount = extras.getInt("post_like_count");
        likedByMe = extras.getBoolean("post_liked_by_me");

        // Trimming requires the caption extra to be present, because a missing caption makes this
        // call throw; the trimmed text is what setCaptionAndTags later shows.
        postCaption = postCaption.trim();
        myUserId = FirestoreHelper.getCurrentUserId();
    }

    /**
     * A LinkedHashSet keeps the first occurrence of each name in its original order; the same list
     * is then cleared and refilled, so the caller's list changes and is also returned. For
     * example, [a, b, a, c] becomes [a, b, c].
     */
    public static ArrayList removeDuplicates(boolean dummy, ArrayList<String> list) {
        LinkedHashSet<String> set = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    private void setPostByLine() {
        // Shows the localized prefix, a space, then the owner's user name.
        binding.tvPostedBy.setText(
                getResources().getString(R.string.text_by_small_case)
                        + " " + otherUserName
        );
    }

    private void setPostTime() {
        // If the text does not parse, timeLong stays 0, so the formatter shows the epoch start
        // instead of the screen throwing.
        long timeLong = 0;
        try {
            timeLong = Long.parseLong(postTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        binding.tvPostTime.setText(dateFormat.format(timeLong));
    }

    // ----------------------------------------------------------------
    // DATA LOADING
    // ----------------------------------------------------------------

    // The comments are shown once all three loads (info, channel id, comments) have finished.
    private void fetchComments() {
        // The cache preload is started on its own single-thread executor and is not awaited; the
        // like-history request below goes out without waiting for it.
        Executors.newSingleThreadExecutor().execute(() ->
                GlobalApplication.getRecipeCacheDb().preload()
        );

        // Failure is handled exactly like success: the flag is set either way, so a failed history
        // load never blocks the comment list.
        UserSession.loadCommentLikeHistory(
                myUserId, postTime, otherUserId,
                new CompletionCallback() {
                    @Override
                    public void onSuccess() {
                        infoLoaded = true;
                        // Only the last of the three callbacks to finish sees both other flags
                        // set; a non-empty list then goes through the cached like states, and an
                        // empty or missing one goes to the empty state.
                        if (channelLoaded && repliesLoaded) {
                            if (commentList != null && commentList.size() > 0) {
                                loadLikeStatesAndShowComments();
                            } else {
                                showEmptyState();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        infoLoaded = true;
                        if (channelLoaded && repliesLoaded) {
                            if (commentList != null && commentList.size() > 0) {
                                loadLikeStatesAndShowComments();
                            } else {
                                showEmptyState();
                            }
                        }
                    }
                }
        );
    }

    private void fetchChannelId() {
        // Viewers with a channel read its id from their user document; viewers without one are
        // marked loaded at once with an empty id.
        if (prefs.getBoolean("channel_status", false)) {
            UserSession.loadUserDocument(myUserId, new ChannelIdCallback() {
                @Override
                public void onSuccess(String channelIdFromDb) {
                    channelLoaded = true;
                    channelId = channelIdFromDb;
                    if (infoLoaded && repliesLoaded) {
                        if (commentList != null && commentList.size() > 0) {
                            loadLikeStatesAndShowComments();
                        } else {
                            showEmptyState();
                        }
                    }
                    // The avatar load follows the join check and happens only on this branch, so
                    // viewers without a channel do not trigger it here.
                    loadChannelAvatar();
                }
            });
        } else {
            channelLoaded = true;
            channelId = "";
            if (infoLoaded && repliesLoaded) {
                if (commentList != null && commentList.size() > 0) {
                    loadLikeStatesAndShowComments();
                } else {
                    showEmptyState();
                }
            }
        }
    }

    private void fetchCommentsDelayed() {
        // This request was already deferred by a Handler post in initViews, and it waits a further
        // 60 ms before the comments are requested for this owner and post.
        new Handler().postDelayed(
                () -> UserSession.loadPostComments(otherUserId, postTime,
                        new CommentListCallback() {
                            @Override
                            public void onSuccess(ArrayList comments) {
                                // The list is stored before the other flags are checked, so an
                                // info or channel callback that arrives later finds it ready.
                                repliesLoaded = true;
                                commentList = comments;
                                // Unlike the other two callbacks, this one reads the like states
                                // and calls showComments even for an empty list, and showComments
                                // then shows the no-comments label.
                                if (infoLoaded && channelLoaded) {

                                    Executors.newSingleThreadExecutor().execute(() ->{
                                        likeStates=GlobalApplication.getRecipeCacheDb().getAll();
                                        new Handler(Looper.getMainLooper()).post(() ->{
                                            showComments();
                                        });
                                    });

                                }
                            }

                            @Override
                            public void onFailure(Exception e) {
                                // A failed load goes to the empty state at once, without waiting
                                // for the other two loads.
                                repliesLoaded = true;
                                showEmptyState();
                            }
                        }),
                60
        );
    }

    // ----------------------------------------------------------------
    // RECYCLER
    // ----------------------------------------------------------------

    private void loadLikeStatesAndShowComments() {
        // getAll reads the database, so it runs on a background executor; showComments is posted
        // back to the main looper because it touches views.
        Executors.newSingleThreadExecutor().execute(() -> {
            likeStates = GlobalApplication.getRecipeCacheDb().getAll();
            new Handler(Looper.getMainLooper()).post(this::showComments);
        });
    }

    private void setupRecycler() {
        // A one-span grid lays the comments out as a single vertical column, and setHasFixedSize
        // tells the RecyclerView that its own size does not depend on the adapter contents.
        RecyclerView.LayoutManager layoutManager =
                new GridLayoutManager(this, 1);
        binding.rvComments.setHasFixedSize(true);
        binding.rvComments.setLayoutManager(layoutManager);
    }

    private void showComments() {
        // The add-comment bar is hidden on the user's own post and once the user has commented
        if (!otherUserId.equalsIgnoreCase(myUserId)) {
            // For other viewers the bar starts visible and is hidden if any comment's user id
            // matches the viewer, case-insensitively; with zero comments its visibility is left
            // unchanged.
            if (commentList.size() == 1) {
                binding.layoutAddComment.setVisibility(View.VISIBLE);
                if (commentList.get(0).getUserId().equalsIgnoreCase(myUserId)) {
                    binding.layoutAddComment.setVisibility(View.GONE);
                }
            } else if (commentList.size() > 1) {
                binding.layoutAddComment.setVisibility(View.VISIBLE);
                for (int i = 0; i < commentList.size(); i++) {
                    if (commentList.get(i).getUserId().equalsIgnoreCase(myUserId)) {
                        binding.layoutAddComment.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            binding.layoutAddComment.setVisibility(View.GONE);
        }

        // The lambda's parameters are named in reverse, so comparing comment1 to comment2 gives
        // newest-first order. The comparison is on strings, so two 13-digit millisecond stamps
        // still order numerically, with '1700000000500' placed before '1700000000100'.
        Collections.sort(commentList, (comment2, comment1) ->
                comment1.getTimestamp().compareToIgnoreCase(comment2.getTimestamp()));

        // formatCompactCount returns '0' for an empty list, and in that case the count view keeps
        // whatever text it already had.
        String formattedCount = formatCompactCount(commentList.size());
        if (!formattedCount.equalsIgnoreCase("0")) {
            binding.tvCommentCount.setText(formattedCount);
        }

        // Each cached state is matched to at most one comment by timestamp. A delete status of 1
        // drops that comment; otherwise a like status of 1 marks it liked. The break right after
        // the remove keeps the enhanced for loop from advancing its iterator over the list it has
        // just changed.
        for(CommentLikeState likeState : (List<CommentLikeState>) likeStates ){

            for(CommentItem comment : commentList ){

                if(likeState.getCommentTimestamp().equalsIgnoreCase(comment.getTimestamp())){

                    if(likeState.getDeleteStatus()==1){

                        commentList.remove(comment);

                    }else {
                        comment.setLiked(likeState.getLikeStatus()==1);
                    }

                    break;
                }

            }
        }

        // Runs after filtering and sorting, so the adapter receives the final list.
        populateComments();

        // The loading label goes away in both cases; if the list is empty after filtering, the
        // no-comments label shows and the list stays hidden.
        binding.tvCommentsLoading.setVisibility(View.GONE);
        if (commentList.size() == 0) {
            binding.tvNoComments.setVisibility(View.VISIBLE);
        } else {
            binding.rvComments.setVisibility(View.VISIBLE);
        }

        System.out.println("Comment List : " + commentList.size());
    }

    final void populateComments() {
        // For viewers with a channel, the stored channel name and id on their own comments, and on
        // replies tied to them, are brought in line with the current preference values both in
        // memory and on the server; the server results are only logged.
        String channelName = prefs.getString("my_channel_name", "");
        String userId = FirestoreHelper.getCurrentUserId();
        if (prefs.getBoolean("channel_status", false)) {
            for (int i = 0; i < commentList.size(); i++) {
                // The viewer's own comment is rewritten only when its stored channel name or id
                // differs from the current values; a match leaves it untouched.
                if (commentList.get(i).getUserId().equalsIgnoreCase(userId)) {
                    if (commentList.get(i).getChannelName().equalsIgnoreCase(channelName)
                            && commentList.get(i).getChannelId().equalsIgnoreCase(channelId)) {
                        System.out.println("same channel name");
                    } else {
                        commentList.get(i).setChannelName(channelName);
                        commentList.get(i).setChannelId(channelId);
                        FirestoreHelper.updateCommentUserProfile(this, otherUserId,
                                postTime, userId, channelName, channelId,
                                new CompletionCallback() {
                                    @Override
                                    public void onSuccess() {
                                        System.out.println("success");
                                    }

                                    @Override
                                    public void onFailure(Exception e) {
                                        System.out.println("fail");
                                    }
                                });
                    }
                } else if (commentList.get(i).getReply() == null
                        || commentList.get(i).getReply().equalsIgnoreCase("")) {
                    System.out.println("Id not match");
                } else if (commentList.get(i).getReplyChannelId().contains(userId)
                        && (!commentList.get(i).getReplyChannelName().equalsIgnoreCase(channelName)
                        || !commentList.get(i).getReplyChannelId().equalsIgnoreCase(channelId))) {
                    commentList.get(i).setReplyChannelName(channelName);
                    commentList.get(i).setReplyChannelId(channelId);
                    UserSession.addCommentReply(this, otherUserId,
                            postTime, commentList.get(i).getUserId(),
                            channelName, channelId,
                            new CompletionCallback() {
                                @Override
                                public void onSuccess() {
                                    System.out.println("success");
                                }

                                @Override
                                public void onFailure(Exception e) {
                                    System.out.println("fail");
                                }
                            });
                }
            }
        }

        // A new adapter is built on each call. It shares commentList and receives the reply and
        // edit listeners bound in setupListeners, so those must already be assigned when comments
        // are shown.
        commentAdapter = new CommentsAdapter(
                this, commentList, otherUserId, postTime,
                prefs, replyClickListener, editClickListener);
        binding.rvComments.setAdapter(commentAdapter);
        commentAdapter.notifyDataSetChanged();

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // ----------------------------------------------------------------
    // UI HELPERS
    // ----------------------------------------------------------------

    private void setupReadMoreLayout() {
        // This one-shot pre-draw listener waits until the caption is laid out so getLineCount is
        // real, then removes itself. Captions longer than four lines are clamped to four and get a
        // read-more label, and returning true lets that frame draw.
        binding.tvCaption.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        binding.tvCaption.getViewTreeObserver()
                                .removeOnPreDrawListener(this);
                        if (binding.tvCaption.getLineCount() > 4) {
                            binding.tvCaption.setMaxLines(4);
                            binding.tvReadMore.setText(getResources().getString(
                                    R.string.text_read_more_for_channel));
                            binding.tvReadMore.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvReadMore.setVisibility(View.GONE);
                        }
                        return true;
                    }
                });


    }

    private void setupListeners() {
        setupCommentInput();
        bindReplyClickListener();
        bindEditClickListener();
        setupLikeButton();
        setupReadMore();
        setupNoOp();
        setupCannotCommentClick();

        // The dialog is cancelable with the back key, and cancelling it runs the activity's back
        // handling, which closes an open panel or the screen.
        progressDialog.setOnCancelListener(dialog -> onBackPressed());
    }

    private void bindEditClickListener() {
        // The adapter calls these with a view and a list position, and the activity then opens its
        // own panel for that position.
        editClickListener = (commentEditBottomSheet, pos) ->
                openEditComment(commentEditBottomSheet, pos);
    }

    private void bindReplyClickListener() {
        replyClickListener = (commentBottomSheet, pos) -> openReply(commentBottomSheet, pos);
    }

    private void setupCommentInput() {
        binding.etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int st, int before, int count) {
                // The send button appears only while the trimmed text is non-empty, so
                // whitespace-only input cannot be sent from the button.
                int length = s.toString().trim().length();
                if (s.toString().trim().length() > 0 && !s.toString().trim().isEmpty()) {
                    binding.btnSendComment.setVisibility(View.VISIBLE);
                } else {
                    binding.btnSendComment.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int st, int c, int a) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Pressing done on the keyboard goes through the same send path as tapping the button.
        binding.etComment.setOnEditorActionListener(
                (v, actionId, event) -> onReplyEditorAction(v, actionId, event));

        binding.btnSendComment.setOnClickListener(v ->
                submitComment(v));
    }

    private void setupReadMore() {
        binding.tvReadMore.setOnClickListener(v ->
                toggleReadMore(v));
    }

    private void setupLikeButton() {
        binding.ivLike.setOnClickListener(v ->
                toggleLike(v));
    }

    private void setupNoOp() {
    }

    private void setupCannotCommentClick() {
        // Tapping the comment box reacts only for the post owner, with a short toast; for other
        // viewers the click does nothing here.
        binding.layoutCommentBox.setOnClickListener(v ->
                onCommentOwnPostClick(v));
    }

    // ----------------------------------------------------------------
    // COMMENT INTERACTION
    // ----------------------------------------------------------------

    private void openEditComment(View commentEditBottomSheet, int pos) {
        // Loads the chosen comment's text and remembers it, and the update button stays hidden
        // until the text changes; the input listeners are bound to this pos each time the panel
        // opens.
        binding.layoutEditComment.setVisibility(View.VISIBLE);
        binding.etEditComment.setText(commentList.get(pos).getComment());
        binding.btnUpdateComment.setVisibility(View.GONE);
        editingCommentText = commentList.get(pos).getComment();

        setupEditCommentInput(commentEditBottomSheet, pos);

        // The viewer's channel image is fetched for this panel only for channel owners whose
        // repost flag is off; otherwise the panel image is left as it was.
        if (prefs.getBoolean("channel_status", false)
                && !prefs.getBoolean("channel_repost_status", false)) {
            StorageReference mediaRef = GlobalApplication.getStorage().getReference();
            mediaRef.child("user_contribution/channel_media/" + channelId)
                    .getDownloadUrl()
                    .addOnSuccessListener(uri -> loadMediaImage(uri))
                    .addOnFailureListener(e -> loadMediaImageFailed(e));

        }
    }

    private void openReply(View commentBottomSheet, int pos) {
        binding.layoutReply.setVisibility(View.VISIBLE);
        // A null reply is treated as empty, so the send-button check compares against an empty
        // string.
        editingReplyText = (commentList.get(pos).getReply() == null)
                ? ""
                : commentList.get(pos).getReply();
        binding.etReply.setText(editingReplyText);
        binding.btnSendReply.setVisibility(View.GONE);

        setupReplyInput(commentBottomSheet, pos);

        StorageReference storageReference = GlobalApplication.getStorage().getReference();
        if (prefs.getBoolean("channel_status", false)
                && !prefs.getBoolean("channel_repost_status", false)) {

            storageReference
                    .child("user_contribution/channel_media/" + channelId)
                    .getDownloadUrl()
                    .addOnSuccessListener(uri -> loadSecondMediaImage(uri))
                    .addOnFailureListener(e -> loadSecondMediaImageFailed(e));
        }
    }

    private void confirmDeleteComment(int pos, View deleteCommentBottomSheet) {
        // Without network no dialog is shown. The dialog cannot be dismissed by back or by an
        // outside tap, only through its two buttons, and the confirm listener receives this
        // activity and the position.
        if (AppUtils.isNetworkAvailable(this, true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(
                    getResources().getString(R.string.delete_comment_alert_msg));
            builder.setTitle(getResources().getString(R.string.alert_title));
            builder.setCancelable(false);

            builder.setPositiveButton(
                    getResources().getString(R.string.delete_text),
                    new DeleteCommentConfirmListener(this, pos));

            builder.setNegativeButton(
                    getResources().getString(R.string.cancel_title_case),
                    new DeleteCommentCancelListener(this));

            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private void submitEditedComment(int pos, View updateCommentBottomSheet) {
        if (AppUtils.isNetworkAvailable(this, true)) {

            // Rejected when empty or identical to the text the panel opened with; this comparison
            // uses the untrimmed field, while the text sent is trimmed.
            if (binding.etEditComment.getText().length() <= 0
                    || binding.etEditComment.getText().toString().equals(editingCommentText)) {
                AppUtils.showToastMessage(this, getResources().getString(R.string.please_add_comment_first));
            } else {
                progressDialog.show();
                String commentText = binding.etEditComment.getText().toString().trim();
                // Sent under the comment author's user id; CommentEditListener receives pos and
                // the new text to apply once the call returns.
                UserSession.addChannelComment(this, otherUserId,
                        postTime, commentList.get(pos).getUserId(),
                        commentText.trim(),
                        new CommentEditListener(this, pos, commentText,
                                updateCommentBottomSheet));
            }
        }
    }

    private void submitComment(View commentBottomSheet) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            // Guest accounts are refused before the text is checked at all.
            if (FirestoreHelper.isAnonymousUser()) {
                AppUtils.showToastMessage(this, getResources().getString(R.string.cannot_comment_guest_user));
            } else {
                if (binding.etComment.getText().toString().trim().length() < 1) {
                    AppUtils.showToastMessage(this, getResources().getString(R.string.please_add_comment_first));
                } else {
                    progressDialog.show();

                    String postTimeInner = postTime;
                    String myUserIdInner = FirestoreHelper.getCurrentUserId();
                    String commentText = binding.etComment.getText()
                            .toString().trim().toString();
                    // The millisecond timestamp of the new comment, which is also the key later
                    // matched against cached like states.
                    String timeStamp = String.valueOf(System.currentTimeMillis());
                    String myChannelName = prefs.getString("my_channel_name", "");
                    String commentChannelName;
                    String commentChannelId = "";

                    // A channel owner with a stored channel name uses that name and the channel
                    // id. A channel owner without a stored name, or a viewer without a channel,
                    // uses the account display name and no channel id. An empty name in any branch
                    // falls back to the guest label.
                    if (prefs.getBoolean("channel_status", false)
                            && (myChannelName == null
                            || myChannelName.equalsIgnoreCase(""))) {
                        commentChannelName = FirestoreHelper.getUserDisplayName(this);
                        if (commentChannelName.equalsIgnoreCase("")) {
                            commentChannelName = getResources()
                                    .getString(R.string.sign_in_guest_text);
                        }
                    } else if (prefs.getBoolean("channel_status", false)
                            && myChannelName != null
                            && !myChannelName.equalsIgnoreCase("")) {
                        commentChannelName = prefs.getString("my_channel_name", "");
                        if (commentChannelName.equalsIgnoreCase("")) {
                            commentChannelName = getResources()
                                    .getString(R.string.sign_in_guest_text);
                        }
                        commentChannelId = channelId;
                    } else {
                        commentChannelName = FirestoreHelper.getUserDisplayName(this);
                        if (commentChannelName.equalsIgnoreCase("")) {
                            commentChannelName = getResources()
                                    .getString(R.string.sign_in_guest_text);
                        }
                    }

                    CommentItem item = new CommentItem();
                    item.setUserId(myUserIdInner);
                    item.setComment(commentText.trim());
                    item.setTimestamp(timeStamp);
                    // Reply fields start empty and the like count starts at 0, so a new comment
                    // has no reply and no likes.
                    item.setReply("");
                    item.setReplyTime("");
                    item.setLikeCount(0);
                    item.setChannelName(commentChannelName);
                    item.setChannelId(commentChannelId);

                    Map firebaseMapItem = item.toMap();
                    // The current comment count is sent with the comment, or 0 if the comments
                    // have not loaded.
                    int commentSize = (commentList == null) ? 0 : commentList.size();
                    FirestoreHelper.addPostComment(this,
                            otherUserId, postTimeInner, myUserIdInner,
                            firebaseMapItem, commentSize,
                            new CommentAddListener(this, item, commentBottomSheet));
                }
            }
        }
    }

    private void submitReply(int pos, View commentBottomSheet) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            if (binding.etReply.getText().toString().trim().length() < 1) {
                AppUtils.showToastMessage(this, getResources().getString(R.string.please_add_reply_first));
            } else {
                progressDialog.show();

                String replyText = binding.etReply.getText()
                        .toString().trim();
                String timeStamp = String.valueOf(System.currentTimeMillis());
                // The reply carries this post owner's channel name together with the viewer's
                // channel id, under the comment author's user id; ReplyEditListener receives the
                // position, text, name and timestamp.
                UserSession.addCommentReplyDetailed(this,
                        otherUserId, postTime,
                        commentList.get(pos).getUserId(), replyText, timeStamp,
                        otherChannelName, channelId,
                        new ReplyEditListener(this, pos, replyText,
                                otherChannelName, timeStamp,
                                commentBottomSheet));
            }
        }
    }

    private void loadReplies(int pos, View commentBottomSheet) {
        // Sends empty reply text, time, channel name and channel id for the comment at pos, hiding
        // the reply panel before the call; ReplyDeleteListener receives pos and empty values.
        if (AppUtils.isNetworkAvailable(this, true)) {
            progressDialog.show();
            binding.layoutReply.setVisibility(View.GONE);

            UserSession.addCommentReplyDetailed(this,
                    otherUserId, postTime,
                    commentList.get(pos).getUserId(), "", "", "", "",
                    new ReplyDeleteListener(this, pos, "", "", commentBottomSheet));
        }
    }

    private void toggleReadMore(View btnReadMore) {
        // A max-line count above four means the caption is expanded, so a tap collapses it to four
        // lines; otherwise the tap expands it to unlimited lines and switches the label to the
        // less text.
        if (binding.tvCaption.getMaxLines() > 4) {
            binding.tvCaption.setMaxLines(4);
            binding.tvReadMore.setText(getResources().getString(
                    R.string.text_read_more_for_channel));
        } else {
            binding.tvCaption.setMaxLines(Integer.MAX_VALUE);
            binding.tvReadMore.setText(getResources().getString(
                    R.string.text_less_for_channel));
        }
    }

    private void toggleLike(View view) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            // Owners cannot like their own post and guests cannot like at all; both get a toast
            // and no state changes.
            if (!otherUserId.equalsIgnoreCase(myUserId)) {
                if (FirestoreHelper.isAnonymousUser()) {
                    AppUtils.showToastRes(this, R.string.cannot_like_post_guest_user);
                } else {
                    progressDialog.show();
                    boolean newLikedState = !likedByMe;

                    // The current liked state is sent before it is flipped, so the request
                    // describes the state being left; the icon and preference update right away
                    // without waiting for PostLikeListener.
                    UserSession.setPostLike(this,
                            postTime, otherUserId,
                            otherChannelName, otherUserName,
                            likedByMe,
                            new PostLikeListener(this));

                    likedByMe = newLikedState;

                    if (likedByMe) {
                        // Only a new like triggers the activity update, the push to the owner's
                        // topic and a possible review prompt; an unlike just swaps the icon and
                        // the preference.
                        FcmIntentService.updateUserActivity(
                                FirestoreHelper.getCurrentUserId());

                        binding.ivLike.setImageDrawable(DrawableLoader.getDrawable(this, com.seltavik.cc.northIndia.R.drawable.ic_like_fill));

                        prefsEditor.putBoolean("is_post_liked_by_me", true).apply();

                        String myChannelName;
                        // The sender name for the push is the stored channel name for channel
                        // owners, otherwise the display name, with the 'someone' string when both
                        // are empty.
                        if (prefs.getBoolean("channel_status", false)) {
                            myChannelName = prefs.getString("my_channel_name", "");
                            if (myChannelName == null
                                    || myChannelName.equalsIgnoreCase("")) {
                                String displayName = FirestoreHelper.getUserDisplayName(this);
                                if (displayName == null
                                        || displayName.equalsIgnoreCase("")) {
                                    displayName = getResources()
                                            .getString(R.string.text_someone);
                                }
                                myChannelName = displayName;
                            }
                        } else {
                            String displayName = FirestoreHelper.getUserDisplayName(this);
                            if (displayName == null
                                    || displayName.equalsIgnoreCase("")) {
                                displayName = getResources()
                                        .getString(R.string.text_someone);
                            }
                            myChannelName = displayName;
                        }

                        // The message body is 'Like@' followed by the sender name, addressed by
                        // the owner's user id.
                        FcmIntentService.sendPushToTopic(this,
                                "Post Like Comment Reply",
                                "Like@" + myChannelName,
                                otherUserId, prefs);

                        maybeShowInAppReview();

                    } else {
                        binding.ivLike.setImageDrawable(DrawableLoader.getDrawable(this, com.seltavik.cc.northIndia.R.drawable.ic_like_unfill));

                        prefsEditor.putBoolean("is_post_liked_by_me", false).apply();
                    }
                }
            } else {
                AppUtils.showToastRes(this, R.string.cannot_like_your_own_post);
            }
        }
    }

    private void onCommentOwnPostClick(View view) {
        if (otherUserId.equalsIgnoreCase(myUserId)) {
            AppUtils.showToastResWithLength(this, R.string.cannot_comment_on_own_post, Toast.LENGTH_SHORT);
        }
    }

    private boolean onReplyEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on the keyboard presses the send button, so the action passes the same network,
        // guest and empty-text checks as a tap; returning false does not consume the event.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            binding.btnSendComment.performClick();
            return false;
        }
        return false;
    }

    // ----------------------------------------------------------------
    // INPUT SETUP HELPERS (called per item when the reply or edit area opens)
    // ----------------------------------------------------------------

    private void setupEditCommentInput(View commentEditBottomSheet, int pos) {
        // Each opening adds another text watcher to this field, while the click listeners below
        // are replaced, so the update and delete buttons always act on the latest pos.
        binding.etEditComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int st, int c, int a) {
            }

            @Override
            public void onTextChanged(CharSequence s, int st, int before, int count) {
                // The update button shows only when the trimmed text is non-empty and differs from
                // the text the panel opened with.
                if (s.toString().trim().length() > 0) {
                    s.toString().trim().length();
                    if (!s.toString().trim().equals(editingCommentText)
                            && !s.toString().trim().isEmpty()) {
                        binding.btnUpdateComment.setVisibility(View.VISIBLE);
                    } else {
                        binding.btnUpdateComment.setVisibility(View.GONE);
                    }
                } else {
                    binding.btnUpdateComment.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.etEditComment.setOnEditorActionListener(
                (v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        binding.btnUpdateComment.performClick();
                        return false;
                    }
                    return false;
                });

        binding.btnUpdateComment.setOnClickListener(v ->
                submitEditedComment(pos, v));

        setupDeleteListener(pos);
    }

    private void setupReplyInput(View commentBottomSheet, int pos) {
        binding.etReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int st, int c, int a) {
            }

            @Override
            public void onTextChanged(CharSequence s, int st, int before, int count) {
                int length = s.toString().trim().length();
                // The send button shows only for non-empty trimmed text that differs from the
                // existing reply.
                if (s.toString().trim().length() > 0
                        && !s.toString().trim().isEmpty()) {
                    if (!s.toString().trim().equals(editingReplyText)) {
                        binding.btnSendReply.setVisibility(View.VISIBLE);
                    } else {
                        binding.btnSendReply.setVisibility(View.GONE);
                    }
                } else {
                    binding.btnSendReply.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.etReply.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            binding.btnSendReply.performClick();
                            return false;
                        }
                        return false;
                    }
                });

        binding.btnSendReply.setOnClickListener(v ->
                submitReply(pos, v));

        // The reply panel's delete button goes through loadReplies, which sends empty reply values
        // for this position.
        binding.btnDeleteReply.setOnClickListener(v ->
                loadReplies(pos, v));
    }

    private void setupDeleteListener(int pos) {
        binding.btnDeleteComment.setOnClickListener(deleteBottomSheet ->
                confirmDeleteComment(pos, deleteBottomSheet));
    }

    // ----------------------------------------------------------------
    // IMAGE HELPERS (Picasso)
    // ----------------------------------------------------------------

    private void loadChannelImage(Uri uri) {
        // Picasso shows the generic user drawable until the image arrives, and noFade skips the
        // fade-in.
        Picasso.get().load(uri)
                .noFade()
                .placeholder(R.drawable.user)
                .into(binding.ivMyChannel);
    }

    private void loadDefaultChannelImage(Exception e) {
        // When the download URL lookup fails, the error is logged and the account photo is shown
        // in its place.
        e.printStackTrace();
        Picasso.get().load(FirestoreHelper.getCurrentUserPhotoUrlSafe())
                .noFade()
                .placeholder(R.drawable.user)
                .into(binding.ivMyChannel);
    }

    private void loadChannelAvatar() {
        // A null or empty channel id leaves no channel image to look up, so the account photo goes
        // in directly; otherwise the storage path built from the channel id is first resolved to a
        // download URL.
        if (channelId == null || channelId.equalsIgnoreCase("")) {
            Picasso.get().load(FirestoreHelper.getCurrentUserPhotoUrlSafe())
                    .noFade()
                    .placeholder(R.drawable.user)
                    .into(binding.ivMyChannel);
        } else {
            GlobalApplication.getStorage().getReference()
                    .child("user_contribution/channel_media/" + channelId)
                    .getDownloadUrl()
                    .addOnSuccessListener(uri -> loadChannelImage(uri))
                    .addOnFailureListener(e -> loadDefaultChannelImage(e));
        }
    }

    private void loadMediaImage(Uri uri) {
        // Fills the edit panel's image without a placeholder, so it stays blank until the download
        // completes.
        Picasso.get().load(uri)
                .noFade()
                .into(binding.ivEditChannel);
    }

    private void loadMediaImageFailed(Exception e) {
        System.out.println("Channels : Image file download fail : " + e.toString());
        e.printStackTrace();
        Picasso.get().load(FirestoreHelper.getCurrentUserPhotoUrlSafe())
                .noFade()
                .into(binding.ivEditChannel);
    }

    private void loadSecondMediaImage(Uri uri) {
        // Same as the edit panel loader, but targets the reply panel's image.
        Picasso.get().load(uri)
                .noFade()
                .into(binding.ivReplyChannel);
    }

    private void loadSecondMediaImageFailed(Exception e) {
        System.out.println("Channels : Image file doanload fail : " + e.toString());
        e.printStackTrace();
        Picasso.get().load(FirestoreHelper.getCurrentUserPhotoUrlSafe())
                .noFade()
                .into(binding.ivReplyChannel);
    }

    private void loadProfileImage() {
        // profileUri comes from the intent extras, and no placeholder is set.
        Picasso.get().load(profileUri)
                .into(binding.ivPostOwner);
    }

    // ----------------------------------------------------------------
    // LIKE HELPERS
    // ----------------------------------------------------------------

    private void setLikeCount() {
        // Shown in compact form; a zero count leaves the view's text unchanged.
        String formattedLikeCount = formatCompactCount(likeCount);
        if (!formattedLikeCount.equalsIgnoreCase("0")) {
            binding.tvLikeCount.setText(formattedLikeCount);
        }
    }

    private void updateLikeIcon() {
        // Sets the initial icon from the liked flag in the extras; toggleLike swaps it afterwards.
        if (likedByMe) {
            binding.ivLike
                    .setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_like_fill));
        } else {
            binding.ivLike
                    .setImageDrawable(getResources()
                            .getDrawable(R.drawable.ic_like_unfill));
        }
    }

    // ----------------------------------------------------------------
    // IN-APP REVIEW
    // ----------------------------------------------------------------

    // Asks for a review on the first like/comment and then on every third one.
    final void maybeShowInAppReview() {
        // Counter trace: a stored -1 (never asked) becomes 1, the review is requested and 0 is
        // stored; later calls store 1, then 2, and on reaching 3 request again and store 0.
        int inappCount =
                prefs.getInt("sp_inapp_review_on_channel_post_comment_counter", -1);
        boolean isFirst = (inappCount == -1);
        if (inappCount == -1) {
            inappCount = 0;
        }
        inappCount++;
        if (isFirst || inappCount == 3) {
            inappCount = 0;
            requestInAppReview(this, "Channel post comment/like");
        }
        prefs.edit()
                .putInt("sp_inapp_review_on_channel_post_comment_counter",
                        inappCount)
                .apply();
    }

    // ----------------------------------------------------------------
    // PROGRESS DIALOG
    // ----------------------------------------------------------------

    private void showProgress() {
        // Created once and reused; the back key cancels it, but taps outside do not.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(
                    ActivityPostComments.this,
                    com.seltavik.cc.northIndia.R.style.CircularDialogTheme);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    // ----------------------------------------------------------------
    // PUBLIC MUTATORS
    // ----------------------------------------------------------------

    public void removeCommentAt(int pos) {
        // Called from outside after a delete. A bad pos is caught and logged and the adapter is
        // still refreshed; the count here is a plain number, not the compact form used on first
        // load.
        if (commentList != null) {
            try {
                commentList.remove(pos);

                // Same add-comment rule as in showComments, except that an empty list shows the
                // bar to non-owners.
                if (!otherUserId.equalsIgnoreCase(myUserId)) {
                    if (commentList.size() == 1) {
                        binding.layoutAddComment.setVisibility(View.VISIBLE);
                        if (commentList.get(0).getUserId()
                                .equalsIgnoreCase(myUserId)) {
                            binding.layoutAddComment.setVisibility(View.GONE);
                        }
                    } else if (commentList.size() > 1) {
                        binding.layoutAddComment.setVisibility(View.VISIBLE);
                        for (int i = 0; i < commentList.size(); i++) {
                            if (commentList.get(i).getUserId()
                                    .equalsIgnoreCase(myUserId)) {
                                binding.layoutAddComment.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        binding.layoutAddComment.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.layoutAddComment.setVisibility(View.GONE);
                }

                if (commentList.size() != 0) {
                    binding.tvCommentCount.setText(String.valueOf(commentList.size()));
                } else {
                    binding.tvCommentCount.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (commentAdapter != null) {
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    public void removeCommentsByUser(String commentPostTime, String deleteUserId) {
        if (commentList != null) {
            // Removes every comment whose user id matches, case-insensitively. Stepping i back
            // after a removal rechecks the element that shifted into that slot: for [A, B, B, C]
            // with B, index 1 is removed, i returns to 0 then 1, the second B is removed the same
            // way, and C stays.
            for (int i = 0; i < commentList.size(); i++) {
                try {
                    if (deleteUserId.equalsIgnoreCase(
                            commentList.get(i).getUserId())) {
                        commentList.remove(i);
                        i--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // An empty list clears the count text instead of showing 0.
            if (commentList.size() != 0) {
                binding.tvCommentCount.setText(String.valueOf(commentList.size()));
            } else {
                binding.tvCommentCount.setText("");
            }

            if (commentAdapter != null) {
                commentAdapter.notifyDataSetChanged();
            }
        }
    }
}
