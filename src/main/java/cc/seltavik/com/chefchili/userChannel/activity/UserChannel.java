/*
 * Runs the signed-in user's own channel screen: creating a channel from a profile image, cover
 * image and description, listing its posts in pages of five, and uploading new or edited posts
 * with their images and videos. onCreate calls preInit, initBinding, initViews and setupListeners
 * in that order, so prefs, binding and progressDialog exist before any listener fires. Posts flow
 * from allPosts through pendingPosts, where their Firebase Storage download URLs are resolved,
 * into displayedPosts, which backs postsAdapter. Upload state lives in SharedPreferences keys that
 * a 500 ms timer polls to drive the progress bar and that onUploadFinished resets before
 * refreshing the list.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.UserSession;
import app.bridator.UserPostsAdapter;
import app.binding.ChannelEditBindingBase;
import listeners.ChannelFetchCallback;
import callbacks.ImageBytesCallback;
import callbacks.PostFetchCallback;
import callbacks.PostListCallback;
import callbacks.CompletionCallback;
import callbacks.CompressionCallback;
import callback.UploadCallback;
import channel.ChannelInfo;
import channel.ChannelPost;
import channel.RepostMessageSheet;
import upload.ImageCompressCallback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.userChannel.services.CompressAndUploadChannelVideoService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapScaler;
import cc.seltavik.com.chefchili.utils.FilePathResolver;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * getPrefs, setupToolbar and setupAdBanner are called without a receiver and are not defined here,
 * so they come from BaseNavigationActivity or its ancestors. Most asynchronous callbacks below
 * reach back through UserChannel.this and update the shared fields declared next.
 */
public class UserChannel extends BaseNavigationActivity {
    /**
     * Static handle on the live activity, assigned in onCreate and set back to null in onDestroy.
     */
    private static UserChannel currentInstance;
    /**
     * Every post of the channel after fetchPosts has ordered it by language and dropped posts with
     * no image or video names; pages are copied out of it starting at index loadedCount, five at a
     * time.
     */
    private ArrayList allPosts;
    /**
     * The page currently being prepared: up to five posts whose media names are being resolved to
     * download URLs. onPostListRefreshed or refreshAdapter moves its contents into displayedPosts
     * and replaces it with an empty list, so async callbacks check their saved position against
     * its current size before writing to it.
     */
    private ArrayList pendingPosts;
    /**
     * Backing list of postsAdapter; the position passed to the edit and retry row listeners
     * indexes into this list, not into allPosts.
     */
    private ArrayList displayedPosts;
    /**
     * Channel record from UserSession; its profile path, cover path, post count and repost
     * messages drive several branches, so methods that read it expect fetchChannelDetails to have
     * filled it first.
     */
    private ChannelInfo channelInfo;
    /**
     * Storage instance and root reference; initViews sets both when the channel already exists,
     * and the media-fetching methods set them lazily if still null. Every channel file lives under
     * getMediaFolderPath() below this root.
     */
    private FirebaseStorage appInstance;
    private StorageReference storageRoot;
    /**
     * Download URL of the channel's profile image once loadProfileImage or loadProfileImageByName
     * succeeds; passed to each UserPostsAdapter and to the post-edit screen, and null until then.
     */
    private Uri profileImageUri;
    /**
     * Shared spinner created in initViews; many async paths dismiss it on completion, and
     * cancelling it routes to onBackPressed through the listener set in setupListeners.
     */
    ProgressDialog progressDialog;
    /**
     * Click handlers handed to every UserPostsAdapter built here; upsertPost creates any that are
     * still null before rebuilding the adapter, and onPostListRefreshed replaces them.
     */
    private UserPostsAdapter.LikeClickListener cannotLikeListener;
    private UserPostsAdapter.EditClickListener postEditListener;
    private UserPostsAdapter.RefreshClickListener repostRetryListener;
    private UserPostsAdapter postsAdapter;
    /**
     * Content Uri of the picked profile or cover image. When non-null, the upload methods compress
     * from it with compressUri; the camera result clears both, which sends uploads to the raw-file
     * branch instead.
     */
    private Uri profilePickedUri;
    private Uri coverPickedUri;
    /**
     * Storage references reassigned for each media file inside the fetch loops; listeners are
     * attached right after each assignment, so reassigning them later does not redirect earlier
     * requests.
     */
    private StorageReference mediaRef;
    private StorageReference mediaDownloadRef;
    private Context appContext;
    private Activity activityRef;
    /**
     * Timer driving startProgressUpdates, and a task slot that the back-press exits cancel
     * alongside it; the timer also stops itself once the upload flag clears or the screen is
     * marked destroyed.
     */
    private TimerTask progressTask;
    private Timer progressTimer;
    /**
     * Absolute path of the temp file the camera writes into, or null on the branch where the
     * camera returns only a thumbnail; onActivityResult creates a file when it is null or blank.
     */
    private String cameraFilePath;
    /**
     * Toast and flag that keep the no-more-posts message from stacking: the flag blocks a new
     * toast until resetNoMorePostsShown runs three seconds later.
     */
    private Toast noMorePostsToast;
    private boolean noMorePostsShown;
    ChannelEditBindingBase binding;
    private Bundle intentExtras;
    private String channelName;
    private String userName;
    /**
     * Time of the last tap on a profile or cover control; createImageFile embeds it in the camera
     * temp file name.
     */
    private long pickTimestamp;
    /**
     * Post time of the first post in the newest page; the first-post button passes it to the post
     * editor when the channel is in repost mode.
     */
    private String lastPostTime;
    /**
     * Preferences from getPrefs; the same keys are read and written by the upload callbacks and
     * the progress timer, so they act as shared state across the whole upload path.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private final int thumbSize;
    private String profilePicPath;
    private String coverPicPath;
    private Bitmap cameraBitmap;
    /**
     * Which image the next pick targets: true for profile, false for cover. It is set before
     * showImageSourceDialog and read again when the camera or gallery result arrives, so starting
     * a second pick before the first returns changes where the first result lands.
     */
    private boolean pickingProfile;
    /**
     * Mirrors the channel_status preference at start-up and becomes true once the first post is
     * submitted; it gates profile and cover taps, scroll paging and the back-press rules.
     */
    private boolean channelCreated;
    /**
     * Two readiness flags for the first page: showPostsWithMedia runs from whichever of
     * loadProfileImageByName or the post fetch finishes second, because each checks the other's
     * flag before calling it.
     */
    private boolean profileImageLoaded;
    private boolean postsLoaded;
    private int pageLoadCount;
    private boolean profileUploaded;
    private boolean coverUploaded;
    private String channelDescription;
    /**
     * Mirrors channel_repost_status: the channel was sent back for changes, so edits are staged
     * and the resubmit button sends them for verification. showChannelEditDialog turns it off.
     */
    private boolean repostMode;
    /**
     * Set when a repost-mode edit has been saved but not resubmitted; while true, onBackPressed
     * shows a toast instead of leaving.
     */
    private boolean hasUnsavedEdits;
    /**
     * Number of allPosts entries already moved to the screen; the next page starts at this index.
     */
    private int loadedCount;
    /**
     * Set when a video appears in the media being uploaded; submitting a new post resets it first.
     */
    boolean videoSelected;
    private boolean adapterRefreshed;
    /**
     * True while a post upload started from this screen is running; onBackPressed uses it to warn
     * before leaving, and onUploadFinished, retryPostUpload and the video failure callback clear
     * it.
     */
    private boolean uploadInProgress;
    /**
     * True from onStop or onDestroy until the next onStart or onResume.
     */
    public boolean inBackground;
    private boolean refreshing;
    /**
     * Lets the second back press during a first-post upload leave the screen after the first press
     * showed the warning.
     */
    private boolean backPressWarned;
    /**
     * Photo-picker launcher whose result goes to onMediaPicked.
     */
    ActivityResultLauncher pickMediaLauncher;

