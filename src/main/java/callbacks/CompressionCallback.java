package callbacks;

/**
 * Progress of a video compression followed by its upload.
 */
public interface CompressionCallback {
    void onCompressionStart();
    /**
     * Compression progress is a float, while upload progress is an int.
     */
    void onCompressionProgress(float progress);
    void onCompressionComplete();
    void onUploadProgress(int progress);
    void onUploadComplete();
    void onUploadFail(Exception e);
}
