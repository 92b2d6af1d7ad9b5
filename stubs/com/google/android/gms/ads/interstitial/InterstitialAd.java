// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not served here: no ad is ever filled.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

// load() answers "no fill" on the main thread, unless a test has handed in an ad with setTestAd.
// A delivered ad "plays" invisibly when shown: showed, then dismissed; a second show reports
// the real SDK's "ad reused" error (code 1).
public class InterstitialAd {

    private static InterstitialAd testAd;

    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    /**
     * Public constructor for tests; the SDK's InterstitialAd is abstract and is only obtained
     * through load().
     */
    public InterstitialAd() {
    }

    // Test hook: the next load() delivers this ad instead of "no fill" (used once).
    public static void setTestAd(InterstitialAd ad) {
        testAd = ad;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        final InterstitialAd ad = testAd;
        testAd = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad != null) {
                loadCallback.onAdLoaded(ad);
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback == null) {
                shown = true;
                return;
            }
            if (shown) {
                callback.onAdFailedToShowFullScreenContent(
                        new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                return;
            }
            shown = true;
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        });
    }
}
