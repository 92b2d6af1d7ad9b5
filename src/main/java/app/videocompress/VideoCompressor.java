/*
 * Compresses a single video through the LightCompressor library at medium quality and saves the
 * result to shared Movies storage, in a folder named by an app string resource. Library listener
 * events are relayed to an optional CompressCallback. Every relay is skipped when the callback is
 * null, and the numeric request id is dropped.
 */
package app.videocompress;

import android.content.Context;
import android.net.Uri;

import com.seltavik.cc.northIndia.R;

import java.util.Collections;

import com.abedelazizshe.lightcompressorlibrary.CompressionListener;
import com.abedelazizshe.lightcompressorlibrary.VideoQuality;

import com.abedelazizshe.lightcompressorlibrary.config.Configuration;
import com.abedelazizshe.lightcompressorlibrary.config.SaveLocation;
import com.abedelazizshe.lightcompressorlibrary.config.SharedStorageConfiguration;

/**
 * Abstract and holding only static members, so it serves as a namespace and is not instantiated.
 */
public abstract class VideoCompressor {

    public interface CompressCallback {
        void onFailure();
        void onProgress(float progress);
        void onStart();
        void onSuccess(String path);
    }

    public static void compress(
            Context context,
            Uri inputUri,
            String outputPath,
            CompressCallback callback) {
        compressVideo(context, inputUri, outputPath, callback);
    }

    private static void compressVideo(
            Context context,
            Uri inputUri,
            String desPath,
            CompressCallback callback) {

        System.out.println("Input Uri:" + inputUri + " desPath:" + desPath);
        // Starts compression for a one-element list holding inputUri, and names the output after
        // the Uri's last path segment.
        com.abedelazizshe.lightcompressorlibrary.VideoCompressor.start(
                context,
                Collections.singletonList(inputUri),
                false,
                new SharedStorageConfiguration(SaveLocation.movies,context.getResources().getString(R.string.app_name_english_sort)),
                new Configuration(VideoQuality.MEDIUM,
                        true,
                        null,false,false,null,null,
                        Collections.singletonList(inputUri.getLastPathSegment())),
                new CompressionListener() {
                    // Cancellation is not relayed, so callers get neither onSuccess nor onFailure
                    // for a cancelled job.
                    @Override
                    public void onCancelled(int id) {

                    }

                    @Override
                    public void onProgress(int id, float percent) {
                        if (callback != null) {
                            // The library's percent value is passed through unchanged.
                            callback.onProgress(percent);
                        }
                    }

                    @Override
                    public void onStart(int id) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(int id, long size, String path) {
                        System.out.println("Video compress success:" + path);
                        if (callback != null) {
                            callback.onSuccess(path);
                        }
                    }

                    @Override
                    public void onFailure(int id, String message) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

}
