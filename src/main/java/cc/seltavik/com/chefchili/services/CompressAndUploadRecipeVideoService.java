/*
 * Compresses a recipe video and uploads it to storage in the background, uploading the original
 * file if compression fails. start enqueues the job and stores a static callback; onHandleWork
 * reads the paths and a JSON MediaItem from the intent, runs VideoCompressionTask, then waits on a
 * latch. The compressor's success or failure calls uploadVideo, whose upload callbacks report to
 * the callback, update notification 10026, clear sp_is_video_upload_in_progress and release the
 * latch. The preference is set true in onStart, so it spans from compression start to upload end.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import model.MediaItem;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callbacks.CompressionCallback;
import callback.UploadCallback;

import app.videocompress.VideoCompressor;

import app.torlenia.VideoCompressionTask;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class CompressAndUploadRecipeVideoService extends JobIntentService {
    /**
     * Cleared when an upload ends either way.
     */
    public static boolean uploadInProgress;
    /**
     * Static, so one callback is shared by every job; each start call replaces it, and it may be
     * null, which every use checks.
     */
    private static CompressionCallback callback;
    private String storagePhotoPath;
    /**
     * True only when the uploaded file is the compressor's output; it decides whether that file is
     * deleted after a successful upload.
     */
    private boolean compressed;
    private SharedPreferences preferences;
    private MediaItem mediaData;
    private String videoInputPath;
    private int maxRetries = 5;
    /**
     * Created with count 1 per job and counted down only by the upload's success or failure, which
     * keeps onHandleWork blocked until the upload ends.
     */
    private CountDownLatch workDone;

    public static void start(Context context, Intent intent, CompressionCallback c) {

        // Job id 10090 identifies this service's work to JobIntentService.
        JobIntentService.enqueueWork(context, CompressAndUploadRecipeVideoService.class, 10090, intent);
        callback = c;
    }

    private void uploadVideo(Context context, String outputPath, CompressionCallback c) {
        System.out.println("Recipe video uploading :- " + storagePhotoPath);

        // Notification 10025 is cancelled before the upload starts; upload status then uses 10026.
        AppUtils.cancelNotification(context, 10025);

        FirestoreHelper.uploadFile(GlobalApplication.getStorage(), storagePhotoPath, new File(outputPath),
                new UploadCallback() {
                    @Override
                    public void onSuccess() {
                        uploadInProgress = false;
                        File outputFile = new File(outputPath);
                        // After a fallback the uploaded file is the user's original, so compressed
                        // is false and the file is kept.
                        if (compressed && outputFile.exists()) {
                            outputFile.delete();
                        }
                        // Id 10026 is shared with the progress updates, so this replaces the
                        // progress notification.
                        AppUtils.showDailyNotification(context,
                                getString(R.string.video_upload_complete), 10026, 0, false);

                        FirestoreHelper.updateShareStatus(mediaData, false);

                        preferences.edit().putBoolean("sp_is_video_upload_in_progress", false).apply();

                        if (c != null) {
                            c.onUploadComplete();
                        }
                        workDone.countDown();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        uploadInProgress = false;
                        if (c != null)
                            c.onUploadFail(e);
                        AppUtils.showDailyNotification(context, getString(R.string.video_upload_failed), 10026, 0, false);

                        preferences.edit().putBoolean("sp_is_video_upload_in_progress", false).apply();
                        workDone.countDown();
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (c != null) {
                            c.onUploadProgress(progress);
                        }
                        // Only 1 to 99 shows a percent, e.g. 42 gives "<uploading text> 42%" with
                        // the bar at 42; 100 shows completion; 0 or other values reach only the
                        // callback.
                        if (progress > 0 && progress < 100) {
                            AppUtils.showDailyNotification(context,
                                    getString(R.string.uploading_video) + " " + Math.round(progress) + "%",
                                    10026, Math.round(progress), false);
                        } else if (progress == 100) {
                            AppUtils.showDailyNotification(context, getString(R.string.video_upload_complete),
                                    10026, 0, false);
                        }
                    }
                });

    }

    @Override
    protected void onHandleWork(Intent intent) {
        preferences = GlobalApplication.getPreferences(this);
        String mediaDataStr = intent.getStringExtra("mediaDataObject");
        Gson gson = new Gson();
        try {
            // A malformed string is logged and leaves mediaData unset; a missing extra makes Gson
            // return null.
            mediaData = gson.fromJson(mediaDataStr, MediaItem.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        videoInputPath = intent.getStringExtra("videoInputPath");
        String videoOutputPath = intent.getStringExtra("videoOutputPath");
        storagePhotoPath = intent.getStringExtra("storagePhotoPath");

        // Without an input path the job ends at once, with no notification or preference change.
        if (videoInputPath != null) {
            Uri uri;
            // A URI passed as videoInputPathUri is preferred; otherwise a file URI is built from
            // the input path.
            if (intent.getExtras() != null && intent.getExtras().getString("videoInputPathUri") != null) {
                uri = Uri.parse(intent.getExtras().getString("videoInputPathUri"));
            } else {
                uri = null;
            }
            if (uri == null) {
                uri = Uri.fromFile(new File(videoInputPath));
            }
            final Context context = this;
            // The latch must exist before the task starts, since the upload callbacks count it
            // down.
            workDone = new CountDownLatch(1);

            VideoCompressionTask task = new VideoCompressionTask(this, videoInputPath, uri, videoOutputPath, new VideoCompressor.CompressCallback() {
                @Override
                public void onProgress(float v) {
                    if (callback != null) {
                        callback.onCompressionProgress(v);
                    }
                }

                @Override
                public void onSuccess(String videoPath) {
                    GlobalApplication.isCompressingVideo = false;
                    compressed = true;
                    // The upload starts before compression completion is reported, so the callback
                    // hears onCompressionComplete after the upload has begun.
                    uploadVideo(context, videoPath, callback);
                    if (callback != null) {
                        callback.onCompressionComplete();
                    }
                }

                @Override
                public void onFailure() {
                    System.out.println("Compressing video fail, uploading original:" + videoInputPath);
                    GlobalApplication.isCompressingVideo = false;
                    compressed = false;
                    // The fallback uploads the original input path with compressed false.
                    uploadVideo(context, videoInputPath, callback);
                    if (callback != null) {
                        callback.onCompressionComplete();
                    }
                }

                @Override
                public void onStart() {
                    if (callback != null) {
                        callback.onCompressionStart();
                    }
                    preferences.edit().putBoolean("sp_is_video_upload_in_progress", true).apply();
                    GlobalApplication.isCompressingVideo = true;
                    // Clears isCompressingVideo after 1000*60*2 = 120000 ms even if compression is
                    // still running, so the global flag does not stay set past two minutes.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> GlobalApplication.isCompressingVideo = false, 1000 * 60 * 2);
                }
            });

            task.execute();
            // Blocks the job thread until the upload succeeds or fails; an interrupt restores the
            // thread's interrupt flag and lets the job end early.
            try {
                workDone.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
