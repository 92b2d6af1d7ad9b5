// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not served here: no ad is ever filled.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