    /**
     * Seeds every flag with its idle value. The description starts as an empty string rather than
     * null so the length check in the first-post button and the comparison in onBackPressed can
     * run before the user types.
     */
    public UserChannel() {
        thumbSize = 320;
        profilePicPath = null;
        coverPicPath = null;
        cameraBitmap = null;
        pickingProfile = false;
        channelCreated = false;
        profileImageLoaded = false;
        postsLoaded = false;
        pageLoadCount = 0;
        profileUploaded = false;
        coverUploaded = false;
        channelDescription = "";
        repostMode = false;
        hasUnsavedEdits = false;
        loadedCount = 0;
        videoSelected = false;
        adapterRefreshed = false;
        uploadInProgress = false;
        inBackground = false;
        refreshing = false;
        backPressWarned = false;
        // Registered while the object is being constructed, which satisfies the AndroidX rule that
        // result launchers be registered before the activity is started.
        pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                uri -> onMediaPicked(uri));
    }

    /**
     * Lets the user add a cover during channel creation. pickingProfile false routes the coming
     * camera or gallery result to the cover fields, and the timestamp feeds the camera temp file
     * name.
     */
    private void setupAddCoverButton() {
        binding.addCoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserChannel.this.pickingProfile = false;
                UserChannel.this.pickTimestamp = System.currentTimeMillis();
                UserChannel.this.showImageSourceDialog(true);
            }
        });
    }

    /**
     * Appends the page in pendingPosts to displayedPosts and tells the adapter only about the new
     * range, so rows already shown keep their state. For example, with 5 rows shown and 3 pending,
     * rows 5 to 7 are inserted and loadedCount grows by 3. The load-more spinner hides two seconds
     * later whether or not anything was added.
     */
    private void refreshAdapter() {
        System.out.println("Adapter : Refreshed : refreshAdapter() Called");
        // Counted before the emptiness check; with an empty page this adds zero.
        loadedCount += pendingPosts.size();
        int size = pendingPosts.size();
        if (size > 0) {
            int insertPosition = displayedPosts.size();
            displayedPosts.addAll(pendingPosts);
            // Replaced with a fresh list after clearing, so later callbacks holding a saved
            // position see size zero and skip their writes.
            pendingPosts.clear();
            pendingPosts = new ArrayList<>();
            System.out.println("Adapter : Refreshed : Inserted Position : " + insertPosition);
            System.out.println("Adapter : Refreshed : Inserted Item Size : " + size);
            postsAdapter.notifyItemRangeInserted(insertPosition, size);
            System.out.println("Adapter : Refreshed : refreshAdapter() notifyDataSetChanged");
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserChannel.this.binding.loadMoreProgress.setVisibility(View.GONE);
            }
        }, 2000L);
    }

    /**
     * Same as the cover button but with pickingProfile true, so the result fills profilePicPath
     * and profilePickedUri.
     */
    private void setupAddProfileButton() {
        binding.addProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserChannel.this.pickingProfile = true;
                UserChannel.this.pickTimestamp = System.currentTimeMillis();
                UserChannel.this.showImageSourceDialog(true);
            }
        });
    }

    /**
     * Pager used when the first window held no media: copies the next five allPosts entries from
     * loadedCount into pendingPosts, drops posts with neither image nor video names, and if that
     * leaves nothing while more posts remain, advances loadedCount by five and calls itself. With
     * 12 posts, loadedCount 5 and posts 5 to 9 empty, it moves to 10 and tries again; at 10 the
     * test 10 + 5 < 12 fails, so it marks posts loaded whatever the page holds.
     */
    private void loadNextPostPage() {
        for (int i = loadedCount; i < loadedCount + 5 && i < allPosts.size(); i++) {
            pendingPosts.add((ChannelPost) allPosts.get(i));
        }
        if (pendingPosts != null && pendingPosts.size() != 0) {
            int i = 0;
            // Taken before filtering, so it is the time of the first copied post even if that post
            // is then dropped.
            lastPostTime = ((ChannelPost) pendingPosts.get(0)).getPostTime();
            for (; i < pendingPosts.size(); i++) {
                if ((((ChannelPost) pendingPosts.get(i)).getImageNames() == null
                        || ((ChannelPost) pendingPosts.get(i)).getImageNames().size() == 0)
                        && (((ChannelPost) pendingPosts.get(i)).getVideoNames() == null
                        || ((ChannelPost) pendingPosts.get(i)).getVideoNames().size() == 0)) {
                    pendingPosts.remove(i);
                }
            }
        }
        // Recursion ends when a page has something or when the window reaches the end of allPosts.
        if (pendingPosts.size() == 0 && loadedCount + 5 < allPosts.size()) {
            loadedCount += 5;
            loadNextPostPage();
        } else {
            postsLoaded = true;
            try {
                String count = formatCompactCount(allPosts.size());
                binding.postsCountText.setText(String.valueOf(count));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the second of the two loads shows the page; otherwise loadProfileImageByName
            // does it when the image arrives.
            if (profileImageLoaded) {
                showPostsWithMedia();
            }
        }
    }

    /**
     * Called by the progress timer so the creation form is hidden while an upload runs.
     */
    private void hideCreateChannelLayout() {
        if (binding.createChannelLayout.getVisibility() == View.VISIBLE) {
            binding.createChannelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Puts a freshly fetched post into both lists. When the post has resolved image or video URIs,
     * entries with the same post time are removed from displayedPosts and allPosts and the new
     * post is inserted where the last match was, or at index 0 when none matched. Otherwise the
     * matching displayed entry is only marked in progress with status 0 while the upload
     * preference is set. After 100 ms a new adapter replaces the old one, the count is refreshed
     * and the spinner closes.
     */
    final void upsertPost(ChannelPost post) {
        if (repostMode) {
            // Status 2 is applied to every post passed in while the channel is in repost mode.
            post.setPostStatus(2);
        }
        ArrayList imageUris = post.getImageUris();
        // Stays 0 when allPosts is empty or has no match, so the post lands at the top.
        int allIndex = 0;
        if (imageUris != null && post.getImageUris().size() != 0
                || post.getVideoUris() != null && post.getVideoUris().size() != 0) {
            ArrayList shown = displayedPosts;
            int shownIndex;
            if (shown != null && shown.size() > 0) {
                shownIndex = 0;
                for (int i = 0; i < displayedPosts.size(); i++) {
                    // The post time serves as the post's identity; the comparison ignores case.
                    if (((ChannelPost) displayedPosts.get(i)).getPostTime().equalsIgnoreCase(post.getPostTime())) {
                        displayedPosts.remove(i);
                        shownIndex = i;
                    }
                }
                if (postsAdapter != null) {
                    (postsAdapter = new UserPostsAdapter(this, displayedPosts, profileImageUri,
                            channelInfo.getProfilePath(), FirestoreHelper.getCurrentUserId(), !repostMode,
                            cannotLikeListener, postEditListener, repostRetryListener)).notifyDataSetChanged();
                }
            } else {
                shownIndex = 0;
            }
            ArrayList all = allPosts;
            if (all != null && all.size() > 0) {
                int foundIndex = 0;
                for (; allIndex < allPosts.size(); allIndex++) {
                    if (((ChannelPost) allPosts.get(allIndex)).getPostTime().equalsIgnoreCase(post.getPostTime())) {
                        allPosts.remove(allIndex);
                        foundIndex = allIndex;
                    }
                }
                allIndex = foundIndex;
            }
            if (displayedPosts == null) {
                displayedPosts = new ArrayList<>();
            }
            // Example: displayed times [A, B, C] and an updated B removes index 1 and reinserts at
            // 1, keeping the order.
            displayedPosts.add(shownIndex, post);
            if (allPosts == null) {
                allPosts = new ArrayList<>();
            }
            allPosts.add(allIndex, post);
        } else {
            // Posts without resolved media are not inserted; the existing row is only marked in
            // progress with status 0 while is_channel_media_upload_in_progress is true.
            for (int i = 0; i < displayedPosts.size(); i++) {
                if (((ChannelPost) displayedPosts.get(i)).getPostTime().equalsIgnoreCase(post.getPostTime())
                        && prefs.getBoolean("is_channel_media_upload_in_progress", false)) {
                    ((ChannelPost) displayedPosts.get(i)).setInProgress(true);
                    ((ChannelPost) displayedPosts.get(i)).setPostStatus(0);
                }
            }
        }
        // Listeners are created here if missing so the adapter rebuilt below does not receive null
        // handlers.
        if (repostRetryListener == null) {
            initRepostListener();
        }
        if (postEditListener == null) {
            initEditListener();
        }
        if (cannotLikeListener == null) {
            initCannotLikeListener();
        }
        if (repostRetryListener == null) {
            initRepostListener();
        }
        // Posted through a Handler on the calling thread's looper; the runnable builds the adapter
        // from displayedPosts as it stands 100 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserChannel channel = UserChannel.this;
                channel.postsAdapter = new UserPostsAdapter(channel, channel.displayedPosts,
                        UserChannel.this.profileImageUri, UserChannel.this.channelInfo.getProfilePath(),
                        FirestoreHelper.getCurrentUserId(), true, UserChannel.this.cannotLikeListener,
                        UserChannel.this.postEditListener, UserChannel.this.repostRetryListener);
                // Switches to the posts panel before the list is attached.
                UserChannel.this.setPanelVisibility(true);
                String count = channel.formatCompactCount(channel.allPosts.size());
                UserChannel.this.binding.postsCountText.setText(String.valueOf(count));
                UserChannel.this.binding.postsRecycler.setAdapter(UserChannel.this.postsAdapter);
                UserChannel.this.postsAdapter.notifyDataSetChanged();
                if (UserChannel.this.progressDialog != null && UserChannel.this.progressDialog.isShowing()) {
                    UserChannel.this.progressDialog.dismiss();
                }
            }
        }, 100L);
    }

    /**
     * Turns the server's repost messages into field warnings: each warning view shows only when
     * its exact message string is in the list, with profile and cover each accepting an Invalid or
     * a Blank message. The caller checks that the list is non-null. The repost info button becomes
     * visible in every case.
     */
    private void showValidationErrors(ChannelInfo info) {
        binding.repostInfoButton.setVisibility(View.VISIBLE);
        if (info.getRepostMessages().contains("Invalid Channel Name")) {
            binding.nameWarning.setVisibility(View.VISIBLE);
        } else {
            binding.nameWarning.setVisibility(View.GONE);
        }
        if (info.getRepostMessages().contains("Invalid Channel Description")) {
            binding.descriptionWarning.setVisibility(View.VISIBLE);
        } else {
            binding.descriptionWarning.setVisibility(View.GONE);
        }
        if (!info.getRepostMessages().contains("Invalid Profile") && !info.getRepostMessages().contains("Blank Profile")) {
            binding.profileWarning.setVisibility(View.GONE);
        } else {
            binding.profileWarning.setVisibility(View.VISIBLE);
        }
        if (!info.getRepostMessages().contains("Invalid Cover") && !info.getRepostMessages().contains("Blank Cover")) {
            binding.coverWarning.setVisibility(View.GONE);
        } else {
            binding.coverWarning.setVisibility(View.VISIBLE);
        }
        // Resubmit appears only when edits were saved in repost mode but not yet sent.
        if (prefs.getBoolean("channel_repost_changes_made_without_submit", false) && repostMode) {
            binding.resubmitButton.setVisibility(View.VISIBLE);
        } else {
            binding.resubmitButton.setVisibility(View.GONE);
        }
    }

    /**
     * Moves a freshly fetched post to the top of both lists after removing the first displayed
     * entry with the same post time; a post with no resolved media is left out, but the count
     * still refreshes. The whole adapter is notified, the scroll view jumps to the top and the
     * spinner closes.
     */
    final void refreshSingleFetchedPost(ChannelPost post) {
        System.out.println("refreshSingleFetchPost : method");
        if (post.getImageUris() != null && post.getImageUris().size() != 0
                || post.getVideoUris() != null && post.getVideoUris().size() != 0) {
            int i = 0;
            while (i < displayedPosts.size()) {
                // Skips non-matching rows; the loop stops at the first match.
                if (!post.getPostTime().equalsIgnoreCase(((ChannelPost) displayedPosts.get(i)).getPostTime())) {
                    i++;
                    continue;
                }
                displayedPosts.remove(i);
                if (((ChannelPost) allPosts.get(i)).getPostTime().equalsIgnoreCase(post.getPostTime())) {
                    allPosts.remove(i);
                }
                break;
            }
            displayedPosts.add(0, post);
            allPosts.add(0, post);
            // One more post now sits at the head of displayedPosts, so loadedCount grows with it
            // and the next page starts one entry later.
            loadedCount++;
        }
        String count = formatCompactCount(allPosts.size());
        binding.postsCountText.setText(String.valueOf(count));
        postsAdapter.notifyDataSetChanged();
        binding.scrollView.scrollTo(0, 0);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Wires every control once; it must follow initViews because the cancel listener below is set
     * on the progressDialog created there.
     */
    private void setupListeners() {
        setupProfileImageClick();
        setupCoverImageClick();
        setupFirstPostButton();
        setupNewPostButton();
        setupAddProfileButton();
        setupAddCoverButton();
        setupDescriptionButton();
        setupSeeDescriptionButtons();
        setupEditProfileButton();
        setupResubmitButton();
        setupCoverWarningClick();
        setupProfileWarningClick();
        setupDescriptionWatcher();
        setupRepostInfoButton();
        setupPostScrollListener();
        // Cancelling the spinner, for example with the back key, goes through onBackPressed so the
        // same upload and unsaved-edit rules decide whether the screen closes.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                System.out.println("Shared Pref output : progressDialog.setOnCancelListener");
                UserChannel.this.onBackPressed();
            }
        });
    }

    /**
     * Removes repeated elements in place, keeping the first occurrence and the original order
     * through a LinkedHashSet, and returns the same list object. Equality is each element's
     * equals, so two Uri objects parsed from the same text count as one: [a, b, a, c] becomes [a,
     * b, c]. The list must not be null, since addAll on a null collection throws
     * NullPointerException.
     */
    public static ArrayList removeDuplicates(ArrayList list) {
        Set set = new LinkedHashSet<>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * Starts the camera for requestCode, which callers pass as 224 so onActivityResult handles the
     * photo. When the AppUtils device check in lowerDevice is true, no output file is given and
     * cameraFilePath is cleared, so the result arrives as a small bitmap in the intent's data
     * extra. Otherwise the photo is written to a new cache temp file exposed through FileProvider;
     * nothing launches when no camera app resolves the intent or the file cannot be created.
     */
    private void launchCamera(int requestCode) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        boolean lowerDevice = AppUtils.isMotorolaOreo();
        File file = null;
        if (lowerDevice) {
            cameraFilePath = null;
            System.out.println("Camera call for lower device");
            startActivityForResult(intent, requestCode);
        } else if (intent.resolveActivity(getPackageManager()) != null) {
            System.out.println("Camera call for above device");
            try {
                file = createImageFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file != null) {
                cameraFilePath = file.getAbsolutePath();
                // The authority, package name plus .provider, must equal a FileProvider authority
                // declared for this package, or getUriForFile throws IllegalArgumentException.
                intent.putExtra("output",
                        FileProvider.getUriForFile(getApplicationContext(),
                                getApplicationContext().getPackageName() + ".provider", file));
                startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Opens the sheet listing the server's repost messages.
     */
    private void setupRepostInfoButton() {
        binding.repostInfoButton.setOnClickListener(view -> showRepostInfoSheet(view));
    }

    /**
     * Decodes an image from uri and re-encodes it as JPEG at quality 50, calling callback on the
     * calling thread with the bytes. If opening or decoding uri fails, or the decode yields null,
     * the same is tried with encodedUri.
     */
    private void compressUriPair(Uri uri, Uri encodedUri, ImageBytesCallback callback) {
        System.out.println("decodeFile:[" + uri + "] encodedUri:[" + encodedUri + "]");
        new ByteArrayOutputStream();
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFileDescriptor(getApplicationContext().getContentResolver()
                    .openFileDescriptor(uri, "r").getFileDescriptor());
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Second attempt with the other Uri of the pair.
        if (bitmap == null) {
            System.out.println("Your bmp bitmap is null ----------- llllllllllllllllllllllllllllllll");
            try {
                ParcelFileDescriptor descriptor = getApplicationContext().getContentResolver()
                        .openFileDescriptor(encodedUri, "r");
                bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
                descriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            callback.onBytesReady(stream.toByteArray());
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
            callback.onBytesReady(stream.toByteArray());
        }
    }

    /**
     * A tap on the cover warning starts a replacement pick, but not while
     * is_channel_media_uploading is set; a toast says an upload is running instead.
     */
    private void setupCoverWarningClick() {
        binding.coverWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserChannel.this.prefs.getBoolean("is_channel_media_uploading", false)) {
                    UserChannel.this.pickingProfile = false;
                    UserChannel.this.pickTimestamp = System.currentTimeMillis();
                    UserChannel.this.showImageSourceDialog(true);
                } else {
                    AppUtils.showToastMessage(UserChannel.this.getApplicationContext(),
                            UserChannel.this.getResources().getString(R.string.upload_in_progress));
                }
            }
        });
    }

    /**
     * Single-source version used for profile and cover uploads: decodes the picked Uri, closes its
     * descriptor and passes JPEG bytes at quality 50 to callback on the calling thread.
     */
    private void compressUri(Uri uri, ImageBytesCallback callback) {
        new ByteArrayOutputStream();
        Bitmap bitmap = null;
        try {
            ParcelFileDescriptor descriptor = getApplicationContext().getContentResolver().openFileDescriptor(uri, "r");
            bitmap = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
            descriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
        callback.onBytesReady(stream.toByteArray());
    }

    /**
     * Profile counterpart of the cover warning: same upload check, with pickingProfile true.
     */
    private void setupProfileWarningClick() {
        binding.profileWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserChannel.this.prefs.getBoolean("is_channel_media_uploading", false)) {
                    UserChannel.this.pickingProfile = true;
                    UserChannel.this.pickTimestamp = System.currentTimeMillis();
                    UserChannel.this.showImageSourceDialog(true);
                } else {
                    AppUtils.showToastMessage(UserChannel.this.getApplicationContext(),
                            UserChannel.this.getResources().getString(R.string.upload_in_progress));
                }
            }
        });
    }

    /**
     * Rewrites the camera file at path as a JPEG at quality 95, no wider than 720 pixels, with the
     * aspect ratio kept. The source is cameraBitmap when the result carried one; otherwise the
     * file is decoded, with BitmapScaler fitting it into 720 by 720 when a plain decode returns
     * null. Every exception is caught and printed.
     */
    private void resizeCapturedFile(String path) {
        try {
            Bitmap captured = cameraBitmap;
            int targetWidth = 720;
            Bitmap scaled;
            if (captured == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                Bitmap decoded;
                if (!path.equalsIgnoreCase("")) {
                    try {
                        if (pickingProfile) {
                            binding.profileImage.destroyDrawingCache();
                        } else {
                            binding.coverImage.destroyDrawingCache();
                        }
                        decoded = BitmapFactory.decodeFile(path, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                        decoded = null;
                    }
                } else {
                    decoded = null;
                }
                if (decoded == null) {
                    decoded = BitmapScaler.decodeScaledFile(path, 720, 720, BitmapScaler.ScaleMode.FIT);
                }
                // Narrow images are not enlarged: a 600 by 400 decode keeps width 600 and height
                // 400*600/600 = 400.
                if (decoded.getWidth() < 720) {
                    targetWidth = decoded.getWidth();
                }
                // scaleBitmap takes height before width. Example: a 1440 by 1080 decode gives
                // width 720 and height 1080*720/1440 = 540.
                scaled = AppUtils.scaleBitmap(decoded, decoded.getHeight() * targetWidth / decoded.getWidth(), targetWidth);
                decoded.recycle();
            } else {
                // A bitmap from the result is first fitted into 720 by 720 and then goes through
                // the same width rule.
                Bitmap decoded = BitmapScaler.scaleBitmapTo(captured, 720, 720, BitmapScaler.ScaleMode.FIT);
                if (decoded.getWidth() < 720) {
                    targetWidth = decoded.getWidth();
                }
                scaled = AppUtils.scaleBitmap(decoded, decoded.getHeight() * targetWidth / decoded.getWidth(), targetWidth);
                decoded.recycle();
            }
            // The scaled bitmap is recycled after writing to release its pixel memory.
            if (!scaled.isRecycled()) {
                File file = new File(path);
                try {
                    FileOutputStream stream = new FileOutputStream(file);
                    scaled.compress(Bitmap.CompressFormat.JPEG, 95, stream);
                    stream.flush();
                    stream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!scaled.isRecycled()) {
                    scaled.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends repost-mode changes back for verification: takes the post time of the first displayed
     * post, or of the first post in allPosts, marks that post status 0 through UserSession and
     * then opens the verification dialog. With no posts at all it asks the user to choose media
     * and closes the spinner. It is refused while media is uploading.
     */
    private void setupResubmitButton() {
        binding.resubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserChannel.this.prefs.getBoolean("is_channel_media_uploading", false)) {
                    UserChannel.this.progressDialog.show();
                    String userId = FirestoreHelper.getCurrentUserId();
                    String postTime;
                    if (UserChannel.this.displayedPosts != null && UserChannel.this.displayedPosts.size() > 0) {
                        postTime = ((ChannelPost) UserChannel.this.displayedPosts.get(0)).getPostTime();
                    } else if (UserChannel.this.allPosts != null && UserChannel.this.allPosts.size() > 0) {
                        postTime = ((ChannelPost) UserChannel.this.allPosts.get(0)).getPostTime();
                    } else {
                        AppUtils.showToastRes(UserChannel.this, R.string.please_select_media_files_for_post_msg);
                        postTime = "";
                    }
                    // An empty post time means no post was found, so nothing is sent.
                    if (!postTime.equalsIgnoreCase("")) {
                        UserSession.updatePostStatus(userId, 0, postTime, new CompletionCallback() {
                            @Override
                            public void onFailure(Exception e) {}

                            @Override
                            public void onSuccess() {
                                // showChannelEditDialog clears repost mode and finishes the screen
                                // once the user confirms.
                                UserChannel.this.showChannelEditDialog(userId);
                                AnalyticsTracker.getInstance(UserChannel.this).logEvent("User Channel resubmit clicked");
                            }
                        });
                    } else {
                        UserChannel.this.progressDialog.dismiss();
                    }
                } else {
                    AppUtils.showToastMessage(UserChannel.this.getApplicationContext(),
                            UserChannel.this.getResources().getString(R.string.upload_in_progress));
                }
            }
        });
    }

    /**
     * Variant for the thumbnail-only camera branch: when no bitmap came back it decodes the file
     * and scales it to exactly 720 pixels wide, so a 320 by 240 image becomes 720 by 540; a
     * returned bitmap is written at its own size. The result is saved over path as JPEG quality 95
     * and then recycled.
     */
    private void resizeCameraImage(String path) {
        try {
            Bitmap captured = cameraBitmap;
            if (captured == null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ALPHA_8;
                Bitmap decoded;
                if (!path.equalsIgnoreCase("")) {
                    try {
                        if (pickingProfile) {
                            binding.profileImage.destroyDrawingCache();
                        } else {
                            binding.coverImage.destroyDrawingCache();
                        }
                        decoded = BitmapFactory.decodeFile(path, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                        decoded = null;
                    }
                } else {
                    decoded = null;
                }
                if (decoded == null) {
                    decoded = BitmapScaler.decodeScaledFile(path, 720, 720, BitmapScaler.ScaleMode.FIT);
                }
                // Width is 720 in every case here, unlike resizeCapturedFile, which keeps narrower
                // images at their own size.
                captured = AppUtils.scaleBitmap(decoded, decoded.getHeight() * 720 / decoded.getWidth(), 720);
                decoded.recycle();
            }
            if (captured != null && !captured.isRecycled()) {
                File file = new File(path);
                try {
                    FileOutputStream stream = new FileOutputStream(file);
                    captured.compress(Bitmap.CompressFormat.JPEG, 95, stream);
                    stream.flush();
                    stream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!captured.isRecycled()) {
                    captured.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each scroll change re-evaluates in onPostsScrolled whether the bottom has been reached.
     */
    private void setupPostScrollListener() {
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> onPostsScrolled());
    }

    /**
     * Opens the description editor with request code 726; onActivityResult takes the edited
     * description back only in repost mode or before the channel exists.
     */
    private void setupDescriptionButton() {
        binding.descriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserChannel.this, ActivityDescription.class);
                intent.putExtra("channel_description", UserChannel.this.channelDescription);
                intent.putExtra("channel_name", UserChannel.this.channelName);
                intent.putExtra("other_users_user_name", UserChannel.this.userName);
                UserChannel.this.startActivityForResult(intent, 726);
            }
        });
    }

    /**
     * Tapping the cover picks an image only while the channel is being created for the first time;
     * afterwards images change through the edit-profile screen.
     */
    private void setupCoverImageClick() {
        binding.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserChannel.this.channelCreated && !UserChannel.this.repostMode) {
                    UserChannel.this.pickingProfile = false;
                    UserChannel.this.pickTimestamp = System.currentTimeMillis();
                    UserChannel.this.showImageSourceDialog(true);
                }
            }
        });
    }

    /**
     * Keeps channelDescription in step with the input: the stored value is trimmed, while the
     * counter shows the raw length out of 1000. Typing two spaces, hi and a space stores hi and
     * shows 5/1000.
     */
    private void setupDescriptionWatcher() {
        binding.descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                UserChannel.this.channelDescription = text.toString().trim();
                int length = text.length();
                UserChannel.this.binding.descriptionCounter.setText(String.valueOf(length) + "/1000");
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
        });
    }

    /**
     * Offers camera, library or cancel; the choice is matched by its label text in
     * onImageSourceSelected, so the three strings must stay distinct.
     */
    private void showImageSourceDialog(boolean shouldShowDialog) {
        CharSequence[] items = {getString(R.string.take_photo), getString(R.string.choose_from_library),
                getString(R.string.cancel_title_case)};
        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(R.string.add_image_msg)
                .setItems(items, (dialog, which) -> onImageSourceSelected(items, dialog, which)).show();
    }

    /**
     * Opens the edit-profile screen with request code 727, carrying the channel's name,
     * description, profile and cover paths and its repost messages. The messages are copied into
     * an ArrayList<String> because putStringArrayList needs that type; a null list is passed on as
     * null. Refused while media is uploading.
     */
    private void setupEditProfileButton() {
        binding.editProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences preferences = UserChannel.this.prefs;
                int i = 0;
                if (!preferences.getBoolean("is_channel_media_uploading", false)) {
                    Intent intent = new Intent(UserChannel.this, ActivityEditChannelProfile.class);
                    intent.putExtra("channel_description", UserChannel.this.channelDescription);
                    intent.putExtra("other_users_user_id", FirestoreHelper.getCurrentUserId());
                    intent.putExtra("channel_name", UserChannel.this.channelName);
                    intent.putExtra("other_users_user_name", UserChannel.this.userName);
                    intent.putExtra("channel_profile_picture_path", UserChannel.this.channelInfo.getProfilePath());
                    intent.putExtra("channel_cover_picture_path", UserChannel.this.channelInfo.getCoverPath());
                    Bundle bundle = new Bundle();
                    ArrayList<String> messages = new ArrayList<>();
                    if (UserChannel.this.channelInfo.getRepostMessages() != null) {
                        for (; i < UserChannel.this.channelInfo.getRepostMessages().size(); i++) {
                            messages.add(((String) UserChannel.this.channelInfo.getRepostMessages().get(i)).toString());
                        }
                    } else {
                        messages = null;
                    }
                    bundle.putStringArrayList("channel_repost_message_list", messages);
                    intent.putExtras(bundle);
                    UserChannel.this.startActivityForResult(intent, 727);
                } else {
                    AppUtils.showToastMessage(UserChannel.this.getApplicationContext(),
                            UserChannel.this.getResources().getString(R.string.upload_in_progress));
                }
            }
        });
    }

    /**
     * Profile counterpart of the cover tap, with the same creation-only rule.
     */
    private void setupProfileImageClick() {
        binding.profileImageFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserChannel.this.channelCreated && !UserChannel.this.repostMode) {
                    UserChannel.this.pickingProfile = true;
                    UserChannel.this.pickTimestamp = System.currentTimeMillis();
                    UserChannel.this.showImageSourceDialog(true);
                }
            }
        });
    }

    /**
     * The description label forwards its taps to the see-description button with performClick, so
     * both share the upload check and request code 726.
     */
    private void setupSeeDescriptionButtons() {
        binding.seeDescriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserChannel.this.prefs.getBoolean("is_channel_media_uploading", false)) {
                    Intent intent = new Intent(UserChannel.this, ActivitySeeDescription.class);
                    intent.putExtra("channel_description", UserChannel.this.channelDescription);
                    intent.putExtra("other_users_user_id", FirestoreHelper.getCurrentUserId());
                    intent.putExtra("channel_name", UserChannel.this.channelName);
                    intent.putExtra("other_users_user_name", UserChannel.this.userName);
                    UserChannel.this.startActivityForResult(intent, 726);
                } else {
                    AppUtils.showToastMessage(UserChannel.this.getApplicationContext(),
                            UserChannel.this.getResources().getString(R.string.upload_in_progress));
                }
            }
        });
        binding.descriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserChannel.this.binding.seeDescriptionButton.performClick();
            }
        });
    }

    /**
     * Shows the freshly chosen profile or cover image in its view and, for an existing channel or
     * in repost mode, uploads it at once; during creation the path waits for uploadChannelImages
     * after createChannel. A bounds-only decode reads the image size, a sampled decode loads it,
     * and the bitmap is scaled back to the original width and height before display.
     */
    private void loadPickedImage() {
        int width = (pickingProfile ? binding.profileImage : binding.coverImage).getWidth();
        int height = (pickingProfile ? binding.profileImage : binding.coverImage).getHeight();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (pickingProfile) {
            BitmapFactory.decodeFile(profilePicPath, options);
        } else {
            BitmapFactory.decodeFile(coverPicPath, options);
        }
        // Filled by the bounds-only pass; no pixels are allocated yet.
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        // Sample only when both target dimensions are known
        int sampleSize = width <= 0 || height <= 0 ? 1 : Math.min(outWidth / width, outHeight / height);
        options.inJustDecodeBounds = false;
        // Example: a 4000 by 3000 image for a 400 by 300 view samples by min(10, 10) = 10. An
        // image smaller than its view gives 0 through integer division, and BitmapFactory treats
        // values below 1 as 1.
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;
        Bitmap bitmap;
        if (pickingProfile) {
            bitmap = BitmapFactory.decodeFile(profilePicPath, options);
        } else {
            bitmap = BitmapFactory.decodeFile(coverPicPath, options);
        }
        if (pickingProfile) {
            if (new File(profilePicPath).exists()) {
                try {
                    binding.profileImage.destroyDrawingCache();
                    binding.profileImage.setImageResource(0);
                    binding.profileImage.setImageBitmap(AppUtils.scaleBitmap(bitmap, outHeight, outWidth));
                    if (channelCreated) {
                        uploadProfileOrCover(true);
                    } else if (repostMode) {
                        uploadProfileOrCover(true);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (new File(coverPicPath).exists()) {
            try {
                binding.coverImage.destroyDrawingCache();
                binding.coverImage.setImageResource(0);
                binding.coverImage.setImageBitmap(AppUtils.scaleBitmap(bitmap, outHeight, outWidth));
                if (channelCreated) {
                    uploadProfileOrCover(false);
                } else if (repostMode) {
                    uploadProfileOrCover(false);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the channel record and fills the header: name, two-line description, follower count
     * and the cached my_channel_name preference. Repost mode uses loadChannelInfo, whose callback
     * reads the channelInfo field filled from the call's return value, and also shows repost
     * warnings; otherwise fetchChannelInfo hands the record to its callback. Both paths then
     * request the profile and cover images and the posts, and the first page appears once the
     * profile image and the posts are both ready.
     */
    private void fetchChannelDetails() {
        System.out.println("fetchChannelDetails : called");
        if (repostMode) {
            channelInfo = UserSession.loadChannelInfo(FirestoreHelper.getCurrentUserId(), new CompletionCallback() {
                @Override
                public void onFailure(Exception e) {}

                @Override
                public void onSuccess() {
                    UserChannel channel = UserChannel.this;
                    channel.channelName = channel.channelInfo.getName();
                    channel.channelDescription = channel.channelInfo.getDescription();
                    channel.binding.descriptionText.setMaxLines(2);
                    channel.binding.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
                    channel.binding.descriptionText.setText(channel.channelDescription);
                    channel.prefsEditor.putString("my_channel_name", channel.channelName).apply();
                    channel.binding.channelNameText.setText(channel.channelName);
                    String followers = channel.formatCompactCount(channel.channelInfo.getFollowers());
                    channel.binding.followersCountText.setText(String.valueOf(followers));
                    if (channel.channelInfo.getRepostMessages() != null) {
                        channel.showValidationErrors(channel.channelInfo);
                    }
                    channel.loadProfileImageByName(channel.channelInfo.getProfilePath());
                    channel.loadCoverImageByName(channel.channelInfo.getCoverPath());
                    channel.fetchPosts();
                }
            });
        } else {
            UserSession.fetchChannelInfo(FirestoreHelper.getCurrentUserId(), new ChannelFetchCallback() {
                @Override
                public void onChannelLoaded(ChannelInfo info) {
                    UserChannel channel = UserChannel.this;
                    channel.channelInfo = info;
                    channel.channelName = channel.channelInfo.getName();
                    channel.channelDescription = channel.channelInfo.getDescription();
                    channel.binding.descriptionText.setMaxLines(2);
                    channel.binding.descriptionText.setEllipsize(TextUtils.TruncateAt.END);
                    channel.binding.descriptionText.setText(channel.channelDescription);
                    channel.prefsEditor.putString("my_channel_name", channel.channelName).apply();
                    channel.binding.channelNameText.setText(channel.channelName);
                    String followers = channel.formatCompactCount(channel.channelInfo.getFollowers());
                    channel.binding.followersCountText.setText(String.valueOf(followers));
                    channel.loadProfileImageByName(channel.channelInfo.getProfilePath());
                    channel.loadCoverImageByName(channel.channelInfo.getCoverPath());
                    channel.fetchPosts();
                }
            });
        }
    }

    /**
     * Creates an empty .jpg in the app cache directory whose name starts with IMG_, the pick
     * timestamp and an underscore, followed by the random digits File.createTempFile adds to keep
     * names unique.
     */
    private File createImageFile() throws IOException {
        return File.createTempFile("IMG_" + pickTimestamp + "_", ".jpg", AppUtils.getCacheDirectory(this));
    }

    /**
     * Reloads the cover from the path in channelInfo; used after the edit-profile screen returns.
     * Picasso draws it into the cover view once the download URL resolves, and failures are only
     * logged.
     */
    private void loadCoverImage() {
        StorageReference coverRef = storageRoot.child("user_contribution/channel_media/" + channelInfo.getCoverPath());
        try {
            coverRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {
                    Picasso.get().load(uri).into(UserChannel.this.binding.coverImage);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    System.out.println("Channels : Image file download fail : " + e.toString());
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the user a post is still uploading when they try to leave. The dialog cannot be
     * cancelled, and its OK button dismisses it and, for an unverified channel, switches to the
     * posts panel. Nothing is shown once the activity is destroyed.
     */
    private void showPostUploadWarning() {
        if (!isDestroyed()) {
            String message = getResources().getString(R.string.post_will_be_uploaded);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            TextView title = new TextView(this);
            title.setText(getResources().getString(R.string.alert_title));
            title.setPadding(10, 10, 10, 10);
            title.setGravity(17);
            title.setBackgroundColor(ContextCompat.getColor(this, R.color.headerColor));
            title.setTextColor(ContextCompat.getColor(this, R.color.white));
            title.setTextSize(20.0F);
            builder.setCancelable(false).setCustomTitle(title).setMessage(Html.fromHtml(message))
                    .setPositiveButton(getResources().getString(R.string.ok_all_caps),
                            (dialog, which) -> onUploadWarningConfirmed(dialog, which));
            // builder.show() displays the dialog and returns it, so its buttons and message view
            // can be restyled afterwards.
            Dialog alertDialog = builder.show();
            ((Button) alertDialog.findViewById(android.R.id.button1)).setTransformationMethod(null);
            ((Button) alertDialog.findViewById(android.R.id.button2)).setTransformationMethod(null);
            ((TextView) alertDialog.findViewById(android.R.id.message)).setGravity(17);
            if (!prefs.getBoolean("is_user_channel_destroyed", true)) {
                alertDialog.show();
            }
        }
    }

    /**
     * Cover download used by the initial fetch, with the file name passed in.
     */
    private void loadCoverImageByName(String coverName) {
        StorageReference coverRef = storageRoot.child("user_contribution/channel_media/" + coverName);
        try {
            coverRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {
                    Picasso.get().load(uri).into(UserChannel.this.binding.coverImage);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    System.out.println("Channels : Image file download fail : " + e.toString());
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the channel's changes as submitted: repost status and channel status go false,
     * verification goes in progress and pending edits are cleared, all before the user sees the
     * dialog. Confirming writes the same values again, subscribes to the user's topic, pushes a
     * channel-edit request message and closes the screen. The dialog is only shown while
     * is_user_channel_destroyed is false.
     */
    private void showChannelEditDialog(String userId) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.show();
        }
        prefsEditor.putBoolean("channel_repost_status", false).apply();
        prefsEditor.putBoolean("channel_status", false).apply();
        repostMode = false;
        prefsEditor.putBoolean("channel_verification_in_progress", true).apply();
        prefsEditor.putBoolean("channel_repost_changes_made_without_submit", false).apply();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.channel_changes_verification_in_progress));
        builder.setTitle(getResources().getString(R.string.alert_title));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.ok_all_caps),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                UserChannel.this.prefsEditor.putBoolean("channel_repost_status", false).apply();
                UserChannel.this.prefsEditor.putBoolean("channel_status", false).apply();
                UserChannel.this.repostMode = false;
                UserChannel.this.prefsEditor.putBoolean("channel_verification_in_progress", true).apply();
                FcmIntentService.subscribeToTopic(userId);
                FcmIntentService.sendPushToTopic(UserChannel.this, "New Channel Edit Request : " + UserChannel.this.channelName,
                        "UserId : " + userId, "NewChannelRequest", UserChannel.this.prefs);
                dialogInterface.dismiss();
                UserChannel.this.finish();
            }
        });
        Dialog alertDialog = builder.create();
        if (!prefs.getBoolean("is_user_channel_destroyed", true)) {
            alertDialog.show();
        }
    }

    /**
     * Resolves download URLs for a post that has just finished uploading. Each video name gets its
     * own storage reference whose URL goes to UploadedImageListener with the name, and each image
     * name goes to ImageDownloadListener with its index; both receive the shared URI list and the
     * post. A failed video lookup closes the spinner when the post has no images.
     */
    private void fetchRecentPostMedia(ChannelPost post) {
        System.out.println("fetchMediaDownloadUrl : method");
        ArrayList imageUris = new ArrayList<>();
        ArrayList videoUris = new ArrayList<>();
        try {
            if (post.getVideoNames().size() > 0) {
                // Storage is set up lazily because initViews only prepares it for a channel that
                // already existed when the screen opened.
                if (appInstance == null) {
                    appInstance = GlobalApplication.getStorage();
                }
                if (storageRoot == null) {
                    storageRoot = appInstance.getReference();
                }
                for (int i = 0; i < post.getVideoNames().size(); i++) {
                    String videoFileName = ((String) post.getVideoNames().get(i)).toString();
                    try {
                        mediaRef = storageRoot.child("user_contribution/channel_media/" + videoFileName);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mediaRef.getDownloadUrl().addOnSuccessListener(new UploadedImageListener(this, videoUris, post, videoFileName))
                            .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            System.out.println("Channels : Image file download fail : " + e.toString());
                            e.printStackTrace();
                            if (post.getImageNames().size() == 0 && UserChannel.this.progressDialog != null
                                    && UserChannel.this.progressDialog.isShowing()) {
                                UserChannel.this.progressDialog.dismiss();
                            }
                        }
                    });
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Image lookups run after the video loop; storageRoot is only set in that loop when the
        // post has videos, so image-only posts rely on it having been set earlier.
        for (int i = 0; i < post.getImageNames().size(); i++) {
            String mediaFileName = ((String) post.getImageNames().get(i)).toString();
            (mediaDownloadRef = storageRoot.child("user_contribution/channel_media/" + mediaFileName)).getDownloadUrl()
                    .addOnSuccessListener(new ImageDownloadListener(this, imageUris, post, mediaFileName, i))
                    .addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    System.out.println("Channels : Image file download fail : " + e.toString());
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Tells the user the new channel awaits verification: clears pending edits, closes the spinner
     * and shows an uncancellable dialog whose OK closes the screen. It is shown only while the
     * screen is alive, by both isDestroyed and the is_user_channel_destroyed flag.
     */
    private void showVerificationPendingDialog() {
        prefsEditor.putBoolean("channel_repost_changes_made_without_submit", false).apply();
        if (!isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog.setCancelable(true);
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.channel_verification_in_progress));
            builder.setTitle(getResources().getString(R.string.alert_title));
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ok_all_caps),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                    UserChannel.this.finish();
                }
            });
            Dialog alertDialog = builder.create();
            if (!prefs.getBoolean("is_user_channel_destroyed", true)) {
                alertDialog.show();
            }
        }
    }

    /**
     * Resolves download URLs for one post after a retry or refetch. Video URLs go to
     * ThumbnailUploadListener with the video index and failures to VideoFailureListener; image
     * URLs go to ImageDownloadTracker and failures to ImageFailureListener, each with the shared
     * list, the post and the image index.
     */
    private void fetchPostMediaUrls(ChannelPost post) {
        ArrayList imageUris = new ArrayList<>();
        ArrayList videoUris = new ArrayList<>();
        int imageIndex = 0;
        try {
            if (post.getVideoNames().size() > 0) {
                for (int i = 0; i < post.getVideoNames().size(); i++) {
                    try {
                        if (appInstance == null) {
                            appInstance = GlobalApplication.getStorage();
                        }
                        if (storageRoot == null) {
                            storageRoot = appInstance.getReference();
                        }
                        mediaRef = storageRoot.child("user_contribution/channel_media/"
                                + ((String) post.getVideoNames().get(i)).toString());
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mediaRef.getDownloadUrl().addOnSuccessListener(new ThumbnailUploadListener(this, videoUris, post, i))
                            .addOnFailureListener(new VideoFailureListener(this, i, post));
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (post.getImageNames().size() > 0) {
            for (; imageIndex < post.getImageNames().size(); imageIndex++) {
                mediaDownloadRef = storageRoot.child("user_contribution/channel_media/"
                        + ((String) post.getImageNames().get(imageIndex)).toString());
                File file = new File(GlobalApplication.getImagesPath(this)
                        + ((String) post.getImageNames().get(imageIndex)).toString());
                // The cached copy is deleted first; showPostsWithMedia treats an existing file
                // under this name as already downloaded, so keeping it would go on showing the old
                // image.
                if (file.exists()) {
                    file.delete();
                }
                mediaDownloadRef.getDownloadUrl().addOnSuccessListener(new ImageDownloadTracker(this, imageUris, post, imageIndex))
                        .addOnFailureListener(new ImageFailureListener(this, imageIndex, post, imageUris));
            }
        }
    }

    /**
     * Resolves media for the first page and hands it to onPostListRefreshed. For each pending
     * post, a video or image whose cached file exists under GlobalApplication.getImagesPath gets a
     * placeholder Uri without a network call; otherwise its download URL is fetched, the image or
     * a video frame is saved to that cache, and the URL is stored on the post. onPostListRefreshed
     * is scheduled 2.5 s after a callback for the last pending post, giving lookups for earlier
     * posts time to finish. With no pending posts the intro panel shows instead.
     */
    private void showPostsWithMedia() {
        // Starts empty because onPostListRefreshed appends the page to it.
        displayedPosts = new ArrayList<>();
        if (pendingPosts != null && pendingPosts.size() > 0) {
            setPanelVisibility(true);
            for (int i3 = 0; i3 < pendingPosts.size(); i3++) {
                pageLoadCount++;
                ArrayList imageUris = new ArrayList<>();
                ArrayList videoUris = new ArrayList<>();
                try {
                    if (((ChannelPost) pendingPosts.get(i3)).getVideoNames().size() > 0) {
                        for (int i4 = 0; i4 < ((ChannelPost) pendingPosts.get(i3)).getVideoNames().size(); i4++) {
                            String videoFileName = ((String) ((ChannelPost) pendingPosts.get(i3)).getVideoNames().get(i4)).toString();
                            if (new File(GlobalApplication.getImagesPath(this) + videoFileName).exists()) {
                                try {
                                    // A placeholder Uri marks the video as cached; its text is not
                                    // a real location.
                                    videoUris.add(Uri.parse("file_found.mp4"));
                                    ((ChannelPost) pendingPosts.get(i3)).setVideoUris(videoUris);
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                                // Only the last pending post schedules the refresh.
                                if (i3 >= pendingPosts.size() - 1) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            UserChannel.this.onPostListRefreshed();
                                        }
                                    }, 2500L);
                                }
                                continue;
                            }
                            try {
                                // The loop index is copied into a local because the callbacks run
                                // later, after the loop has moved on.
                                int position = i3;
                                (mediaRef = storageRoot.child("user_contribution/channel_media/" + videoFileName)).getDownloadUrl()
                                        .addOnSuccessListener(new OnSuccessListener<Uri>() {
                                    @Override
                                    public void onSuccess(Uri uri) {
                                        videoUris.add(uri);
                                        try {
                                            // Glide decodes a frame of the video as a bitmap and
                                            // saveBitmap writes it as JPEG quality 80 under the
                                            // video's file name, the same file the existence check
                                            // above looks for on the next visit.
                                            com.bumptech.glide.Glide.with(UserChannel.this.getApplicationContext())
                                                    .asBitmap().load(uri).fitCenter().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                                    .error(R.drawable.default_image)
                                                    .into(new com.bumptech.glide.request.target.CustomTarget() {
                                                @Override
                                                public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                                                    saveBitmap((Bitmap) resource, transition);
                                                }

                                                @Override
                                                public void onLoadCleared(Drawable drawable) {}

                                                public void saveBitmap(Bitmap bitmap, com.bumptech.glide.request.transition.Transition transition) {
                                                    try {
                                                        File file = new File(GlobalApplication.getImagesPath(UserChannel.this)
                                                                + videoFileName);
                                                        file.createNewFile();
                                                        FileOutputStream stream = new FileOutputStream(file);
                                                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                                                        stream.flush();
                                                        stream.close();
                                                    } catch (IOException | IndexOutOfBoundsException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        } catch (IndexOutOfBoundsException e) {
                                            e.printStackTrace();
                                        }
                                        // pendingPosts may have been replaced by the time this
                                        // runs, so the saved position is checked against its
                                        // current size.
                                        if (position < UserChannel.this.pendingPosts.size()) {
                                            ((ChannelPost) UserChannel.this.pendingPosts.get(position)).setVideoUris(videoUris);
                                        }
                                        if (position >= UserChannel.this.pendingPosts.size() - 1) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    UserChannel.this.onPostListRefreshed();
                                                }
                                            }, 2500L);
                                        }
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        System.out.println("Channels : Image file download fail : " + e.toString());
                                        e.printStackTrace();
                                        try {
                                            // A failed lookup leaves the post with no video URIs.
                                            if (position < UserChannel.this.pendingPosts.size()) {
                                                ((ChannelPost) UserChannel.this.pendingPosts.get(position)).setVideoUris(null);
                                            }
                                        } catch (IndexOutOfBoundsException e1) {
                                            e1.printStackTrace();
                                        }
                                        if (position >= UserChannel.this.pendingPosts.size() - 1) {
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    UserChannel.this.onPostListRefreshed();
                                                }
                                            }, 2500L);
                                        }
                                    }
                                });
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                ((ChannelPost) pendingPosts.get(i3)).resetVideoUris(null);
                                if (i3 >= pendingPosts.size() - 1) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            UserChannel.this.onPostListRefreshed();
                                        }
                                    }, 2500L);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((ChannelPost) pendingPosts.get(i3)).resetVideoUris(null);
                                if (i3 >= pendingPosts.size() - 1) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            UserChannel.this.onPostListRefreshed();
                                        }
                                    }, 2500L);
                                }
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i4 = 0; i4 < ((ChannelPost) pendingPosts.get(i3)).getImageNames().size(); i4++) {
                    String mediaFileName = ((String) ((ChannelPost) pendingPosts.get(i3)).getImageNames().get(i4)).toString();
                    if (new File(GlobalApplication.getImagesPath(this) + mediaFileName).exists()) {
                        // Every cached image adds the same placeholder, and removeDuplicates
                        // collapses equal Uris, so a post with three cached images keeps one entry
                        // rather than three.
                        imageUris.add(Uri.parse("file_found"));
                        try {
                            ((ChannelPost) pendingPosts.get(i3)).setImageUris(removeDuplicates(imageUris));
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        if (i3 >= pendingPosts.size() - 1) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    UserChannel.this.onPostListRefreshed();
                                }
                            }, 2500L);
                        }
                    } else {
                        int position = i3;
                        int imageIndex = i4;
                        (mediaDownloadRef = storageRoot.child("user_contribution/channel_media/" + mediaFileName)).getDownloadUrl()
                                .addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                imageUris.add(uri);
                                try {
                                    // thumbnailTarget saves the downloaded image to the cache
                                    // under its file name, so the next visit takes the placeholder
                                    // branch.
                                    Picasso.get().load(uri).into(UserChannel.this.thumbnailTarget(mediaFileName));
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (position < UserChannel.this.pendingPosts.size()) {
                                        ((ChannelPost) UserChannel.this.pendingPosts.get(position)).setImageUris(UserChannel.removeDuplicates(imageUris));
                                    }
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                                if (position == UserChannel.this.pendingPosts.size() - 1) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            UserChannel.this.onPostListRefreshed();
                                        }
                                    }, 2500L);
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                System.out.println("Channels : Image file download fail : " + e.toString());
                                e.printStackTrace();
                                try {
                                    // The failed image name is removed from the post only if it
                                    // still sits at its original index, so an earlier removal does
                                    // not take out a different name.
                                    if (position < UserChannel.this.pendingPosts.size()
                                            && ((String) ((ChannelPost) UserChannel.this.pendingPosts.get(position)).getImageNames().get(imageIndex))
                                            .equalsIgnoreCase(mediaFileName)) {
                                        ((ChannelPost) UserChannel.this.pendingPosts.get(position)).getImageNames().remove(imageIndex);
                                    }
                                } catch (IndexOutOfBoundsException e1) {
                                    e1.printStackTrace();
                                }
                                if (position == UserChannel.this.pendingPosts.size() - 1) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            UserChannel.this.onPostListRefreshed();
                                        }
                                    }, 2500L);
                                }
                            }
                        });
                    }
                }
            }
        } else {
            // No page to show: hide resubmit and fall back to the intro panel.
            if (binding.resubmitButton.getVisibility() == View.VISIBLE) {
                binding.resubmitButton.setVisibility(View.GONE);
            }
            setPanelVisibility(false);
        }
    }

    /**
     * Fetches every post of the channel, orders them, drops posts with no media, takes the first
     * page of five from loadedCount into pendingPosts and marks posts loaded. When the first page
     * comes out empty, repost mode shows it as is, while otherwise loadNextPostPage steps five
     * ahead. The spinner is closed on failure.
     */
    private void fetchPosts() {
        allPosts = new ArrayList<>();
        UserSession.fetchChannelPosts(FirestoreHelper.getCurrentUserId(), new PostListCallback() {
            @Override
            public void onFailure(Exception e) {
                if (UserChannel.this.progressDialog != null && UserChannel.this.progressDialog.isShowing()) {
                    UserChannel.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ArrayList list) {
                UserChannel channel = UserChannel.this;
                channel.allPosts = list;
                ArrayList matchedLangList = new ArrayList<>();
                ArrayList unmatchedLangList = new ArrayList<>();
                // Posts are ordered for the app language in sp_selected_app_language_locale,
                // defaulting to the device language: first posts with no languages, then posts
                // listing the selected language, then posts listing universal, then the rest. With
                // hi selected, P1[en], P2[], P3[hi], P4[universal] become P2, P3, P4, P1. Within
                // each group the fetched order is kept.
                String language = Locale.getDefault().getLanguage();
                String selectedLanguage = channel.prefs.getString("sp_selected_app_language_locale", language);
                int i3 = 0;
                for (int i = 0; i < channel.allPosts.size(); i++) {
                    if (((ChannelPost) channel.allPosts.get(i)).getLanguages() != null
                            && ((ChannelPost) channel.allPosts.get(i)).getLanguages().size() > 0) {
                        boolean isMatch = false;
                        for (int j = 0; j < ((ChannelPost) channel.allPosts.get(i)).getLanguages().size(); j++) {
                            // A post matches when any of its languages equals the selected one,
                            // ignoring case.
                            if (selectedLanguage.equalsIgnoreCase((String) ((ChannelPost) channel.allPosts.get(i)).getLanguages().get(j))) {
                                isMatch = true;
                            }
                        }
                        if (isMatch) {
                            matchedLangList.add((ChannelPost) channel.allPosts.get(i));
                        } else {
                            unmatchedLangList.add((ChannelPost) channel.allPosts.get(i));
                        }
                    }
                }
                ArrayList universalMatchList = new ArrayList<>();
                ArrayList universalUnmatchList = new ArrayList<>();
                for (int i = 0; i < unmatchedLangList.size(); i++) {
                    if (((ChannelPost) unmatchedLangList.get(i)).getLanguages() != null
                            && ((ChannelPost) unmatchedLangList.get(i)).getLanguages().size() > 0) {
                        boolean isUniversal = false;
                        for (int j = 0; j < ((ChannelPost) unmatchedLangList.get(i)).getLanguages().size(); j++) {
                            if (((String) ((ChannelPost) unmatchedLangList.get(i)).getLanguages().get(j)).equalsIgnoreCase("universal")) {
                                isUniversal = true;
                            }
                        }
                        if (isUniversal) {
                            universalMatchList.add((ChannelPost) unmatchedLangList.get(i));
                        } else {
                            universalUnmatchList.add((ChannelPost) unmatchedLangList.get(i));
                        }
                    }
                }
                ArrayList noLanguageList = new ArrayList<>();
                for (int i = 0; i < channel.allPosts.size(); i++) {
                    if (((ChannelPost) channel.allPosts.get(i)).getLanguages() == null
                            || ((ChannelPost) channel.allPosts.get(i)).getLanguages().size() == 0) {
                        noLanguageList.add((ChannelPost) channel.allPosts.get(i));
                    }
                }
                channel.allPosts.clear();
                channel.allPosts = new ArrayList<>();
                channel.allPosts.addAll(noLanguageList);
                channel.allPosts.addAll(matchedLangList);
                channel.allPosts.addAll(universalMatchList);
                channel.allPosts.addAll(universalUnmatchList);
                if (channel.pendingPosts == null) {
                    channel.pendingPosts = new ArrayList<>();
                }
                ArrayList sorted = new ArrayList<>();
                if (channel.allPosts != null && channel.allPosts.size() > 0) {
                    sorted = channel.allPosts;
                }
                // The first remaining post's time is kept for the repost-mode first-post button.
                if (sorted != null && sorted.size() > 0) {
                    channel.lastPostTime = ((ChannelPost) sorted.get(0)).getPostTime();
                    // Drops posts that have neither image names nor video names before paging.
                    for (int i = 0; i < sorted.size(); i++) {
                        if ((((ChannelPost) sorted.get(i)).getImageNames() == null || ((ChannelPost) sorted.get(i)).getImageNames().size() == 0)
                                && (((ChannelPost) sorted.get(i)).getVideoNames() == null || ((ChannelPost) sorted.get(i)).getVideoNames().size() == 0)) {
                            channel.allPosts.remove(i);
                        }
                    }
                    ArrayList secondPass = channel.allPosts;
                    for (int i = 0; i < secondPass.size(); i++) {
                        if ((((ChannelPost) secondPass.get(i)).getImageNames() == null || ((ChannelPost) secondPass.get(i)).getImageNames().size() == 0)
                                && (((ChannelPost) secondPass.get(i)).getVideoNames() == null || ((ChannelPost) secondPass.get(i)).getVideoNames().size() == 0)) {
                            channel.allPosts.remove(i);
                        }
                    }
                    ArrayList thirdPass = channel.allPosts;
                    for (; i3 < thirdPass.size(); i3++) {
                        if ((((ChannelPost) thirdPass.get(i3)).getImageNames() == null || ((ChannelPost) thirdPass.get(i3)).getImageNames().size() == 0)
                                && (((ChannelPost) thirdPass.get(i3)).getVideoNames() == null || ((ChannelPost) thirdPass.get(i3)).getVideoNames().size() == 0)) {
                            channel.allPosts.remove(i3);
                        }
                    }
                    // First page: up to five posts from loadedCount.
                    for (int i = channel.loadedCount; i < channel.loadedCount + 5 && i < channel.allPosts.size(); i++) {
                        channel.pendingPosts.add((ChannelPost) channel.allPosts.get(i));
                    }
                }
                if (channel.pendingPosts.size() == 0) {
                    channel.postsLoaded = true;
                    if (channel.repostMode) {
                        try {
                            String count = channel.formatCompactCount(channel.allPosts.size());
                            channel.binding.postsCountText.setText(String.valueOf(count));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Shows the page now only if the profile image already arrived; otherwise
                        // loadProfileImageByName does it.
                        if (channel.profileImageLoaded) {
                            channel.showPostsWithMedia();
                        }
                    } else {
                        channel.loadedCount = channel.loadedCount + 5;
                        channel.loadNextPostPage();
                    }
                } else {
                    channel.postsLoaded = true;
                    try {
                        String count = channel.formatCompactCount(channel.allPosts.size());
                        channel.binding.postsCountText.setText(String.valueOf(count));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (channel.profileImageLoaded) {
                        channel.showPostsWithMedia();
                    }
                }
            }
        }, channelName, userName);
    }

    /**
     * Paging counterpart of showPostsWithMedia for pages after the first: it resolves media for
     * pendingPosts the same way but finishes through refreshAdapter two seconds after a callback
     * for the last post, so new rows are appended instead of the adapter being rebuilt. Image URIs
     * are stored on a post only when the last image index is reached. With nothing pending it
     * shows the intro panel and clears adapterRefreshed.
     */
    private void showRefreshedPosts() {
        if (pendingPosts != null && pendingPosts.size() > 0) {
            for (int i3 = 0; i3 < pendingPosts.size(); i3++) {
                pageLoadCount++;
                ArrayList imageUris = new ArrayList<>();
                ArrayList videoUris = new ArrayList<>();
                try {
                    if (((ChannelPost) pendingPosts.get(i3)).getVideoNames().size() > 0) {
                        for (int i4 = 0; i4 < ((ChannelPost) pendingPosts.get(i3)).getVideoNames().size(); i4++) {
                            String videoFileName = ((String) ((ChannelPost) pendingPosts.get(i3)).getVideoNames().get(i4)).toString();
                            System.out.println("Adapter : showRefreshedPostsData : video file name : " + videoFileName);
                            if (new File(GlobalApplication.getImagesPath(this) + videoFileName).exists()) {
                                try {
                                    videoUris.add(Uri.parse("file_found.mp4"));
                                    if (i3 < pendingPosts.size()) {
                                        ((ChannelPost) pendingPosts.get(i3)).setVideoUris(videoUris);
                                    }
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                                if (i3 >= pendingPosts.size() - 1) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            System.out.println("Adapter : showRefreshedPostsData : video file found");
                                            UserChannel.this.refreshAdapter();
                                        }
                                    }, 2000L);
                                }
                                continue;
                            }
                            try {
                                mediaRef = storageRoot.child("user_contribution/channel_media/" + videoFileName);
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                                System.out.println("Adapter : showRefreshedPostsData : Exception videoImageRef");
                            }
                            int position = i3;
                            mediaRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                                @Override
                                public void onSuccess(Uri uri) {
                                    System.out.println("Adapter : showRefreshedPostsData : success videoImageRef");
                                    videoUris.add(uri);
                                    try {
                                        com.bumptech.glide.Glide.with(UserChannel.this.getApplicationContext())
                                                .asBitmap().load(uri).fitCenter().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                                                .error(R.drawable.default_image)
                                                .into(new com.bumptech.glide.request.target.CustomTarget() {
                                            @Override
                                            public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
                                                saveBitmap((Bitmap) resource, transition);
                                            }

                                            @Override
                                            public void onLoadCleared(Drawable drawable) {}

                                            public void saveBitmap(Bitmap bitmap, com.bumptech.glide.request.transition.Transition transition) {
                                                try {
                                                    File file = new File(GlobalApplication.getImagesPath(UserChannel.this)
                                                            + videoFileName);
                                                    file.createNewFile();
                                                    FileOutputStream stream = new FileOutputStream(file);
                                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                                                    stream.flush();
                                                    stream.close();
                                                    System.out.println("Adapter : showRefreshedPostsData : video file saved");
                                                } catch (IOException | IndexOutOfBoundsException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (position < UserChannel.this.pendingPosts.size()) {
                                            ((ChannelPost) UserChannel.this.pendingPosts.get(position)).setVideoUris(videoUris);
                                        }
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }
                                    if (position >= UserChannel.this.pendingPosts.size() - 1) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                System.out.println("Adapter : showRefreshedPostsData : video file saved and adapter called");
                                                UserChannel.this.refreshAdapter();
                                            }
                                        }, 2000L);
                                    }
                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    System.out.println("Adapter : showRefreshedPostsData : video file failed");
                                    try {
                                        if (position < UserChannel.this.pendingPosts.size()) {
                                            ((ChannelPost) UserChannel.this.pendingPosts.get(position)).setVideoUris(null);
                                        }
                                    } catch (IndexOutOfBoundsException e1) {
                                        e1.printStackTrace();
                                    }
                                    System.out.println("Channel : Media Storage: Exception videoImageRef : Fail : " + videoFileName);
                                    System.out.println("Channels : Image file download fail : " + e.toString());
                                    if (position >= UserChannel.this.pendingPosts.size() - 1) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                System.out.println("Adapter : showRefreshedPostsData : video file failed : adater called");
                                                UserChannel.this.refreshAdapter();
                                            }
                                        }, 2000L);
                                    }
                                }
                            });
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int i4 = 0; i4 < ((ChannelPost) pendingPosts.get(i3)).getImageNames().size(); i4++) {
                    String mediaFileName = ((String) ((ChannelPost) pendingPosts.get(i3)).getImageNames().get(i4)).toString();
                    System.out.println("Adapter : showRefreshedPostsData : image file name : " + mediaFileName);
                    if (new File(GlobalApplication.getImagesPath(this) + mediaFileName).exists()) {
                        System.out.println("Adapter : showRefreshedPostsData : image file found");
                        imageUris.add(Uri.parse("file_found"));
                        try {
                            // The list is written only at the last image so the post gets its full
                            // set; because cached images all add the same placeholder,
                            // deduplication leaves one entry for them.
                            if (i4 >= ((ChannelPost) pendingPosts.get(i3)).getImageNames().size() - 1) {
                                ((ChannelPost) pendingPosts.get(i3)).setImageUris(removeDuplicates(imageUris));
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        if (i3 >= pendingPosts.size() - 1) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    System.out.println("Adapter : showRefreshedPostsData : image file found : adapter called");
                                    UserChannel.this.refreshAdapter();
                                }
                            }, 2000L);
                        }
                    } else {
                        Task task = (mediaDownloadRef = storageRoot.child("user_contribution/channel_media/" + mediaFileName)).getDownloadUrl();
                        int position = i3;
                        int imageIndex = i4;
                        task.addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                System.out.println("Adapter : showRefreshedPostsData : image file success");
                                imageUris.add(uri);
                                try {
                                    Picasso.get().load(uri).into(UserChannel.this.thumbnailTarget(mediaFileName));
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Same last-image rule for downloaded images, with the
                                    // position checked against the current page size first.
                                    if (position < UserChannel.this.pendingPosts.size()
                                            && imageIndex >= ((ChannelPost) UserChannel.this.pendingPosts.get(position)).getImageNames().size() - 1) {
                                        ((ChannelPost) UserChannel.this.pendingPosts.get(position)).setImageUris(UserChannel.removeDuplicates(imageUris));
                                    }
                                    if (position >= UserChannel.this.pendingPosts.size() - 1) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                System.out.println("Adapter : showRefreshedPostsData : image file saved : adapter called");
                                                UserChannel.this.refreshAdapter();
                                            }
                                        }, 2000L);
                                    }
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                System.out.println("Adapter : showRefreshedPostsData : image file failed");
                                try {
                                    // The index is also bounds-checked before reading the name,
                                    // since earlier failures may have shortened the list.
                                    if (position < UserChannel.this.pendingPosts.size()
                                            && imageIndex < ((ChannelPost) UserChannel.this.pendingPosts.get(position)).getImageNames().size()
                                            && ((String) ((ChannelPost) UserChannel.this.pendingPosts.get(position)).getImageNames().get(imageIndex))
                                            .equalsIgnoreCase(mediaFileName)) {
                                        ((ChannelPost) UserChannel.this.pendingPosts.get(position)).getImageNames().remove(imageIndex);
                                    }
                                } catch (IndexOutOfBoundsException e1) {
                                    e1.printStackTrace();
                                }
                                System.out.println("Channels : Image file download fail : " + e.toString());
                                try {
                                    if (position >= UserChannel.this.pendingPosts.size() - 1) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                System.out.println("Adapter : showRefreshedPostsData : image file failed : adapter called");
                                                UserChannel.this.refreshAdapter();
                                            }
                                        }, 2000L);
                                    }
                                } catch (IndexOutOfBoundsException e1) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        } else {
            if (binding.resubmitButton.getVisibility() == View.VISIBLE) {
                binding.resubmitButton.setVisibility(View.GONE);
            }
            setPanelVisibility(false);
            adapterRefreshed = false;
        }
    }

    /**
     * Reloads the profile image from channelInfo after an edit, storing its URL and marking it
     * loaded. Unlike loadProfileImageByName, it does not trigger the first page.
     */
    private void loadProfileImage() {
        StorageReference profileRef = storageRoot.child("user_contribution/channel_media/" + channelInfo.getProfilePath());
        try {
            profileRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {
                    Picasso.get().load(uri).into(UserChannel.this.binding.profileImage);
                    UserChannel.this.profileImageLoaded = true;
                    UserChannel.this.profileImageUri = uri;
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    System.out.println("Channels : Image file download fail : " + e.toString());
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prepares an edited post for upload: each item in encodedList gets a name not yet in
     * mediaNames, added to both mediaNames and newMediaNames. Images take the lowest free index
     * from 0 and videos the lowest free index from 5 with .mp4, both as userId_postTime_index.
     * Names containing .mp4 then form the video list and the rest the image list; images go to
     * checkRepostAndUpload, which continues with videos, otherwise videos go to uploadMediaFiles.
     * An empty encodedList starts neither.
     */
    private void submitEditedPost(ArrayList encodedList, ArrayList uriList, ArrayList pathList, ArrayList mediaNames,
            ArrayList newMediaNames, String storagePath, String postTime, String videoOutputPath, String videoInputPath) {
        List imageNameList = new ArrayList<>();
        List videoNameList = new ArrayList<>();
        String userId = FirestoreHelper.getCurrentUserId();
        String videoStoragePath = storagePath;
        for (int i = 0; i < encodedList.size(); i++) {
            if (AppUtils.isVideoFileName(getFileName((Uri) encodedList.get(i)))) {
                int k = 5;
                boolean added = false;
                while (!added) {
                    // Example: with uid_T_0 and uid_T_1 taken, a new image becomes uid_T_2; a new
                    // video becomes uid_T_5.mp4 unless that name is taken, then uid_T_6.mp4.
                    if (!mediaNames.contains(userId + "_" + postTime + "_" + String.valueOf(k).concat(".mp4"))) {
                        String videoName = buildMediaFileName(true, k, postTime).concat(".mp4");
                        newMediaNames.add(buildMediaFileName(true, k, postTime).concat(".mp4"));
                        mediaNames.add(buildMediaFileName(true, k, postTime).concat(".mp4"));
                        // Keeps the storage path of the last video named, which the later video
                        // upload receives.
                        videoStoragePath = getMediaFolderPath(true) + videoName;
                        added = true;
                    }
                    k++;
                }
            } else {
                boolean added = false;
                int k = 0;
                while (!added) {
                    if (!mediaNames.contains(userId + "_" + postTime + "_" + String.valueOf(k))) {
                        buildMediaFileName(true, k, postTime);
                        newMediaNames.add(buildMediaFileName(true, k, postTime));
                        mediaNames.add(buildMediaFileName(true, k, postTime));
                        added = true;
                    }
                    k++;
                }
            }
        }
        for (int i = 0; i < newMediaNames.size(); i++) {
            if (((String) newMediaNames.get(i)).toString().contains(".mp4")) {
                videoNameList.add(((String) newMediaNames.get(i)).toString());
            } else {
                imageNameList.add(((String) newMediaNames.get(i)).toString());
            }
        }
        if (imageNameList.size() > 0) {
            checkRepostAndUpload(imageNameList, videoNameList, encodedList, uriList, pathList, mediaNames, newMediaNames,
                    videoStoragePath, postTime, videoOutputPath, videoInputPath);
        } else if (videoNameList.size() > 0) {
            uploadMediaFiles(imageNameList, videoNameList, encodedList, uriList, pathList, mediaNames, newMediaNames,
                    videoStoragePath, postTime, videoOutputPath, videoInputPath);
        }
        // Requests the messaging token and only logs whether one arrived.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> logFcmToken(task));
    }

    /**
     * Initial profile image load: draws it, records the URL, sets profileImageLoaded and shows the
     * first page if posts are already loaded, pairing with the check at the end of fetchPosts.
     */
    private void loadProfileImageByName(String profileName) {
        StorageReference profileRef = storageRoot.child("user_contribution/channel_media/" + profileName);
        try {
            profileRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                @Override
                public void onSuccess(Uri uri) {
                    Picasso.get().load(uri).into(UserChannel.this.binding.profileImage);
                    UserChannel.this.profileImageLoaded = true;
                    UserChannel.this.profileImageUri = uri;
                    if (UserChannel.this.postsLoaded) {
                        UserChannel.this.showPostsWithMedia();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    System.out.println("Channels : Image file download fail : " + e.toString());
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-adds the post record through UserSession and then refetches it, whether the add succeeded
     * or failed.
     */
    private void retryPostFetch(String postTime) {
        UserSession.addChannelPost(FirestoreHelper.getCurrentUserId(), postTime, new CompletionCallback() {
            @Override
            public void onFailure(Exception e) {
                UserChannel.this.fetchPostAndUpload(postTime, false, true);
            }

            @Override
            public void onSuccess() {
                UserChannel.this.fetchPostAndUpload(postTime, false, true);
            }
        });
    }

    /**
     * Retries a post from its row or after an upload finishes: first resets every upload-progress
     * preference to idle and clears uploadInProgress, then fetches the post again and resolves its
     * media through fetchPostMediaUrls. inProgress is copied onto the post only while
     * is_channel_media_upload_in_progress is still set. Nothing is fetched once the activity is
     * destroyed.
     */
    final void retryPostUpload(String postTime, boolean inProgress) {
        uploadInProgress = false;
        prefsEditor.putBoolean("is_channel_media_uploading", false).apply();
        prefsEditor.putBoolean("is_compressing_channel_video", false).apply();
        prefsEditor.putInt("CHANNEL_MEDIA_PROGRESS_count", 0).apply();
        prefsEditor.putInt("channel_media_upload_position", 0).apply();
        prefsEditor.putInt("channel_media_uploading_total_count", 0).apply();
        if (!isDestroyed()) {
            try {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog.setCancelable(true);
            UserSession.fetchChannelPost(this, postTime, FirestoreHelper.getCurrentUserId(), channelName, userName,
                    new PostFetchCallback() {
                @Override
                public void onFailure(Exception e) {
                    if (UserChannel.this.progressDialog != null && UserChannel.this.progressDialog.isShowing()) {
                        UserChannel.this.progressDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess(ChannelPost post) {
                    if (UserChannel.this.prefs.getBoolean("is_channel_media_upload_in_progress", false)) {
                        post.setInProgress(inProgress);
                    }
                    if (post.getImageNames() != null && post.getImageNames().size() > 0
                            || post.getVideoNames() != null && post.getVideoNames().size() > 0) {
                        UserChannel.this.fetchPostMediaUrls(post);
                    } else if (UserChannel.this.progressDialog != null && UserChannel.this.progressDialog.isShowing()) {
                        UserChannel.this.progressDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Hands the image name list to UserSession.uploadChannelPhoto with the current repost flag.
     * Success and failure lead to the same next step: videos go to uploadMediaFiles, otherwise
     * uploadEditedPostMedia starts at index 0. A success while channel_repost_status is set also
     * records that changes await resubmission.
     */
    private void checkRepostAndUpload(List imageNameList, List videoNameList, ArrayList encodedList, ArrayList uriList,
            ArrayList pathList, ArrayList mediaNames, ArrayList newMediaNames, String storagePath, String postTime,
            String videoOutputPath, String videoInputPath) {
        UserSession.uploadChannelPhoto(0, this, imageNameList, postTime, repostMode, new CompletionCallback() {
            @Override
            public void onFailure(Exception e) {
                List videos = videoNameList;
                if (videos != null && videos.size() > 0) {
                    UserChannel.this.uploadMediaFiles(imageNameList, videoNameList, encodedList, uriList, pathList,
                            mediaNames, newMediaNames, storagePath, postTime, videoOutputPath, videoInputPath);
                } else {
                    UserChannel.this.uploadEditedPostMedia(0, encodedList, uriList, pathList, mediaNames, newMediaNames,
                            storagePath, postTime, videoOutputPath, videoInputPath);
                }
            }

            @Override
            public void onSuccess() {
                if (UserChannel.this.prefs.getBoolean("channel_repost_status", false)) {
                    UserChannel.this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                }
                List videos = videoNameList;
                if (videos != null && videos.size() > 0) {
                    UserChannel.this.uploadMediaFiles(imageNameList, videoNameList, encodedList, uriList, pathList,
                            mediaNames, newMediaNames, storagePath, postTime, videoOutputPath, videoInputPath);
                } else {
                    UserChannel.this.uploadEditedPostMedia(0, encodedList, uriList, pathList, mediaNames, newMediaNames,
                            storagePath, postTime, videoOutputPath, videoInputPath);
                }
            }
        });
    }

    /**
     * Refetches a post, sets its status to 0, copies inProgress onto it while the upload
     * preference is set, and resolves its media; the spinner closes when the post has no media or
     * the fetch fails.
     */
    private void fetchPostAndUpload(String postTime, boolean inProgress, boolean rebuild) {
        try {
            if (progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserSession.fetchChannelPost(this, postTime, FirestoreHelper.getCurrentUserId(), channelName, userName,
                new PostFetchCallback() {
            @Override
            public void onFailure(Exception e) {
                if (UserChannel.this.progressDialog != null && UserChannel.this.progressDialog.isShowing()) {
                    UserChannel.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ChannelPost post) {
                post.setPostStatus(0);
                if (UserChannel.this.prefs.getBoolean("is_channel_media_upload_in_progress", false)) {
                    post.setInProgress(inProgress);
                }
                if (post.getImageNames() != null && post.getImageNames().size() > 0
                        || post.getVideoNames() != null && post.getVideoNames().size() > 0) {
                    UserChannel.this.fetchPostMediaUrls(post);
                } else if (UserChannel.this.progressDialog != null && UserChannel.this.progressDialog.isShowing()) {
                    UserChannel.this.progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Hands the video name list to UserSession.uploadChannelVideo, then in either outcome starts
     * uploadEditedPostMedia at index 0; a success in repost mode also marks changes pending.
     */
    private void uploadMediaFiles(List imageNameList, List videoNameList, ArrayList encodedList, ArrayList uriList,
            ArrayList pathList, ArrayList mediaNames, ArrayList newMediaNames, String storagePath, String postTime,
            String videoOutputPath, String videoInputPath) {
        UserSession.uploadChannelVideo(0, this, videoNameList, postTime, repostMode, new CompletionCallback() {
            @Override
            public void onFailure(Exception e) {
                UserChannel.this.uploadEditedPostMedia(0, encodedList, uriList, pathList, mediaNames, newMediaNames,
                        storagePath, postTime, videoOutputPath, videoInputPath);
            }

            @Override
            public void onSuccess() {
                if (UserChannel.this.prefs.getBoolean("channel_repost_status", false)) {
                    UserChannel.this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                }
                UserChannel.this.uploadEditedPostMedia(0, encodedList, uriList, pathList, mediaNames, newMediaNames,
                        storagePath, postTime, videoOutputPath, videoInputPath);
            }
        });
    }

    /**
     * Broadcasts a media-scan request for the picked image file so apps listing images can see it.
     */
    private void scanPickedImage() {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(pickingProfile ? new File(profilePicPath) : new File(coverPicPath)));
        sendBroadcast(intent);
    }

    /**
     * Creates the channel record while channel_status is false: builds a ChannelInfo with the
     * user's name, the profile and cover file names, the description and the creation time. On
     * success it marks verification in progress, subscribes to the user's topic, pushes a
     * new-channel request, uploads the picked profile and cover images and stores the profile file
     * name.
     */
    private void createChannel() {
        if (!prefs.getBoolean("channel_status", false)) {
            String profileName = buildProfileFileName(true, true);
            String coverName = buildCoverFileName(true, true);
            String userId = FirestoreHelper.getCurrentUserId();
            // Creation time is the current epoch milliseconds as text.
            String createdAt = String.valueOf(System.currentTimeMillis());
            UserSession.saveUserMap(this, new ChannelInfo(0, channelName, userName, profileName, coverName, userId,
                    0, 0, channelDescription, createdAt), new CompletionCallback() {
                @Override
                public void onFailure(Exception e) {
                    if (UserChannel.this.progressDialog != null && UserChannel.this.progressDialog.isShowing()) {
                        UserChannel.this.progressDialog.show();
                    }
                }

                @Override
                public void onSuccess() {
                    UserChannel.this.prefsEditor.putBoolean("channel_status", false)
                            .putBoolean("channel_verification_in_progress", true).apply();
                    FcmIntentService.subscribeToTopic(userId);
                    FcmIntentService.sendPushToTopic(UserChannel.this, "New Channel Request : " + UserChannel.this.channelName,
                            "UserId : " + userId, "NewChannelRequest", UserChannel.this.prefs);
                    UserChannel.this.uploadChannelImages();
                    UserChannel.this.prefsEditor.putString("channel_profile_picture_path", profileName).apply();
                }
            });
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Walks encodedList one item at a time from index, for an edited post. Each image is
     * compressed from its pathList Uri, with its encodedList Uri as fallback, and handed with all
     * lists to ImageCompressCallback under its newMediaNames name; videos are passed over until
     * the last index, where uploadEditedVideo takes over. A thrown exception moves on to the next
     * index, or toasts on the last one. A null item stops the walk.
     */
    final void uploadEditedPostMedia(int index, ArrayList encodedList, ArrayList uriList, ArrayList pathList,
            ArrayList mediaNames, ArrayList newMediaNames, String storagePath, String postTime, String videoOutputPath,
            String videoInputPath) {
        FirestoreHelper.getCurrentUserId();
        String videoStoragePath = null;
        try {
            videoStoragePath = storagePath;
            if (encodedList.get(index) != null) {
                // Marks the upload as running, which makes row retries refuse with a toast until
                // it clears.
                prefsEditor.putBoolean("is_channel_media_upload_in_progress", true).apply();
                String uploadingText = getResources().getString(R.string.uploading_post_text);
                int next = index + 1;
                // Notification progress is next*20 regardless of file size, so the third item
                // shows 60.
                AppUtils.showDailyNotification(this, uploadingText + " : " + next + "/" + encodedList.size(), 10029,
                        next * 20, false);
                File file = new File(String.valueOf(encodedList.get(index)));
                System.out.println("Post Upload check : imagesEncodedList.get(i) : " + encodedList.get(index));
                System.out.println("Post Upload check : file : " + file);
                System.out.println("Post Upload check : file : exists");
                System.out.println("Media file Pixel : edit post : " + ((Uri) uriList.get(index)).toString());
                String mediaName;
                if (newMediaNames.contains(".mp4")) {
                    mediaName = (String) newMediaNames.get(index);
                    videoStoragePath = getMediaFolderPath(true) + mediaName;
                } else {
                    mediaName = (String) newMediaNames.get(index);
                }
                String mediaPath = getMediaFolderPath(true) + mediaName;
                // An item counts as video when its Uri text contains a video path fragment or one
                // of the listed extensions; anything else is treated as an image.
                if (!((Uri) uriList.get(index)).toString().contains("video/media")
                        && !((Uri) uriList.get(index)).toString().contains("document/video")
                        && !((Uri) uriList.get(index)).toString().contains(".mp4")
                        && !((Uri) uriList.get(index)).toString().contains("Camera/video")
                        && !((Uri) uriList.get(index)).toString().contains(".mov")
                        && !((Uri) uriList.get(index)).toString().contains(".3gp")
                        && !((Uri) uriList.get(index)).toString().contains(".mkv")
                        && !((Uri) uriList.get(index)).toString().contains(".webm")
                        && !((Uri) uriList.get(index)).toString().contains(".avi")
                        && !((Uri) uriList.get(index)).toString().contains(".divx")
                        && !((Uri) uriList.get(index)).toString().contains(".f4v")
                        && !((Uri) uriList.get(index)).toString().contains(".flv")
                        && !((Uri) uriList.get(index)).toString().contains(".mpeg")
                        && !((Uri) uriList.get(index)).toString().contains(".vob")
                        && !((Uri) uriList.get(index)).toString().contains(".wmv")
                        && !((Uri) uriList.get(index)).toString().contains(".xvid")) {
                    // Integer division happens before rounding: item 1 of 3 gives 100/3 = 33, item
                    // 3 of 3 gives 100.
                    int round = Math.round(next * 100 / encodedList.size());
                    prefsEditor.putBoolean("is_compressing_channel_video", false).apply();
                    prefsEditor.putInt("CHANNEL_MEDIA_PROGRESS_count", round).apply();
                    prefsEditor.putInt("channel_media_upload_position", next).apply();
                    prefsEditor.putInt("channel_media_uploading_total_count", encodedList.size()).apply();
                    compressUriPair((Uri) pathList.get(index), (Uri) encodedList.get(index),
                            new ImageCompressCallback(this, mediaPath, index, encodedList, uriList, newMediaNames,
                                    videoInputPath, videoStoragePath, videoOutputPath, postTime, pathList, mediaNames));
                } else {
                    videoSelected = true;
                    // A video at the last index hands over to uploadEditedVideo, which scans
                    // encodedList for every video itself; earlier videos just move the walk on.
                    if (index >= encodedList.size() - 1) {
                        uploadEditedVideo(uriList, encodedList, newMediaNames, videoInputPath, videoStoragePath,
                                videoOutputPath, postTime);
                    } else {
                        uploadEditedPostMedia(next, encodedList, uriList, pathList, mediaNames, newMediaNames,
                                videoStoragePath, postTime, videoOutputPath, videoInputPath);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On the last index a failure ends with a toast; otherwise the remaining items still
            // get their turn.
            if (index >= encodedList.size() - 1) {
                AppUtils.showToastRes(this, R.string.upload_photo_video_failed_text);
            } else {
                uploadEditedPostMedia(index + 1, encodedList, uriList, pathList, mediaNames, newMediaNames,
                        videoStoragePath, postTime, videoOutputPath, videoInputPath);
            }
        }
    }

    /**
     * Static entry point through which callback classes outside this activity continue the edit
     * upload via the private uploadImageBytes.
     */
    public static void uploadCompressedImage(UserChannel channel, String path, int index, ArrayList encodedList,
            ArrayList uriList, ArrayList newMediaNames, String videoInputPath, String storagePath,
            String videoOutputPath, String postTime, ArrayList pathList, ArrayList mediaNames, byte[] bytes) {
        channel.uploadImageBytes(path, index, encodedList, uriList, newMediaNames, videoInputPath, storagePath,
                videoOutputPath, postTime, pathList, mediaNames, bytes);
    }

    /**
     * Reads the _data column of the first row returned for uri by managedQuery, whose cursor the
     * activity manages. Used when FilePathResolver yields no path.
     */
    private String getRealPath(Uri uri, Activity activity) {
        Cursor cursor = managedQuery(uri, new String[]{"_data"}, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        return cursor.getString(columnIndex);
    }

    /**
     * Starts CompressAndUploadChannelVideoService for every video in encodedList, passing the
     * input path, the item's Uri text (or a file Uri built from videoInputPath when the item is
     * null), the output path and the storage path, with VideoUploadCallback receiving the
     * service's progress.
     */
    final void uploadEditedVideo(ArrayList uriList, ArrayList encodedList, ArrayList newMediaNames,
            String videoInputPath, String storagePath, String videoOutputPath, String postTime) {
        for (int i = 0; i < encodedList.size(); i++) {
            if (AppUtils.isVideoFileName(getFileName((Uri) encodedList.get(i)))) {
                AppUtils.showDailyNotification(this,
                        getResources().getString(R.string.compressing_media) + " : " + encodedList.size() + "/"
                        + encodedList.size(), 10029, 80, false);
                Intent intent = new Intent(this, CompressAndUploadChannelVideoService.class);
                intent.putExtra("videoInputPath", videoInputPath);
                if (encodedList.get(i) != null) {
                    intent.putExtra("videoInputPathUri", ((Uri) encodedList.get(i)).toString());
                } else {
                    intent.putExtra("videoInputPathUri", Uri.fromFile(new File(videoInputPath)));
                }
                intent.putExtra("videoOutputPath", videoOutputPath);
                intent.putExtra("storagePhotoPath", storagePath);
                CompressAndUploadChannelVideoService.startUpload(getApplicationContext(), intent,
                        new VideoUploadCallback(this, encodedList, postTime));
            }
        }
    }

    /**
     * Returns the current user id followed by _Cover_0, so every cover upload targets the same
     * storage path.
     */
    private String buildCoverFileName(boolean withUserId, boolean withExtension) {
        String name = FirestoreHelper.getCurrentUserId() + "_Cover_0";
        if (withExtension) {
            name.concat(".jpg");
        }
        return name;
    }

    /**
     * Uploads a newly picked profile (isProfile true) or cover image for a channel that already
     * exists or is in repost mode. With a picked content Uri the image is recompressed to JPEG
     * quality 50 and uploaded as bytes; after a camera shot the Uris are null and the file itself
     * is uploaded. Success records pending changes in preferences and hasUnsavedEdits and shows
     * the resubmit button; failure shows a toast.
     */
    private void uploadProfileOrCover(boolean isProfile) {
        try {
            if (isProfile) {
                if (profilePicPath != null) {
                    File file = new File(profilePicPath);
                    if (file.exists()) {
                        String fileName = buildProfileFileName(true, true);
                        String storagePath = getMediaFolderPath(true) + fileName;
                        Uri uri = profilePickedUri;
                        if (uri != null) {
                            compressUri(uri, new ImageBytesCallback() {
                                @Override
                                public void onBytesReady(byte[] bytes) {
                                    UserSession.uploadFileBytes(GlobalApplication.getStorage(), storagePath, bytes, new UploadCallback() {
                                        @Override
                                        public void onFailure(Exception e) {
                                            AppCompatActivity activity = UserChannel.this;
                                            AppUtils.makeToast(activity,
                                                    activity.getResources().getString(R.string.upload_photo_video_failed_text), 0);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            try {
                                                // After a profile upload, the cached local copies
                                                // named _Profile_0 and _Profile_1 are deleted and
                                                // dropped from Picasso's cache, so the next load
                                                // fetches the new image.
                                                String profileName = FirestoreHelper.getCurrentUserId() + "_Profile_0";
                                                String oldProfileName = FirestoreHelper.getCurrentUserId() + "_Profile_1";
                                                File profileFile = new File(GlobalApplication.getImagesPath(UserChannel.this.appContext) + profileName);
                                                File oldProfileFile = new File(GlobalApplication.getImagesPath(UserChannel.this.appContext) + oldProfileName);
                                                if (profileFile.exists()) {
                                                    profileFile.delete();
                                                    Picasso.get().invalidate(profileFile);
                                                }
                                                if (oldProfileFile.exists()) {
                                                    oldProfileFile.delete();
                                                    Picasso.get().invalidate(oldProfileFile);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            UserChannel.this.prefsEditor.putBoolean("user_channel_profile_changed", true).apply();
                                            UserChannel.this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit",
                                                    true).apply();
                                            UserChannel.this.hasUnsavedEdits = true;
                                            UserChannel.this.binding.resubmitButton.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onProgress(int progress) {}
                                    });
                                }
                            });
                        } else {
                            FirestoreHelper.uploadFile(GlobalApplication.getStorage(), storagePath, file, new UploadCallback() {
                                @Override
                                public void onFailure(Exception e) {
                                    AppCompatActivity activity = UserChannel.this;
                                    AppUtils.makeToast(activity,
                                            activity.getResources().getString(R.string.upload_photo_video_failed_text), 0);
                                }

                                @Override
                                public void onSuccess() {
                                    UserChannel.this.prefsEditor.putBoolean("user_channel_profile_changed", true).apply();
                                    UserChannel.this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true)
                                            .apply();
                                    UserChannel.this.hasUnsavedEdits = true;
                                    UserChannel.this.binding.resubmitButton.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onProgress(int progress) {}
                            });
                        }
                    }
                }
            } else if (coverPicPath != null) {
                File file = new File(coverPicPath);
                if (file.exists()) {
                    String fileName = buildCoverFileName(true, true);
                    String storagePath = getMediaFolderPath(true) + fileName;
                    Uri uri = coverPickedUri;
                    if (uri != null) {
                        compressUri(uri, new ImageBytesCallback() {
                            @Override
                            public void onBytesReady(byte[] bytes) {
                                UserSession.uploadFileBytes(GlobalApplication.getStorage(), storagePath, bytes, new UploadCallback() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        AppCompatActivity activity = UserChannel.this;
                                        AppUtils.makeToast(activity,
                                                activity.getResources().getString(R.string.upload_photo_video_failed_text), 0);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        UserChannel.this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit",
                                                true).apply();
                                        UserChannel.this.hasUnsavedEdits = true;
                                        UserChannel.this.binding.resubmitButton.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onProgress(int progress) {}
                                });
                            }
                        });
                    } else {
                        FirestoreHelper.uploadFile(GlobalApplication.getStorage(), storagePath, file, new UploadCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                AppCompatActivity activity = UserChannel.this;
                                AppUtils.makeToast(activity,
                                        activity.getResources().getString(R.string.upload_photo_video_failed_text), 0);
                            }

                            @Override
                            public void onSuccess() {
                                UserChannel.this.prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true)
                                        .apply();
                                UserChannel.this.hasUnsavedEdits = true;
                                UserChannel.this.binding.resubmitButton.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onProgress(int progress) {}
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Folder prefix for every channel file in storage; callers append the file name.
     */
    public static String getMediaFolderPath(boolean withSlash) {
        return "user_contribution/channel_media/";
    }

    /**
     * Uploads the profile and cover picked during channel creation, each to its fixed name, from
     * compressed Uri bytes when a Uri is known or from the file otherwise. Success only sets
     * profileUploaded or coverUploaded; failure makes the spinner cancellable and shows a toast.
     * The two uploads are independent, so one can fail while the other succeeds.
     */
    private void uploadChannelImages() {
        try {
            if (profilePicPath != null) {
                File file = new File(profilePicPath);
                if (file.exists()) {
                    String fileName = buildProfileFileName(true, true);
                    String storagePath = getMediaFolderPath(true) + fileName;
                    Uri uri = profilePickedUri;
                    if (uri != null) {
                        compressUri(uri, new ImageBytesCallback() {
                            @Override
                            public void onBytesReady(byte[] bytes) {
                                UserSession.uploadFileBytes(GlobalApplication.getStorage(), storagePath, bytes, new UploadCallback() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        if (UserChannel.this.progressDialog != null && UserChannel.this.progressDialog.isShowing()) {
                                            UserChannel.this.progressDialog.show();
                                        }
                                        UserChannel.this.progressDialog.setCancelable(true);
                                        AppCompatActivity activity = UserChannel.this;
                                        AppUtils.makeToast(activity,
                                                activity.getResources().getString(R.string.upload_photo_video_failed_text), 0);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        UserChannel.this.profileUploaded = true;
                                    }

                                    @Override
                                    public void onProgress(int progress) {}
                                });
                            }
                        });
                    } else {
                        FirestoreHelper.uploadFile(GlobalApplication.getStorage(), storagePath, file, new UploadCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                if (UserChannel.this.progressDialog != null && UserChannel.this.progressDialog.isShowing()) {
                                    UserChannel.this.progressDialog.show();
                                }
                                UserChannel.this.progressDialog.setCancelable(true);
                                AppCompatActivity activity = UserChannel.this;
                                AppUtils.makeToast(activity,
                                        activity.getResources().getString(R.string.upload_photo_video_failed_text), 0);
                            }

                            @Override
                            public void onSuccess() {
                                UserChannel.this.profileUploaded = true;
                            }

                            @Override
                            public void onProgress(int progress) {}
                        });
                    }
                }
            }
            if (coverPicPath != null) {
                File file = new File(coverPicPath);
                if (file.exists()) {
                    String fileName = buildCoverFileName(true, true);
                    String storagePath = getMediaFolderPath(true) + fileName;
                    Uri uri = coverPickedUri;
                    if (uri != null) {
                        compressUri(uri, new ImageBytesCallback() {
                            @Override
                            public void onBytesReady(byte[] bytes) {
                                UserSession.uploadFileBytes(GlobalApplication.getStorage(), storagePath, bytes, new UploadCallback() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        if (UserChannel.this.progressDialog != null && UserChannel.this.progressDialog.isShowing()) {
                                            UserChannel.this.progressDialog.show();
                                        }
                                        UserChannel.this.progressDialog.setCancelable(true);
                                        AppCompatActivity activity = UserChannel.this;
                                        AppUtils.makeToast(activity,
                                                activity.getResources().getString(R.string.upload_photo_video_failed_text), 0);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        UserChannel.this.coverUploaded = true;
                                    }

                                    @Override
                                    public void onProgress(int progress) {}
                                });
                            }
                        });
                    } else {
                        FirestoreHelper.uploadFile(GlobalApplication.getStorage(), storagePath, file, new UploadCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                if (UserChannel.this.progressDialog != null && UserChannel.this.progressDialog.isShowing()) {
                                    UserChannel.this.progressDialog.show();
                                }
                                UserChannel.this.progressDialog.setCancelable(true);
                                AppCompatActivity activity = UserChannel.this;
                                AppUtils.makeToast(activity,
                                        activity.getResources().getString(R.string.upload_photo_video_failed_text), 0);
                            }

                            @Override
                            public void onSuccess() {
                                UserChannel.this.coverUploaded = true;
                            }

                            @Override
                            public void onProgress(int progress) {}
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds userId_postTime_index, for example uid_T_2; video callers append .mp4 themselves.
     */
    private String buildMediaFileName(boolean withExtension, int index, String postTime) {
        String name = FirestoreHelper.getCurrentUserId() + "_" + postTime + "_" + index;
        if (withExtension) {
            name.concat(".jpg");
        }
        return name;
    }

    /**
     * Walks the media of a new post from index. Images are named by their index, compressed and
     * handed to PostUploadChain with the lists, and the progress preferences are updated; videos
     * are passed over until the last index, where uploadVideo starts the video upload. A null item
     * ends the walk and exceptions are only printed.
     */
    final void uploadPostMedia(int index, ArrayList encodedList, ArrayList uriList, ArrayList pathList, String postTime,
            String videoInputPath, String videoOutputPath, String caption, String videoUri) {
        try {
            if (encodedList.get(index) == null) {
                return;
            }
            String uploadingText = getResources().getString(R.string.uploading_post_text);
            int next = index + 1;
            AppUtils.showDailyNotification(this, uploadingText + " : " + next + "/" + encodedList.size(), 10029,
                    next * 20, false);
            File file = new File(String.valueOf(encodedList.get(index)));
            System.out.println("UserChannelOutput : Post Upload check : imagesEncodedList.get(i) : " + encodedList.get(index));
            System.out.println("UserChannelOutput : Post Upload check : file : " + file);
            System.out.println("UserChannelOutput : Post Upload check : file : exists");
            System.out.println("UserChannelOutput : file : exists");
            System.out.println("UserChannelOutput : file : name : " + file);
            System.out.println("UserChannelOutput : Media file Pixel : add post : " + ((Uri) uriList.get(index)).toString());
            String mediaName = "";
            if (!((Uri) uriList.get(index)).toString().contains("video/media")
                    && !((Uri) uriList.get(index)).toString().contains("document/video")
                    && !((Uri) uriList.get(index)).toString().contains(".mp4")
                    && !((Uri) uriList.get(index)).toString().contains("Camera/video")
                    && !((Uri) uriList.get(index)).toString().contains(".mov")
                    && !((Uri) uriList.get(index)).toString().contains(".3gp")
                    && !((Uri) uriList.get(index)).toString().contains(".mkv")
                    && !((Uri) uriList.get(index)).toString().contains(".webm")
                    && !((Uri) uriList.get(index)).toString().contains(".avi")
                    && !((Uri) uriList.get(index)).toString().contains(".divx")
                    && !((Uri) uriList.get(index)).toString().contains(".f4v")
                    && !((Uri) uriList.get(index)).toString().contains(".flv")
                    && !((Uri) uriList.get(index)).toString().contains(".mpeg")
                    && !((Uri) uriList.get(index)).toString().contains(".vob")
                    && !((Uri) uriList.get(index)).toString().contains(".wmv")
                    && !((Uri) uriList.get(index)).toString().contains(".xvid")) {
                // Only images get a name here; for a video mediaName stays empty and uploadVideo
                // builds the video's path.
                mediaName = buildMediaFileName(true, index, postTime);
            }
            StringBuilder builder = new StringBuilder();
            String storagePath = builder.append(getMediaFolderPath(true)).append(mediaName).toString();
            if (((Uri) uriList.get(index)).toString().contains("video/media")
                    || ((Uri) uriList.get(index)).toString().contains("document/video")
                    || ((Uri) uriList.get(index)).toString().contains(".mp4")
                    || ((Uri) uriList.get(index)).toString().contains("Camera/video")
                    || ((Uri) uriList.get(index)).toString().contains(".mov")
                    || ((Uri) uriList.get(index)).toString().contains(".3gp")
                    || ((Uri) uriList.get(index)).toString().contains(".mkv")
                    || ((Uri) uriList.get(index)).toString().contains(".webm")
                    || ((Uri) uriList.get(index)).toString().contains(".avi")
                    || ((Uri) uriList.get(index)).toString().contains(".divx")
                    || ((Uri) uriList.get(index)).toString().contains(".f4v")
                    || ((Uri) uriList.get(index)).toString().contains(".flv")
                    || ((Uri) uriList.get(index)).toString().contains(".mpeg")
                    || ((Uri) uriList.get(index)).toString().contains(".vob")
                    || ((Uri) uriList.get(index)).toString().contains(".wmv")
                    || ((Uri) uriList.get(index)).toString().contains(".xvid")) {
                System.out.println("AddChannelPostOutput : Channel Post : video available to upload");
                videoSelected = true;
                // Compared with uriList's size, so uriList and encodedList are expected to have
                // the same length.
                if (index >= uriList.size() - 1) {
                    uploadVideo(encodedList, uriList, pathList, postTime, videoInputPath, videoOutputPath, caption, videoUri);
                    return;
                }
                System.out.println("AddChannelPostOutput : video file : new position");
                uploadPostMedia(next, encodedList, uriList, pathList, postTime, videoInputPath, videoOutputPath, caption, videoUri);
                return;
            }
            // Same progress rule as the edit path: item 2 of 4 stores 200/4 = 50.
            int round = Math.round(next * 100 / encodedList.size());
            prefsEditor.putInt("CHANNEL_MEDIA_PROGRESS_count", round).apply();
            prefsEditor.putInt("channel_media_upload_position", next).apply();
            prefsEditor.putBoolean("is_compressing_channel_video", false).apply();
            System.out.println("AddChannelPostOutput : image file");
            Uri pathUri = (Uri) pathList.get(index);
            Uri encodedUri = (Uri) encodedList.get(index);
            PostUploadChain chain = new PostUploadChain(this, storagePath, index, uriList, encodedList, pathList, postTime,
                    videoInputPath, videoOutputPath, caption, videoUri);
            compressUriPair(pathUri, encodedUri, chain);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current user id followed by _Profile_0, the single storage name every profile
     * upload uses.
     */
    private String buildProfileFileName(boolean withUserId, boolean withExtension) {
        String name = FirestoreHelper.getCurrentUserId() + "_Profile_0";
        if (withExtension) {
            name.concat(".jpg");
        }
        return name;
    }

    /**
     * Creates the post record for a new post and then uploads its media. Names follow selection
     * order: the image at position i is userId_postTime_i and a video at position i is
     * userId_postTime_(i+5).mp4, so [image, image, video] gives uid_T_0, uid_T_1 and uid_T_7.mp4.
     * The post carries the selected app language as its only language. After the record is saved,
     * uploadPostMedia starts at 0 and, for a verified channel, a new-post push is sent.
     */
    private void submitNewPost(int index, ArrayList encodedList, ArrayList uriList, ArrayList pathList, String postTime,
            String videoInputPath, String videoOutputPath, String caption) {
        AnalyticsTracker.getInstance(this).logEvent("Write new post submit");
        // Subscribes to a topic named by the post time before anything is saved.
        FcmIntentService.subscribeToTopic(postTime);
        List imageNames = new ArrayList<>();
        List videoNames = new ArrayList<>();
        // Holds the Uri text of the last video in the selection, passed down the upload chain.
        String videoUriString = "";
        for (int i = 0; i < encodedList.size(); i++) {
            if (AppUtils.isVideoFileName(getFileName((Uri) encodedList.get(i)))) {
                videoNames.add(buildMediaFileName(true, i + 5, postTime).concat(".mp4"));
                videoUriString = ((Uri) encodedList.get(i)).toString();
            } else {
                imageNames.add(buildMediaFileName(true, i, postTime));
            }
        }
        String language = Locale.getDefault().getLanguage();
        String selectedLanguage = prefs.getString("sp_selected_app_language_locale", language);
        ArrayList languages = new ArrayList<>();
        languages.add(selectedLanguage);
        ArrayList likes = new ArrayList<>();
        String userId = FirestoreHelper.getCurrentUserId();
        String videoUri = videoUriString;
        UserSession.setChannelActive(this,
                new ChannelInfo(caption, 0, 0, 0, 0, 0, postTime, imageNames, videoNames, languages, likes, 0).getPostData(),
                new ChannelInfo(caption, 0, 0, 0, 0, 0, postTime, imageNames, videoNames, languages, likes, 0, channelName,
                        userId, userName).getUserPostData(), postTime, selectedLanguage, new CompletionCallback() {
            @Override
            public void onFailure(Exception e) {
                if (UserChannel.this.progressDialog != null && UserChannel.this.progressDialog.isShowing()) {
                    UserChannel.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess() {
                UserChannel.this.uploadPostMedia(0, encodedList, uriList, pathList, postTime, videoInputPath,
                        videoOutputPath, caption, videoUri);
                FcmIntentService.subscribeToTopic(userId);
                if (UserChannel.this.prefs.getBoolean("channel_status", false)) {
                    FcmIntentService.sendPushToTopic(UserChannel.this, "New Post Request : " + UserChannel.this.channelName,
                            "UserId : " + userId, "NewPostRequest", UserChannel.this.prefs);
                } else {
                    System.out.println("Channel not verified yet");
                }
            }
        });
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    if (task.isSuccessful()) {
                        System.out.println("Tokennn : " + (task.getResult() != null ? "received" : "null"));
                    }
                }
            });
        } catch (RuntimeExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a Picasso Target that saves a loaded image as JPEG quality 80 under fileName in the
     * app image folder, writing on a new thread so the main thread is not blocked. Any existing
     * file of that name is deleted first, so until the new copy is written the existence checks
     * treat the image as not cached.
     */
    final Target thumbnailTarget(String fileName) {
        File file = new File(GlobalApplication.getImagesPath(this) + fileName);
        if (file.exists()) {
            file.delete();
        }
        return new Target() {
            @Override
            public void onBitmapFailed(Exception e, Drawable drawable) {}

            @Override
            public void onPrepareLoad(Drawable drawable) {}

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File thumbnailFile = new File(GlobalApplication.getImagesPath(UserChannel.this) + fileName);
                        try {
                            thumbnailFile.createNewFile();
                            FileOutputStream stream = new FileOutputStream(thumbnailFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                            stream.flush();
                            stream.close();
                            System.out.println("Adapter : showRefreshedPostsData : image file saved");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        };
    }

    /**
     * Starts CompressAndUploadChannelVideoService for each video in the selection, naming it
     * userId_postTime_(i+5).mp4 to match submitNewPost. The callback keeps the shared progress
     * preferences current: 50 when compression starts, 90 when it ends, then the reported upload
     * percentage. Completion clears is_channel_media_uploading, which the progress timer reads
     * before calling onUploadFinished; failure clears it too.
     */
    final void uploadVideo(ArrayList encodedList, ArrayList uriList, ArrayList pathList, String postTime,
            String videoInputPath, String videoOutputPath, String caption, String videoUri) {
        System.out.println("AddChannelPostOutput : uploadVideo");
        for (int i = 0; i < encodedList.size(); i++) {
            if (AppUtils.isVideoFileName(getFileName((Uri) encodedList.get(i)))) {
                System.out.println("AddChannelPostOutput : uploadVideo : found");
                AppUtils.showDailyNotification(this,
                        getResources().getString(R.string.compressing_media) + " : " + encodedList.size()
                        + "/" + encodedList.size(), 10029, 80, false);
                String videoName = buildMediaFileName(true, i + 5, postTime).concat(".mp4");
                String storagePath = getMediaFolderPath(true) + videoName;
                Intent intent = new Intent(this, CompressAndUploadChannelVideoService.class);
                intent.putExtra("videoInputPath", videoInputPath);
                // The input Uri is the picked item when present, else a file Uri built from
                // videoInputPath.
                if (uriList.get(i) != null) {
                    System.out.println("AddChannelPostOutput : uploadVideo : mArrayUri : " + ((Uri) uriList.get(i)).toString());
                    System.out.println("AddChannelPostOutput : uploadVideo : Uri.fromFile(new File(videoInputPath)) : "
                            + Uri.fromFile(new File(videoInputPath)));
                    intent.putExtra("videoInputPathUri", ((Uri) encodedList.get(i)).toString());
                } else {
                    System.out.println("AddChannelPostOutput : uploadVideo : Uri.fromFile(new File(videoInputPath)) : "
                            + Uri.fromFile(new File(videoInputPath)));
                    intent.putExtra("videoInputPathUri", String.valueOf(Uri.fromFile(new File(videoInputPath))));
                }
                intent.putExtra("videoOutputPath", videoOutputPath);
                intent.putExtra("storagePhotoPath", storagePath);
                CompressAndUploadChannelVideoService.startUpload(getApplicationContext(), intent, new CompressionCallback() {
                    @Override
                    public void onUploadComplete() {
                        System.out.println("AddChannelPostOutput : uploadVideo : upload complete");
                        UserChannel.this.prefsEditor.putBoolean("is_channel_media_uploading", false).apply();
                        String completeText = UserChannel.this.getResources().getString(R.string.post_upload_complete);
                        AppUtils.showDailyNotification(UserChannel.this, completeText, 10029, 0, false);
                        if (UserChannel.this.prefs.getBoolean("channel_verification_in_progress", false)) {
                            String verificationText = UserChannel.this.getResources()
                                    .getString(R.string.channel_verification_in_progress);
                            AppUtils.showDailyNotification(UserChannel.this, verificationText, 10029, 0, false);
                        }
                    }

                    @Override
                    public void onCompressionProgress(float progress) {}

                    @Override
                    public void onCompressionStart() {
                        System.out.println("AddChannelPostOutput : uploadVideo : compression start");
                        if (UserChannel.this.progressDialog != null && UserChannel.this.progressDialog.isShowing()) {
                            UserChannel.this.progressDialog.dismiss();
                        }
                        String compressingText = UserChannel.this.getResources().getString(R.string.compressing_media)
                                + " : " + encodedList.size() + "/" + encodedList.size();
                        UserChannel.this.prefsEditor.putBoolean("is_compressing_channel_video", true).apply();
                        UserChannel.this.prefsEditor.putInt("CHANNEL_MEDIA_PROGRESS_count", 50).apply();
                        // Position is set to the total so the counter reads n/n during the video
                        // stage.
                        int total = UserChannel.this.prefs.getInt("channel_media_uploading_total_count", 1);
                        UserChannel.this.prefsEditor.putInt("channel_media_upload_position", total).apply();
                        AppUtils.showDailyNotification(UserChannel.this, compressingText, 10029, 85, false);
                    }

                    @Override
                    public void onCompressionComplete() {
                        System.out.println("AddChannelPostOutput : uploadVideo : compression complete");
                        String uploadingText = UserChannel.this.getResources().getString(R.string.uploading_post_text)
                                + " : " + encodedList.size() + "/" + encodedList.size();
                        UserChannel.this.prefsEditor.putBoolean("is_compressing_channel_video", true).apply();
                        UserChannel.this.prefsEditor.putInt("CHANNEL_MEDIA_PROGRESS_count", 90).apply();
                        int total = UserChannel.this.prefs.getInt("channel_media_uploading_total_count", 1);
                        UserChannel.this.prefsEditor.putInt("channel_media_upload_position", total).apply();
                        AppUtils.showDailyNotification(UserChannel.this, uploadingText, 10029, 90, false);
                    }

                    @Override
                    public void onUploadFail(Exception e) {
                        System.out.println("AddChannelPostOutput : uploadVideo : upload failed");
                        UserChannel.this.uploadInProgress = false;
                        UserChannel.this.prefsEditor.putBoolean("is_channel_media_uploading", false).apply();
                    }

                    @Override
                    public void onUploadProgress(int progress) {
                        System.out.println("AddChannelPostOutput : uploadVideo : upload progress : " + progress);
                        UserChannel.this.prefsEditor.putBoolean("is_compressing_channel_video", false).apply();
                        UserChannel.this.prefsEditor.putInt("CHANNEL_MEDIA_PROGRESS_count", Math.round(progress)).apply();
                        int total = UserChannel.this.prefs.getInt("channel_media_uploading_total_count", 1);
                        UserChannel.this.prefsEditor.putInt("channel_media_upload_position", total).apply();
                    }
                });
            }
        }
    }

    /**
     * Inflates the layout through data binding; must precede initViews, which uses binding.
     */
    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_channel);
    }

    /**
     * Starts the first post. In repost mode it opens the post editor for lastPostTime with request
     * code 117; otherwise it requires both images and a description longer than 15 characters
     * before opening the new-post screen with request code 721, so a 15-character description is
     * rejected with an error on the input. The button is disabled for the click and re-enabled on
     * each path.
     */
    private void setupFirstPostButton() {
        binding.firstPostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserChannel.this.binding.firstPostButton.setEnabled(false);
                if (UserChannel.this.repostMode) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(UserChannel.this, ActivityEditChannelPost.class);
                    bundle.putString("channel_name", UserChannel.this.channelName);
                    intent.putExtra("other_user_profile_url", UserChannel.this.profileImageUri);
                    bundle.putString("post_time", UserChannel.this.lastPostTime);
                    intent.putExtras(bundle);
                    UserChannel.this.startActivityForResult(intent, 117);
                    UserChannel.this.binding.firstPostButton.setEnabled(true);
                } else if (UserChannel.this.profilePicPath != null && UserChannel.this.coverPicPath != null) {
                    if (UserChannel.this.channelDescription.length() > 15) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(UserChannel.this, AddChannelPost.class);
                        bundle.putString("channel_name", UserChannel.this.channelName);
                        bundle.putString("channel_profile_picture_path", "");
                        bundle.putBoolean("is_first_post", true);
                        intent.putExtras(bundle);
                        UserChannel.this.startActivityForResult(intent, 721);
                        UserChannel.this.binding.firstPostButton.setEnabled(true);
                    } else {
                        String message = UserChannel.this.getResources().getString(R.string.enter_valid_description);
                        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(UserChannel.this,
                                R.color.white_black));
                        SpannableStringBuilder builder = new SpannableStringBuilder(message);
                        builder.setSpan(span, 0, message.length(), 0);
                        UserChannel.this.binding.descriptionInput.setError(builder);
                        UserChannel.this.binding.firstPostButton.setEnabled(true);
                    }
                } else {
                    // Names whichever image is still missing, or both.
                    if (UserChannel.this.profilePicPath != null) {
                        AppCompatActivity activity = UserChannel.this;
                        AppUtils.showToastMessage(activity,
                                activity.getResources().getString(R.string.cover_photo_not_selected));
                    } else if (UserChannel.this.coverPicPath != null) {
                        AppCompatActivity activity = UserChannel.this;
                        AppUtils.showToastMessage(activity,
                                activity.getResources().getString(R.string.profile_photo_not_selected));
                    } else {
                        AppCompatActivity activity = UserChannel.this;
                        AppUtils.showToastMessage(activity,
                                activity.getResources().getString(R.string.profile_cover_photo_not_selected));
                    }
                    UserChannel.this.binding.firstPostButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * Handler for a row's retry control: with a network connection and no upload running, retries
     * that row's post through retryPostUpload; during an upload it shows a toast instead.
     */
    private void initRepostListener() {
        repostRetryListener = new UserPostsAdapter.RefreshClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (AppUtils.isNetworkAvailable(UserChannel.this, true)) {
                    if (UserChannel.this.prefs.getBoolean("is_channel_media_upload_in_progress", false)) {
                        AppCompatActivity activity = UserChannel.this;
                        AppUtils.makeToast(activity,
                                activity.getResources().getString(R.string.post_uploading_please_wait), 0);
                    } else {
                        UserChannel channel = UserChannel.this;
                        channel.retryPostUpload(((ChannelPost) channel.displayedPosts.get(position)).getPostTime(), false);
                    }
                }
            }
        };
    }

    /**
     * Opens the new-post screen with request code 721, passing the channel name and profile path;
     * refused while media is uploading.
     */
    private void setupNewPostButton() {
        binding.addPostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UserChannel.this.prefs.getBoolean("is_channel_media_uploading", false)) {
                    UserChannel.this.binding.addPostButton.setEnabled(false);
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(UserChannel.this, AddChannelPost.class);
                    bundle.putString("channel_name", UserChannel.this.channelName);
                    bundle.putString("channel_profile_picture_path", UserChannel.this.channelInfo.getProfilePath());
                    bundle.putBoolean("is_first_post", false);
                    intent.putExtras(bundle);
                    UserChannel.this.startActivityForResult(intent, 721);
                    UserChannel.this.binding.addPostButton.setEnabled(true);
                } else {
                    AppUtils.showToastMessage(UserChannel.this.getApplicationContext(),
                            UserChannel.this.getResources().getString(R.string.upload_in_progress));
                }
            }
        });
    }

    /**
     * Same toast as showCannotLikeToast; onPostListRefreshed wires this one and
     * initCannotLikeListener the other.
     */
    private void showCannotLikeMessage(View view, int position) {
        AppUtils.makeToast(this, getString(R.string.cannot_like_your_own_post), 0);
    }

    /**
     * Photo-picker result: resolves a file path with FilePathResolver, falling back to
     * getRealPath, rejects unsupported formats with a toast, stores path and Uri in the profile or
     * cover fields by pickingProfile and displays the image. A null Uri means the user closed the
     * picker.
     */
    private void onMediaPicked(Uri uri) {
        if (uri != null) {
            System.out.println("VideoPicker: Selected URI: " + uri);
            try {
                String path = FilePathResolver.getPath(this, uri);
                if (path == null || path.equalsIgnoreCase("")) {
                    path = getRealPath(uri, this);
                }
                if (AppUtils.isUnsupportedMediaFormat(this, uri)) {
                    AppUtils.showToastMessage(this, getResources().getString(R.string.msg_unsupported_media_format));
                } else {
                    if (pickingProfile) {
                        profilePicPath = path;
                        profilePickedUri = uri;
                    } else {
                        coverPicPath = path;
                        coverPickedUri = uri;
                    }
                    loadPickedImage();
                }
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("VideoPicker: No media selected");
        }
    }

    private void showCannotLikeToast(View view, int position) {
        AppUtils.makeToast(this, getString(R.string.cannot_like_your_own_post), 0);
    }

    /**
     * Shows repost messages in a bottom sheet, only with a network connection; the list is copied
     * into ArrayList<String> for the Bundle and sent as null when the channel has none.
     */
    private void showRepostInfoSheet(View view) {
        if (AppUtils.isNetworkAvailable(this, true)) {
            RepostMessageSheet sheet = new RepostMessageSheet();
            Bundle bundle = new Bundle();
            ArrayList<String> messages = new ArrayList<>();
            if (channelInfo.getRepostMessages() != null) {
                for (int i = 0; i < channelInfo.getRepostMessages().size(); i++) {
                    messages.add(((String) channelInfo.getRepostMessages().get(i)).toString());
                }
            } else {
                messages = null;
            }
            bundle.putStringArrayList("channel_repost_message_list", messages);
            bundle.putBoolean("is_for_channel", true);
            sheet.setArguments(bundle);
            sheet.show(getSupportFragmentManager(), "RepostListBottomSheet");
            AnalyticsTracker.getInstance(this).logEvent("User Channel resubmit info clicked");
        }
    }

    private void resetNoMorePostsShown() {
        noMorePostsShown = false;
    }

    /**
     * Loads the next page when the scroll view reaches its exact bottom, and only for a created
     * channel. Example: content bottom 3000, view height 1800 and scroll 1200 give 3000 - 3000 =
     * 0, which triggers. The next five posts from loadedCount go into a fresh pendingPosts and
     * showRefreshedPosts resolves them; if none remain, a no-more-posts toast appears at most once
     * per three seconds when the channel has more than five posts.
     */
    private void onPostsScrolled() {
        ViewGroup group = binding.scrollView;
        if (group.getChildAt(group.getChildCount() - 1).getBottom()
                - (binding.scrollView.getHeight() + binding.scrollView.getScrollY()) == 0 && channelCreated) {
            binding.loadMoreProgress.setVisibility(View.VISIBLE);
            if (pendingPosts != null) {
                pendingPosts.clear();
                pendingPosts = new ArrayList<>();
            } else {
                pendingPosts = new ArrayList<>();
            }
            // loadedCount past the end means nothing is left, so the spinner is hidden.
            if (loadedCount <= allPosts.size()) {
                for (int i = loadedCount; i < loadedCount + 5 && i < allPosts.size(); i++) {
                    pendingPosts.add((ChannelPost) allPosts.get(i));
                }
                if (pendingPosts.size() > 0) {
                    showRefreshedPosts();
                } else {
                    if (channelInfo.getPostCount() > 5) {
                        try {
                            Toast toast = noMorePostsToast;
                            if (toast != null) {
                                toast.cancel();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new Handler().postDelayed(() -> resetNoMorePostsShown(), 3000L);
                        if (!noMorePostsShown) {
                            noMorePostsToast = AppUtils.makeToast(this, getString(R.string.no_more_posts), 0);
                            noMorePostsShown = true;
                        }
                    }
                    binding.loadMoreProgress.setVisibility(View.GONE);
                }
            } else {
                binding.loadMoreProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts on the dialog choice. Camera needs camera permission, otherwise it is requested with
     * code 3256; library needs an AppUtils storage level of 1 or 2, otherwise media permissions
     * are requested with 3257, and openGallery is told whether the level is 2.
     * onRequestPermissionsResult repeats these calls when access is granted.
     */
    private void onImageSourceSelected(CharSequence[] items, DialogInterface dialog, int which) {
        if (items[which].equals(getString(R.string.take_photo))) {
            if (AppUtils.hasCameraPermission(this)) {
                System.out.println("Contribute update : image view clicked : Below M");
                launchCamera(224);
            } else {
                AppUtils.requestCameraPermission(this, 3256);
                System.out.println("Contribute update : image view clicked : permission check done");
            }
        } else if (items[which].equals(getString(R.string.choose_from_library))) {
            int state = AppUtils.getStoragePermissionLevel(this);
            if (state != 1 && state != 2) {
                AppUtils.requestMediaPermissions(this, 3257);
                System.out.println("Contribute update : image view clicked : permission check done");
            } else {
                System.out.println("Contribute update : image view clicked : Below M");
                openGallery(state == 2);
            }
        } else if (items[which].equals(getString(R.string.cancel_title_case))) {
            dialog.dismiss();
        }
    }

    /**
     * For a channel not yet verified, switches to the posts panel and hides the add-post button
     * while the first post uploads.
     */
    private void onUploadWarningConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!prefs.getBoolean("channel_status", false)) {
            binding.introLayout.setVisibility(View.GONE);
            binding.postsLayout.setVisibility(View.VISIBLE);
            binding.addPostButton.setVisibility(View.GONE);
        }
    }

    private static void logFcmToken(Task task) {
        System.out.println("Tokennn : " + (task.getResult() != null ? "received" : "null"));
    }

    /**
     * Uploads the compressed bytes to path and lets PostUploadRetryCallback carry the edit walk
     * onward with the same lists and index.
     */
    private void uploadImageBytes(String path, int index, ArrayList encodedList, ArrayList uriList,
            ArrayList newMediaNames, String videoInputPath, String storagePath, String videoOutputPath, String postTime,
            ArrayList pathList, ArrayList mediaNames, byte[] bytes) {
        UserSession.uploadFileBytes(GlobalApplication.getStorage(), path, bytes,
                new PostUploadRetryCallback(this, index, encodedList, uriList, newMediaNames, videoInputPath,
                        storagePath, videoOutputPath, postTime, pathList, mediaNames));
    }

    /**
     * Row edit handler: gathers the post's image Uris then video Uris, and its image names then
     * video names, so both lists follow the same kind order, and opens the post editor with
     * request code 117. Needs a network connection and no running upload.
     */
    private void initEditListener() {
        postEditListener = new UserPostsAdapter.EditClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (AppUtils.isNetworkAvailable(UserChannel.this, true)) {
                    if (!UserChannel.this.prefs.getBoolean("is_channel_media_uploading", false)) {
                        ArrayList mediaUris = new ArrayList<>();
                        ArrayList mediaNames = new ArrayList<>();
                        ChannelPost post = (ChannelPost) UserChannel.this.displayedPosts.get(position);
                        if (post.getImageUris() != null && post.getImageUris().size() > 0) {
                            mediaUris.addAll(post.getImageUris());
                        }
                        if (post.getVideoUris() != null && post.getVideoUris().size() > 0) {
                            mediaUris.addAll(post.getVideoUris());
                        }
                        if (post.getImageNames() != null && post.getImageNames().size() > 0) {
                            mediaNames.addAll(post.getImageNames());
                        }
                        if (post.getVideoNames() != null && post.getVideoNames().size() > 0) {
                            mediaNames.addAll(post.getVideoNames());
                        }
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(UserChannel.this, ActivityEditChannelPost.class);
                        bundle.putParcelable("other_user_profile_url", UserChannel.this.profileImageUri);
                        bundle.putString("channel_name", post.getChannelName());
                        bundle.putString("other_users_user_name", post.getUserName());
                        bundle.putString("post_time", String.valueOf(post.getPostTime()));
                        bundle.putParcelableArrayList("post_media_url", mediaUris);
                        bundle.putStringArrayList("post_media_names", mediaNames);
                        bundle.putString("post_caption", post.getCaption());
                        intent.putExtras(bundle);
                        UserChannel.this.startActivityForResult(intent, 117);
                    } else {
                        AppUtils.showToastMessage(UserChannel.this.getApplicationContext(),
                                UserChannel.this.getResources().getString(R.string.upload_in_progress));
                    }
                }
            }
        };
    }

    private void initCannotLikeListener() {
        cannotLikeListener = (view, position) -> showCannotLikeToast(view, position);
    }

    /**
     * Stops adapter media playback when the screen pauses.
     */
    private void pauseVideos() {
        if (postsAdapter != null) {
            System.out.println("OtherUsersChannel Video pause called");
            postsAdapter.stopMedia();
        }
    }

    /**
     * Prepares the screen from stored state: shows the ad banner for non-premium users, creates
     * and shows the spinner, reads channel_status and channel_repost_status and sets the header
     * texts. An existing or repost channel gets the details layout, the storage root and
     * fetchChannelDetails; a new one gets the creation form. If a previous upload is still marked
     * running, the progress layout and polling resume.
     */
    private void initViews() {
        if (!GlobalApplication.isPremiumUser(prefs)) {
            try {
                setupAdBanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        appContext = getApplication().getApplicationContext();
        (progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme)).setCanceledOnTouchOutside(false);
        boolean show = true;
        progressDialog.setCancelable(true);
        progressDialog.show();
        FcmIntentService.subscribeToTopic(FirestoreHelper.getCurrentUserId());
        channelCreated = prefs.getBoolean("channel_status", false);
        repostMode = prefs.getBoolean("channel_repost_status", false);
        System.out.println("isChannelCreated : " + channelCreated);
        System.out.println("isChannelForRepost : " + repostMode);
        try {
            // The channel name arrives as an intent extra; a missing extras Bundle throws
            // NullPointerException, which is caught and leaves channelName null.
            if (intentExtras.getString("channel_name", "") != null) {
                channelName = intentExtras.getString("channel_name", "");
                System.out.println("channelName : " + channelName);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        userName = FirestoreHelper.getUserDisplayName(this);
        binding.channelNameText.setText(channelName);
        binding.byUserText.setText(getResources().getString(R.string.text_by_small_case) + " " + userName);
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        binding.postsRecycler.setHasFixedSize(true);
        binding.postsRecycler.setLayoutManager(manager);
        if (!channelCreated && !repostMode) {
            show = false;
        }
        setPanelVisibility(show);
        System.out.println("show : " + show);
        if (show) {
            binding.channelDetailsLayout.setVisibility(View.VISIBLE);
            binding.editProfileButton.setVisibility(View.VISIBLE);
            binding.channelStatsLayout.setVisibility(View.VISIBLE);
            binding.createChannelLayout.setVisibility(View.GONE);
            binding.addProfileButton.setVisibility(View.GONE);
            binding.addCoverButton.setVisibility(View.GONE);
            binding.profileImage.setClickable(false);
            binding.coverImage.setClickable(false);
            // Storage is prepared only here, for the branch that fetches remote channel data.
            storageRoot = (appInstance = GlobalApplication.getStorage()).getReference();
            fetchChannelDetails();
        } else {
            binding.channelDetailsLayout.setVisibility(View.GONE);
            binding.editProfileButton.setVisibility(View.GONE);
            binding.channelStatsLayout.setVisibility(View.GONE);
            binding.createChannelLayout.setVisibility(View.VISIBLE);
            binding.userNameText.setText(userName);
        }
        if (prefs.getBoolean("is_channel_media_uploading", false) && binding.uploadProgressLayout.getVisibility() == View.GONE) {
            binding.uploadProgressLayout.setVisibility(View.VISIBLE);
            startProgressUpdates();
        }
    }

    /**
     * Finishes the first page: installs fresh click listeners, appends pendingPosts to
     * displayedPosts, advances loadedCount and replaces pendingPosts with an empty list. A new
     * adapter is built, with its sixth argument true only when the repost messages name an image,
     * video, caption or blank-media problem, and the list scrolls to the top. An empty result
     * shows the intro panel; the spinner closes either way.
     */
    private void onPostListRefreshed() {
        cannotLikeListener = (view, position) -> showCannotLikeMessage(view, position);
        postEditListener = new UserPostsAdapter.EditClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (AppUtils.isNetworkAvailable(UserChannel.this, true)) {
                    if (!UserChannel.this.prefs.getBoolean("is_channel_media_uploading", false)) {
                        ArrayList mediaUris = new ArrayList<>();
                        ArrayList mediaNames = new ArrayList<>();
                        ChannelPost post = (ChannelPost) UserChannel.this.displayedPosts.get(position);
                        if (post.getImageUris() != null && post.getImageUris().size() > 0) {
                            mediaUris.addAll(post.getImageUris());
                        }
                        if (post.getVideoUris() != null && post.getVideoUris().size() > 0) {
                            mediaUris.addAll(post.getVideoUris());
                        }
                        if (post.getImageNames() != null && post.getImageNames().size() > 0) {
                            mediaNames.addAll(post.getImageNames());
                        }
                        if (post.getVideoNames() != null && post.getVideoNames().size() > 0) {
                            mediaNames.addAll(post.getVideoNames());
                        }
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(UserChannel.this, ActivityEditChannelPost.class);
                        bundle.putParcelable("other_user_profile_url", UserChannel.this.profileImageUri);
                        bundle.putString("channel_name", post.getChannelName());
                        bundle.putString("other_users_user_name", post.getUserName());
                        bundle.putString("post_time", String.valueOf(post.getPostTime()));
                        bundle.putParcelableArrayList("post_media_url", mediaUris);
                        bundle.putStringArrayList("post_media_names", mediaNames);
                        bundle.putString("post_caption", post.getCaption());
                        intent.putExtras(bundle);
                        UserChannel.this.startActivityForResult(intent, 117);
                    } else {
                        AppUtils.showToastMessage(UserChannel.this.getApplicationContext(),
                                UserChannel.this.getResources().getString(R.string.upload_in_progress));
                    }
                }
            }
        };
        initRepostListener();
        loadedCount += pendingPosts.size();
        displayedPosts.addAll(pendingPosts);
        pendingPosts.clear();
        pendingPosts = new ArrayList<>();
        if (displayedPosts.size() > 0) {
            if (repostRetryListener == null) {
                initRepostListener();
            }
            if (channelInfo.getRepostMessages() != null) {
                if (!channelInfo.getRepostMessages().contains("Images Invalid") && !channelInfo.getRepostMessages().contains("Videos Invalid")
                        && !channelInfo.getRepostMessages().contains("Caption Invalid") && !channelInfo.getRepostMessages().contains("Blank Image")
                        && !channelInfo.getRepostMessages().contains("Blank Video")) {
                    postsAdapter = new UserPostsAdapter(this, displayedPosts, profileImageUri, channelInfo.getProfilePath(),
                            FirestoreHelper.getCurrentUserId(), false, cannotLikeListener, postEditListener, repostRetryListener);
                } else {
                    postsAdapter = new UserPostsAdapter(this, displayedPosts, profileImageUri, channelInfo.getProfilePath(),
                            FirestoreHelper.getCurrentUserId(), true, cannotLikeListener, postEditListener, repostRetryListener);
                }
            } else {
                postsAdapter = new UserPostsAdapter(this, displayedPosts, profileImageUri, channelInfo.getProfilePath(),
                        FirestoreHelper.getCurrentUserId(), false, cannotLikeListener, postEditListener, repostRetryListener);
            }
            postsAdapter.setHasStableIds(true);
            binding.postsRecycler.setAdapter(postsAdapter);
            binding.postsRecycler.scrollToPosition(0);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            if (binding.resubmitButton.getVisibility() == View.VISIBLE) {
                binding.resubmitButton.setVisibility(View.GONE);
            }
            setPanelVisibility(false);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Uses the system photo picker limited to images when AppUtils reports it available; otherwise
     * sends an image-only pick intent through a chooser, answered with request code 532.
     */
    private void openGallery(boolean partialAccess) {
        if (AppUtils.isPhotoPickerAvailable()) {
            pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        } else {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*"});
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_msg)), 532);
        }
    }

    /**
     * Runs first in onCreate: saves the intent extras, adds a launch flag to the intent, opens
     * preferences and sets is_user_channel_destroyed to false. That flag is the liveness check for
     * dialogs, the progress timer and onUploadFinished, and the back-press exits set it back to
     * true.
     */
    private void preInit() {
        intentExtras = getIntent().getExtras();
        getIntent().addFlags(131072);
        (prefsEditor = (prefs = getPrefs(this)).edit()).putBoolean("is_user_channel_destroyed", false).apply();
        System.out.println("Shared Pref output : preinit : " + prefs.getBoolean("is_user_channel_destroyed", true));
        activityRef = this;
    }

    /**
     * Polls the shared upload preferences every 500 ms after a 60 ms delay and applies them on the
     * UI thread: status text, position/total counter and progress bar. When
     * is_channel_media_uploading turns false it calls onUploadFinished with the stored post_time
     * and cancels the timer; it also cancels once the screen is marked destroyed.
     */
    public void startProgressUpdates() {
        (progressTimer = new Timer()).scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                UserChannel.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A back-press exit sets the flag true, which stops polling without
                        // touching views.
                        if (!UserChannel.this.prefs.getBoolean("is_user_channel_destroyed", true)) {
                            if (UserChannel.this.prefs.getBoolean("is_channel_media_uploading", false)) {
                                UserChannel.this.hideCreateChannelLayout();
                                if (UserChannel.this.binding.uploadProgressLayout.getVisibility() == View.GONE) {
                                    UserChannel.this.binding.uploadProgressLayout.setVisibility(View.VISIBLE);
                                }
                                if (UserChannel.this.prefs.getBoolean("is_compressing_channel_video", false)) {
                                    UserChannel.this.binding.uploadStatusText.setText(UserChannel.this.getResources()
                                            .getString(R.string.compressing_media));
                                } else {
                                    UserChannel.this.binding.uploadStatusText.setText(UserChannel.this.getResources()
                                            .getString(R.string.uploading_post_text));
                                }
                                int position = UserChannel.this.prefs.getInt("channel_media_upload_position", 1);
                                int total = UserChannel.this.prefs.getInt("channel_media_uploading_total_count", 1);
                                int progress = UserChannel.this.prefs.getInt("CHANNEL_MEDIA_PROGRESS_count", 1);
                                String countText = position + "/" + total;
                                UserChannel.this.binding.uploadCountText.setText(countText);
                                UserChannel.this.binding.uploadProgressBar.setProgress(progress);
                            } else {
                                System.out.println("Shared Pref output : updateProgress else : "
                                        + UserChannel.this.prefs.getBoolean("is_channel_media_uploading", true));
                                // post_time was stored when the upload started in
                                // onActivityResult.
                                String postTime = UserChannel.this.prefs.getString("post_time", "");
                                UserChannel.this.onUploadFinished(postTime);
                                if (UserChannel.this.progressTimer != null) {
                                    UserChannel.this.progressTimer.cancel();
                                }
                            }
                        } else {
                            System.out.println("Shared Pref output : IS_USER_CHANNEL_DESTROYED else : "
                                    + UserChannel.this.prefs.getBoolean("is_user_channel_destroyed", true));
                            if (UserChannel.this.progressTimer != null) {
                                UserChannel.this.progressTimer.cancel();
                            }
                        }
                    }
                });
            }
        }, 60L, 500L);
    }

    /**
     * Refetches the just-uploaded post and resolves its media through fetchRecentPostMedia; a post
     * with no media is only logged.
     */
    public void fetchRecentPost(String postTime) {
        System.out.println("fetchRecentPOst : method");
        UserSession.fetchChannelPost(this, postTime, FirestoreHelper.getCurrentUserId(), channelName, userName,
                new PostFetchCallback() {
            @Override
            public void onFailure(Exception e) {
                System.out.println("fetchRecentPOst : fail");
                if (UserChannel.this.progressDialog != null && UserChannel.this.progressDialog.isShowing()) {
                    UserChannel.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(ChannelPost post) {
                System.out.println("fetchRecentPOst : success");
                if (post.getImageNames() != null && post.getImageNames().size() > 0
                        || post.getVideoNames() != null && post.getVideoNames().size() > 0) {
                    UserChannel.this.fetchRecentPostMedia(post);
                } else {
                    System.out.println("fetchRecentPOst : Channel single post refresh : all media null");
                }
            }
        });
    }

    /**
     * Returns the display name from the content resolver for content Uris; otherwise, or when no
     * name was found, the Uri path cut after the last occurrence of character 47. Callers pass the
     * result to AppUtils.isVideoFileName to tell videos from images. The Uri must have a scheme,
     * since equals is called on it.
     */
    public String getFileName(Uri uri) {
        boolean isContent = uri.getScheme().equals("content");
        String name = null;
        if (isContent) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(cursor.getColumnIndex("_display_name"));
                    }
                } catch (Throwable e) {
                    // Closes the cursor before rethrowing so a failed read does not leave it open.
                    cursor.close();
                    throw e;
                }
                cursor.close();
            }
        }
        if (name == null) {
            name = uri.getPath();
            int lastIndexOf = name.lastIndexOf(47);
            if (lastIndexOf != -1) {
                lastIndexOf++;
                name = name.substring(lastIndexOf);
            }
        }
        return name;
    }

    /**
     * Routes returns by request code: 117 post editor, 224 camera, 532 gallery, 721 new post, 726
     * description, 727 edit profile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 117) {
            if (resultCode == RESULT_OK) {
                if (repostMode) {
                    binding.resubmitButton.setVisibility(View.VISIBLE);
                    hasUnsavedEdits = true;
                    AnalyticsTracker.getInstance(this).logEvent("User Channel resubmit post edit success");
                }
                // A saved edit: the lists are deduplicated, the shared progress preferences are
                // set for the timer, including post_time for onUploadFinished, and
                // submitEditedPost names and uploads the new media.
                String postTime = intent.getStringExtra("post_time");
                String videoInputPath = intent.getStringExtra("videoInputPath");
                intent.getStringExtra("caption");
                String videoOutputPath = intent.getStringExtra("videoOutputPath");
                String videoStoragePath = intent.getStringExtra("videoStoragePath");
                ArrayList encodedExtra = (ArrayList) intent.getSerializableExtra("imagesEncodedList");
                ArrayList uriExtra = (ArrayList) intent.getSerializableExtra("mArrayUri");
                ArrayList pathExtra = (ArrayList) intent.getSerializableExtra("imagesPathList");
                ArrayList<String> postMediaNames = intent.getStringArrayListExtra("postMediaNames");
                ArrayList<String> updatedPostMediaNames = intent.getStringArrayListExtra("updatedPostMediaNames");
                ArrayList uriList = removeDuplicates(uriExtra);
                ArrayList pathList = removeDuplicates(pathExtra);
                ArrayList encodedList = removeDuplicates(encodedExtra);
                ArrayList mediaNames = AppUtils.toArrayList(true, postMediaNames);
                ArrayList newMediaNames = AppUtils.toArrayList(true, updatedPostMediaNames);
                uploadInProgress = true;
                prefsEditor.putBoolean("is_channel_media_uploading", true).apply();
                prefsEditor.putInt("CHANNEL_MEDIA_PROGRESS_count", 0).apply();
                prefsEditor.putInt("channel_media_upload_position", 1).apply();
                // The total counts every item in encodedList, images and videos alike.
                prefsEditor.putInt("channel_media_uploading_total_count", encodedList.size()).apply();
                prefsEditor.putString("post_time", postTime).apply();
                startProgressUpdates();
                submitEditedPost(encodedList, uriList, pathList, mediaNames, newMediaNames, videoStoragePath, postTime,
                        videoOutputPath, videoInputPath);
            } else {
                String postTime = intent.getStringExtra("post_time");
                // A cancelled edit reporting postStatus 0 still re-adds and refetches the post;
                // the default 2 skips that.
                if (intent.getIntExtra("postStatus", 2) == 0) {
                    if (repostMode) {
                        binding.resubmitButton.setVisibility(View.VISIBLE);
                        hasUnsavedEdits = true;
                    }
                    retryPostFetch(postTime);
                }
            }
        } else if (requestCode == 224) {
            if (resultCode == RESULT_OK) {
                try {
                    // Clearing the picked Uris makes the upload methods send the camera file
                    // rather than an earlier gallery pick.
                    profilePickedUri = null;
                    coverPickedUri = null;
                    String path = cameraFilePath;
                    // Thumbnail-only captures have no file yet, so one is created to hold the
                    // resized image.
                    if (path == null || path.trim().isEmpty()) {
                        cameraFilePath = createImageFile().getAbsolutePath();
                    }
                    if (pickingProfile) {
                        profilePicPath = cameraFilePath;
                    } else {
                        coverPicPath = cameraFilePath;
                    }
                    // The same device check as in launchCamera decides whether the bitmap comes
                    // from the intent extras or is read back from the saved file.
                    if (intent != null && intent.getExtras() != null) {
                        if (AppUtils.isMotorolaOreo()) {
                            cameraBitmap = (Bitmap) intent.getExtras().get("data");
                        } else {
                            try {
                                cameraBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                                        Uri.fromFile(new File(cameraFilePath)));
                            } catch (IOException e) {
                                e.printStackTrace();
                                cameraBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(cameraFilePath));
                            }
                        }
                    }
                    try {
                        if (AppUtils.isMotorolaOreo()) {
                            resizeCameraImage(cameraFilePath);
                        } else {
                            resizeCapturedFile(cameraFilePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Shown and scanned only after resizing has rewritten the file.
                    loadPickedImage();
                    scanPickedImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 532) {
            if (intent != null) {
                try {
                    // A single result arrives in getData; a multi-item result is read from the
                    // first clip item, with getData used for the fallback path and the stored Uri.
                    if (intent.getClipData() == null) {
                        Uri data = intent.getData();
                        String path = getRealPath(data, this);
                        if (AppUtils.isUnsupportedMediaFormat(this, data)) {
                            AppUtils.showToastMessage(this,
                                    getResources().getString(R.string.msg_unsupported_media_format));
                        } else {
                            if (pickingProfile) {
                                profilePicPath = path;
                                profilePickedUri = intent.getData();
                            } else {
                                coverPicPath = path;
                                coverPickedUri = intent.getData();
                            }
                            loadPickedImage();
                        }
                    } else {
                        Uri uri = intent.getClipData().getItemAt(0).getUri();
                        Uri dataUri = Uri.parse(intent.getDataString());
                        String path = FilePathResolver.getPath(this, uri);
                        if (path == null || path.equalsIgnoreCase("")) {
                            path = getRealPath(dataUri, this);
                        }
                        if (AppUtils.isUnsupportedMediaFormat(this, uri)) {
                            AppUtils.showToastMessage(this,
                                    getResources().getString(R.string.msg_unsupported_media_format));
                        } else {
                            if (pickingProfile) {
                                profilePicPath = path;
                                profilePickedUri = intent.getData();
                            } else {
                                coverPicPath = path;
                                coverPickedUri = intent.getData();
                            }
                            loadPickedImage();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 721) {
            if (resultCode == RESULT_OK) {
                String postTime = intent.getStringExtra("post_time");
                String videoInputPath = intent.getStringExtra("videoInputPath");
                String caption = intent.getStringExtra("caption");
                String videoOutputPath = intent.getStringExtra("videoOutputPath");
                ArrayList encodedList = (ArrayList) intent.getSerializableExtra("imagesEncodedList");
                ArrayList uriList = (ArrayList) intent.getSerializableExtra("mArrayUri");
                ArrayList pathList = (ArrayList) intent.getSerializableExtra("imagesPathList");
                // A new post resets videoSelected before the upload walk sets it again.
                videoSelected = false;
                // While the channel is unverified, the creation controls are locked because the
                // channel record is about to be created from their current values.
                if (!prefs.getBoolean("channel_status", false)) {
                    binding.introLayout.setVisibility(View.GONE);
                    binding.postsLayout.setVisibility(View.VISIBLE);
                    binding.addPostButton.setVisibility(View.GONE);
                    binding.profileImageFrame.setEnabled(false);
                    binding.addProfileButton.setEnabled(false);
                    binding.addCoverButton.setEnabled(false);
                    binding.descriptionInput.setEnabled(false);
                }
                uploadInProgress = true;
                // From here the screen behaves as for a created channel: image taps upload
                // directly and scrolling pages.
                channelCreated = true;
                prefsEditor.putBoolean("is_channel_media_uploading", true).apply();
                prefsEditor.putInt("CHANNEL_MEDIA_PROGRESS_count", 0).apply();
                prefsEditor.putInt("channel_media_upload_position", 1).apply();
                prefsEditor.putInt("channel_media_uploading_total_count", encodedList.size()).apply();
                prefsEditor.putString("post_time", postTime).apply();
                // createChannel runs before submitNewPost and does nothing but touch the spinner
                // when channel_status is already true.
                createChannel();
                startProgressUpdates();
                submitNewPost(0, encodedList, uriList, pathList, postTime, videoInputPath, videoOutputPath, caption);
            }
        } else if (requestCode == 726) {
            if (resultCode == RESULT_OK) {
                if (repostMode) {
                    hasUnsavedEdits = true;
                    binding.resubmitButton.setVisibility(View.VISIBLE);
                    // Description changes are accepted in repost mode, where they mark edits
                    // pending, or before the channel exists; otherwise the result is ignored.
                    String description = channelDescription = intent.getExtras().getString("channel_description");
                    binding.descriptionText.setText(description);
                    binding.descriptionInput.setText(channelDescription);
                } else if (!channelCreated) {
                    String description = channelDescription = intent.getExtras().getString("channel_description");
                    binding.descriptionText.setText(description);
                    binding.descriptionInput.setText(channelDescription);
                }
            }
        } else if (requestCode == 727 && resultCode == RESULT_OK && repostMode) {
            binding.resubmitButton.setVisibility(View.VISIBLE);
            hasUnsavedEdits = true;
            loadProfileImage();
            loadCoverImage();
            channelDescription = intent.getExtras().getString("channel_description");
            channelName = intent.getExtras().getString("channel_name");
            binding.descriptionText.setText(channelDescription);
            binding.descriptionInput.setText(channelDescription);
            binding.channelNameText.setText(channelName);
        }
    }

    /**
     * Decides whether leaving is allowed. During an upload, a new channel warns on the first press
     * and leaves on the second, while an existing one shows the warning and clears
     * uploadInProgress so the next press takes another branch. An unsaved repost edit blocks
     * leaving with a toast. A half-filled creation form asks for confirmation, and an empty one
     * leaves at once. Each exit here marks the screen destroyed and cancels the timers so pending
     * callbacks stop updating views.
     */
    @Override
    public void onBackPressed() {
        if (uploadInProgress) {
            if (allPosts == null) {
                if (!backPressWarned) {
                    backPressWarned = true;
                    showPostUploadWarning();
                } else {
                    uploadInProgress = false;
                    super.onBackPressed();
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UserChannel.this.uploadInProgress = false;
                        System.out.println("AddChannelPostOutput : uploadVideo : compression start : UI thread for dialog");
                        UserChannel.this.showPostUploadWarning();
                    }
                });
            }
        } else if (!channelCreated) {
            if (repostMode) {
                if (hasUnsavedEdits) {
                    AppUtils.showToastMessage(this, getResources().getString(R.string.save_edits_on_your_post));
                } else {
                    prefsEditor.putBoolean("is_user_channel_destroyed", true).apply();
                    Timer timer = progressTimer;
                    if (timer != null) {
                        timer.cancel();
                    }
                    TimerTask task = progressTask;
                    if (task != null) {
                        task.cancel();
                    }
                    System.out.println("Shared Pref output : 1 : " + prefs.getBoolean("is_user_channel_destroyed", true));
                    super.onBackPressed();
                }
            } else {
                if (profilePicPath == null && coverPicPath == null) {
                    String description = channelDescription;
                    if (description == null || description.equalsIgnoreCase("")) {
                        prefsEditor.putBoolean("is_user_channel_destroyed", true).apply();
                        Timer timer = progressTimer;
                        if (timer != null) {
                            timer.cancel();
                        }
                        TimerTask task = progressTask;
                        if (task != null) {
                            task.cancel();
                        }
                        System.out.println("Shared Pref output : 2 : "
                                + prefs.getBoolean("is_user_channel_destroyed", true));
                        super.onBackPressed();
                        return;
                    }
                }
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.first_post_back_press_msg));
                builder.setTitle(getResources().getString(R.string.alert_title));
                builder.setCancelable(false);
                builder.setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        UserChannel.this.prefsEditor.putBoolean("is_user_channel_destroyed", true).apply();
                        if (UserChannel.this.progressTimer != null) {
                            UserChannel.this.progressTimer.cancel();
                        }
                        if (UserChannel.this.progressTask != null) {
                            UserChannel.this.progressTask.cancel();
                        }
                        System.out.println("Shared Pref output : 3 : "
                                + UserChannel.this.prefs.getBoolean("is_user_channel_destroyed", true));
                        UserChannel.this.finish();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel_title_case),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        } else if (repostMode) {
            if (hasUnsavedEdits) {
                AppUtils.showToastMessage(this, getResources().getString(R.string.save_edits_on_your_post));
            } else {
                prefsEditor.putBoolean("is_user_channel_destroyed", true).apply();
                Timer timer = progressTimer;
                if (timer != null) {
                    timer.cancel();
                }
                TimerTask task = progressTask;
                if (task != null) {
                    task.cancel();
                }
                System.out.println("Shared Pref output : 4 : " + prefs.getBoolean("is_user_channel_destroyed", true));
                super.onBackPressed();
            }
        } else {
            prefsEditor.putBoolean("is_user_channel_destroyed", true).apply();
            Timer timer = progressTimer;
            if (timer != null) {
                timer.cancel();
            }
            TimerTask task = progressTask;
            if (task != null) {
                task.cancel();
            }
            System.out.println("Shared Pref output : 5 : " + prefs.getBoolean("is_user_channel_destroyed", true));
            super.onBackPressed();
        }
    }

    /**
     * Order matters: preInit opens preferences, initBinding inflates views, initViews reads both
     * and creates the spinner, and setupListeners attaches handlers, including one on that
     * spinner.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        preInit();
        initBinding();
        currentInstance = this;
        initViews();
        setupListeners();
    }

    /**
     * Drops the activity and static references as the screen goes away.
     */
    @Override
    protected void onDestroy() {
        activityRef = null;
        super.onDestroy();
        inBackground = true;
        currentInstance = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideos();
    }

    /**
     * Camera request 3256 launches the camera when the first grant result is 0; storage request
     * 3257 opens the gallery for AppUtils result levels 1 or 2. On refusal, when
     * AppUtils.isAtLeastQ holds, AppUtils.countAndPromptSettings receives a per-permission deny
     * counter key with its message and icon.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 3256) {
            if (requestCode == 3257) {
                int state = AppUtils.getPermissionResultCode(grantResults);
                if (state != 1 && state != 2) {
                    if (AppUtils.isAtLeastQ()) {
                        AppUtils.countAndPromptSettings(this, "storage_permission_deny_count",
                                R.string.permission_storage_msg, R.drawable.icn_storage_icon);
                    }
                } else {
                    openGallery(state == 2);
                }
            }
        } else if (grantResults.length > 0 && grantResults[0] == 0) {
            launchCamera(224);
        } else if (AppUtils.isAtLeastQ()) {
            AppUtils.countAndPromptSettings(this, "camera_permission_deny_count", R.string.permission_camera_msg,
                    R.drawable.camera_fab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        inBackground = false;
        System.out.println("Shared Pref output : onResume : " + prefs.getBoolean("is_user_channel_destroyed", true));
        // The toolbar is set up on each resume with an empty title.
        setupToolbar("", true, null, binding.headerLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
        inBackground = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        inBackground = true;
    }

    /**
     * Switches between the intro panel and the posts panel. Hiding posts also closes the spinner;
     * showing them hides the add-post button in repost mode, where edits go through resubmit
     * instead.
     */
    public void setPanelVisibility(boolean showPosts) {
        if (!showPosts) {
            progressDialog.dismiss();
            binding.postsLayout.setVisibility(View.GONE);
            binding.introLayout.setVisibility(View.VISIBLE);
        } else {
            binding.introLayout.setVisibility(View.GONE);
            binding.postsLayout.setVisibility(View.VISIBLE);
            if (repostMode) {
                binding.addPostButton.setVisibility(View.GONE);
            } else {
                binding.addPostButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The progress timer calls this when the upload flag clears. It resets all progress
     * preferences and then, if the screen is alive, hides the progress bar and refreshes: a
     * verified channel fetches the new post, a channel with no loaded posts shows the
     * verification-pending dialog, and otherwise the post is retried with inProgress true.
     */
    public void onUploadFinished(String postTime) {
        uploadInProgress = false;
        prefsEditor.putBoolean("is_channel_media_uploading", false).apply();
        prefsEditor.putBoolean("is_compressing_channel_video", false).apply();
        prefsEditor.putInt("CHANNEL_MEDIA_PROGRESS_count", 0).apply();
        prefsEditor.putInt("channel_media_upload_position", 0).apply();
        prefsEditor.putInt("channel_media_uploading_total_count", 0).apply();
        if (!prefs.getBoolean("is_user_channel_destroyed", true)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UserChannel.this.binding.uploadProgressLayout.setVisibility(View.GONE);
                    UserChannel.this.binding.uploadProgressBar.setProgress(0);
                    if (UserChannel.this.prefs.getBoolean("channel_status", false)) {
                        UserChannel.this.fetchRecentPost(postTime);
                    } else if (UserChannel.this.allPosts == null) {
                        UserChannel.this.showVerificationPendingDialog();
                    } else {
                        UserChannel.this.retryPostUpload(postTime, true);
                    }
                }
            });
        }
    }
}
