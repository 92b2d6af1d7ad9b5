package callbacks;

/**
 * Progress and outcome of an asset pack delivery.
 */
public interface AssetDeliveryCallback {
    void onSuccess(String assetLocation);
    void onProgress(int progress);
    /**
     * A failure passes no exception, only the needsRestart flag.
     */
    void onFailure(boolean needsRestart);
}
