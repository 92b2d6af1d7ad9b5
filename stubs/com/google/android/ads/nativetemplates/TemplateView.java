// Stand-in for Google's native ad templates (com.google.android.ads.nativetemplates), not served here:
// a frame that holds the native ad it is given and draws nothing.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    private NativeAd nativeAd;

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        refreshAd();
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    // Re-lays out the slot for the ad it holds (nothing is drawn here).
    public void refreshAd() {
        requestLayout();
    }
}
