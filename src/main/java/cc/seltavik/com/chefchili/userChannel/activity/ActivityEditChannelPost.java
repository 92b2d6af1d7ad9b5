/*
 * Lets the user edit an existing channel post. Post fields arrive as intent extras, and the
 * caption field is watched for changes. Existing and newly picked media are shown in a pager whose
 * delete callback removes items. Media are added through the photo picker or an OpenDocument
 * fallback, capped at five items with at most one video, and kept in several parallel lists keyed
 * by file name. On save, stored media marked for removal are deleted and a changed caption is
 * written through FirestoreHelper. New media are not uploaded here; they are returned to the
 * caller as result extras with RESULT_OK.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.UserSession;
import app.binding.CreatePostBaseBinding;
import app.bridator.PostMediaPagerAdapter2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.activity.BaseNavigationActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FilePathResolver;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.squareup.picasso.Picasso;

import androidx.activity.result.contract.ActivityResultContracts;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ActivityEditChannelPost extends BaseNavigationActivity{

    // Variables
    private CreatePostBaseBinding binding;
    /**
     * Holds the repost flag read on save and the premium check used for ads; after a successful
     * edit of a repost, the editor writes "channel_repost_changes_made_without_submit".
     */
    private SharedPreferences prefs;
    /**
     * Created once in initData and reused by every success callback, each of which calls apply on
     * its own write.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * Extras of the launching intent; onCreate runs initData before loadPostData, so this is set
     * before any post field is read from it.
     */
    private Bundle intentExtras;
    /**
     * videoInputPath holds the resolved file path of the last accepted video, and videoOutputPath
     * a fresh temp .mp4 in the cache folder made when a video is accepted; both go back to the
     * caller as extras from finishWithMedia.
     */
    private String channelName, otherUserName, videoInputPath, videoOutputPath;
    /**
     * Sent back in every result intent and used by deleteMedia to tell stored media names, which
     * contain the current user id, an underscore and this value, from media picked in this
     * session.
     */
    String postTime;
    private Uri otherUserProfileUrl;
    private FirebaseStorage storageManager;
    /**
     * Created in loadPostData, so every handler that shows or dismisses it must run after onCreate
     * has finished.
     */
    ProgressDialog progressDialog;
    private int pendingMediaCount = 0;
    /**
     * postMediaUrls and postMediaNames back the pager; imagesEncodedList and imagesPathList grow
     * in step with mArrayUri for new media; deletedMediaNames collects stored media to delete on
     * save. These are raw lists, so entries are cast to String or read with toString.
     */
    private ArrayList postMediaUrls, imagesEncodedList, imagesPathList, postMediaNames, deletedMediaNames, updatedPostMediaNames;
    /**
     * Maps the display name of each newly picked file to the Uri recorded for it. Its keys are
     * copied into postMediaNames after each pick, and deleteMedia looks the Uri up by name; stored
     * media from the intent are never put here.
     */
    private HashMap<String, Uri> mediaUriByName;
    /**
     * New media Uris. For a video this holds a Uri parsed from the resolved file path, not the
     * picked content Uri; deleteMedia removes by index here and reuses that index for
     * imagesEncodedList and imagesPathList.
     */
    private ArrayList<Uri> mArrayUri;
    private PostMediaPagerAdapter2 mediaAdapter;
    private boolean pendingFlag = false;
    /**
     * Read when the activity object is constructed, before onCreate, and used as the owner id for
     * deletions, pushes and the result of finishOrPublish.
     */
    String userId = FirestoreHelper.getCurrentUserId();
    private PostMediaPagerAdapter2.DeleteListener deleteMediaListener;
    /**
     * True while the edit text differs from originalCaption; the watcher turns it back to false as
     * soon as the text matches again.
     */
    boolean captionChanged = false;
    /**
     * Set only when a stored item is queued for deletion and never cleared, so onBackPressed keeps
     * refusing to leave until a save finishes the activity.
     */
    private boolean mediaDeleted = false;
    /**
     * Set after a pick adds media and, like mediaDeleted, never cleared in this class.
     */
    private boolean mediaAdded = false;
    /**
     * Timestamp pattern used in the prefix of temp video file names made by createVideoTempFile.
     */
    private final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    String caption;
    /**
     * Returned unchanged as the videoStoragePath extra by finishWithMedia.
     */
    private String videoStoragePath = "";
    /**
     * Cleared when an OpenDocument result carrying data arrives.
     */
    private boolean isPickingMedia = false;

    // Holds the original caption
    private String originalCaption;

    // Reference to Firebase storage root
    private StorageReference storageRef;

    // Photo picker launcher
    ActivityResultLauncher pickMediaLauncher =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(5),
                    (List<Uri> uris) -> onMediaPicked(uris));

    // OpenDocument launcher, used when the photo picker is not available
    private ActivityResultLauncher openDocumentLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> handlePickerResult(result));

    // ****************************************** onCreate(Bundle savedInstanceState) ******************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.all_channel_tab_color));
        // The two result launchers are field initializers, so they are registered while the
        // activity is being constructed, before it starts, as registerForActivityResult requires.
        super.onCreate(savedInstanceState);

        // Order matters: initData sets intentExtras and prefs, bindLayout creates binding, and
        // loadPostData needs all three; setupListeners also needs the binding.
        initData();

        // Bind layout
        bindLayout();

        // Loads the post data
        loadPostData();

        // Sets up click listeners
        setupListeners();
    }

    // ****************************************** Video-Image Chooser Dialog ******************************************

    /**
     * Handles media picked with the photo picker — takes read permission for each URI and processes them.
     */
    private void onMediaPicked(List<Uri> uris) {
        // The multi-item photo picker delivers an empty list when the user backs out, so nothing
        // is processed and no state changes then.
        if (!uris.isEmpty()) {
            System.out.println("VideoPicker: Selected URI: " + uris);

            for (int i = 0; i < uris.size(); i++) {
                // Takes a persistable read grant on each Uri so access does not end with this
                // callback; the Uris are later returned to the caller in the result intent.
                getContentResolver().takePersistableUriPermission(uris.get(i), Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            // Count and video limits are checked inside processSelectedMedia against the media
            // already on the post, so an over-limit batch is refused as a whole.
            processSelectedMedia(uris);
        } else {
            System.out.println("VideoPicker: No media selected");
        }

    }

    /**
     * Handles the result of the OpenDocument picker: takes read permission
     * for the chosen URIs and passes them on for processing.
     */
    private void handlePickerResult(ActivityResult result) {
        System.out.println("ActivityCommunity : Activity result : " + result.getResultCode());

        // Only a successful result that carries data is handled; a cancelled document picker
        // leaves every list unchanged.
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                isPickingMedia = false;
                // Shown before processing starts; the processing paths close it through
                // refreshMediaList or the error helpers.
                progressDialog.show();

                // A single selection arrives in getData with no ClipData, while a multiple
                // selection arrives as ClipData items.
                if (data.getClipData() == null) {
                    Uri singleUri = Uri.parse(data.getDataString());
                    getContentResolver().takePersistableUriPermission(
                            singleUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    );

                    // handleSingleUri reads the Uri from the intent again and applies its own rule
                    // of at most four existing items before adding one.
                    handleSingleUri(data);
                } else {
                    List<Uri> uris = new ArrayList<>();
                    // Each clip item gets a persistable read grant, then the whole batch is
                    // validated together in processSelectedMedia.
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        Uri uri = data.getClipData().getItemAt(i).getUri();
                        getContentResolver().takePersistableUriPermission(
                                uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                        );
                        uris.add(uri);
                    }
                    processSelectedMedia(uris);
                }
            }
        }
    }


    // ****************************************** bind Save click ******************************************

    private void bindSaveClick() {
        // Saving runs onSaveClicked, which disables this button until the save either fails or
        // finishes the activity.
        binding.saveButton.setOnClickListener(this::onSaveClicked);
    }

    // ****************************************** bind Add Media click ******************************************

    private void bindAddMediaClick() {
        // Tapping add first shows the fetch-limit dialog; the picker opens only after OK and a
        // storage permission check.
        binding.addMediaButton.setOnClickListener(this::showFetchLimitDialog);
    }

    // ****************************************** Show delete media dialog ******************************************

    private void showDeleteConfirmation(View view, int position) {
        // Invoked by the pager adapter through deleteMediaListener with the tapped position; the
        // dialog is not cancelable, so the user must choose delete or cancel.
        AlertDialog.Builder b = new AlertDialog.Builder(ActivityEditChannelPost.this);
        b.setMessage(getResources().getString(R.string.media_delete_dialog));
        b.setTitle(getResources().getString(R.string.alert_title));
        b.setCancelable(false);
        // The lambda captures position, so deleteMedia acts on the index that was tapped; the
        // lists are expected not to change while the dialog is open.
        b.setPositiveButton(R.string.delete_text, (dialog, which) -> deleteMedia(position, dialog, which));
        b.setNegativeButton(R.string.cancel_title_case, (dialog, which) -> dismissDialog(dialog, which));
        AlertDialog alertDialog = b.create();
        alertDialog.show();
    }



    // ****************************************** On Save Clicked ******************************************

    private void onSaveClicked(View view){

        // Disabled to block a second save while callbacks are pending. Every exit below re-enables
        // it: in a failure callback, after an error toast, or in finishOrPublish or
        // finishWithMedia just before finish.
        binding.saveButton.setEnabled(false);

        hideKeyboard();

        progressDialog.show();

        // Read once here and captured by the callbacks below, which set the repost marker after a
        // successful write.
        boolean isRepost = prefs.getBoolean("channel_repost_status", false);

        // Branch for newly picked media. They are not uploaded here; finishOrPublish hands them to
        // the caller with RESULT_OK.
        if (imagesEncodedList != null && imagesEncodedList.size() > 0) {
            // New media images encoded list is not null and has more than 0 elements

            if (deletedMediaNames != null && deletedMediaNames.size() > 0) {
                // Deleted media names is not null and has more than 0 elements

                // Delete media uploaded
                FirestoreHelper.deleteMediaAt(
                    this,
                    0,
                    userId,
                    postTime,
                    deletedMediaNames,
                    isRepost, new FirestoreHelper.DeleteMediaCallback() {
                        @Override
                        public void onSuccess() {
                            // In this path a changed caption is not written to the database;
                            // finishOrPublish reaches finishWithMedia, which puts the current
                            // caption into the result extras.
                            if (isRepost) {
                                prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                            }
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            finishOrPublish();
                        }

                        @Override
                        public void onFailure() {
                            // On failure deletedMediaNames and the lists stay as they were, so
                            // pressing save again retries the same deletion.
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            binding.saveButton.setEnabled(true);
                        }
                    }
                );

            } else {
                // Deleted media names is null or has 0 element

                if (captionChanged){
                    // Caption changed

                    // Update the database with caption
                    saveCaption(isRepost);

                }else {
                    // Caption not changed

                    // Post submit process finished
                    FcmIntentService.updateUserActivity(userId);

                    // The repost marker is set here as well, even though this path makes no
                    // database write.
                    if (isRepost){
                        prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                    }

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    finishOrPublish();
                }
            }

        } else {
            // New media images encoded list is null or has 0 element

            if (deletedMediaNames != null && deletedMediaNames.size() > 0) {

                // Deleting stored media with no new media is allowed only while at least one item
                // remains, since deleteMedia already removed the queued names from postMediaNames.
                // Example: a post with 2 items, both deleted, leaves size 0, so the add-media
                // toast appears and nothing is deleted.
                if (postMediaNames != null && postMediaNames.size() > 0) {
                    // Post media names is not null and has more than 0 elements

                    // Deleted media names is not null and has more than 0 element

                    // Delete the media from the post
                    FirestoreHelper.deleteMediaAt(
                        this,
                        0,
                        userId,
                        postTime,
                        deletedMediaNames,
                        isRepost, new FirestoreHelper.DeleteMediaCallback() {
                            @Override
                            public void onSuccess() {
                                if (isRepost) {
                                    prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                                }
                                // The caption write is chained after the deletion so the two run
                                // in sequence; saveCaption dismisses the dialog and finishes on
                                // its own success, hence the return.
                                if (captionChanged) {
                                    // Update RB with new caption
                                    saveCaption(isRepost);
                                    return;
                                }
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                finishOrPublish();
                            }

                            @Override
                            public void onFailure() {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                binding.saveButton.setEnabled(true);
                            }
                        }
                    );

                } else {
                    // Post media names is null or has 0 element

                    // Show error message
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.showToastMessage(this, getResources().getString(R.string.add_media_first));
                    binding.saveButton.setEnabled(true);
                }

            } else if (captionChanged) {
                // Deleted media names is null or has 0 element, caption changed

                if (postMediaNames != null && postMediaNames.size() > 0) {

                    progressDialog.show();

                    // Update RB with new caption
                    saveCaption(isRepost);
                } else {
                    // Post media names is null or has 0 element

                    // Show error message
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.showToastMessage(this, getResources().getString(R.string.add_media_first));
                    binding.saveButton.setEnabled(true);
                }

            } else {
                // Nothing was edited

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtils.showToastMessage(this, getResources().getString(R.string.have_not_edit_post));
                binding.saveButton.setEnabled(true);
            }

        }
    }

    // ****************************************** HELPER METHODS ******************************************


    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Removes the item at position from the pager lists. Stored media are only queued in
     * deletedMediaNames and deleted on save, while media picked in this session are dropped from
     * every in-memory list at once.
     */
    private void deleteMedia(int position, DialogInterface dialog, int which) {
        progressDialog.show();

        // Stored names contain the current user id, an underscore and postTime. Example: with user
        // id u1 and postTime t9, a name like u1_t9_0.jpg takes this branch, while a picked
        // clip.jpg takes the else branch.
        if (((String) postMediaNames.get(position)).contains(FirestoreHelper.getCurrentUserId() + "_" + postTime)){
            if (deletedMediaNames == null){
                deletedMediaNames = new ArrayList<>();
            }
            deletedMediaNames.add(postMediaNames.get(position));

            if (postMediaUrls != null && postMediaUrls.size() > 0) {
                for (int i = 0; i < postMediaUrls.size(); i++) {

                    // A URL carrying the "file_found" marker also counts as a match, so such an
                    // entry is removed when it comes before the named URL; a video name switches
                    // the marker to "file_found.mp4".
                    String fileFoundMediaUri = "file_found";
                    if (((String) postMediaNames.get(position)).contains(".mp4")) {
                        fileFoundMediaUri = "file_found.mp4";
                    }

                    if (postMediaUrls.get(i).toString().contains((String) postMediaNames.get(position)) || postMediaUrls.get(i).toString().contains(fileFoundMediaUri)) {

                        // Breaking after the first match keeps the loop index valid despite the
                        // removal inside the loop, and removes exactly one URL for each deleted
                        // item.
                        postMediaUrls.remove(i);
                        break;

                    }
                }
            }

            // The name is removed only after the URL search, because that search reads
            // postMediaNames.get(position).
            postMediaNames.remove(position);

            mediaAdapter.notifyDataSetChanged();

            // The only place mediaDeleted is set; the picked-media branch below leaves it
            // unchanged.
            mediaDeleted = true;

            // Builds a fresh adapter from the updated lists and closes the progress dialog.
            refreshMediaList();

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }else {

            for (int i = 0; i < mArrayUri.size(); i++) {
                System.out.println("Passed Data through intent : mArrayUri : " + mArrayUri.get(i).toString());
            }
            for (int i = 0; i < imagesPathList.size(); i++) {
                System.out.println("Passed Data through intent : imagesPathList : " + imagesPathList.get(i).toString());
            }
            for (int i = 0; i < imagesEncodedList.size(); i++) {
                System.out.println("Passed Data through intent : imagesEncodedList : " + imagesEncodedList.get(i).toString());
            }

            // String.valueOf turns a missing mapping into the text "null", which then matches no
            // Uri in the lists below.
            String deletingValue = String.valueOf(mediaUriByName.get(postMediaNames.get(position)));
            String videoStorageTempPath = "";
            // The video path is compared too, because handleSingleUri stores the picked content
            // Uri in mediaUriByName for a video while mArrayUri holds the Uri parsed from
            // videoInputPath.
            if (!(videoInputPath == null || videoInputPath.toString().equalsIgnoreCase(""))){
                videoStorageTempPath = String.valueOf(videoInputPath);
            }

            System.out.println("Deleting Uri Value : "+deletingValue);

            if (mArrayUri != null && mArrayUri.size() > 0) {
                // Falls back to the first entry when no match is found
                int removeIndex = 0;
                for (int i = 0; i < mArrayUri.size(); i++) {

                    if (mArrayUri.get(i).toString().equalsIgnoreCase(deletingValue) || mArrayUri.get(i).toString().equalsIgnoreCase(videoStorageTempPath)){
                        System.out.println("M Array removed at : "+i);
                        mArrayUri.remove(i);
                        removeIndex = i;
                        break;
                    }
                }
                // imagesEncodedList and imagesPathList are taken to be in the same order as
                // mArrayUri, so the same index is removed from each; an index outside either list
                // throws, and the exception is caught and printed.
                try{
                    imagesEncodedList.remove(removeIndex);
                    imagesPathList.remove(removeIndex);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            if (postMediaUrls != null && postMediaUrls.size() > 0) {
                for (int i = 0; i < postMediaUrls.size(); i++) {

                    // The first stored URL whose text contains the looked-up Uri is removed, and
                    // only that one.
                    if (postMediaUrls.get(i).toString().contains(deletingValue)) {
                        postMediaUrls.remove(i);
                        break;
                    }
                }
            }

            // The map entry is removed before the name, since its key is read from
            // postMediaNames.get(position).
            mediaUriByName.remove(postMediaNames.get(position));
            postMediaNames.remove(position);

            mediaAdapter.notifyDataSetChanged();

            refreshMediaList();

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves with RESULT_CANCELED and postStatus 2 only when nothing was edited; otherwise it
        // shows a toast and stays. Because mediaAdded and mediaDeleted are never reset, after any
        // media change the screen can only be left through a save.
        if (!captionChanged && !mediaAdded && !mediaDeleted){
            Intent aIntent = new Intent();
            aIntent.putExtra("post_time", postTime);
            aIntent.putExtra("postStatus", 2);

            setResult(RESULT_CANCELED, aIntent);
            finish();
        }else {
            AppUtils.showToastMessage(this, getResources().getString(R.string.save_edits_on_your_post_edit_post));
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results arrive through the launchers registered as fields, so nothing more is
        // handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * De-duplicates in place. The LinkedHashSet keeps the first occurrence of each element in its
     * first position, and the same list object is refilled and returned; retainOrder does not
     * change the result. Example: [a, b, a, c] becomes [a, b, c].
     */
    public static ArrayList removeDuplicates(
            boolean retainOrder, ArrayList arrayList) {
        Set set = new LinkedHashSet<>();
        set.addAll(arrayList);
        // Clearing and refilling the passed list, instead of building a new one, keeps every
        // holder of that list, such as the adapter, pointed at the de-duplicated data.
        arrayList.clear();
        arrayList.addAll(set);
        return arrayList;
    }

    // Saves the new caption, then finishes or publishes the post
    private void saveCaption(boolean isRepost) {
        AnalyticsTracker.getInstance(ActivityEditChannelPost.this).trackEvent("Edit post page saved");
        // Writes the caption through FirestoreHelper.rbThenQb with the current user id and
        // postTime. Success mirrors the deletion callbacks: repost marker, close the dialog, then
        // finishOrPublish.
        FirestoreHelper.rbThenQb(
                FirestoreHelper.getCurrentUserId(),
                postTime,
                caption, isRepost, new FirestoreHelper.UpdateMultiplePostsToRtdbCallback() {
                    @Override
                    public void onSuccess() {
                        if (isRepost) {
                            prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        finishOrPublish();
                    }

                    @Override
                    public void onFailure() {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // On failure the caption and lists are kept, so a second save attempts the
                        // same write.
                        binding.saveButton.setEnabled(true);
                    }
                });
    }

    /**
     * Ends the edit. With new media, mArrayUri is appended to postMediaUrls and finishWithMedia
     * returns RESULT_OK. Without new media, a topic push is sent unless this is a repost, and the
     * activity closes with RESULT_CANCELED and postStatus 0.
     */
    final void finishOrPublish() {
        // A fresh empty list on each call, and finishWithMedia is reached only through here, so
        // the updatedPostMediaNames extra it sends is an empty list.
        updatedPostMediaNames = new ArrayList<>();

        if (postMediaUrls == null) {
            postMediaUrls = new ArrayList<>();
        }

        if (mArrayUri != null && mArrayUri.size() > 0) {
            postMediaUrls.addAll(mArrayUri);

            if (mArrayUri.size() > 0) {
                finishWithMedia(0);
            }
        } else {
            // The repost flag is read from preferences again here, not passed in from
            // onSaveClicked.
            boolean isRepost = prefs.getBoolean("channel_repost_status", false);
            // Post submit process finished
            if (!isRepost) {
                FcmIntentService.sendPushToTopic(ActivityEditChannelPost.this, "Edit Post Request : " + channelName, "UserId : " + userId, "NewPostRequest", prefs);
            }

            Intent aIntent = new Intent();
            aIntent.putExtra("post_time", postTime);
            // postStatus 0 is sent after a save that added no media; onBackPressed sends 2
            // instead.
            aIntent.putExtra("postStatus", 0);

            setResult(RESULT_CANCELED, aIntent);
            binding.saveButton.setEnabled(true);
            finish();
        }
    }

    /**
     * Passing false lets processSelectedMedia show one toast for a whole batch and leave closing
     * the dialog to the code that follows.
     */
    private void showUnsupportedFormat(boolean dismissProgress) {
        AppUtils.showToastMessage(this, getResources().getString(R.string.msg_unsupported_media_format));
        if (dismissProgress) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void showVideoLimitError() {
        // Shown when a pick would leave more than one video on the post; the progress dialog is
        // closed with it.
        AppUtils.showToastRes(this, R.string.video_select_limit_exceed_msg);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showMediaLimitError() {
        // Shown when a pick would leave more than five items on the post; the progress dialog is
        // closed with it.
        AppUtils.showToastResWithLength(this, R.string.msg_cannot_select_more_than_five_media, Toast.LENGTH_SHORT);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Validates and records one item from an OpenDocument result. It is refused when the post
     * already holds five items or when it would add a second video; otherwise it is classified by
     * provider and file name, then added to mArrayUri, imagesEncodedList, imagesPathList and
     * mediaUriByName.
     */
    private void handleSingleUri(Intent result) {
        if (result != null) {
            if (postMediaNames == null) {
                postMediaNames = new ArrayList<>();
            }

            // At most four existing items may be present, so one addition yields at most five.
            // Example: 4 names are accepted, while 5 names lead to showMediaLimitError.
            if (postMediaNames.size() <= 4) {
                int countVideo = 0;

                // Existing videos are counted by the ".mp4" substring in their names.
                for (int i = 0; i < postMediaNames.size(); i++) {
                    if (((String) postMediaNames.get(i)).contains(".mp4")) {
                        countVideo++;
                    }
                }

                Uri uri = Uri.parse(result.getDataString());
                String fileName = getFileName(uri);
                // This chain adds one to countVideo whenever the new file name is a video,
                // whichever provider the Uri came from.
                if (AppUtils.isDownloadsProviderUri(uri)) {
                    String extStore = Environment.getExternalStorageDirectory().toString() + "/Download/";
                    String imageUri = extStore + fileName;
                    if (AppUtils.isVideoFileName(fileName)) {
                        countVideo++;
                    }
                } else if (AppUtils.isVideoFileName(fileName)) {
                    countVideo++;
                } else if (uri.toString().contains("com.android.providers.media.photopicker")
                        || uri.toString().contains("com.google.android.apps.photos.contentprovider")) {
                    String extStore = Environment.getExternalStorageDirectory().toString() + "/";
                    String imageUri = extStore + fileName;
                    if (AppUtils.isVideoFileName(fileName)) {
                        countVideo++;
                    }
                }

                if (imagesPathList == null) {
                    imagesPathList = new ArrayList<>();
                }

                if (imagesEncodedList == null) {
                    imagesEncodedList = new ArrayList<>();
                }

                if (mArrayUri == null) {
                    mArrayUri = new ArrayList<>();
                }

                // Allows at most one video in total. Example: an existing .mp4 plus a new video
                // gives 2 and is refused with showVideoLimitError.
                if (countVideo <= 1) {
                    if (AppUtils.isDownloadsProviderUri(uri)) {
                        String extStore = Environment.getExternalStorageDirectory().toString() + "/Download/";
                        String imageUri = extStore + fileName;
                        if (AppUtils.isImageFile(fileName)) {
                            // An image for which AppUtils.isBitmapTooLarge is true is refused with
                            // the unsupported-format toast and is added to no list.
                            if (AppUtils.isBitmapTooLarge(this, uri)) {
                                showUnsupportedFormat(true);
                            } else {
                                // Keyed by display name, so picking a file with the same name
                                // again overwrites the earlier entry.
                                mediaUriByName.put(fileName, uri);
                                addToEncodedList(uri);
                                addToMediaArray(uri);
                                try {
                                    // getImageUriFromPath copies the decoded bitmap into
                                    // MediaStore and returns its Uri string. When it returns null,
                                    // Uri.parse throws and the catch stores the picked Uri
                                    // instead.
                                    addToPathList(Uri.parse(getImageUriFromPath(this, result.getData())));
                                } catch (Exception e) {
                                    System.out.println("getImageUrlWithAuthority exception:" + e);
                                    addToPathList(result.getData());
                                }
                            }
                        } else if (AppUtils.isVideoFileName(fileName)) {
                            try {
                                // For the downloads provider the video path is rebuilt as the
                                // external storage root plus "/Download/" plus the display name,
                                // instead of being resolved from the Uri.
                                videoInputPath = imageUri;
                                // A video is accepted only when AppUtils.hasVideoMetadata passes
                                // for its path; otherwise the unsupported-format toast is shown.
                                if (AppUtils.hasVideoMetadata(this, videoInputPath)) {
                                    if (videoInputPath != null) {
                                        mediaUriByName.put(fileName, uri);
                                        // A temp .mp4 is created in the cache folder for each
                                        // accepted video; only the newest path is kept in
                                        // videoOutputPath.
                                        videoOutputPath = createVideoTempFile().getAbsolutePath();
                                        addToEncodedList(uri);
                                        // mArrayUri gets the file-path Uri of the video while
                                        // imagesEncodedList gets the content Uri, so the two lists
                                        // hold different forms of the same video.
                                        addToMediaArray(Uri.parse(videoInputPath));
                                        addToPathList(result.getData());
                                    } else {
                                        showUnsupportedFormat(true);
                                    }
                                } else {
                                    showUnsupportedFormat(true);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                showUnsupportedFormat(true);
                            }
                        } else {
                            showUnsupportedFormat(true);
                        }
                    } else if (AppUtils.isVideoFileName(fileName)) {
                        try {
                            // FilePathResolver maps the content Uri to a file path; a
                            // URISyntaxException while resolving is treated as an unsupported
                            // format.
                            videoInputPath = FilePathResolver.getPath(ActivityEditChannelPost.this, result.getData());
                            if (AppUtils.hasVideoMetadata(this, videoInputPath)) {
                                if (videoInputPath != null) {
                                    mediaUriByName.put(fileName, uri);
                                    videoOutputPath = createVideoTempFile().getAbsolutePath();
                                    addToEncodedList(uri);
                                    addToMediaArray(Uri.parse(videoInputPath));
                                    addToPathList(result.getData());
                                } else {
                                    showUnsupportedFormat(true);
                                }
                            } else {
                                showUnsupportedFormat(true);
                            }
                        } catch (NumberFormatException | URISyntaxException e) {
                            e.printStackTrace();
                            showUnsupportedFormat(true);
                        }
                    } else if (uri.toString().contains("com.android.providers.media.photopicker")
                            || uri.toString().contains("com.google.android.apps.photos.contentprovider")) {
                        String extStore = Environment.getExternalStorageDirectory().toString() + "/";
                        String imageUri = extStore + fileName;
                        if (AppUtils.isVideoFileName(fileName)) {
                            System.out.println("AddChannelPostOutput : SM : 6 : isVideo");
                            try {
                                videoInputPath = FilePathResolver.getPath(ActivityEditChannelPost.this, result.getData());
                                if (AppUtils.hasVideoMetadata(this, videoInputPath)) {
                                    if (videoInputPath != null) {
                                        mediaUriByName.put(fileName, uri);
                                        videoOutputPath = createVideoTempFile().getAbsolutePath();
                                        addToEncodedList(uri);
                                        addToMediaArray(Uri.parse(videoInputPath));
                                        addToPathList(uri);
                                    } else {
                                        showUnsupportedFormat(true);
                                    }
                                } else {
                                    showUnsupportedFormat(true);
                                }
                            } catch (NumberFormatException | URISyntaxException e) {
                                e.printStackTrace();
                                showUnsupportedFormat(true);
                            }

                        } else if (AppUtils.isImageFile(fileName)) {
                            System.out.println("AddChannelPostOutput : SM : 7 : isImage");
                            if (AppUtils.isBitmapTooLarge(this, uri)) {
                                showUnsupportedFormat(true);
                            } else {
                                mediaUriByName.put(fileName, uri);
                                addToEncodedList(uri);
                                addToMediaArray(uri);
                                try {
                                    addToPathList(Uri.parse(getImageUriFromPath(this, result.getData())));
                                } catch (Exception e) {
                                    System.out.println("getImageUrlWithAuthority exception:" + e);
                                    addToPathList(result.getData());
                                }
                            }
                        } else {
                            showUnsupportedFormat(true);
                        }
                    } else if (uri.toString().contains("com.google.android.apps.docs.storage")) {
                        showUnsupportedFormat(true);
                    } else {
                        // A Uri from any other provider is treated as an image and goes through
                        // the same size check and MediaStore copy.
                        if (AppUtils.isBitmapTooLarge(this, uri)) {
                            showUnsupportedFormat(true);
                        } else {
                            mediaUriByName.put(fileName, uri);
                            addToEncodedList(uri);
                            addToMediaArray(uri);
                            try {
                                addToPathList(Uri.parse(getImageUriFromPath(this, result.getData())));
                            } catch (Exception e) {
                                System.out.println("getImageUrlWithAuthority exception:" + e);
                                addToPathList(result.getData());
                            }
                        }
                    }


                    // imagesPathList may already be non-empty from an earlier pick even when this
                    // item was refused; in that case the lists are still merged and the pager
                    // refreshed.
                    if (imagesPathList != null && imagesPathList.size() > 0) {

                        // postMediaUrls may now hold earlier new Uris a second time;
                        // refreshMediaList runs it through AppUtils.removeDuplicates before
                        // building the adapter.
                        postMediaUrls.addAll(mArrayUri);

                        if (mediaUriByName != null && mediaUriByName.size() > 0) {
                            for (HashMap.Entry<String, Uri> entry : mediaUriByName.entrySet()) {
                                // Every key of mediaUriByName is appended, including names from
                                // earlier picks; the local removeDuplicates in refreshMediaList
                                // drops the repeats. HashMap iteration order is not fixed, so new
                                // names may join in any order.
                                postMediaNames.add(entry.getKey());
                            }
                        }

                        mediaAdded = true;
                        refreshMediaList();
                    } else {
                        // Nothing has been accepted in this pick or an earlier one, so only the
                        // dialog is closed.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } else {
                    showVideoLimitError();
                }
            } else {
                showMediaLimitError();
            }
        }
    }


    /**
     * Validates a batch of picked Uris as a unit: first the total count against five and the video
     * count against one, then each Uri is classified as in handleSingleUri and appended to the
     * parallel lists. Refused items set one shared flag so a single toast covers the batch, while
     * accepted items are kept.
     */
    private void processSelectedMedia(List<Uri> uris) {
        if (postMediaUrls == null) postMediaUrls = new ArrayList<>();
        if (postMediaNames == null) postMediaNames = new ArrayList<>();

        System.out.println("Media Edit Count : clip count : " + uris.size());

        // Example: 3 names already on the post plus 3 picked Uris gives 6, so the whole batch is
        // refused before any item is examined.
        int totalMediaCount = uris.size() + postMediaNames.size();
        System.out.println("Media Edit Count : totalMediaCount : " + totalMediaCount);
        System.out.println("Media Edit Count : post images count : " + postMediaUrls.size());

        if (totalMediaCount > 5) {
            showMediaLimitError();
            return;
        }

        int existingVideoCount = 0;
        for (int i = 0; i < postMediaNames.size(); i++) {
            if (((String) postMediaNames.get(i)).contains(".mp4")) {
                existingVideoCount++;
            }
        }

        // Each picked Uri whose display name is a video adds one. Example: a post with one .mp4
        // plus one picked video gives 2, so the batch is refused.
        for (Uri uri : uris) {
            String fileName = getFileName(uri);

            if (AppUtils.isDownloadsProviderUri(uri) ||
                uri.toString().contains("com.android.providers.media.photopicker") ||
                uri.toString().contains("com.google.android.apps.photos.contentprovider")) {

                String downloadsPath = Environment.getExternalStorageDirectory().toString() + "/";
                if (AppUtils.isVideoFileName(fileName)) existingVideoCount++;

            } else if (AppUtils.isVideoFileName(fileName)) {
                existingVideoCount++;
            }
        }

        if (existingVideoCount > 1) {
            showVideoLimitError();
            return;
        }

        if (imagesPathList == null) imagesPathList = new ArrayList<>();
        if (imagesEncodedList == null) imagesEncodedList = new ArrayList<>();
        if (mArrayUri == null) mArrayUri = new ArrayList<>();

        if (!uris.isEmpty()) {
            boolean unsupported = false;

            for (int i = 0; i < uris.size(); i++) {
                Uri imgUri = uris.get(i);
                String path = "";

                String fileName = getFileName(imgUri);
                String downloadsPath = Environment.getExternalStorageDirectory().toString() + "/Download/";
                String downloadFilePath = downloadsPath + fileName;

                // For the downloads provider, both image and video paths are built from the
                // external storage root plus "/Download/" plus the display name.
                if (AppUtils.isDownloadsProviderUri(imgUri)) {
                    System.out.println("AddChannelPostOutput : MM : 6 : Download Directory");
                    if (AppUtils.isImageFile(fileName)) {
                        System.out.println("AddChannelPostOutput : MM : 7 : isImage");
                        if (AppUtils.isBitmapTooLarge(this, imgUri)) {
                            unsupported = true;
                        } else {
                            mediaUriByName.put(fileName, imgUri);
                            addToMediaArray(imgUri);
                            addToEncodedList(imgUri);
                            try {
                                // For a downloads image the path list gets that rebuilt file path,
                                // not a MediaStore copy.
                                addToPathList(Uri.parse(downloadFilePath));
                            } catch (Exception e) {
                                System.out.println("getImageUrlWithAuthority exception:" + e);
                                addToPathList(imgUri);
                            }
                        }
                    } else if (AppUtils.isVideoFileName(fileName)) {
                        System.out.println("AddChannelPostOutput : MM : 8 : isVideo");
                        try {
                            videoInputPath = downloadFilePath;
                            if (AppUtils.hasVideoMetadata(this, downloadFilePath)) {
                                if (videoInputPath != null) {
                                    // For a video the map stores the file-path Uri, the same form
                                    // that goes into mArrayUri, so deleteMedia finds the entry by
                                    // direct comparison.
                                    mediaUriByName.put(fileName, Uri.parse(videoInputPath));
                                    videoOutputPath = createVideoTempFile().getAbsolutePath();
                                    addToMediaArray(Uri.parse(videoInputPath));
                                    addToEncodedList(imgUri);
                                    addToPathList(imgUri);
                                } else {
                                    unsupported = true;
                                }
                            } else {
                                unsupported = true;
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            unsupported = true;
                        }
                    } else {
                        unsupported = true;
                    }
                } else {
                    System.out.println("AddChannelPostOutput : MM : 9 : Not from downloads");
                    if (AppUtils.isVideoFileName(fileName)) {
                        System.out.println("AddChannelPostOutput : MM : 10 : isVideo");
                        try {
                            videoInputPath = "";
                            // Resolved from the content Uri; any URISyntaxException marks the item
                            // as unsupported and the loop moves on to the next Uri.
                            videoInputPath = FilePathResolver.getPath(ActivityEditChannelPost.this, imgUri);
                            if (AppUtils.hasVideoMetadata(this, videoInputPath)) {
                                if (videoInputPath != null) {
                                    mediaUriByName.put(fileName, Uri.parse(videoInputPath));
                                    videoOutputPath = createVideoTempFile().getAbsolutePath();
                                    addToMediaArray(Uri.parse(videoInputPath));
                                    addToEncodedList(imgUri);
                                    addToPathList(imgUri);
                                } else {
                                    unsupported = true;
                                }
                            } else {
                                unsupported = true;
                            }
                        } catch (NumberFormatException | URISyntaxException e) {
                            e.printStackTrace();
                            unsupported = true;
                        }

                    } else if (imgUri.toString().contains("com.android.providers.media.photopicker")
                            || imgUri.toString().contains("com.google.android.apps.photos.contentprovider")) {
                        if (AppUtils.isVideoFileName(fileName)) {
                            System.out.println("AddChannelPostOutput : MM : 12 : isVideo");
                            try {
                                videoInputPath = FilePathResolver.getPath(ActivityEditChannelPost.this, imgUri);
                                if (!new File(videoInputPath).exists()) {
                                    if (new File(downloadFilePath).exists()) {
                                        videoInputPath = downloadFilePath;
                                    } else if (new File(String.valueOf(imgUri)).exists()) {
                                        videoInputPath = String.valueOf(imgUri);
                                    }
                                }
                                if (AppUtils.hasVideoMetadata(this, videoInputPath)) {
                                    if (videoInputPath != null) {
                                        mediaUriByName.put(fileName, Uri.parse(videoInputPath));
                                        videoOutputPath = createVideoTempFile().getAbsolutePath();
                                        addToMediaArray(Uri.parse(videoInputPath));
                                        addToEncodedList(imgUri);
                                        addToPathList(imgUri);
                                    } else {
                                        unsupported = true;
                                    }
                                } else {
                                    unsupported = true;
                                }
                            } catch (NumberFormatException | URISyntaxException e) {
                                e.printStackTrace();
                                System.out.println("AddChannelPostOutput : Exception : " + e.toString());
                                unsupported = true;
                            }

                        } else if (AppUtils.isImageFile(fileName)) {
                            System.out.println("AddChannelPostOutput : MM : 13 : isImage");
                            if (AppUtils.isBitmapTooLarge(this, imgUri)) {
                                System.out.println("AddChannelPostOutput : isImageCorrupted");
                                unsupported = true;
                            } else {
                                mediaUriByName.put(fileName, imgUri);
                                addToMediaArray(imgUri);
                                addToEncodedList(imgUri);
                                try {
                                    path = getImageUriFromPath(this, imgUri);
                                    addToPathList(Uri.parse(path));
                                } catch (Exception e) {
                                    System.out.println("getImageUrlWithAuthority exception:" + e);
                                    addToPathList(imgUri);
                                }
                                System.out.println("AddChannelPostOutput : not :::::::: isImageCorrupted");
                            }
                        } else {
                            unsupported = true;
                        }

                    } else if (imgUri.toString().contains("com.google.android.apps.docs.storage")) {

                        unsupported = true;

                    } else {
                        System.out.println("AddChannelPostOutput : MM : 11 : Others");
                        // A Uri from any other provider is treated as an image and goes through
                        // the size check before being added.
                        if (AppUtils.isBitmapTooLarge(this, imgUri)) {
                            unsupported = true;
                        } else {
                            mediaUriByName.put(fileName, imgUri);
                            addToMediaArray(imgUri);
                            addToEncodedList(imgUri);
                            try {
                                path = getImageUriFromPath(this, imgUri);
                                addToPathList(Uri.parse(path));
                            } catch (Exception e) {
                                System.out.println("getImageUrlWithAuthority exception:" + e);
                                addToPathList(imgUri);
                            }
                        }
                    }
                }
            }


            // One toast for all refused items; showUnsupportedFormat(false) leaves the dialog for
            // refreshMediaList or the else branch below to close.
            if (unsupported) {
                showUnsupportedFormat(false);
            }

            // Merges only when some new media exist; the same name and URL merging as in
            // handleSingleUri follows.
            if (imagesPathList != null && imagesPathList.size() > 0) {

                pendingMediaCount = 0;

                postMediaUrls.addAll(mArrayUri);

                if (mediaUriByName != null && mediaUriByName.size() > 0) {
                    for (HashMap.Entry<String, Uri> entry : mediaUriByName.entrySet()) {
                        postMediaNames.add(entry.getKey());
                    }
                }

                mediaAdded = true;

                refreshMediaList();

            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

    }

    /**
     * Returns the new media to the caller. All lists are de-duplicated, packed into a result
     * intent together with postTime, caption and the video paths, and the activity finishes with
     * RESULT_OK.
     */
    private void finishWithMedia(int i) {
        Intent data = new Intent();

        // De-duplicating right before packing keeps repeats left by successive picks out of the
        // extras.
        mArrayUri = AppUtils.removeDuplicates(mArrayUri);
        imagesEncodedList = AppUtils.removeDuplicates(imagesEncodedList);
        imagesPathList = AppUtils.removeDuplicates(imagesPathList);

        postMediaNames = removeDuplicates(true, postMediaNames);
        updatedPostMediaNames = removeDuplicates(true, updatedPostMediaNames);

        data.putExtra("post_time", postTime);
        data.putExtra("videoInputPath", videoInputPath);
        data.putExtra("caption", caption);
        data.putExtra("videoOutputPath", videoOutputPath);
        data.putExtra("videoStoragePath", videoStoragePath);
        // The Uri lists go in as ArrayList extras, while the two name lists go in as string-list
        // extras read from raw lists.
        data.putExtra("imagesEncodedList", imagesEncodedList);
        data.putExtra("mArrayUri", mArrayUri);
        data.putExtra("imagesPathList", imagesPathList);
        data.putStringArrayListExtra("postMediaNames", postMediaNames);
        data.putStringArrayListExtra("updatedPostMediaNames", updatedPostMediaNames);

        System.out.println("Passed Data through intent : Edit Post Activity");
        System.out.println("Passed Data through intent : videoInputPath : "+videoInputPath);
        System.out.println("Passed Data through intent : videoOutputPath : "+videoOutputPath);
        System.out.println("Passed Data through intent : videoStoragePath : "+videoStoragePath);
        for (int j = 0; j < mArrayUri.size(); j++) {
            System.out.println("Passed Data through intent : mArrayUri : "+mArrayUri.get(j).toString());
        }
        for (int j = 0; j < imagesPathList.size(); j++) {
            System.out.println("Passed Data through intent : imagesPathList : "+imagesPathList.get(j).toString());
        }
        for (int j = 0; j < imagesEncodedList.size(); j++) {
            System.out.println("Passed Data through intent : imagesEncodedList : "+imagesEncodedList.get(j).toString());
        }
        for (int j = 0; j < postMediaNames.size(); j++) {
            System.out.println("Passed Data through intent : postMediaNames : "+postMediaNames.get(j).toString());
        }
        for (int j = 0; j < updatedPostMediaNames.size(); j++) {
            System.out.println("Passed Data through intent : updatedPostMediaNames : " + updatedPostMediaNames.get(j).toString());
        }

        setResult(RESULT_OK, data);
        binding.saveButton.setEnabled(true);
        finish();
    }

    /**
     * Copies the bitmap into MediaStore with a title of "Title" plus the current milliseconds and
     * returns the Uri that MediaStore reports. A NullPointerException during the copy yields an
     * empty Uri, which getImageUriFromPath treats as a failure.
     */
    private static Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        try {
            if (!bitmap.toString().equalsIgnoreCase("")) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                System.out.println("File Uri Uri : inImage : inside : " + bitmap);
                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title" + System.currentTimeMillis(), null);
                System.out.println("File Uri Uri : inImage : path : " + path);
                return Uri.parse(path);
            } else {
                return Uri.parse("");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            return Uri.parse("");
        }
    }

    /**
     * Replace-or-append: a Uri that AppUtils.indexOfUri finds is overwritten at its index instead
     * of added, so picking the same item again does not grow the list.
     */
    private void addToEncodedList(Uri newUri) {
        int index = AppUtils.indexOfUri(imagesEncodedList, newUri);
        if (index == -1) imagesEncodedList.add(newUri);
        else imagesEncodedList.set(index, newUri);
    }

    /**
     * Same replace-or-append rule as addToEncodedList, applied to the path list.
     */
    private void addToPathList(Uri newUri) {
        int index = AppUtils.indexOfUri(imagesPathList, newUri);
        if (index == -1) imagesPathList.add(newUri);
        else imagesPathList.set(index, newUri);
    }

    /**
     * Same replace-or-append rule, applied to mArrayUri, with the size logged before and after.
     */
    private void addToMediaArray(Uri newUri) {
        System.out.println("M Array Size before adding : " + mArrayUri.size());
        int index = AppUtils.indexOfUri(mArrayUri, newUri);
        if (index == -1) {
            System.out.println("M Array added");
            mArrayUri.add(newUri);
        } else {
            System.out.println("M Array replaced");
            mArrayUri.set(index, newUri);
        }
        System.out.println("M Array Size after adding : " + mArrayUri.size());
    }

    // ****************************************** Data initialization ******************************************

    private void initData() {
        // Read once here; loadPostData takes every post field from these extras.
        intentExtras = getIntent().getExtras();

        prefs = getPrefs(this);
        prefsEditor = prefs.edit();

        // Records the page-open event; saveCaption records a separate event on save.
        AnalyticsTracker.getInstance(ActivityEditChannelPost.this).trackEvent("Edit post page");
    }


    // ****************************************** Load post data ******************************************

    private void loadPostData() {
        // Ads are set up only for non-premium users; any failure while doing so is printed and
        // ignored so the rest of the post still loads.
        if (!GlobalApplication.isPremiumUser(prefs)){
            try {
                setupAdBanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        channelName = intentExtras.getString("channel_name", "");
        originalCaption = intentExtras.getString("post_caption", "");
        caption = originalCaption;
        postMediaUrls = new ArrayList<>();
        postMediaUrls = intentExtras.getParcelableArrayList("post_media_url");
        // When no other user name is sent, the current user's display name is shown instead.
        otherUserName = intentExtras.getString("other_users_user_name", FirestoreHelper.getUserDisplayName(this));
        postTime = intentExtras.getString("post_time", "");
        otherUserProfileUrl = intentExtras.getParcelable("other_user_profile_url");

        postMediaNames = new ArrayList<>();
        // Names from the intent replace the empty list, and duplicates are dropped so the pager
        // gets one entry per name; this may be null when the extra is absent.
        postMediaNames = intentExtras.getStringArrayList("post_media_names");
        if (postMediaNames != null) {
            postMediaNames = removeDuplicates(true, postMediaNames);
        }

        binding.channelNameText.setText(channelName);
        binding.userNameText.setText(getResources().getString(R.string.text_by_small_case) + " " + otherUserName);
        binding.captionEditText.setText(caption);

        // Not cancelable, so it stays up until code dismisses it; a custom layout is used when
        // AppUtils.isAtLeastQ is true.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        if (AppUtils.isAtLeastQ()) {
            progressDialog.setContentView(R.layout.post_upload_progress_bar);
        }
        progressDialog.setMessage(getResources().getString(R.string.updating_post_data));

        storageManager = GlobalApplication.getStorage();
        storageRef = storageManager.getReference();

        // Starts empty here, so stored media from the intent are never keys of this map.
        mediaUriByName = new HashMap<String, Uri>();

        Picasso.get().load(otherUserProfileUrl).placeholder(R.drawable.channel_profile_icon).into(binding.profileImage);

        if (postMediaUrls != null && postMediaUrls.size() > 0) {
            // Iterating from the end keeps unvisited indices stable when an entry is removed.
            // Example: for [a, file_found, b], removing index 1 shifts b down, and the backward
            // loop has already visited it.
            for (int i = postMediaUrls.size() - 1; i >= 0; i--) {
                if (postMediaUrls.get(i).toString().contains("file_found")) {
                    postMediaUrls.remove(i);
                }
            }
        }

        // First draw of the pager with the stored media.
        refreshMediaList();

    }

    /**
     * Rebuilds the pager adapter from the current lists after every change. The same
     * postMediaNames object goes to the adapter, so deleteMedia's in-place removals reach it.
     * Exceptions while building are printed, and the dialog is still closed, which makes this the
     * common exit of the pick and delete flows.
     */
    private void refreshMediaList() {
        // The delete listener is recreated before each new adapter is built.
        createDeleteListener();

        try {
            postMediaNames = removeDuplicates(true, postMediaNames);
            postMediaUrls = AppUtils.removeDuplicates(postMediaUrls);

            mediaAdapter = new PostMediaPagerAdapter2(
                    this,
                    postMediaUrls,
                    postMediaNames,
                    mediaUriByName,
                    postTime,
                    deleteMediaListener
            );

            binding.mediaPager.setAdapter(mediaAdapter);


            mediaAdapter.notifyDataSetChanged();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    // ****************************************** setup Listeners ******************************************

    private void setupListeners() {
        // All three listeners need the binding, so this runs last in onCreate.
        bindSaveClick();
        bindCaptionWatcher();
        bindAddMediaClick();
    }

    // ****************************************** Hide keyboard ******************************************

    private void hideKeyboard() {
        View view = getCurrentFocus();
        // Only a focused view has a window token to hide the keyboard from; with no focus nothing
        // is done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ****************************************** Creates listener for deleting media ******************************************

    private void createDeleteListener() {
        // Method reference that gives the adapter a (view, position) callback, which opens the
        // delete confirmation.
        deleteMediaListener = this::showDeleteConfirmation;
    }

    // ****************************************** Listens for caption changes ******************************************

    private void bindCaptionWatcher() {
        binding.captionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke updates caption, which saveCaption and finishWithMedia send.
                // Example: with a starting caption of "Hot soup", typing "Hot soup!" sets
                // captionChanged to true, and deleting the "!" sets it back to false.
                caption = s.toString();
                if (caption.equals(originalCaption)) {
                    captionChanged = false;
                } else {
                    captionChanged = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    // ****************************************** bind Layout ******************************************

    private void bindLayout() {
        // Creates binding; every view access in this class depends on it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_channel_post);
    }

    // ****************************************** Lifecycle (onResume) ******************************************

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is set on each resume, after onCreate has created the binding.
        setupToolbar(getResources().getString(R.string.text_edit_post), true, null, binding.toolbar);
    }

    // ****************************************** Other helper methods ******************************************

    private File getCacheFolder() {
        // Uses the external cache dir when external storage is mounted and the internal cache
        // otherwise, creating the folder if it is missing.
        File cacheFolder = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? new File(getExternalCacheDir().getAbsolutePath())
                : getCacheDir();
        if (cacheFolder != null && !cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }
        return cacheFolder;
    }

    /**
     * Returns a Uri string for a copy of the image. It opens a stream to check the Uri can be
     * read, decodes the file at the path FilePathResolver gives, and stores that bitmap through
     * saveBitmapToUri. It falls back to the given Uri string when decoding or saving fails, and
     * returns null when there is no authority or opening or resolving throws.
     */
    private static String getImageUriFromPath(Context context, Uri uri) {
        InputStream input = null;
        String authority = uri.getAuthority();
        if (authority != null) {
            String urlpath;
            Bitmap bitmap = null;
            try {
                // An unreadable Uri throws FileNotFoundException here, before decoding; the stream
                // is only opened and later closed in finally.
                input = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeFile(FilePathResolver.getPath(context, uri));
                if (bitmap != null) {
                    Uri savedImageUri = saveBitmapToUri(context, bitmap);
                    if (savedImageUri != null && !savedImageUri.toString().equalsIgnoreCase("")) {
                        urlpath = String.valueOf(savedImageUri);
                    } else {
                        urlpath = String.valueOf(uri);
                    }
                } else {
                    urlpath = String.valueOf(uri);
                }
                return urlpath;
            } catch (FileNotFoundException | URISyntaxException e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Null after a caught exception; callers wrap Uri.parse in try/catch and then store
            // the picked Uri instead.
            return null;
        } else {
            return null;
        }
    }

    private File createVideoTempFile() {
        try {
            // The name is "VID_", the formatted timestamp and an underscore, followed by the
            // random part createTempFile adds, with a .mp4 suffix in the cache folder.
            return File.createTempFile(
                    "VID_" + timestampFormat.format(new Date()) + "_",
                    ".mp4",
                    getCacheFolder()
            );
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public String getFileName(Uri uri) {
        String result = null;
        // For a content Uri the DISPLAY_NAME column of the first row is used; otherwise, or when
        // no row comes back, the last path segment is used.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                cursor.close();
            }
        }
        if (result == null) {
            result = uri.getPath();
            // Example: a path of /sdcard/Download/clip.mp4 gives clip.mp4; a path with no slash is
            // returned whole.
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    // ────────────────────────────────
    // ➕ Add more media: limit dialog, then permission check
    // ────────────────────────────────
    private void showFetchLimitDialog(View v) {
        // Shows the fetch-limit message first; OK continues to the permission check and Cancel
        // only closes the dialog.
        AlertDialog.Builder b = new AlertDialog.Builder(ActivityEditChannelPost.this);
        b.setMessage(R.string.media_fetch_limit_dialog);
        b.setTitle(R.string.alert_title);
        b.setCancelable(false);
        b.setPositiveButton(R.string.ok_all_caps, (dialog, which) -> onPermissionDialogOk(dialog, which));
        b.setNegativeButton(R.string.cancel_title_case, (dialog, which) -> dismissFetchLimitDialog(dialog, which));
        b.show();
    }

    private void onPermissionDialogOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Levels 1 and 2 both open the picker, with true passed for level 2. Any other level
        // requests media permissions with request code 3257, which onRequestPermissionsResult
        // matches.
        int level = AppUtils.getStoragePermissionLevel(this);
        if (level == 1 || level == 2) {
            launchMediaPicker(level == 2);
        } else {
            AppUtils.requestMediaPermissions(this, 3257);
        }
    }

    private static void dismissFetchLimitDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 3257) {
            // Grant results are turned into a level and handled like onPermissionDialogOk: 1 or 2
            // opens the picker. Otherwise, when AppUtils.isAtLeastQ is true, the denial is passed
            // to countAndPromptSettings under the "storage_permission_deny_count" key.
            int level = AppUtils.getPermissionResultCode(grantResults);
            if (level == 1 || level == 2) {
                launchMediaPicker(level == 2);
            } else {
                if (AppUtils.isAtLeastQ()) {
                    AppUtils.countAndPromptSettings(this, "storage_permission_deny_count",
                            R.string.permission_storage_msg, R.drawable.icn_storage_icon);
                }
            }
        }
    }

    private void launchMediaPicker(boolean isSelected) {
        // Uses the photo picker for images and videos when it is available; its contract,
        // registered on the field, caps each pick at five items.
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable()) {
            pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageAndVideo.INSTANCE)
                    .build());
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The persistable flag allows handlePickerResult to take persistable read grants on
            // the returned Uris.
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            openDocumentLauncher.launch(intent);
        }
    }

}
