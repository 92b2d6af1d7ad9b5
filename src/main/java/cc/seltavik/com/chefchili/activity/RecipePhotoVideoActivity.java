/*
 * Lets a signed-in user add photos and videos to one recipe term and browse what others have
 * contributed, on a photo tab and a video tab. Opening a tab that has not been loaded starts a
 * chain of three background stages. VoteLoader reads vote documents, MediaDocumentsLoader reads
 * the users' media documents, and MediaItemsBuilder filters them into grid items. Camera, picker
 * and gallery results go through processSelectedMedia or onVideoSelected. These set mediaReady,
 * enable the upload button and then click it automatically. Photos upload straight to storage,
 * while videos go through CompressAndUploadRecipeVideoService. Each success appends the new record
 * to uploadedPhotoMaps or uploadedVideoMaps and adds a grid item.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.RecipeMediaBindingBase;

import app.adapters.MediaAdapter;

import app.torlenia.BackgroundTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.ConfigurationCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.UserMediaVote;
import model.MediaItem;
import model.MediaRecord;
import model.MediaVote;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.CompressAndUploadRecipeVideoService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapScaler;
import cc.seltavik.com.chefchili.utils.FilePathResolver;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;

import callbacks.ChoiceCallback;
import callbacks.CompressionCallback;
import callback.UploadCallback;

import database.ActivityDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity state is kept in plain fields that the dialog, picker, permission and upload callbacks
 * all read and write. Most of the flow is asynchronous, so the flags below decide what each later
 * callback does.
 */
public class RecipePhotoVideoActivity extends BaseNavigationActivity {
    ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher;
    ActivityResultLauncher<PickVisualMediaRequest> videoPickerLauncher;

