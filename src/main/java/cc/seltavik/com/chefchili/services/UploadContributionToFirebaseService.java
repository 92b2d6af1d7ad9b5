/*
 * Uploads recipe contributions to Firebase. Each item becomes a Firestore document written in one
 * batch, and its image and video go to storage, with the video optionally compressed first. A
 * caller starts it through startUpload, which enqueues the job and parks the items, image bytes
 * and progress listener in static fields; onHandleWork and ContributionUploadTask read those
 * fields later. When the device is offline the items go into the local database instead. A run
 * started with the "bk_from_home" extra takes that queue back out and uploads it. Compression and
 * upload progress are reported to the listener and to a notification.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import app.torlenia.BackgroundTask;
import app.torlenia.VideoCompressionTask;
import app.videocompress.VideoCompressor;

import model.ContributionItem;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.ContributedRecipe;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;

import callbacks.CompressionCallback;
import callback.UploadCallback;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.Executors;

public class UploadContributionToFirebaseService extends JobIntentService {
    /**
     * Raw image data from the caller. When present, it is uploaded for every item that has an
     * image path, instead of the file at that path.
     */
    private static byte[] imageBytes;
    /**
     * Items of the current upload, read as ContributionItem. Item 0 is the one whose video gets
     * compressed, and each startUpload call replaces the whole list.
     */
    private static ArrayList pendingContributions;
    /**
     * Receives compression and upload progress. The compression callbacks call it directly, while
     * the upload paths check it for null first.
     */
    private static CompressionCallback progressListener;

    /**
     * Set at the start of onHandleWork and used by the compression and video upload callbacks to
     * keep the "sp_is_video_upload_in_progress" flag.
     */
    private SharedPreferences preferences;
    /**
     * Set by the compression callbacks, true after compression succeeded and false after it
     * failed; read by the image upload callback.
     */
    private boolean uploadCompleted = false;

    /**
     * Enqueues this service under job id 10092, then stores the arguments in the static fields,
     * replacing whatever an earlier call left there.
     */
    public static void startUpload(Context context, Intent intent, ArrayList contributions, byte[] imageData,  CompressionCallback listener) {
        JobIntentService.enqueueWork(context, UploadContributionToFirebaseService.class, 10092, intent);
        pendingContributions = contributions;
        imageBytes = imageData;
        progressListener = listener;

    }

    /**
     * Same as startUpload, passing every argument through unchanged.
     */
    public static void s(Context context, Intent intent, ArrayList contributions, byte[] imageData, CompressionCallback listener) {
        startUpload(context, intent, contributions, imageData, listener);
    }

    /**
     * Builds the callback for one image upload. storagePath is only used in the log lines, and
     * file is the local copy that onSuccess may delete.
     */
    private UploadCallback createUploadCallback(File file, String storagePath){
        return new UploadCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess() {
                System.out.println("Contribution file uploaded to storage:" + storagePath);
                // The local file is only removed after a successful video compression
                if (uploadCompleted) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

            @Override
            public void onFailure(Exception exception) {
                System.out.println("Contribution file upload FAILED to storage:" + storagePath);
            }
        };
    }


    private static void onFirestoreSuccess(Void result) {
        System.out.println("Contribution data uploaded on firestore");
    }

    private static void onFirestoreFailure(Exception e) {
        System.out.println("Contribution data fail to upload on firestore");
    }


    /**
     * Inserts one recipe into the local database; the offline branch of uploadContributions calls
     * it on a background executor.
     */
    private static void saveRecipeOffline(ContributedRecipe contributedRecipe) {
        GlobalApplication.getKetoDao().insertContributedRecipe(contributedRecipe);
    }

    // The contributions queued in Room while offline, as items to send (they leave the queue; offline they are queued again)
    private static ArrayList<ContributionItem> takeQueuedContributions(Context context) {
        ArrayList<ContributionItem> items = new ArrayList<>();
        for (ContributedRecipe recipe : GlobalApplication.getKetoDao().getContributedRecipes()) {
            ContributionItem item = new ContributionItem();
            // Fixed app code, platform and app id. The id matches the "_927" suffix that
            // uploadContributions puts on the app folder.
            item.setAppCode("cc");
            item.setPlatform("cc");
            item.setAppName(context.getString(R.string.app_name_english_sort));
            item.setAppId("927");
            item.setUserId(recipe.getUserId());
            item.setRecipeName(recipe.getRecipeName());
            item.setIngredients(recipe.getIngredients());
            item.setSteps(recipe.getDirections());
            // Language comes from the saved locale preference, falling back to "en" when none is
            // stored.
            item.setLanguage(GlobalApplication.getPreferences(context).getString("sp_selected_app_language_locale", "en"));
            item.setImagePath(recipe.getLocalImagePath());
            item.setVideoPath(recipe.getVideoPath());
            item.setTimestamp(recipe.getTimestamp());
            items.add(item);
            // Because the delete sits inside the loop, a recipe leaves the table as soon as it is
            // copied into the list.
            GlobalApplication.getKetoDao().deleteContributedRecipe(recipe);
        }
        return items;
    }

    /**
     * Sends a list of contributions. Online, it uploads each item's media and writes all items in
     * one Firestore batch; offline, it stores each item in the local database. A null list does
     * nothing.
     */
    private void uploadContributions(final Context context, ArrayList<ContributionItem> list) {
        String format;
        if (list != null) {
            if (AppUtils.isOnline(context)) {
                FirebaseFirestore firestore = GlobalApplication.getFirestore();
                WriteBatch batch = firestore.batch();
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                for (ContributionItem item : list) {
                    // The document time uses the item's own timestamp when that parses as a long.
                    // For an empty timestamp or one like "abc", the current time is kept.
                    long currentTimeMillis = System.currentTimeMillis();
                    if (item.getTimestamp() != null && !item.getTimestamp().equals("")) {
                        try {
                            currentTimeMillis = Long.parseLong(item.getTimestamp());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    // The date text is formatted as yyyy-MM-dd HH:mm:ss in English; if formatting
                    // throws, the current date is used instead.
                    try {
                        format = simpleDateFormat.format(new Date(Long.valueOf(currentTimeMillis).longValue()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        format = simpleDateFormat.format(new Date());
                    }
                    item.setDateTime(format);
                    String appFolder = context.getString(R.string.app_name_english_sort) + "_927";
                    // The id joins the time, the title with underscores turned into hyphens, and
                    // the item id. A time of 1000, title "Dal_Tadka" and item id 7 give
                    // "1000_Dal-Tadka_7", so underscores only separate the three parts.
                    String documentId = currentTimeMillis + "_" + item.getTitle().replace("_", "-") + "_" + item.getItemId();
                    // Each document sits under the app folder and the signed-in user's id, so the
                    // path depends on FirestoreHelper.getCurrentUserId at the moment of the call.
                    final DocumentReference documentRef = firestore.document("/user_contribution/android/Food/" + appFolder + "/users/" + FirestoreHelper.getCurrentUserId() + "/contributions/" + documentId + "/");
                    // A missing or blank image path skips the image step and leaves that field as
                    // it was.
                    if (!(item.getImagePath() == null || item.getImagePath().trim().length() <= 0)) {
                        File file = new File(item.getImagePath());
                        // Caller-supplied bytes take priority over the file. In both branches the
                        // item's image path is replaced by the storage file name before the
                        // document is built.
                        if (imageBytes != null) {
                            String imageFileName = FirestoreHelper.buildMediaFileName(item.getItemId(), currentTimeMillis, true, false);
                            System.out.println("Have image to upload, file:" + imageFileName);
                            item.setImagePath(imageFileName);
                            String storagePath = FirestoreHelper.getUserContributionPath(true) + imageFileName;
                            FirestoreHelper.uploadBytes(GlobalApplication.getDefaultStorage(), storagePath, imageBytes, createUploadCallback(file, storagePath));
                        } else if (file.exists()) {
                            String imageFileName = FirestoreHelper.buildMediaFileName(item.getItemId(), currentTimeMillis, true, false);
                            System.out.println("Have image to upload, file:" + imageFileName);
                            item.setImagePath(imageFileName);
                            String storagePath = FirestoreHelper.getUserContributionPath(true) + imageFileName;
                            FirestoreHelper.uploadFile(GlobalApplication.getDefaultStorage(), storagePath, file, createUploadCallback(file, storagePath));
                        } else {
                            // With neither bytes nor a local file, the image path is cleared so
                            // the document names no image.
                            item.setImagePath(null);
                        }
                    }

                    // The video is uploaded only if a file exists at the item's path. The
                    // document's video path then becomes the storage file name; otherwise it is
                    // cleared.
                    if (item.getVideoPath() != null && item.getVideoPath().trim().length() > 0) {
                        System.out.println("Have Video to upload:" + item.getVideoPath());

                        File videoFile = new File(item.getVideoPath());
                        if (videoFile.exists()) {
                            String videoFileName = FirestoreHelper.buildMediaFileName(item.getItemId(), currentTimeMillis, false, false);
                            String videoStoragePath = FirestoreHelper.getUserContributionPath(false) + videoFileName;
                            System.out.println("Have video to upload, file:" + videoFileName);
                            item.setVideoPath(videoFileName);
                            FirestoreHelper.uploadFile(GlobalApplication.getDefaultStorage(), videoStoragePath, videoFile, new UploadCallback() {
                                @Override
                                public void onProgress(int uploadProgress) {
                                    // Upload progress is forwarded to the caller's listener when
                                    // there is one.
                                    if (progressListener != null) {
                                        progressListener.onUploadProgress(uploadProgress);
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    // Success and failure both clear the in-progress flag that the
                                    // compression's onStart set; only success deletes the local
                                    // video.
                                    preferences.edit().putBoolean("sp_is_video_upload_in_progress", false).apply();
                                    System.out.println("Contribution file uploaded to storage:" + videoStoragePath);
                                    if (videoFile.exists()) {
                                        videoFile.delete();
                                    }
                                }

                                @Override
                                public void onFailure(Exception exception) {
                                    preferences.edit().putBoolean("sp_is_video_upload_in_progress", false).apply();
                                    System.out.println("Contribution file upload FAILED to storage:" + videoStoragePath);
                                }
                            });
                        } else {
                            item.setVideoPath(null);
                        }
                    }

                    // The document is queued after the media paths were rewritten, so it holds
                    // storage file names rather than local paths. The media uploads have only been
                    // started at this point and are not awaited.
                    batch.set(documentRef, item.toMap());
                }
                // One commit writes every queued document, and its listeners only log the outcome.
                batch.commit().addOnSuccessListener(new OnSuccessListener(){

                    @Override
                    public void onSuccess(Object obj){

                        onFirestoreSuccess((Void)obj);
                    }


                }).addOnFailureListener(new OnFailureListener(){

                    @Override
                    public void onFailure(Exception exception){
                        onFirestoreFailure(exception);
                    }


                });
            } else {
                // No connection: keep each contribution in the local database
                Iterator<ContributionItem> it = list.iterator();
                while (it.hasNext()) {
                    ContributionItem item = it.next();
                    final ContributedRecipe contributedRecipe = new ContributedRecipe();
                    contributedRecipe.setUserId(FirestoreHelper.getCurrentUserId());
                    contributedRecipe.setUserName(item.getUserName());
                    contributedRecipe.setRecipeName(item.getRecipeName());
                    // Both image fields receive the item's image path; takeQueuedContributions
                    // later reads the local one back.
                    contributedRecipe.setImagePath(item.getImagePath());
                    contributedRecipe.setIngredients(item.getIngredients());
                    contributedRecipe.setCategory(item.getCategory());
                    if (item.getHashtags() != null) {
                        contributedRecipe.setHashtags(AppUtils.joinHashList((ArrayList) item.getHashtags()));
                    }
                    contributedRecipe.setDirections(item.getDirections());
                    contributedRecipe.setLocalImagePath(item.getImagePath());
                    contributedRecipe.setVideoPath(item.getVideoPath());
                    contributedRecipe.setTimestamp(item.getTimestamp());
                    contributedRecipe.setPendingUpload(true);
                    System.out.println("Contribution: No net available, saving item in db, recipe:" + contributedRecipe.getRecipeName());
                    // Each item gets its own single-thread executor, so the inserts run off the
                    // calling thread with no fixed order between them.
                    Executors.newSingleThreadExecutor().execute(() -> UploadContributionToFirebaseService.saveRecipeOffline(contributedRecipe));
                }
            }
        }
    }

    /**
     * Runs a queued job in one of two modes. A "bk_from_home" run drains the offline queue. Any
     * other run uploads pendingContributions, compressing the first item's video first when both
     * the input file and the item's video path are usable.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        this.preferences = GlobalApplication.getPreferences(this);
        // Queue drain: the items are taken out here and sent 300 ms later on the main looper; the
        // static fields are not used on this path.
        if (intent.getBooleanExtra("bk_from_home", false)) {
            ArrayList<ContributionItem> queued = takeQueuedContributions(this);
            // an empty queue leaves a contribution being uploaded now alone
            if (!queued.isEmpty()) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> uploadContributions(this, queued), 300);
            }
            return;
        }
        // Compression needs both the source path from the intent and the first item's video path.
        final String inputVideoPath = intent.getStringExtra("videoInputPath");
        final String videoPath = ((ContributionItem) pendingContributions.get(0)).getVideoPath();
        File file = (inputVideoPath == null || videoPath == null || videoPath.trim().equalsIgnoreCase("")) ? null : new File(inputVideoPath);
        // Without a usable video, for example no "videoInputPath" extra or a blank item video
        // path, the items are uploaded as they are.
        if (file == null || !file.exists() || videoPath == null || videoPath.trim().equalsIgnoreCase("")) {
            new ContributionUploadTask(this).execute();
            return;
        }
        Uri uri = null;
        // A Uri from the "videoInputPathUri" extra is preferred; otherwise a file Uri is built
        // from the input path.
        if (!(intent.getExtras() == null || intent.getExtras().getString("videoInputPathUri") == null)) {
            uri = Uri.parse(intent.getExtras().getString("videoInputPathUri"));
        }
        if (uri == null) {
            uri = Uri.fromFile(new File(inputVideoPath));
        }
        UploadContributionToFirebaseService service = this;
        new VideoCompressionTask(service, inputVideoPath, uri, videoPath, new VideoCompressor.CompressCallback() {

            @Override
            public void onFailure() {
                // On failure, uploadCompleted stays false and the first item falls back to the
                // uncompressed input path, so that video is uploaded instead.
                uploadCompleted = false;
                progressListener.onCompressionComplete();
                GlobalApplication.resetFlagU = false;
                ((ContributionItem) pendingContributions.get(0)).setVideoPath(inputVideoPath);
                AppUtils.cancelNotification(service, 10027);


                new ContributionUploadTask(service).execute();
            }

            @Override
            public void onProgress(float compressProgress) {
                progressListener.onCompressionProgress(compressProgress);
                // Refresh the notification on every 5 percent step
                if (compressProgress >= 1.0f && compressProgress <= 100.0f && compressProgress % 5.0f == 0.0f) {
                    int round = Math.round(compressProgress);
                    AppUtils.showDailyNotification(service, getString(R.string.video_compressing) + ": " + round + "%", 10027, round, false);
                }
            }

            @Override
            public void onStart() {
                // Marks the upload as running in preferences and raises resetFlagU. A post delayed
                // by 120000 ms, two minutes, lowers resetFlagU again whatever the compression
                // does.
                progressListener.onCompressionStart();
                AppUtils.cancelNotification(service, 10028);
                preferences.edit().putBoolean("sp_is_video_upload_in_progress", true).apply();
                GlobalApplication.resetFlagU = true;
                AppUtils.showDailyNotification(service, getString(R.string.video_compressing), 10027, 0, false);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    GlobalApplication.resetFlagU = false;
                }, 120000);
            }

            @Override
            public void onSuccess(String str) {
                // On success the first item takes the compressed path str, and uploadCompleted
                // lets image upload callbacks delete their local file.
                uploadCompleted = true;
                progressListener.onCompressionComplete();
                GlobalApplication.resetFlagU = false;
                ((ContributionItem) pendingContributions.get(0)).setVideoPath(str);
                AppUtils.cancelNotification(service, 10027);


                new ContributionUploadTask(service).execute();
            }
        }).execute();
    }

/**
 * Uploads pendingContributions through the enclosing service's uploadContributions, then tells the
 * listener the upload is complete.
 */
private class ContributionUploadTask extends BackgroundTask{
    private final Context context;

    public ContributionUploadTask(Context context){
        this.context = context;
    }

    /**
     * Runs on the main looper. onUploadComplete is posted 100 ms after uploadContributions
     * returns, which is before the batch commit's listeners have reported.
     */
    private void uploadAndFinish(){
        uploadContributions(context, pendingContributions);
        if (progressListener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> progressListener.onUploadComplete(), 100);
        }
    }

    @Override
    protected void doInBackground(){
        try{
            // The upload is posted to the main looper 300 ms later, so this method returns at
            // once; the catch only covers the posting itself.
            new Handler(Looper.getMainLooper()).postDelayed(() -> uploadAndFinish(), 300);
        }catch(Exception e){
            e.printStackTrace();
            progressListener.onUploadFail(e);
        }
    }

        @Override
        protected void onPreExecute(){

    }

        /**
         * Removes the video compression notification, id 10027.
         */
        protected void cancelNotification(){
        AppUtils.cancelNotification(context, 10027);
    }

}
}
