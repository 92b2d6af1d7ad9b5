// Stand-in for LightCompressor (com.abedelazizshe.lightcompressorlibrary), not served here: "compression" copies each video unchanged.
package com.abedelazizshe.lightcompressorlibrary;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.abedelazizshe.lightcompressorlibrary.config.Configuration;
import com.abedelazizshe.lightcompressorlibrary.config.SharedStorageConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Each input video is copied as it is into the shared Movies folder (under the configured sub-folder),
// named after configuration.getVideoNames(), on a worker thread. Listeners hear onStart, onProgress and
// onSuccess (size and path of the written file), or onFailure, on the threads the real library uses.
public final class VideoCompressor {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "VideoCompressor");
        thread.setDaemon(true);
        return thread;
    });

    private VideoCompressor() {
    }

    /**
     * isStreamable and every Configuration setting other than the video names are ignored in this
     * stub, whereas LightCompressor uses them to set output quality, bitrate, size and audio and
     * to prepare the file for streaming.
     */
    public static void start(Context context, List<Uri> uris, boolean isStreamable,
            SharedStorageConfiguration sharedStorageConfiguration, Configuration configureWith,
            CompressionListener listener) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            for (int index = 0; index < uris.size(); index++) {
                final int i = index;
                main.post(() -> listener.onStart(i));
                try {
                    File out = outputFile(sharedStorageConfiguration, configureWith, uris.get(i), i);
                    copy(appContext, uris.get(i), out, i, listener);
                    final long size = out.length();
                    final String path = out.getAbsolutePath();
                    main.post(() -> listener.onSuccess(i, size, path));
                } catch (IOException | RuntimeException e) {
                    final String message = String.valueOf(e.getMessage());
                    main.post(() -> listener.onFailure(i, message));
                }
            }
        });
    }

    private static File outputFile(SharedStorageConfiguration storage, Configuration configuration, Uri uri, int index)
            throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (storage != null && storage.getSubFolderName() != null) {
            dir = new File(dir, storage.getSubFolderName());
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create folder " + dir);
        }
        String name = null;
        List<String> names = configuration != null ? configuration.getVideoNames() : null;
        if (names != null && index < names.size()) {
            name = names.get(index);
        }
        if (name == null || name.isEmpty()) {
            name = "compressed_" + System.currentTimeMillis();
        }
        if (!name.endsWith(".mp4")) {
            name = name + ".mp4";
        }
        return new File(dir, name);
    }

    private static void copy(Context context, Uri uri, File out, int index, CompressionListener listener)
            throws IOException {
        long total;
        InputStream in;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            File source = new File(uri.getPath());
            total = source.length();
            in = new FileInputStream(source);
        } else {
            total = -1;
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
        }
        try (InputStream input = in; OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[64 * 1024];
            long done = 0;
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                done += read;
                if (total > 0) {
                    listener.onProgress(index, Math.min(100f, done * 100f / total));
                }
            }
        }
        if (total <= 0) {
            listener.onProgress(index, 100f);
        }
    }
}
