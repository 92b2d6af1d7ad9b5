package callback;

/**
 * Receives a yes/no answer.
 */
public interface BooleanCallback {
    /**
     * In showInterstitialAd, false also covers the case where no ad was available.
     */
    void onResult(boolean result);
}
