// Stand-in for Google Mobile Ads (com.google.android.gms.ads), not served here: no ad is ever filled.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
        // Only prints; unlike the SDK, nothing is initialized.
        System.out.println("MobileAds stand-in initialized: no ads are served");
    }
}
