// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: charts hold their data and settings and draw nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;

public abstract class Chart extends View {

    private final Description description = new Description();
    private boolean touchEnabled = true;
    private MarkerView marker;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Description getDescription() {
        return description;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * The marker is stored only. Unlike in the real chart, it is never drawn over a selected
     * value.
     */
    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    // Nothing is drawn, so there is nothing to animate: the chart is simply redrawn.
    public void animateX(int durationMillis) {
        invalidate();
    }
}
