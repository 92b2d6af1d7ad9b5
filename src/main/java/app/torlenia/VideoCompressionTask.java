package app.torlenia;

import android.content.Context;
import android.net.Uri;

import app.videocompress.VideoCompressor;

import java.io.File;

/**
 * Compresses a picked video in the background through VideoCompressor (LightCompressor) and reports
 * start, progress and the compressed file's path (or failure) to the callback.
 */
public class VideoCompressionTask extends BackgroundTask {
    private final Context context;
    private final String inputPath;
    private final Uri inputUri;
    private final String outputPath;
    private final VideoCompressor.CompressCallback callback;

    public VideoCompressionTask(Context context, String inputPath, Uri inputUri, String outputPath,
                                VideoCompressor.CompressCallback callback) {
        this.context = context;
        this.inputPath = inputPath;
        this.inputUri = inputUri;
        this.outputPath = outputPath;
        this.callback = callback;
    }

    @Override
    protected void doInBackground() {
        // A given Uri wins over the path, and the path becomes a file Uri only when no Uri was
        // passed, so inputPath may be null only when inputUri is set.
        Uri uri = inputUri != null ? inputUri : Uri.fromFile(new File(inputPath));
        // The callback hears the result from the compressor; this task does nothing on completion.
        VideoCompressor.compress(context, uri, outputPath, callback);
    }
}