    /**
     * Both launchers are registered in the constructor, before the activity starts, because
     * AndroidX only allows result registration before the STARTED state. Both use the same
     * PickVisualMedia contract. The image-only or video-only media type is chosen when each is
     * launched.
     */
    public RecipePhotoVideoActivity() {
        // System photo picker
        photoPickerLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), this::onPhotoPicked);
        // System video picker
        videoPickerLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia(), this::onVideoPickerResult);
    }

    /**
     * Holds JPEG bytes built from a picked content Uri. When it is non-null, uploadPhoto sends
     * these bytes instead of the file at photoPath. It is set to null whenever a photo is resized
     * straight into a file.
     */
    private byte[] contentData;
    /**
     * photoPath is the local file of the photo waiting for upload. cameraPath is the temp file
     * handed to the camera app, which onCameraPhotoResult copies into photoPath.
     */
    private String photoPath, cameraPath;
    /* Video state */
    private String videoPath, videoOutputPath;
    /**
     * Uri of the chosen or captured video. uploadVideo passes it to the service only when
     * isVideoCaptured is true; otherwise a file Uri is built from videoPath.
     */
    private Uri videoUri;
    private boolean isVideoCaptured;
    /**
     * True from onCompressionStart until onCompressionComplete. Cancelling the progress dialog in
     * that window opens the wait-or-background choice instead of simply closing it.
     */
    private boolean isCompressing;
    /**
     * Set to this in initViews and cleared in finish. Upload callbacks check it and skip all UI
     * work once the activity has finished.
     */
    private Activity liveActivity;
    private RecipeMediaBindingBase binding;
    /**
     * The wait-or-background dialog created in onUploadDialogCancel. The video callbacks dismiss
     * it when compression or upload ends.
     */
    private AlertDialog uploadDialog;
    /**
     * The current user's own media maps for each type, taken from their Firestore document and
     * extended after each successful upload. Every new upload serialises all of them plus the new
     * record, and the last map's "id" plus one becomes the new record's id.
     */
    private ArrayList uploadedPhotoMaps, uploadedVideoMaps;
    /**
     * Grid items for each tab. MediaItemsBuilder replaces each list with a new one on every
     * reload, and adapter positions passed back to the public methods index into these lists.
     */
    private ArrayList photoItems, videoItems;
    private SharedPreferences prefs24;
    /**
     * mediaReady is true while a selected photo or video waits for upload, and it gates tab
     * switches and back navigation. photosLoaded and videosLoaded mark tabs whose Firestore data
     * was fetched, so switching back reuses the cached list.
     */
    private boolean mediaReady, photosLoaded, videosLoaded;

    /**
     * Bitmap taken from the camera result. When it is non-null, both resize methods write it out
     * instead of decoding the file at the path.
     */
    private Bitmap photoBitmap;
    private int termId;
    /**
     * primaryUserId is the base_user_id found on the current user's own document while loading.
     * buildMediaItem uses userId whenever it is still null.
     */
    private String termName, imageName, userId, primaryUserId, languageLocale;

    /**
     * Becomes true once removeUserItems filters out a user's items. finish returns it to the
     * caller as the is_review_reported extra.
     */
    private boolean reviewReported;

    /**
     * Tab indices compared against currentTab. onBackPressed uses them to pick the photo or video
     * wording of the warning.
     */
    private final int photoTab = 0, videoTab = 1;
    private final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Path-to-Uri caches filled by registerPhotoUri and registerVideoUri and read by getPhotoUri
     * and getVideoUri.
     */
    private Map photoUris = new HashMap();
    private Map videoUris = new HashMap();

    // Which tab is currently active: 0 = photo, 1 = video
    private int currentTab = 0;

    /**
     * Success listener of updateVoteCount. It only logs which field was rewritten, its new value
     * and the document path; the Void argument exists only to match the listener signature.
     */
    private static void logVoteResetSuccess(String fieldKey, int fieldValue, QueryDocumentSnapshot entry, Void unused) {
        System.out.println("Media Vote reset success for invalid count of media, key: " + fieldKey + " value:" + fieldValue + " path:" + entry.getReference().getPath());
    }

    /**
     * which is the index into the options of showPhotoSourceDialog: 0 take photo, 1 library, 2
     * cancel. Without the needed permission a request is made with code 3256 or 3257.
     * onRequestPermissionsResult then resumes the same action when it is granted.
     */
    private void onPhotoSourceChosen(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                if (AppUtils.hasCameraPermission(RecipePhotoVideoActivity.this)) {
                    launchCamera();
                } else {
                    AppUtils.requestCameraPermission(RecipePhotoVideoActivity.this, 3256);
                }
                break;
            case 1:
                // Levels 1 and 2 both allow picking, and level 2 is passed on as isFullAccess,
                // which alone can select the system photo picker. Any other level triggers the
                // storage permission request.
                int level = AppUtils.getStoragePermissionLevel(RecipePhotoVideoActivity.this);
                if (level == 1 || level == 2) {
                    pickPhotoFromGallery(level == 2);
                } else {
                    AppUtils.requestStoragePermission(RecipePhotoVideoActivity.this, 3257);
                }
                break;
            case 2:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Same layout as the photo dialog, but with request codes 3258 and 3259, which
     * onRequestPermissionsResult maps back to captureVideo and pickVideoFromGallery.
     */
    private void onVideoSourceChosen(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                if (AppUtils.hasCameraPermission(RecipePhotoVideoActivity.this)) {
                    captureVideo();
                } else {
                    AppUtils.requestCameraPermission(RecipePhotoVideoActivity.this, 3258);
                }
                break;
            case 1:
                int videoPermissionLevel = AppUtils.getStoragePermissionLevel(RecipePhotoVideoActivity.this);
                if (videoPermissionLevel == 1 || videoPermissionLevel == 2) {
                    pickVideoFromGallery(videoPermissionLevel == 2);
                } else {
                    AppUtils.requestStoragePermission(RecipePhotoVideoActivity.this, 3259);
                }
                break;
            case 2:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Choice 1 is OK in showUploadWarning. Choice 2 (cancel) keeps the current tab and the pending
     * media.
     */
    private void onPhotoTabConfirmed(int choice) {
        if (choice == 1) {
            switchMediaTab(true);
        }
    }

    /**
     * Acts only when the photo tab is not already active. With media pending it asks first,
     * because switchMediaTab clears mediaReady and resets both add areas, which drops the pending
     * selection from the screen.
     */
    private void onPhotoTabClicked(View v) {
        if (currentTab != photoTab) {
            if (mediaReady) {
                RecipePhotoVideoActivity.this.showUploadWarning(true, choice -> onPhotoTabConfirmed(choice));
            } else {
                RecipePhotoVideoActivity.this.switchMediaTab(true);
            }
        }
    }

    /**
     * The text and the share layout forward to the add image's click, so all three open the same
     * source dialog.
     */
    private void onPhotoAddClicked(View v) {
        binding.addPhotoImage.performClick();
    }

    private void onPhotoPickerClicked(View v) {
        showPhotoSourceDialog();
    }

    private void onPhotoShareClicked(View v) {
        binding.addPhotoImage.performClick();
    }

    /**
     * The upload only starts when AppUtils.isNetworkAvailable reports a connection. This handler
     * is also the target of the delayed automatic click from scheduleUploadClick.
     */
    private void onPhotoUploadClicked(View v) {
        if (AppUtils.isNetworkAvailable(RecipePhotoVideoActivity.this, true)) {
            RecipePhotoVideoActivity.this.uploadPhoto();
        }
    }

    private void onVideoTabConfirmed(int choice) {
        if (choice == 1) {
            switchMediaTab(false);
        }
    }

    private void onVideoTabClicked(View v) {
        if (currentTab != videoTab) {
            if (mediaReady) {
                RecipePhotoVideoActivity.this.showUploadWarning(false, choice -> onVideoTabConfirmed(choice));
            } else {
                RecipePhotoVideoActivity.this.switchMediaTab(false);
            }
        }
    }

    private void onVideoAddClicked(View v) {
        binding.addVideoImage.performClick();
    }

    /**
     * CompressAndUploadRecipeVideoService.uploadInProgress is a static flag set by the compression
     * callbacks. While it is true a second video cannot be chosen and a toast is shown instead.
     */
    private void onVideoPickerClicked(View v) {
        if (!CompressAndUploadRecipeVideoService.uploadInProgress) {
            showVideoSourceDialog();
        } else {
            AppUtils.showToast(RecipePhotoVideoActivity.this, R.string.uploading_video_toast);
        }
    }

    private void onVideoShareClicked(View v) {
        binding.addVideoImage.performClick();
    }

    private void onVideoUploadClicked(View v) {
        if (AppUtils.isNetworkAvailable(RecipePhotoVideoActivity.this, true)) {
            RecipePhotoVideoActivity.this.uploadVideo();
        }
    }

    private void pulsePhotoUploadButton() {
        AppUtils.pulseView(binding.uploadPhotoButton, 2);
    }

    private void pulseVideoUploadButton() {
        AppUtils.pulseView(binding.uploadVideoButton, 2);
    }

    /**
     * Reports choice 1 to the caller after closing the dialog. The tab and back handlers act only
     * on this value.
     */
    private static void onUploadWarningOk(ChoiceCallback onResult, DialogInterface dialog, int which) {
        dialog.dismiss();
        onResult.onChoice(1);
    }


    /**
     * Reports choice 2 and stops the pulse on the upload button of the media type the warning was
     * about; showVideo carries isVideo from showUploadWarning.
     */
    private void onUploadWarningCancel(ChoiceCallback onResult, boolean showVideo, DialogInterface dialog, int which) {
        dialog.dismiss();
        onResult.onChoice(2);
        RecipeMediaBindingBase b = binding;
        AppUtils.clearPulse(showVideo ? b.uploadVideoButton : b.uploadPhotoButton, null);
    }

    /**
     * Cancel listener of the photo progress dialog, which only closes it; the upload itself keeps
     * running.
     */
    private static void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Sorts the given list in place with AppUtils.TimestampComparator and builds a fresh
     * two-column GridLayoutManager and MediaAdapter on every call. Positions later passed to
     * removeMediaItem, removeItemAt and updateItemVote therefore refer to this sorted order. A
     * null or empty list hides the grid and shows the tab's placeholder view.
     */
    private void refreshMediaGrid(ArrayList photoAdapList, boolean isPhoto) {
        RecipeMediaBindingBase b = binding;
        RecyclerView rv = isPhoto ? b.photoRecyclerView : b.videoRecyclerView;
        RecipeMediaBindingBase b2 = binding;
        View emptyPlaceholder = isPhoto ? b2.photoEmptyView : b2.videoEmptyView;
        ArrayList adapList = photoAdapList;
        if (adapList != null && adapList.size() > 0) {
            Collections.sort(adapList, new AppUtils.TimestampComparator(isPhoto));
            emptyPlaceholder.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            rv.setLayoutManager(new GridLayoutManager(RecipePhotoVideoActivity.this, 2));
            rv.setHasFixedSize(true);
            rv.setAdapter(new MediaAdapter(RecipePhotoVideoActivity.this, adapList, isPhoto, 2));
        } else {
            rv.setVisibility(View.GONE);
            emptyPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clicks the upload button after a short delay, 300 ms for photos and 500 ms for videos. A
     * selection therefore flows straight into the normal upload handler, including its network
     * check. The no-argument Handler posts to the calling thread's looper, so this must be called
     * on the main thread.
     */
    private void scheduleUploadClick(boolean photo) {
        if (photo) {
            new Handler().postDelayed(this::clickPhotoUploadButton, 300L);
        } else {
            new Handler().postDelayed(this::clickVideoUploadButton, 500L);
        }
    }

    /**
     * Must run after bindLayout because every step uses binding. The extras default to term_id 0
     * and null names when missing. switchMediaTab(true) triggers the first photo load, and both
     * upload buttons stay disabled until media is selected.
     */
    private void initViews() {
        liveActivity = this;
        prefs24 = getPrefs(this);
        setupAdBanner();
        showInterstitialIfNeeded();
        // The stored app locale is written into each video MediaRecord next to the device
        // language, and it defaults to "en".
        languageLocale = prefs24.getString("sp_selected_app_language_locale", "en");
        Intent intent = getIntent();
        termId = intent.getIntExtra("term_id", 0);
        termName = intent.getStringExtra("term_name");
        imageName = intent.getStringExtra("imageName");
        userId = FirestoreHelper.getCurrentUserId();
        setActionBarTitle(termName);
        binding.termNameText.setText(termName);
        currentTab = photoTab;
        switchMediaTab(true);
        binding.uploadPhotoButton.setEnabled(false);
        binding.uploadPhotoButton.setTextColor(ContextCompat.getColor(RecipePhotoVideoActivity.this, R.color.upload_text_unselected));
        binding.uploadVideoButton.setEnabled(false);
        binding.uploadVideoButton.setTextColor(ContextCompat.getColor(RecipePhotoVideoActivity.this, R.color.upload_text_unselected));
    }

    /**
     * When AppSession.state is 0 after a refresh, the session is restarted and the activity
     * finishes. The method returns true so that onCreate stops before binding a layout; otherwise
     * it logs the screen view and returns false.
     */
    private boolean finishIfGuest() {
        AppSession.refresh();
        if (AppSession.state == 0) {
            AppSession.restart(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreen("Media Contribution Page");
        return false;
    }

    /**
     * Copies every shown field of the uploaded item into a new MediaItem and adds it to the tab's
     * list. It then resets the add area, disables upload until the next selection, redraws the
     * grid and considers a review prompt 800 ms later.
     */
    private void addMediaItem(MediaItem source, String mediaRecord, boolean isPhoto) {
        MediaItem item = new MediaItem();
        item.setEntityId(source.getEntityId());
        item.setUserName(source.getUserName());
        item.setUserId(source.getUserId());
        item.setBaseUserId(source.getBaseUserId());
        item.setUserImageUrl(source.getUserImageUrl());
        item.setTimestamp(source.getTimestamp());
        item.setMediaTimestamp(source.getMediaTimestamp());
        item.setEntityName(source.getEntityName());
        item.setImageName(source.getImageName());
        item.setUserRate(source.getUserRate());
        item.setUserReview(source.getUserReview());
        item.setVote(source.getVote());
        item.setEntityType(source.getEntityType());
        item.setAppId(source.getAppId());
        item.setAppName(source.getAppName());
        item.setIsAnonymous(source.getIsAnonymous());

        // The grid item stores only this upload's record string. The source item carries the whole
        // joined list of the user's records, which is what gets sent to Firestore.
        if (isPhoto) {
            item.setPhotoData(mediaRecord);
            photoItems.add(item);
            binding.addPhotoText.setText(R.string.add_photo_msg);
            binding.addPhotoText.setEnabled(true);
            binding.addPhotoImage.setImageResource(R.drawable.photo_video_share);
            binding.addPhotoImage.setEnabled(true);
            binding.addPhotoLayout.setEnabled(true);
            binding.uploadPhotoButton.setEnabled(false);
            binding.uploadPhotoButton.setTextColor(ContextCompat.getColor(RecipePhotoVideoActivity.this, R.color.upload_text_unselected));
        } else {
            item.setVideoData(mediaRecord);
            videoItems.add(item);
            binding.addVideoText.setText(R.string.add_video_msg);
            binding.addVideoText.setEnabled(true);
            binding.addVideoImage.setEnabled(true);
            binding.addVideoImage.setImageResource(R.drawable.photo_video_share);
            binding.addVideoLayout.setEnabled(true);
            binding.uploadVideoButton.setEnabled(false);
            binding.uploadVideoButton.setTextColor(ContextCompat.getColor(RecipePhotoVideoActivity.this, R.color.upload_text_unselected));
        }
        ArrayList list = isPhoto ? photoItems : videoItems;
        refreshMediaGrid(list, isPhoto);
        new Handler().postDelayed(this::maybeRequestReview, 800L);
    }

    /**
     * The interstitial is preloaded only when the preference flag is set. onBackPressed sets that
     * flag for non-premium users on their first exit, so the ad loads from the next visit on.
     */
    private void showInterstitialIfNeeded() {
        if (prefs24.getBoolean("sp_recipe_photo_interstitial_show", false)) {
            loadInterstitialAd();
        }
    }

    /**
     * Writes one field on the snapshot's own document through a single-update batch. Only success
     * is logged, and a failed commit leaves the Firestore value unchanged.
     */
    private void updateVoteCount(QueryDocumentSnapshot doc, String fieldKey, int fieldValue) {
        WriteBatch batch = doc.getReference().getFirestore().batch();
        batch.update(doc.getReference(), fieldKey, fieldValue);
        batch.commit()
                .addOnSuccessListener(unused -> logVoteResetSuccess(fieldKey, fieldValue, doc, unused));
    }

    /**
     * Starts compression and upload of the selected video through the service. The storage name,
     * record and item are all built before starting, and the callback below updates state as the
     * service reports each stage.
     */
    private void uploadVideo() {
        // Disable upload button and both buttons at once while upload/compress starts
        binding.uploadVideoButton.setEnabled(false);
        binding.uploadVideoButton.setTextColor(ContextCompat.getColor(RecipePhotoVideoActivity.this, R.color.upload_text_unselected));
        binding.addVideoText.setEnabled(false);
        binding.addVideoImage.setEnabled(false);
        binding.addVideoLayout.setEnabled(false);

        // The same timestamp feeds the storage file name, the MediaRecord and the MediaItem. This
        // keeps the uploaded file and its record paired.
        long timestamp = System.currentTimeMillis();
        String storageFileName = buildStorageName(timestamp, false);
        String storageRefPath = FirestoreHelper.getUserContributionPath(false) + storageFileName;

        StringBuilder mediaBuilder = new StringBuilder("");
        // Builds the joined media string from the user's earlier records with "#@@#" between them
        // and after the last, then appends the new record. For earlier maps A and B and new record
        // C the result is "A#@@#B#@@#C"; with no earlier maps it is just "C".
        boolean hasVideos = uploadedVideoMaps != null && uploadedVideoMaps.size() > 0;
        int mediaId = 1;
        if (hasVideos) {
            try {
                // The new id is the last map's id plus one, so a last id of 4 gives 5. If parsing
                // fails the id stays 1.
                mediaId = Integer.parseInt(((Map) uploadedVideoMaps.get(uploadedVideoMaps.size() - 1)).get("id").toString()) + 1;
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }

            for (int i = 0; i < uploadedVideoMaps.size(); i++) {
                if (i > 0) {
                    mediaBuilder.append("#@@#");
                }
                mediaBuilder.append(MediaRecord.mapToString((Map) uploadedVideoMaps.get(i), false));
            }
            mediaBuilder.append("#@@#");
        }

        // Takes the device's first system locale language, which is separate from the app-selected
        // languageLocale; the record stores both.
        Configuration sysConfig = Resources.getSystem().getConfiguration();
        String language = ConfigurationCompat.getLocales(sysConfig).get(0).getLanguage();
        MediaRecord record = new MediaRecord(mediaId, storageFileName, 0, 0, 0, timestamp, language, languageLocale);

        String mediaRecordStr = MediaRecord.recordToString(record, false);
        MediaItem videoAddItem = buildMediaItem(mediaBuilder.append(mediaRecordStr).toString(), timestamp, false);
        // Clears the flags before starting. onCompressionStart sets isCompressing and the shared
        // upload flag again once the service actually begins.
        mediaReady = false;
        isCompressing = false;
        CompressAndUploadRecipeVideoService.uploadInProgress = false;

        // The dialog is not shown here; onCompressionStart shows it. Touching outside does not
        // cancel it, so cancelling (by back key) goes to onUploadDialogCancel.
        ProgressDialog dialog = new ProgressDialog(RecipePhotoVideoActivity.this);
        dialog.setMessage(getString(R.string.video_compressing));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(d -> onUploadDialogCancel(dialog, d));

        Intent service = new Intent(RecipePhotoVideoActivity.this, CompressAndUploadRecipeVideoService.class);
        com.google.gson.Gson gsonBuilder = new com.google.gson.Gson();
        // The item goes to the service as Gson JSON under "mediaDataObject", together with the
        // input and output paths and the storage path.
        service.putExtra("mediaDataObject", gsonBuilder.toJson(videoAddItem));

        service.putExtra("videoInputPath", videoPath);
        // Captured videos with a known Uri pass that Uri; picked videos pass a file Uri built from
        // videoPath.
        if (isVideoCaptured && videoUri != null) {
            service.putExtra("videoInputPathUri", videoUri.toString());
        } else {
            Uri videoInputUri = Uri.fromFile(new File(videoPath));
            service.putExtra("videoInputPathUri", videoInputUri);
        }
        service.putExtra("videoOutputPath", videoOutputPath);
        service.putExtra("storagePhotoPath", storageRefPath);

        System.out.println("Video Compress -videoInputPath [" + videoPath + "] -videoOutputPath [" + videoOutputPath + "] -storagePhotoPath [" + storageRefPath + "]");

        CompressionCallback videoCb = new CompressionCallback() {

            private void showProgress(ProgressDialog progressDialog, float progress) {
                int percent = Math.round(progress);
                progressDialog.setMessage(getString(R.string.video_compressing) + ": " + percent + "%");
            }

            private static void showDialog(ProgressDialog progressDialog) {
                progressDialog.show();
            }

            // The notification is refreshed only when progress is an exact multiple of 5 between 1
            // and 100. For example, 35.0 updates it while 35.4 does not. The dialog message
            // follows every value from 1 upward, posted to the UI thread.
            @Override
            public void onCompressionProgress(float progress) {
                if (liveActivity != null) {
                    if (dialog != null && progress >= 1.0f) {
                        runOnUiThread(() -> showProgress(dialog, progress));
                    }
                    // Update the notification at every 5 percent
                    if (progress >= 1.0f && progress <= 100.0f && progress % 5.0f == 0.0f) {
                        try {
                            int compressProgress = Math.round(progress);
                            AppUtils.showProgressNotification(
                                    liveActivity,
                                    getString(R.string.video_compressing) + ": " + compressProgress + "%",
                                    10025,
                                    compressProgress,
                                    false
                            );
                        } catch (Exception compressEx) {
                            compressEx.printStackTrace();
                        }
                    }
                }
            }

            // Adds the new record to uploadedVideoMaps so that the next upload's id and joined
            // string include it. It then adds the grid item, closes both dialogs, logs the events
            // and sets sp_guest_login_show.
            @Override
            public void onUploadComplete() {
                System.out.println("Recipe video onUploadComplete");
                mediaReady = false;
                CompressAndUploadRecipeVideoService.uploadInProgress = false;
                if (liveActivity != null) {
                    if (uploadedVideoMaps == null) {
                        uploadedVideoMaps = new ArrayList();
                    }
                    uploadedVideoMaps.add(MediaRecord.recordToMap(record, false));
                    addMediaItem(videoAddItem, mediaRecordStr, false);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (uploadDialog != null && uploadDialog.isShowing()) {
                        uploadDialog.dismiss();
                    }
                    AnalyticsTracker.getInstance(liveActivity).logEvent("user_contribution", "Media Contribution", "Video Uploaded");
                    AnalyticsTracker.getInstance(liveActivity).logEvent("user_contribution", "Media Contribution", "Video Uploaded" + (FirestoreHelper.isGuestUser() ? " by guest" : " by primary"));
                    prefs24.edit().putBoolean("sp_guest_login_show", true).apply();
                }
            }

            // Setting the shared flag makes onVideoPickerClicked refuse new videos until the
            // upload completes or fails. Notification 10026 is cancelled and notification 10025
            // starts at 0 percent.
            @Override
            public void onCompressionStart() {
                System.out.println("Recipe video onCompressionStart");
                CompressAndUploadRecipeVideoService.uploadInProgress = true;
                isCompressing = true;
                if (liveActivity != null) {
                    if (dialog != null) {
                        runOnUiThread(() -> showDialog(dialog));
                    }
                    AppUtils.cancelNotification(liveActivity, 10026);
                    AppUtils.showProgressNotification(
                            liveActivity,
                            getString(R.string.video_compressing),
                            10025,
                            0,
                            false
                    );
                }
            }

            // Only the compression notification 10025 and the wait dialog are closed. The progress
            // dialog stays open for the upload percentages that follow.
            @Override
            public void onCompressionComplete() {
                System.out.println("Recipe video onCompressionComplete");
                isCompressing = false;
                if (liveActivity != null) {
                    AppUtils.cancelNotification(liveActivity, 10025);
                    if (uploadDialog != null && uploadDialog.isShowing()) {
                        uploadDialog.dismiss();
                    }
                }
            }

            // Clears the shared flag and re-enables the video controls so the user can retry. It
            // then shows a failure toast and closes both dialogs.
            @Override
            public void onUploadFail(Exception err) {
                System.out.println("Recipe video onUploadFail:" + err);
                CompressAndUploadRecipeVideoService.uploadInProgress = false;
                if (liveActivity != null) {
                    // Re-enable upload button and both buttons on upload fail
                    binding.uploadVideoButton.setEnabled(true);
                    binding.uploadVideoButton.setTextColor(ContextCompat.getColor(liveActivity, R.color.upload_text_selected));
                    binding.addVideoText.setEnabled(true);
                    binding.addVideoImage.setEnabled(true);
                    binding.addVideoLayout.setEnabled(true);
                    AppUtils.showToast(liveActivity, R.string.video_upload_failed);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (uploadDialog != null && uploadDialog.isShowing()) {
                        uploadDialog.dismiss();
                    }
                }
            }

            // Replaces the compression text with the upload percentage while the dialog is alive.
            @Override
            public void onUploadProgress(int progress) {
                if (liveActivity != null && dialog != null) {
                    String msg = getString(R.string.uploading_video) + " " + Math.round(progress) + "%";
                    dialog.setMessage(msg);
                }
            }
        };
        CompressAndUploadRecipeVideoService.start(RecipePhotoVideoActivity.this, service, videoCb);
    }

    /**
     * The option order must match the index cases in onPhotoSourceChosen.
     */
    private void showPhotoSourceDialog() {
        CharSequence[] options = new CharSequence[]{
                getString(R.string.take_photo),
                getString(R.string.choose_photo_from_library),
                getString(R.string.cancel_title_case)
        };

        new AlertDialog.Builder(RecipePhotoVideoActivity.this)
                .setTitle(R.string.add_photo_msg)
                .setItems(options, (dialog, which) -> onPhotoSourceChosen(dialog, which))
                .show();
    }

    /**
     * Common path for every new photo, whether from camera, system picker or gallery. When there
     * is no path but there is a Uri, the content is first copied into a file. Camera photos on
     * lower devices go through resizeAndSaveFile. Picked Uris become contentData bytes. Anything
     * else is resized in place and contentData is cleared. Every route then previews the photo and
     * schedules the automatic upload click.
     */
    private void processSelectedMedia(String filePath, Uri fileUri, boolean fromCamera) {
        if ((filePath == null || filePath.trim().isEmpty()) && fileUri != null) {
            filePath = AppUtils.copyUriToFile(fileUri, AppUtils.generateFileName(), RecipePhotoVideoActivity.this);
            photoPath = filePath;
        }
        // With no usable path the resize step is skipped entirely, and the preview and scheduled
        // upload still run.
        if (filePath == null || filePath.trim().isEmpty()) {
            if (fromCamera) {
                scanMediaFile(filePath);
            }
            showPhotoPreview(filePath);
            scheduleUploadClick(true);
            return;
        }
        try {
            // Camera photo on lower devices: resize the captured bitmap into the file
            if (fromCamera && AppUtils.isLowerDevice()) {
                resizeAndSaveFile(filePath);
                // Picked content URI: compress into bytes for upload
            } else if (fileUri != null) {
                contentData = compressPhotoBytes(fileUri);
            } else {
                contentData = null;
                resizePhotoToFile(filePath);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Camera files are announced to the media scanner so they appear in the gallery. Picked
        // files already exist there.
        if (fromCamera) {
            scanMediaFile(filePath);
        }
        showPhotoPreview(filePath);
        scheduleUploadClick(true);
    }

    /**
     * On lower devices no output file is given, so the camera returns its bitmap in the "data"
     * extra, which onCameraPhotoResult reads. Otherwise a temp JPEG is exposed through the
     * FileProvider authority packageName + ".provider" and passed as the "output" extra. Request
     * code 224 leads to onCameraPhotoResult.
     */
    private void launchCamera() {
        Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (AppUtils.isLowerDevice()) {
            photoPath = null;
            cameraPath = null;
            System.out.println("Camera call for lower device");
            startActivityForResult(captureIntent, 224);
            return;
        } else if (captureIntent.resolveActivity(getPackageManager()) != null) {
            System.out.println("Camera call for above device");
            File f = null;
            try {
                f = createImageTempFile();
            } catch (IOException ioEx) {
                ioEx.printStackTrace();
            }
            // When the temp file cannot be created, no camera is launched and nothing is shown to
            // the user.
            if (f != null) {
                cameraPath = f.getAbsolutePath();
                Uri photoUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", f);
                captureIntent.putExtra("output", photoUri);
                startActivityForResult(captureIntent, 224);
            }
        }
    }

    /**
     * Rewrites the photo file as a JPEG at quality 95 with its width capped at 720 and its aspect
     * kept. For example, 1440x1080 becomes 720x540 while 600x800 stays unchanged. A camera bitmap
     * is first fitted into 720x720 by BitmapScaler. Otherwise the file is decoded, falling back to
     * BitmapScaler.decodeScaledFile when the plain decode gives null. All errors are printed and
     * leave the file as it was.
     */
    private void resizePhotoToFile(String filePath) {
        try {
            Bitmap bitmap = null;
            if (photoBitmap == null) {
                BitmapFactory.Options opt = null;
                opt = new BitmapFactory.Options();
                opt.inPreferredConfig = Bitmap.Config.ALPHA_8;
                if (!filePath.equalsIgnoreCase("")) {
                    try {
                        binding.addPhotoImage.destroyDrawingCache();
                        bitmap = BitmapFactory.decodeFile(filePath, opt);
                    } catch (Exception ignored) {
                        bitmap = null;
                        ignored.printStackTrace();
                    }
                }
                if (bitmap == null) {
                    bitmap = BitmapScaler.decodeScaledFile(filePath, 720, 720,
                            BitmapScaler.ScaleMode.FIT
                    );
                }
                int maxSize = 720;
                int outWidth;
                int outHeight;
                int inWidth = bitmap.getWidth();
                int inHeight = bitmap.getHeight();
                if (inWidth < maxSize) {
                    outWidth = inWidth;
                } else {
                    outWidth = maxSize;
                }
                // Height follows the capped width by integer division, so 1000x750 gives 720 * 750
                // / 1000 = 540. Note that AppUtils.scaleBitmap takes height before width.
                outHeight = outWidth * inHeight / inWidth;
                Bitmap scaled = AppUtils.scaleBitmap(bitmap, outHeight, outWidth);
                bitmap.recycle();
                bitmap = scaled;
            } else {
                Bitmap temp = BitmapScaler.createScaledBitmap(photoBitmap, 720, 720,
                        BitmapScaler.ScaleMode.FIT
                );
                int maxSize = 720;
                int outWidth;
                int outHeight;
                int inWidth = temp.getWidth();
                int inHeight = temp.getHeight();
                if (inWidth < maxSize) {
                    outWidth = inWidth;
                } else {
                    outWidth = maxSize;
                }
                outHeight = outWidth * inHeight / inWidth;
                bitmap = AppUtils.scaleBitmap(temp, outHeight, outWidth);
                temp.recycle();
            }
            if (!bitmap.isRecycled()) {

                File file = new File(filePath);
                try {
                    FileOutputStream fout = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fout);
                    fout.flush();
                    fout.close();

                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void pickPhotoFromGallery(boolean isFullAccess) {
        // Use the system photo picker when available and full access was granted
        if (AppUtils.isNewerAndroid() && isFullAccess) {
            photoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build());
            return;
        }
        Intent getIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(getIntent, getString(R.string.select_file_msg)), 532);
    }

    /**
     * Decodes the picked image through a read-only file descriptor, caps its width at 720 and
     * compresses it to JPEG at quality 85 in memory. For example, 3000x2000 becomes 720x480. If
     * the scaled bitmap is already recycled, an empty array is returned.
     */
    private byte[] compressPhotoBytes(Uri fileUri) {
        Bitmap bitmap = null;
        try {
            ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(fileUri, "r");
            bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
            pfd.close();
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
        }
        int maxSize = 720;
        int outWidth;
        int outHeight;
        int inWidth = bitmap.getWidth();
        int inHeight = bitmap.getHeight();
        if (inWidth < maxSize) {
            outWidth = inWidth;
        } else {
            outWidth = maxSize;
        }
        outHeight = outWidth * inHeight / inWidth;
        Bitmap bmpImage = AppUtils.scaleBitmap(bitmap, outHeight, outWidth);
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        if (!bmpImage.isRecycled()) {
            try {
                bmpImage.compress(Bitmap.CompressFormat.JPEG, 85, bs);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        byte[] content = bs.toByteArray();
        bitmap.recycle();
        return content;
    }

    /**
     * AppUtils.canAddVideo decides whether the source dialog appears at all. Its option order must
     * match the cases in onVideoSourceChosen.
     */
    private void showVideoSourceDialog() {
        if (AppUtils.canAddVideo(RecipePhotoVideoActivity.this, null)) {
            CharSequence[] videoOptions = new CharSequence[]{
                    getString(R.string.capture_video),
                    getString(R.string.choose_from_library),
                    getString(R.string.cancel_title_case)
            };

            new AlertDialog.Builder(RecipePhotoVideoActivity.this)
                    .setTitle(R.string.add_video_msg)
                    .setItems(videoOptions, (dialog, which) -> onVideoSourceChosen(dialog, which))
                    .show();
        }
    }

    /**
     * Used for camera photos on lower devices. A bitmap from the camera result is written as it is
     * at JPEG 95. Otherwise the file is decoded and scaled to exactly 720 wide, enlarging small
     * images too, so 360x480 becomes 720x960. The result overwrites the same file.
     */
    private void resizeAndSaveFile(String filePath) {
        try {
            Bitmap bitmap = photoBitmap;
            FileOutputStream outStream;
            if (bitmap == null) {
                BitmapFactory.Options opt = null;
                opt = new BitmapFactory.Options();
                opt.inPreferredConfig = Bitmap.Config.ALPHA_8;
                Bitmap decoded = null;
                if (!filePath.equalsIgnoreCase("")) {
                    try {
                        binding.addPhotoImage.destroyDrawingCache();
                        decoded = BitmapFactory.decodeFile(filePath, opt);
                    } catch (Exception ignored) {
                        decoded = null;
                        ignored.printStackTrace();
                    }
                }

                if (decoded == null) {
                    decoded = BitmapScaler.decodeScaledFile(filePath, 720, 720,
                            BitmapScaler.ScaleMode.FIT
                    );
                }

                bitmap = AppUtils.scaleBitmap(decoded, decoded.getHeight() * 720 / decoded.getWidth(), 720);
                decoded.recycle();
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                File file = new File(filePath);
                try {
                    outStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outStream);
                    outStream.flush();
                    outStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /* 
     * ---------------------- CAPTURE VIDEO ----------------------
     */
    private void captureVideo() {
        // 1. Reset State
        isVideoCaptured = true;
        // Marks the video as captured and clears the previous path and Uri. On older Android the
        // temp MP4 is passed as EXTRA_OUTPUT and videoUri and videoPath are filled in before
        // launch. On newer Android they stay null, and onActivityResult then relies on the Uri the
        // camera returns. Request code 225 leads to onVideoCaptured.
        videoPath = null;
        videoUri = null;
        Uri videoOutputUri = null;
        File videoFile = null;

        try {
            videoFile = createVideoTempFile();
            videoOutputUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", videoFile);
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        Intent captureIntent = new Intent("android.media.action.VIDEO_CAPTURE");
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Pass the output file to the camera app only on older Android versions
        if (videoOutputUri != null && !AppUtils.isNewerAndroid()) {
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoOutputUri);
            videoUri = videoOutputUri;
            videoPath = videoFile.getAbsolutePath();
        }
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(captureIntent, 225);
        }
    }

    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE for the file so that gallery apps index it.
     */
    private void scanMediaFile(String photoPath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(photoPath));
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Mirrors pickPhotoFromGallery for videos. Full access on newer Android uses the system picker
     * with VideoOnly; otherwise a chooser is started with code 533, which onActivityResult sends
     * to onVideoPicked.
     */
    private void pickVideoFromGallery(boolean isFullAccess) {
        // Use the system photo picker when available and full access was granted
        if (AppUtils.isNewerAndroid() && isFullAccess) {
            videoPickerLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE)
                    .build());
        } else {
            // Gallery picker
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("video/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_file_msg)), 533);
        }
    }

    /**
     * Creates an empty MP4 in the app media directory named "VID_" plus a yyyyMMdd_HHmmss stamp
     * and a unique suffix. It returns null when creation throws IOException.
     */
    private File createVideoTempFile() {
        File tempVideo = null;
        try {
            String stamp = timestampFormat.format(new Date());
            String fileName = "VID_" + stamp + "_";
            tempVideo = File.createTempFile(fileName, ".mp4", AppUtils.getMediaDirectory(this));
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
        }
        return tempVideo;
    }

    /**
     * Does nothing, and keeps the current tab, when AppUtils.isNetworkAvailable reports no
     * connection. Otherwise it resets both tabs' controls to the empty add state and clears
     * mediaReady. A tab loaded before is redrawn from its cached list; else the VoteLoader chain
     * starts and shows a loading dialog.
     */
    private void switchMediaTab(boolean showPhoto) {
        if (!AppUtils.isNetworkAvailable(RecipePhotoVideoActivity.this, true)) {
            return;
        }
        currentTab = showPhoto ? photoTab : videoTab;
        mediaReady = false;

        // Tab text color
        setTabTextColor(binding.photoTabText, showPhoto);
        setTabTextColor(binding.videoTabText, !showPhoto);

        binding.photoTabIndicator.setVisibility(showPhoto ? View.VISIBLE : View.INVISIBLE);
        binding.videoTabIndicator.setVisibility(showPhoto ? View.INVISIBLE : View.VISIBLE);

        // The inactive section is made INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        binding.photoTabSection.setVisibility(showPhoto ? View.VISIBLE : View.INVISIBLE);
        binding.videoTabSection.setVisibility(showPhoto ? View.INVISIBLE : View.VISIBLE);

        // Tab upload buttons — disable and reset color immediately on tab switch
        binding.uploadPhotoButton.setEnabled(false);
        binding.uploadPhotoButton.setTextColor(ContextCompat.getColor(RecipePhotoVideoActivity.this, R.color.upload_text_unselected));
        binding.uploadVideoButton.setEnabled(false);
        binding.uploadVideoButton.setTextColor(ContextCompat.getColor(RecipePhotoVideoActivity.this, R.color.upload_text_unselected));

        // Add media section — reset to add state for clean tab switch
        binding.addPhotoImage.setImageResource(R.drawable.photo_video_share);
        binding.addPhotoText.setText(R.string.add_photo_msg);
        binding.addVideoImage.setImageResource(R.drawable.photo_video_share);
        binding.addVideoText.setText(R.string.add_video_msg);

        // Load uploaded media data from Firestore
        if (showPhoto && photosLoaded) {
            // photosLoaded and videosLoaded are set in MediaDocumentsLoader when the document
            // query succeeds. A failed query therefore triggers a full reload the next time this
            // tab is shown.
            refreshMediaGrid(photoItems, showPhoto);
        } else if (!showPhoto && videosLoaded) {
            refreshMediaGrid(videoItems, showPhoto);
        } else {
            new VoteLoader(termId, showPhoto).execute();
        }
    }

    /**
     * Builds userId_termId_timestamp with the type's extension. For user "u1", term 12 and
     * timestamp 5000 a photo becomes "u1_12_5000.jpg".
     */
    private String buildStorageName(long timestamp, boolean isPhoto) {
        return userId + "_" + termId + "_" + timestamp + (isPhoto ? ".jpg" : ".mp4");
    }

    /**
     * Only the add images open the source dialogs and only the upload buttons start uploads. The
     * texts and layouts forward their clicks to the add images.
     */
    private void bindListeners() {
        binding.photoTabText.setOnClickListener(v -> onPhotoTabClicked(v));
        binding.videoTabText.setOnClickListener(v -> onVideoTabClicked(v));

        // Photo add section
        binding.addPhotoText.setOnClickListener(v -> onPhotoAddClicked(v));
        binding.addPhotoImage.setOnClickListener(v -> onPhotoPickerClicked(v));

        // Video add section
        binding.addVideoText.setOnClickListener(v -> onVideoAddClicked(v));
        binding.addVideoImage.setOnClickListener(v -> onVideoPickerClicked(v));

        // Photo layout / upload
        binding.addPhotoLayout.setOnClickListener(v -> onPhotoShareClicked(v));
        binding.uploadPhotoButton.setOnClickListener(v -> onPhotoUploadClicked(v));

        // Video layout / upload
        binding.addVideoLayout.setOnClickListener(v -> onVideoShareClicked(v));
        binding.uploadVideoButton.setOnClickListener(v -> onVideoUploadClicked(v));
    }

    /**
     * First decodes only the bounds, then decodes with a sample size taken from the smaller ratio
     * of photo size to view size. For example, 2000x1500 in a 200x150 view gives min(10, 10) = 10.
     * The decoded bitmap is shown scaled to 100x100, and the upload button is then enabled and
     * pulsed after 500 ms.
     */
    private void showPhotoPreview(String filePath) {
        int targetW = binding.addPhotoImage.getWidth();
        int targetH = binding.addPhotoImage.getHeight();

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        // Determine how much to scale down the image
        int sampleSize = (targetW > 0 || targetH > 0) ? Math.min(photoW / targetW, photoH / targetH) : 1;

        // Decode the image file into a Bitmap
        // sized to the size of the view
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = sampleSize;
        bmOptions.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, bmOptions);

        File photoFile = new File(filePath);
        // A missing file leaves the old image in place, but the upload is still enabled and the
        // events below are still logged.
        boolean fileExists = photoFile.exists();
        if (fileExists) {
            try {
                binding.addPhotoImage.destroyDrawingCache();
                binding.addPhotoImage.setImageResource(0);
                Bitmap bmpImage = AppUtils.scaleBitmap(bitmap, 100, 100);
                binding.addPhotoImage.setImageBitmap(bmpImage);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Marks the photo as pending, so tab switches and back navigation now ask for
        // confirmation.
        mediaReady = true;
        // Enable photo upload button
        binding.uploadPhotoButton.setEnabled(true);
        binding.uploadPhotoButton.setTextColor(ContextCompat.getColor(RecipePhotoVideoActivity.this, R.color.upload_text_selected));
        // Trigger attention-grabbing pulse animation
        new Handler().postDelayed(RecipePhotoVideoActivity.this::pulsePhotoUploadButton, 500L);
        // Re-enable add and share
        binding.addPhotoText.setEnabled(true);
        binding.addPhotoImage.setEnabled(true);
        binding.addPhotoLayout.setEnabled(true);

        AnalyticsTracker.getInstance(RecipePhotoVideoActivity.this).logEvent("user_contribution", "Media Contribution", "Photo Added");
        AnalyticsTracker.getInstance(RecipePhotoVideoActivity.this).logEvent("user_contribution", "Media Contribution", "Photo Added" + (FirestoreHelper.isGuestUser() ? " by guest" : " by primary"));
    }

    /**
     * Fills an item from the activity's current term and user state. baseUserId is the
     * primaryUserId found while loading, or userId when none was found. isAnonymous is 1 for
     * guests. mediaString goes into photo data or video data depending on isPhoto. Setter errors
     * are printed and the partly filled item is still returned.
     */
    private MediaItem buildMediaItem(String mediaString, long timestamp, boolean isPhoto) {
        MediaItem item = new MediaItem();
        try {
            item.setEntityId(termId);
            item.setEntityName(termName);
            item.setUserReview("");
            item.setImageName(imageName);
            item.setUserRate(0);
            item.setUserId(userId);
            item.setBaseUserId(primaryUserId == null ? userId : primaryUserId);
            item.setMediaTimestamp(timestamp);
            item.setTimestamp(timestamp);
            item.setUserName(FirestoreHelper.getUserDisplayName(RecipePhotoVideoActivity.this));
            item.setUserImageUrl(FirestoreHelper.getUserPhotoUrl());
            item.setEntityType("recipe");
            item.setAppId("927");
            item.setAppName(getString(R.string.app_name));
            item.setIsAnonymous(FirestoreHelper.isGuestUser() ? 1 : 0);
            if (isPhoto) {
                item.setPhotoData(mediaString);
            } else {
                item.setVideoData(mediaString);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return item;
    }

    /**
     * Acts only when videoPath is set. It marks the video as pending, enables and pulses the
     * upload button after 600 ms, and shows a thumbnail from the Uri or path when one can be made.
     * It then logs the "Video Added" events. With a null path the controls are left unchanged.
     */
    private void onVideoSelected(Uri uri, String filePath) {
        if (videoPath != null) {
            mediaReady = true;
            // Enable video upload button only if path is valid
            binding.uploadVideoButton.setEnabled(true);
            binding.uploadVideoButton.setTextColor(ContextCompat.getColor(RecipePhotoVideoActivity.this, R.color.upload_text_selected));
            // Trigger attention-grabbing pulse animation
            new Handler().postDelayed(RecipePhotoVideoActivity.this::pulseVideoUploadButton, 600L);
            // Re-enable add and share only if video is valid
            binding.addVideoText.setEnabled(true);
            binding.addVideoImage.setEnabled(true);
            binding.addVideoLayout.setEnabled(true);
            Bitmap bmpThumbnail = null;
            try {
                bmpThumbnail = AppUtils.getVideoThumbnail(RecipePhotoVideoActivity.this, uri, filePath);
                if (bmpThumbnail != null) {
                    binding.addVideoImage.setImageBitmap(bmpThumbnail);
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
            AnalyticsTracker.getInstance(RecipePhotoVideoActivity.this).logEvent("user_contribution", "Media Contribution", "Video Added");
            AnalyticsTracker.getInstance(RecipePhotoVideoActivity.this).logEvent("user_contribution", "Media Contribution", "Video Added" + (FirestoreHelper.isGuestUser() ? " by guest" : " by primary"));
        }
    }

    /**
     * Active tabs use the black/white text colour and inactive ones the dark/light grey colour.
     */
    private void setTabTextColor(TextView tab, boolean active) {
        tab.setTextColor(ContextCompat.getColor(RecipePhotoVideoActivity.this,
                active ? R.color.text_color_black_white
                        : R.color.text_color_darkGrey_lightGrey));
    }

    /**
     * The temp JPEG is named "contribute_media_" plus the current milliseconds and a unique
     * suffix, in the app media directory. IOException is passed on to the caller.
     */
    private File createImageTempFile() throws IOException {
        // Create an image file name
        final String imageFileName = "contribute_media_" + System.currentTimeMillis() + '_';
        final File image = File.createTempFile(
                imageFileName,        /* prefix */
                ".jpg",               /* suffix */
                AppUtils.getMediaDirectory(RecipePhotoVideoActivity.this)      /* directory */
        );

        return image;
    }

    /**
     * Handles request code 224. photoPath comes from cameraPath, or from a new temp file on lower
     * devices, where cameraPath is null. When the result has extras, photoBitmap is the "data"
     * thumbnail on lower devices and otherwise the file decoded through MediaStore. Processing is
     * deferred by 100 ms through processCapturedPhoto.
     */
    private void onCameraPhotoResult(Intent data) {
        mediaReady = false;
        videoOutputPath = "";

        try {
            photoPath = this.cameraPath;
            if (photoPath == null || photoPath.trim().isEmpty()) {
                File photoFile = createImageTempFile();
                photoPath = photoFile.getAbsolutePath();
            }

            photoBitmap = null;
            if (data != null && data.getExtras() != null) {
                if (AppUtils.isLowerDevice()) {
                    photoBitmap = (Bitmap) data.getExtras().get("data");
                } else {
                    try {
                        photoBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(photoPath)));
                    } catch (IOException ioEx) {
                        ioEx.printStackTrace();
                        photoBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.parse(photoPath));
                    }
                }
            }
            new Handler().postDelayed(RecipePhotoVideoActivity.this::processCapturedPhoto, 100);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps a counter in preferences, where -1 means the prompt was never tried. The first call
     * requests a review and stores 0. After that the counter counts 1, 2 and then reaches 3, which
     * requests again and resets it, so prompts come on the 1st, 4th, 7th and later calls.
     */
    private void maybeRequestReview() {
        int counter = prefs24.getInt("sp_inapp_review_on_recipe_media_contribute_counter", -1);
        boolean isFirstTime = false;
        if (counter == -1) {
            isFirstTime = true;
            counter = 0;
        }
        counter += 1;
        if (isFirstTime || counter == 3) {
            RecipePhotoVideoActivity.this.requestInAppReview(RecipePhotoVideoActivity.this, "Recipe media contribute");
            counter = 0;
        }
        prefs24.edit().putInt("sp_inapp_review_on_recipe_media_contribute_counter", counter).apply();
    }

    /**
     * Handles request code 532. Unsupported media only gets a toast. Content Uris are copied on a
     * background task while a non-cancelable loading dialog shows. File Uris use their path
     * directly, and any other scheme is ignored. Both accepted branches end in
     * processSelectedMedia with a null Uri, so the file resize path is used rather than
     * contentData.
     */
    private void onGalleryPhotoResult(Intent data) {
        mediaReady = false;
        videoOutputPath = "";

        try {
            photoBitmap = null;
            Uri capturedUri = data.getData();
            if (AppUtils.isUnsupportedMedia(RecipePhotoVideoActivity.this, capturedUri)) {
                AppUtils.showToastMessage(RecipePhotoVideoActivity.this, getResources().getString(R.string.msg_unsupported_media_format));
            } else if (capturedUri.getScheme().equalsIgnoreCase("content")) {

                ProgressDialog waitLoading = new ProgressDialog(RecipePhotoVideoActivity.this);
                waitLoading.setMessage(getString(R.string.loading_data));
                waitLoading.setCancelable(false);

                new BackgroundTask() {
                    @Override
                    protected void onPostExecute() {
                        waitLoading.dismiss();
                        processSelectedMedia(photoPath, null, false);
                    }

                    @Override
                    protected void doInBackground() {
                        String fileUri = data.getDataString();
                        if (fileUri.startsWith("content://com.google.android")) {
                            String thumbnailpath = AppUtils.copyUriToFile(capturedUri, AppUtils.generateFileName(), RecipePhotoVideoActivity.this);
                            AppUtils.ActivityOption opt = new AppUtils.ActivityOption(thumbnailpath, "0");
                            photoPath = opt.label;

                        } else {
                            // Other content Uris are resolved to a path, or copied when that gives
                            // null. The file is then copied again into the media directory, and
                            // the original path is kept when that copy fails.
                            photoPath = AppUtils.getPathFromUri(capturedUri, RecipePhotoVideoActivity.this);
                            if (photoPath == null) {
                                photoPath = AppUtils.copyUriToFile(capturedUri, AppUtils.generateFileName(), RecipePhotoVideoActivity.this);
                            }
                            String newFilePath = AppUtils.getMediaDirectory(RecipePhotoVideoActivity.this).getAbsolutePath() + "/" + AppUtils.generateFileName();
                            File currentFile = new File(photoPath);
                            File newFile = new File(newFilePath);
                            boolean result = AppUtils.copyFile(currentFile, newFile);
                            if (result) {
                                photoPath = newFilePath;
                            }
                        }
                    }

                    @Override
                    protected void onPreExecute() {
                        waitLoading.show();
                    }
                }.execute();
            } else if (capturedUri.getScheme().equalsIgnoreCase("file")) {
                photoPath = data.getDataString().replace("file://", "");
                processSelectedMedia(photoPath, null, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the video or photo wording depending on isVideo. OK reports 1 and cancel reports 2
     * through the callback; callers act only on 1.
     */
    private void showUploadWarning(boolean isVideo, ChoiceCallback callback) {
        new AlertDialog.Builder(RecipePhotoVideoActivity.this)
                .setMessage(isVideo ? R.string.video_ready_for_upload_warning_msg : R.string.photo_ready_for_upload_warning_msg)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> onUploadWarningOk(callback, dialog, which))
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> onUploadWarningCancel(callback, isVideo, dialog, which))
                .show();
    }

    /**
     * Must run before initViews and bindListeners, which read the binding it creates.
     */
    private void bindLayout() {
        binding = DataBindingUtil.setContentView(RecipePhotoVideoActivity.this, R.layout.activity_recipe_photo_video);
    }

    /**
     * "Wait" shows the cancelled progress dialog again while compression continues.
     */
    private static void showUploadDialog(ProgressDialog progressDialog, DialogInterface dialog, int which) {
        progressDialog.show();
    }

    /**
     * "Background" closes the progress dialog and the warning and shows a toast; the service keeps
     * running without a visible dialog.
     */
    private void onUploadInBackground(ProgressDialog progressDialog, DialogInterface dialog, int which) {
        progressDialog.dismiss();
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
            AppUtils.showToast(RecipePhotoVideoActivity.this, R.string.video_upload_in_progress_behavior_msg);
        }
    }

    /**
     * Called when the video progress dialog is cancelled. During compression a non-cancelable
     * wait-or-background choice replaces it; at other times it just closes.
     */
    private void onUploadDialogCancel(ProgressDialog progressDialog, DialogInterface dialog) {
        if (isCompressing) {
            android.app.AlertDialog.Builder uploadBuilder2 = new android.app.AlertDialog.Builder(RecipePhotoVideoActivity.this);
            // Compression still in progress — ask user to wait or move to background
            uploadBuilder2.setMessage(R.string.video_upload_in_progress_msg)
                    .setPositiveButton(R.string.upload_wait, (warningDialog, which1) -> showUploadDialog(progressDialog, warningDialog, which1))
                    .setNegativeButton(R.string.upload_background, (warningDialog, which1) -> onUploadInBackground(progressDialog, warningDialog, which1))
                    .setCancelable(false);
            uploadDialog = uploadBuilder2.create();
            uploadDialog.show();
        } else {
            // Not compressing — dismiss directly
            progressDialog.dismiss();
        }
    }

    /**
     * Disables the photo controls, then uploads contentData when present, or else the file at
     * photoPath when it exists. mediaReady is cleared only once an upload actually starts. With
     * neither source nothing is uploaded and no dialog appears.
     */
    private void uploadPhoto() {
        // Disable upload button and both buttons at once while upload starts
        binding.uploadPhotoButton.setEnabled(false);
        binding.uploadPhotoButton.setTextColor(ContextCompat.getColor(RecipePhotoVideoActivity.this, R.color.upload_text_unselected));
        binding.addPhotoText.setEnabled(false);
        binding.addPhotoImage.setEnabled(false);
        binding.addPhotoLayout.setEnabled(false);

        ProgressDialog progressDialog = new ProgressDialog(RecipePhotoVideoActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(di -> dismissDialog(di));
        // The dialog starts at 5 percent until the first onProgress value replaces the message.
        progressDialog.setMessage(getString(R.string.uploading) + " " + "5%");
        long timestamp = System.currentTimeMillis();
        String storageFileName = buildStorageName(timestamp, true);
        String storageRefPath = FirestoreHelper.getUserContributionPath(true) + storageFileName;

        if (contentData != null) {
            mediaReady = false;
            FirestoreHelper.uploadBytes(
                    GlobalApplication.getStorage(),
                    storageRefPath,
                    contentData,
                    createPhotoUploadCallback(progressDialog, timestamp, storageFileName)
            );
            progressDialog.show();
            return;
        }
        try {
            File currentFile = null;
            if (photoPath != null) {
                currentFile = new File(photoPath);
            }
            if (currentFile != null && currentFile.exists()) {
                mediaReady = false;
                FirestoreHelper.uploadFile(
                        GlobalApplication.getStorage(),
                        storageRefPath,
                        currentFile,
                        createPhotoUploadCallback(progressDialog, timestamp, storageFileName)
                );
                progressDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deferred target from onCameraPhotoResult. It passes fromCamera so that processSelectedMedia
     * scans the file and uses the lower-device resize.
     */
    private void processCapturedPhoto() {
        processSelectedMedia(photoPath, null, true);
    }

    /**
     * Prepares a fresh temp MP4 as the service's compression output and clears photoPath. When no
     * Uri was set before launch, the returned Uri is used and its path resolved through
     * FilePathResolver. It then enables the upload and clicks it after 500 ms.
     */
    private void onVideoCaptured(Uri capturedUri) {
        mediaReady = true;
        photoPath = "";

        try {
            videoOutputPath = createVideoTempFile().getAbsolutePath();
            isVideoCaptured = true;
            if (videoUri == null) {
                videoUri = capturedUri;
                videoPath = FilePathResolver.getPath(RecipePhotoVideoActivity.this, capturedUri);
            }

            onVideoSelected(videoUri, videoPath);
            scheduleUploadClick(false);
        } catch (URISyntaxException urisEx) {
            urisEx.printStackTrace();
        }
    }

    /**
     * System photo picker result, where null means the picker was closed without a choice. Because
     * the Uri is passed on, processSelectedMedia builds contentData bytes from it. When
     * getPathFromUri returns nothing, it first copies the content into a file.
     */
    private void onPhotoPicked(Uri uri) {
        if (uri != null) {
            System.out.println("PhotoPicker: Selected URI: " + uri);
            if (AppUtils.isUnsupportedMedia(RecipePhotoVideoActivity.this, uri)) {
                AppUtils.showToastMessage(RecipePhotoVideoActivity.this, getResources().getString(R.string.msg_unsupported_media_format));
            } else {
                photoPath = AppUtils.getPathFromUri(uri, this);
                processSelectedMedia(photoPath, uri, false);
            }
        } else {
            System.out.println("PhotoPicker: No media selected");
        }
    }

    /**
     * Handles gallery and system picker videos. Clearing isVideoCaptured makes uploadVideo send a
     * file Uri built from videoPath. Unsupported files only get a toast, but mediaReady has
     * already been set to true at the top.
     */
    private void onVideoPicked(Uri pickedUri) {
        mediaReady = true;
        photoPath = "";

        try {
            isVideoCaptured = false;

            videoOutputPath = createVideoTempFile().getAbsolutePath();
            videoUri = pickedUri;
            videoPath = FilePathResolver.getPath(RecipePhotoVideoActivity.this, pickedUri);
            if (!AppUtils.isSupportedVideo(RecipePhotoVideoActivity.this, videoPath)) {
                AppUtils.showToastMessage(RecipePhotoVideoActivity.this, getResources().getString(R.string.msg_unsupported_media_format));
            } else {
                onVideoSelected(videoUri, videoPath);
                scheduleUploadClick(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Null means the system video picker was closed without a choice, and it is only logged.
     */
    private void onVideoPickerResult(Uri uri) {
        if (uri != null) {
            System.out.println("VideoPicker: Selected URI: " + uri);
            onVideoPicked(uri);
        } else {
            System.out.println("VideoPicker: No media selected");
        }
    }

    /**
     * Calls the superclass back handling directly, which skips this class's warning and
     * interstitial checks so they do not run a second time.
     */
    private void exitAfterConfirm(int choice) {
        if (choice == 1) {
            RecipePhotoVideoActivity.super.onBackPressed();

        }
    }

    /**
     * Runs after the interstitial callback and exits whatever success value it reports.
     */
    private void exitActivity(boolean success) {
        RecipePhotoVideoActivity.super.onBackPressed();

    }

    /**
     * Delayed target of scheduleUploadClick, so automatic uploads go through the same click
     * handler as manual ones.
     */
    private void clickPhotoUploadButton() {
        binding.uploadPhotoButton.performClick();
    }

    private void clickVideoUploadButton() {
        binding.uploadVideoButton.performClick();
    }

    // Cached Uris keyed by path
    public void registerPhotoUri(String photoPath, Uri photoUri) {
        // Only the first Uri registered for a path is kept, and later ones for the same path are
        // ignored. The video variant below follows the same rule.
        if (!photoUris.containsKey(photoPath)) {
            photoUris.put(photoPath, photoUri);
        }
    }

    public void registerVideoUri(String videoPath, Uri thumbnailUri) {
        if (!videoUris.containsKey(videoPath)) {
            videoUris.put(videoPath, thumbnailUri);
        }
    }

    /**
     * Reads mediaTimestamp from the item's serialised media data and removes the first map in the
     * user's uploaded list with the same timestamp. It then removes the item and redraws the tab.
     * Parse errors are printed and leave both lists unchanged. An out-of-range position changes
     * nothing, but the grid is still redrawn.
     */
    public void removeMediaItem(boolean isPhoto, int position) {
        if (isPhoto) {
            if (photoItems != null && photoItems.size() > position) {
                try {
                    MediaItem mediaApprove = (MediaItem) photoItems.get(position);
                    Map mediaMap = MediaRecord.stringToMap(mediaApprove.getPhotoData());
                    long mediaTimestamp = Long.parseLong(mediaMap.get("mediaTimestamp").toString());
                    for (int i = 0; i < uploadedPhotoMaps.size(); i++) {
                        long timestamp = Long.parseLong(((Map) uploadedPhotoMaps.get(i)).get("mediaTimestamp").toString());
                        if (mediaTimestamp == timestamp) {
                            uploadedPhotoMaps.remove(i);
                            break;
                        }
                    }
                    photoItems.remove(position);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            refreshMediaGrid(photoItems, isPhoto);
        } else {
            if (videoItems != null && videoItems.size() > position) {
                try {
                    MediaItem mediaApprove = (MediaItem) videoItems.get(position);
                    Map mediaMap = MediaRecord.stringToMap(mediaApprove.getVideoData());
                    long mediaTimestamp = Long.parseLong(mediaMap.get("mediaTimestamp").toString());
                    for (int i = 0; i < uploadedVideoMaps.size(); i++) {
                        long timestamp = Long.parseLong(((Map) uploadedVideoMaps.get(i)).get("mediaTimestamp").toString());
                        if (mediaTimestamp == timestamp) {
                            uploadedVideoMaps.remove(i);
                            break;
                        }
                    }
                    videoItems.remove(position);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            refreshMediaGrid(videoItems, isPhoto);
        }
    }

    /**
     * Puts is_review_reported into the result before finishing. It then clears photoBitmap and
     * liveActivity so that upload callbacks arriving later skip their UI work.
     */
    @Override
    public void finish() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("is_review_reported", reviewReported);
        setResult(Activity.RESULT_OK, resultIntent);
        super.finish();
        photoBitmap = null;
        liveActivity = null;
    }

    /**
     * Builds the callback for one photo upload, holding its dialog, timestamp and storage name.
     * Failure re-enables the controls for a retry. Success builds the joined record string the
     * same way as uploadVideo and appends the new map. It then passes the item to
     * FirestoreHelper.updateShareStatus and adds the grid item while the activity is alive.
     */
    public UploadCallback createPhotoUploadCallback(ProgressDialog dialog, long timestamp, String storageFileName) {
        return new UploadCallback() {

            @Override
            public void onFailure(Exception exception) {
                if (liveActivity != null) {
                    dialog.dismiss();
                    AppUtils.showToast(dialog.getContext(), R.string.upload_photo_video_failed_text);
                    // Re-enable upload button on failure — user can retry
                    binding.uploadPhotoButton.setEnabled(true);
                    binding.uploadPhotoButton.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.upload_text_selected));
                    binding.addPhotoText.setEnabled(true);
                    binding.addPhotoImage.setEnabled(true);
                    binding.addPhotoLayout.setEnabled(true);
                }
            }

            @Override
            public void onSuccess() {
                mediaReady = false;
                dialog.setMessage(getString(R.string.uploading) + " " + "100%");
                StringBuilder mediaBuilder = new StringBuilder("");
                // The joining works as in uploadVideo: earlier maps A and B with new record C give
                // "A#@@#B#@@#C", and the id is the last id plus one, or 1 when there are none.
                boolean hasPhotos = uploadedPhotoMaps != null && uploadedPhotoMaps.size() > 0;
                int mediaId = 1;
                if (!hasPhotos) {
                    mediaId = 1;
                } else {
                    try {
                        mediaId = Integer.parseInt(((Map) uploadedPhotoMaps.get(uploadedPhotoMaps.size() - 1)).get("id").toString()) + 1;
                    } catch (Exception ex3) {
                        ex3.printStackTrace();
                    }
                    for (int i = 0; i < uploadedPhotoMaps.size(); i++) {
                        if (i > 0) {
                            mediaBuilder.append("#@@#");
                        }
                        mediaBuilder.append(MediaRecord.mapToString((Map) uploadedPhotoMaps.get(i), true));
                    }
                    mediaBuilder.append("#@@#");
                }
                MediaRecord record = new MediaRecord(mediaId, storageFileName, 0, 0, 0, timestamp);
                // Unlike the video path, the new map is added here before the item is built, and
                // even when the activity has already finished.
                if (uploadedPhotoMaps == null) {
                    uploadedPhotoMaps = new ArrayList();
                }
                uploadedPhotoMaps.add(MediaRecord.recordToMap(record, true));
                String mediaRecordStr = MediaRecord.recordToString(record, true);
                MediaItem photoAddItem = buildMediaItem(mediaBuilder.append(mediaRecordStr).toString(), timestamp, true);
                FirestoreHelper.updateShareStatus(photoAddItem, true);
                if (liveActivity != null) {
                    addMediaItem(photoAddItem, mediaRecordStr, true);
                    dialog.dismiss();
                    AppUtils.showToast(dialog.getContext(), R.string.upload_photo_video_success_text);
                }
                AnalyticsTracker.getInstance(dialog.getContext()).logEvent("user_contribution", "Media Contribution", "Photo Uploaded");
                AnalyticsTracker.getInstance(dialog.getContext()).logEvent("user_contribution", "Media Contribution", "Photo Uploaded" + (FirestoreHelper.isGuestUser() ? " by guest" : " by primary"));
                prefs24.edit().putBoolean("sp_guest_login_show", true).apply();
            }

            @Override
            public void onProgress(int progress) {
                dialog.setMessage(getString(R.string.uploading) + " " + progress + "%");
            }
        };
    }

    /**
     * Returns null for unknown paths. The video variant below behaves the same way.
     */
    public Uri getPhotoUri(String filePath) {
        try {
            if (!photoUris.containsKey(filePath)) {
                return null;
            }
            return (Uri) photoUris.get(filePath);
        } catch (NullPointerException nullPtrEx) {
            nullPtrEx.printStackTrace();
        }
        return null;
    }

    public Uri getVideoUri(String filePath) {
        try {
            if (!videoUris.containsKey(filePath)) {
                return null;
            }
            return (Uri) videoUris.get(filePath);
        } catch (NullPointerException nullPtrEx) {
            nullPtrEx.printStackTrace();
        }
        return null;
    }

    /**
     * Request codes pair with their launches: 224 for the camera photo, 225 for the video capture,
     * 532 for the gallery photo and 533 for the gallery video. Each is handled only when the
     * result is RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 224:
                if (resultCode == Activity.RESULT_OK) {
                    onCameraPhotoResult(data);
                }
                break;
            case 225:
                if (resultCode == Activity.RESULT_OK) {
                    // Prefer the returned Uri, else fall back to the one registered before launch
                    Uri finalUri = (data != null && data.getData() != null) ? data.getData() : videoUri;
                    if (finalUri != null) {
                        onVideoCaptured(finalUri);
                    }
                }
                break;

            case 532:
                if (resultCode == Activity.RESULT_OK) {
                    onGalleryPhotoResult(data);
                }
                break;

            case 533:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    onVideoPicked(data.getData());
                }
                break;
        }
    }

    /**
     * With media pending, a warning is shown and choosing OK exits. Non-premium users see an
     * interstitial when the flag is already set; on their first exit the flag is set and they
     * leave normally. Premium users leave directly.
     */
    @Override
    public void onBackPressed() {
        if (mediaReady) {
            // If there is a video -> show "Video" msg. If it is photo -> show "Photo" msg.
            showUploadWarning((currentTab != photoTab), choice -> exitAfterConfirm(choice));
            return;
        }
        if (!GlobalApplication.isPremiumUser(prefs24)) {
            if (prefs24.getBoolean("sp_recipe_photo_interstitial_show", false)) {
                showInterstitialAd(success -> exitActivity(success));
                return;
            }
            prefs24.edit().putBoolean("sp_recipe_photo_interstitial_show", true).apply();
        }
        super.onBackPressed();
    }

    /**
     * Returns early for a guest session, before any layout or listener exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (finishIfGuest()) {
            return;
        }
        bindLayout();
        initViews();
        bindListeners();
    }

    /**
     * Each code resumes the action that asked for the permission: 3256 take photo, 3257 pick
     * photo, 3258 capture video and 3259 pick video. When a permission is refused,
     * AppUtils.showPermissionDeniedDialog is called only when shouldShowPermissionDialog allows
     * it. The call is passed the camera or storage deny-count key.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3256:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    if (AppUtils.shouldShowPermissionDialog()) {
                        AppUtils.showPermissionDeniedDialog(
                                RecipePhotoVideoActivity.this,
                                "camera_permission_deny_count",
                                R.string.permission_camera_msg,
                                R.drawable.camera_fab
                        );
                    }
                }
                break;
            case 3257:
                // The storage level is derived from grantResults with the same rule as before: 1
                // or 2 allows picking, and 2 means full access.
                int storagePermissionLevel = AppUtils.getPermissionLevel(grantResults);
                if (storagePermissionLevel == 1 || storagePermissionLevel == 2) {
                    pickPhotoFromGallery(storagePermissionLevel == 2);
                } else {
                    if (AppUtils.shouldShowPermissionDialog()) {
                        AppUtils.showPermissionDeniedDialog(
                                RecipePhotoVideoActivity.this,
                                "storage_permission_deny_count",
                                R.string.permission_storage_msg,
                                R.drawable.icn_storage_icon
                        );
                    }
                }
                break;
            case 3258:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    captureVideo();
                } else {
                    if (AppUtils.shouldShowPermissionDialog()) {
                        AppUtils.showPermissionDeniedDialog(
                                RecipePhotoVideoActivity.this,
                                "camera_permission_deny_count",
                                R.string.permission_camera_msg,
                                R.drawable.camera_fab
                        );
                    }
                }
                break;
            case 3259:
                int videoPermissionLevel = AppUtils.getPermissionLevel(grantResults);
                if (videoPermissionLevel == 1 || videoPermissionLevel == 2) {
                    pickVideoFromGallery(videoPermissionLevel == 2);
                } else {
                    if (AppUtils.shouldShowPermissionDialog()) {
                        AppUtils.showPermissionDeniedDialog(
                                RecipePhotoVideoActivity.this,
                                "storage_permission_deny_count",
                                R.string.permission_storage_msg,
                                R.drawable.icn_storage_icon
                        );
                    }
                }
                break;
        }
    }

    /**
     * Changes only the stored vote of the item at position without redrawing. A bad position is
     * caught and printed.
     */
    public void updateItemVote(boolean isPhoto, int position, int voteType) {
        if (isPhoto) {
            if (photoItems == null) {
                return;
            }
            try {
                ((MediaItem) photoItems.get(position)).setVote(voteType);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            if (videoItems == null) {
                return;
            }
            try {
                ((MediaItem) videoItems.get(position)).setVote(voteType);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    /**
     * Removes only the grid item. Unlike removeMediaItem, it leaves the uploaded maps untouched.
     */
    public void removeItemAt(boolean isPhoto, int position) {
        if (isPhoto) {
            if (photoItems != null && photoItems.size() > position) {
                photoItems.remove(position);
            }
        } else {
            if (videoItems != null && videoItems.size() > position) {
                videoItems.remove(position);
            }
        }
        ArrayList list = isPhoto ? photoItems : videoItems;
        refreshMediaGrid(list, isPhoto);
    }

    /**
     * Keeps the items whose userId and baseUserId match neither given id, comparing without case.
     * It filters both tabs' lists in order, marks reviewReported, and redraws only the tab named
     * by isPhoto.
     */
    public void removeUserItems(String blockedUserId, String blockUserBaseUserId, boolean isPhoto) {
        if (photoItems != null) {
            ArrayList filtered = new ArrayList();
            for (int i = 0; i < photoItems.size(); i++) {
                String photoUserId = ((MediaItem) photoItems.get(i)).getUserId();
                String photoBaseUserId = ((MediaItem) photoItems.get(i)).getBaseUserId();
                boolean blockedMatch = blockUserBaseUserId.equalsIgnoreCase(photoUserId) || blockUserBaseUserId.equalsIgnoreCase(photoBaseUserId);
                boolean currentMatch = blockedUserId.equalsIgnoreCase(photoUserId) || blockedUserId.equalsIgnoreCase(photoBaseUserId);
                if (!blockedMatch && !currentMatch) {
                    filtered.add((MediaItem) photoItems.get(i));
                }
            }
            photoItems.clear();
            photoItems = filtered;
        }
        if (videoItems != null) {
            ArrayList filtered = new ArrayList();
            for (int i = 0; i < videoItems.size(); i++) {
                String videoUserId = ((MediaItem) videoItems.get(i)).getUserId();
                String videoBaseUserId = ((MediaItem) videoItems.get(i)).getBaseUserId();
                boolean blockedMatch = blockUserBaseUserId.equalsIgnoreCase(videoUserId) || blockUserBaseUserId.equalsIgnoreCase(videoBaseUserId);
                boolean currentMatch = blockedUserId.equalsIgnoreCase(videoUserId) || blockedUserId.equalsIgnoreCase(videoBaseUserId);
                if (!blockedMatch && !currentMatch) {
                    filtered.add((MediaItem) videoItems.get(i));
                }
            }
            videoItems.clear();
            videoItems = filtered;
        }
        reviewReported = true;
        ArrayList list = isPhoto ? photoItems : videoItems;
        refreshMediaGrid(list, isPhoto);
    }

    /**
     * Second loading stage. It queries the term's user documents and, when the query finishes,
     * hands the result with the parsed vote items to MediaItemsBuilder. Its own pre and post hooks
     * are empty, so the chain continues from the Firestore completion listener.
     */
    private class MediaDocumentsLoader extends BackgroundTask {
        int termId;
        boolean isPhoto;
        private ProgressDialog progressDialog;
        ArrayList items;

        public MediaDocumentsLoader(int termId, boolean isPhoto, ProgressDialog pDialog, ArrayList items) {
            this.termId = termId;
            this.isPhoto = isPhoto;
            progressDialog = pDialog;
            this.items = items;
        }

        @Override
        protected void onPostExecute() {

        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * Closes the shared loading dialog and shows a download error; it is posted to the UI
         * thread from the completion listener.
         */
        private void showDownloadError() {
            progressDialog.dismiss();
            AppUtils.showToast(
                    progressDialog.getContext(),
                    R.string.download_error_msg
            );
        }

        /**
         * Success marks the tab as loaded before the items are built. Failure leaves the flag
         * false, so the tab reloads the next time it is shown.
         */
        private void onDocumentsLoaded(Task task) {
            if (task.isSuccessful()) {
                if (isPhoto) {
                    photosLoaded = true;
                } else {
                    videosLoaded = true;
                }
                new MediaItemsBuilder(termId, task, isPhoto, progressDialog, items).execute();
            } else {
                runOnUiThread(this::showDownloadError);
                System.out.println("Error getting documents: " + task.getException());
            }
        }

        @Override
        protected void doInBackground() {
            FirestoreHelper.getRecipeUserList(termId)
                    .get()
                    .addOnCompleteListener(ts -> onDocumentsLoaded(ts));
        }
    }

    /**
     * Third loading stage. onPreExecute replaces the tab's list with an empty one, doInBackground
     * fills it from the documents, and onPostExecute closes the loading dialog and redraws the
     * tab.
     */
    private class MediaItemsBuilder extends BackgroundTask {
        private final int termId;
        private final Task task;
        private final ProgressDialog progressDialog;
        boolean isPhoto;
        ArrayList items;

        public MediaItemsBuilder(int termId, Task task, boolean isPhoto, ProgressDialog pDialog, ArrayList items) {
            this.termId = termId;
            this.task = task;
            progressDialog = pDialog;
            this.isPhoto = isPhoto;
            this.items = items;
        }

        @Override
        protected void onPostExecute() {
            progressDialog.dismiss();
            refreshMediaGrid(isPhoto ? photoItems : videoItems, isPhoto);
        }

        @Override
        protected void onPreExecute() {
            if (isPhoto) {
                photoItems = new ArrayList();
            } else {
                videoItems = new ArrayList();
            }
        }

        @Override
        protected void doInBackground() {
            // Reset on every load and set again only when a document's user_id equals the current
            // user's id.
            primaryUserId = null;
            ActivityDatabase sqliteDatabase = GlobalApplication.getKetoDao();
            for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                try {
                    String documentField = isPhoto ? "user_photo" : "user_video";
                    // Documents without user_id are skipped.
                    if (doc == null || doc.getData().get("user_id") == null) {
                        System.out.println("Error doc: " + doc.getId());
                        continue;
                    }
                    String userId = doc.getData().get("user_id").toString();
                    // base_user_id falls back to user_id, and the delete status defaults to 0 when
                    // the field is absent.
                    String baseUserId = doc.getData().get("base_user_id") != null ? doc.getData().get("base_user_id").toString() : userId;
                    int userAccountDeleteStatus = doc.getData().get("user_account_delete_status") == null ? 0 : Integer.parseInt(doc.getData().get("user_account_delete_status").toString());
                    boolean isPrimaryUser = false;
                    if (RecipePhotoVideoActivity.this.userId.equalsIgnoreCase(userId)) {
                        isPrimaryUser = true;
                        primaryUserId = baseUserId;
                    }
                    boolean isUserBlocked = false;
                    // A user counts as blocked when the local database returns a non-blank entry
                    // for either the base id or the user id.
                    String blockUserBySharedPreference = sqliteDatabase.getBlockedUserId(baseUserId);
                    if ((blockUserBySharedPreference != null && blockUserBySharedPreference.trim().trim().length() > 0) ||
                            ((blockUserBySharedPreference = sqliteDatabase.getBlockedUserId(userId)) != null && blockUserBySharedPreference.trim().trim().length() > 0)) {
                        isUserBlocked = true;
                    }
                    int reported = sqliteDatabase.getReportStatus(baseUserId);
                    // A user counts as reported when either id has report status 1; every other
                    // value becomes 0.
                    if (reported == 1 || (reported = sqliteDatabase.getReportStatus(userId)) == 1) {
                        reported = 1;
                    } else {
                        reported = 0;
                    }
                    if (reported == 1) {
                        System.out.println("User " + userId + " reported:" + reported);
                    }

                    // Documents of blocked, reported or deleted users are skipped, except the
                    // current user's own document, which is always kept.
                    if (!(!isUserBlocked && reported == 0 && userAccountDeleteStatus == 0) && !isPrimaryUser) {
                        continue;
                    }
                    // The media field must exist, be non-empty when printed and be a list with at
                    // least one entry; otherwise the document adds nothing.
                    if (doc.getData().get(documentField) == null) {
                        continue;
                    }
                    if (doc.getData().get(documentField).toString().equalsIgnoreCase("")) {
                        continue;
                    }
                    ArrayList mediaIds = null;
                    try {
                        mediaIds = (ArrayList) doc.getData().get(documentField);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (mediaIds == null) {
                        continue;
                    }
                    if (mediaIds.size() <= 0) {
                        continue;
                    }
                    // Copies vote counts onto each media map. A vote item matches when its userId
                    // equals baseUserId without case and its timestamp equals the map's
                    // mediaTimestamp. The first match wins, and negative counts are written as 0.
                    for (int i = 0; i < mediaIds.size(); i++) {

                        for (UserMediaVote item : (ArrayList<UserMediaVote>) items) {
                            if (item.getUserId() == null) {
                                continue;
                            }
                            if (item.getUserId().equalsIgnoreCase(baseUserId)) {
                                long mediaTimestamp = Long.parseLong(((Map) mediaIds.get(i)).get("mediaTimestamp").toString());
                                if (mediaTimestamp == item.getTimestamp()) {
                                    ((Map) mediaIds.get(i)).put("upVote", item.getUpVote() >= 0 ? item.getUpVote() : 0);
                                    ((Map) mediaIds.get(i)).put("downVote", item.getDownVote() >= 0 ? item.getDownVote() : 0);
                                    break;
                                }
                            }
                        }
                    }
                    // The current user's own list becomes the uploaded maps for this type. This is
                    // the document's own list object, so it already carries the vote fields
                    // written above.
                    if (isPrimaryUser) {
                        if (isPhoto) {
                            uploadedPhotoMaps = new ArrayList();
                            uploadedPhotoMaps = mediaIds;
                        } else {
                            uploadedVideoMaps = new ArrayList();
                            uploadedVideoMaps = mediaIds;
                        }
                    }
                    // Other users' media with approveStatus other than 1 (missing counts as 0) is
                    // hidden unless GlobalApplication.showUnapprovedMedia is set. Media the local
                    // database marks as reported (report status 1) is hidden for everyone. An
                    // error in one entry skips only that entry.
                    for (Object mediaEntry : mediaIds) {
                        Map mediaItem = (Map) mediaEntry;
                        try {
                            int approveStatus = mediaItem.get("approveStatus") == null ? 0 : Integer.parseInt(mediaItem.get("approveStatus").toString());
                            if (!GlobalApplication.showUnapprovedMedia && approveStatus != 1 && !isPrimaryUser) {
                                continue;
                            }
                            long mediaTimestamp = mediaItem.get("mediaTimestamp") == null ? 0 : Long.parseLong(mediaItem.get("mediaTimestamp").toString());
                            MediaVote query;
                            MediaVote mediaVote = null;
                            try {
                                query = sqliteDatabase.getMediaVote(baseUserId, termId, mediaTimestamp);
                                mediaVote = query;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (mediaVote != null && mediaVote.getReportStatus() == 1) {
                                continue;
                            }
                            MediaItem photoItem = new MediaItem();
                            photoItem.setEntityId(termId);
                            photoItem.setUserId(userId);
                            photoItem.setBaseUserId(baseUserId);
                            if (doc.getData().get("user_image_url") != null) {
                                photoItem.setUserImageUrl(doc.getData().get("user_image_url").toString());
                            }
                            if (doc.getData().get("user_name") != null) {
                                photoItem.setUserName(doc.getData().get("user_name").toString());
                            }
                            if (doc.getData().get("user_rate") != null) {
                                String userRate = doc.getData().get("user_rate").toString();
                                float _userRate = Float.parseFloat(userRate);
                                photoItem.setUserRate(_userRate);
                            }
                            String appId = doc.getData().get("app_id").toString();
                            String appName = doc.getData().get("app_name").toString();
                            photoItem.setAppId(appId);
                            photoItem.setAppName(appName);
                            // is_anonymous defaults to 0 when the field is absent.
                            int isAnonymous = doc.getData().get("is_anonymous") == null ? 0 : Integer.parseInt(doc.getData().get("is_anonymous").toString());
                            photoItem.setIsAnonymous(isAnonymous);
                            if (doc.getData().get("user_review") != null) {
                                photoItem.setUserReview(doc.getData().get("user_review").toString());
                            }
                            photoItem.setMediaTimestamp(mediaTimestamp);
                            // The local vote, when found, becomes the item's vote.
                            if (mediaVote != null) {
                                photoItem.setVote(mediaVote.getVote());
                            }
                            if (isPhoto) {
                                photoItem.setPhotoData(MediaRecord.mapToString(mediaItem, true));
                                photoItems.add(photoItem);
                            } else {
                                photoItem.setVideoData(MediaRecord.mapToString(mediaItem, false));
                                videoItems.add(photoItem);
                            }
                        } catch (Exception ex2) {
                            ex2.printStackTrace();
                        }

                    }
                } catch (Exception ex3) {
                    ex3.printStackTrace();
                }
            }
        }
    }

    /**
     * First loading stage. The constructor shows the loading dialog at once, and that dialog is
     * passed down the chain until MediaItemsBuilder or showDownloadError closes it. parseVotes
     * always starts MediaDocumentsLoader, even after a failed query, in which case it passes an
     * empty vote list.
     */
    private class VoteLoader extends BackgroundTask {
        private final int termId;
        private final boolean isPhoto;
        private final ProgressDialog progressDialog;

        public VoteLoader(int termId, boolean isPhoto) {
            this.termId = termId;
            this.isPhoto = isPhoto;
            progressDialog = new ProgressDialog(RecipePhotoVideoActivity.this);
            progressDialog.setMessage(getString(R.string.loading_data));
            progressDialog.show();
        }

        /**
         * Builds one UserMediaVote per vote document. Missing, negative or non-numeric vote fields
         * are rewritten in Firestore through updateVoteCount. entity_id and time_stamp default to
         * 0 and user_id to null when absent.
         */
        private void parseVotes(Task task) {
            ArrayList items = new ArrayList();

            if (task.isSuccessful()) {
                for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
                    UserMediaVote item = new UserMediaVote();
                    item.setEntityId(doc.getData().get("entity_id") == null ? 0 : Integer.parseInt(doc.getData().get("entity_id").toString()));
                    item.setUserId(doc.getData().get("user_id") == null ? null : doc.getData().get("user_id").toString());
                    if (doc.getData().get("user_media_vote_up") != null) {
                        int upVote;
                        try {
                            boolean resetFlag = false;
                            try {
                                upVote = doc.getLong("user_media_vote_up").intValue();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                upVote = Integer.parseInt(doc.getData().get("user_media_vote_up").toString());
                                resetFlag = true;
                            }
                            // When the value could only be read by parsing it as a string, it is
                            // written back as a number. Negative values become 0 and are written
                            // too. For example, "7" is written as 7, and -2 becomes 0. A
                            // non-numeric value falls through to the outer catch and is written as
                            // 0.
                            if (resetFlag || upVote < 0) {

                                upVote = upVote < 0 ? 0 : upVote;
                                // Reset in Firestore for a negative or non-numeric count of media
                                updateVoteCount(doc, "user_media_vote_up", upVote);
                            }
                        } catch (NumberFormatException ex2) {
                            ex2.printStackTrace();
                            updateVoteCount(doc, "user_media_vote_up", 0);
                            upVote = 0;
                        }
                        item.setUpVote(upVote);
                    } else {
                        // A missing up-vote field is created as 0 in Firestore, while the item
                        // keeps its default up-vote.
                        updateVoteCount(doc, "user_media_vote_up", 0);
                    }
                    if (doc.getData().get("user_media_vote_down") != null) {
                        int downVote;
                        try {
                            // resetFlag starts true and is cleared only after getLong succeeds.
                            // The outcome is the same as for up votes: parsed strings and negative
                            // values are written back, the latter as 0.
                            boolean resetFlag = true;
                            try {
                                downVote = doc.getLong("user_media_vote_down").intValue();
                                resetFlag = false;
                            } catch (Exception ex2) {
                                ex2.printStackTrace();
                                downVote = Integer.parseInt(doc.getData().get("user_media_vote_down").toString());
                            }
                            if (resetFlag || downVote < 0) {

                                // is down vote case
                                downVote = downVote < 0 ? 0 : downVote;

                                // Reset in Firestore for a negative or non-numeric count of media
                                updateVoteCount(doc, "user_media_vote_down", downVote);
                            }
                        } catch (NumberFormatException ex3) {
                            ex3.printStackTrace();
                            updateVoteCount(doc, "user_media_vote_down", 0);
                            downVote = 0;
                        }
                        item.setDownVote(downVote);
                    } else {
                        // User media vote down case
                        updateVoteCount(doc, "user_media_vote_down", 0);
                    }
                    // time_stamp is the value MediaItemsBuilder compares with each media map's
                    // mediaTimestamp to attach these counts.
                    item.setTimestamp(doc.getData().get("time_stamp") == null ? 0 : Long.parseLong(doc.getData().get("time_stamp").toString()));
                    items.add(item);
                }
            } else {
                System.out.println("Error getting documents: " + task.getException());
            }
            new MediaDocumentsLoader(termId, isPhoto, progressDialog, items).execute();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute() {

        }

        /**
         * Only starts the Firestore vote query, and parseVotes continues the chain from the
         * completion listener.
         */
        @Override
        protected void doInBackground() {
            FirestoreHelper.getRecipeVoteList(termId)
                    .get()
                    .addOnCompleteListener(t -> parseVotes(t));
        }
    }
}
