/*
 * Runs a channel video upload as queued background work. startUpload keeps the caller's callback
 * in a static field and enqueues the intent; onHandleWork compresses the input video and uploads
 * the result through FirestoreHelper. If compression fails, the uncompressed input file is
 * uploaded instead. Each stage is passed to the callback when one is set, and upload progress and
 * failure are also posted as a notification. The worker thread waits on a latch until the upload
 * finishes or fails.
 */
package cc.seltavik.com.chefchili.userChannel.services;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.JobIntentService;

import app.torlenia.VideoCompressionTask;
import app.videocompress.VideoCompressor;
import callback.UploadCallback;
import callbacks.CompressionCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * Compresses the video of a channel post (LightCompressor) and uploads it to the channel media in Storage
 * (extra storagePhotoPath), with the channel media progress notification (10029). The input is the extra
 * videoInputPathUri (or the file videoInputPath); the compressed copy goes to videoOutputPath.
 */
public class CompressAndUploadChannelVideoService extends JobIntentService {
    /**
     * Shared by all jobs: a second startUpload before an earlier job reaches onHandleWork replaces
     * the callback that job will use.
     */
    private static CompressionCallback callback;

    public static void startUpload(Context context, Intent intent, CompressionCallback c) {
        callback = c;
        // JobIntentService needs one job id per service class, so every enqueue here uses 10093.
        JobIntentService.enqueueWork(context, CompressAndUploadChannelVideoService.class, 10093, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String videoInputPath = intent.getStringExtra("videoInputPath");
        String videoOutputPath = intent.getStringExtra("videoOutputPath");
        String storagePath = intent.getStringExtra("storagePhotoPath");
        String uriString = intent.getStringExtra("videoInputPathUri");
        // The content URI extra takes priority; without it the URI is built from the file path.
        Uri uri = uriString != null ? Uri.parse(uriString) : Uri.fromFile(new File(videoInputPath));
        // Read once, so this job keeps the callback it started with even if startUpload is called
        // again mid-run.
        final CompressionCallback c = callback;
        final Context context = this;
        // JobIntentService treats the work as done when onHandleWork returns, so the thread waits
        // here until one branch counts the latch down.
        final CountDownLatch workDone = new CountDownLatch(1);
        new VideoCompressionTask(this, videoInputPath, uri, videoOutputPath, new VideoCompressor.CompressCallback() {
            @Override
            public void onStart() {
                if (c != null) {
                    c.onCompressionStart();
                }
            }

            @Override
            public void onProgress(float progress) {
                if (c != null) {
                    c.onCompressionProgress(progress);
                }
            }

            @Override
            public void onSuccess(String compressedPath) {
                if (c != null) {
                    c.onCompressionComplete();
                }
                upload(context, compressedPath, storagePath, c, workDone);
            }

            @Override
            public void onFailure() {
                System.out.println("Channel video compression failed, uploading the original : " + videoInputPath);
                if (c != null) {
                    c.onCompressionComplete();
                }
                // Without a file path there is nothing to upload: the failure is reported and the
                // latch released.
                if (videoInputPath == null) {
                    AppUtils.showDailyNotification(context, context.getString(R.string.upload_photo_video_failed_text), 10029, 0, false);
                    if (c != null) {
                        c.onUploadFail(new IllegalStateException("No input file path for the original video"));
                    }
                    workDone.countDown();
                    return;
                }
                upload(context, videoInputPath, storagePath, c, workDone);
            }
        }).execute();
        try {
            workDone.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and lets onHandleWork return.
            Thread.currentThread().interrupt();
        }
    }

    private static void upload(Context context, String filePath, String storagePath, CompressionCallback c, CountDownLatch workDone) {
        FirestoreHelper.uploadFile(GlobalApplication.getStorage(), storagePath, new File(filePath), new UploadCallback() {
            @Override
            public void onSuccess() {
                if (c != null) {
                    c.onUploadComplete();
                }
                workDone.countDown();
            }

            @Override
            public void onFailure(Exception e) {
                AppUtils.showDailyNotification(context, context.getString(R.string.upload_photo_video_failed_text), 10029, 0, false);
                if (c != null) {
                    c.onUploadFail(e);
                }
                workDone.countDown();
            }

            @Override
            public void onProgress(int progress) {
                // Progress 45 shows the uploading text followed by " 45%", with 45 as the bar
                // value.
                AppUtils.showDailyNotification(context, context.getString(R.string.uploading_post_text) + " " + progress + "%",
                        10029, progress, false);
                if (c != null) {
                    c.onUploadProgress(progress);
                }
            }
        });
    }
}
