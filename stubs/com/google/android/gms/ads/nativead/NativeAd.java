// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not served here: no ad is ever filled.
package com.google.android.gms.ads.nativead;

// A native ad with no content; the stand-in only ever delivers one a test has handed to AdLoader.setTestAd.
public class NativeAd {

    public NativeAd() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
