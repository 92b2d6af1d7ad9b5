package callback;

/**
 * Progress and outcome of an upload.
 */
public interface UploadCallback {
    void onSuccess();
    void onFailure(Exception e);
    /**
     * onProgress reports partial progress; onSuccess or onFailure ends the upload.
     */
    void onProgress(int progress);
}
