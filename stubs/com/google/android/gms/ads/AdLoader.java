// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not served here: no ad is ever filled.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

// loadAds answers on the main thread: "no fill", unless a test has handed in a native ad with setTestAd.
public class AdLoader {

    private static NativeAd testAd;

    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(NativeAd.OnNativeAdLoadedListener nativeAdListener, AdListener adListener) {
        this.nativeAdListener = nativeAdListener;
        this.adListener = adListener;
    }

    // Test hook: the next loadAds() delivers this ad instead of "no fill" (used once).
    public static void setTestAd(NativeAd ad) {
        testAd = ad;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * maxNumberOfAds is ignored in this stub, which delivers at most one ad; the SDK can deliver
     * several.
     */
    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
        final NativeAd ad = testAd;
        testAd = null;
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (ad != null) {
                if (nativeAdListener != null) {
                    nativeAdListener.onNativeAdLoaded(ad);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public static class Builder {

        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeAdListener, adListener);
        }
    }
}
