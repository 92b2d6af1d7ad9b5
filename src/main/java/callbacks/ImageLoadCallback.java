package callbacks;

/**
 * Outcome of loading an image into a view.
 */
public interface ImageLoadCallback {
    void onSuccess();
    /**
     * A failure passes no exception; only the outcome is reported.
     */
    void onFailure();
}
