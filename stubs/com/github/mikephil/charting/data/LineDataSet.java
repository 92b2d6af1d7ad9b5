// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: charts hold their data and settings and draw nothing.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters only store values that nothing here reads back; MPAndroidChart draws with them.
 */
public class LineDataSet {

    private final List<Entry> values;
    private final String label;

    private boolean drawIcons = true;
    private DashPathEffect dashPathEffect;
    private DashPathEffect highlightDashPathEffect;
    private int color;
    private int circleColor;
    private int valueTextColor;
    private Typeface valueTypeface;
    private float valueTextSize;
    private float lineWidth;
    private float circleRadius;
    private boolean drawCircleHole = true;
    private boolean drawFilled;
    private float formLineWidth;
    private DashPathEffect formLineDashEffect;
    private float formSize;
    private Drawable fillDrawable;
    private int fillColor;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    public List<Entry> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    public void setDrawIcons(boolean enabled) {
        this.drawIcons = enabled;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        this.dashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) {
        this.highlightDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public void setValueTypeface(Typeface typeface) {
        this.valueTypeface = typeface;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    /**
     * Kept as given; MPAndroidChart clamps it to 0–10 and converts dp to pixels.
     */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    /**
     * Kept even below 1; MPAndroidChart ignores a radius under 1 and converts dp to pixels.
     */
    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public void setFormLineWidth(float formLineWidth) {
        this.formLineWidth = formLineWidth;
    }

    public void setFormLineDashEffect(DashPathEffect dashPathEffect) {
        this.formLineDashEffect = dashPathEffect;
    }

    public void setFormSize(float formSize) {
        this.formSize = formSize;
    }

    public void setFillDrawable(Drawable drawable) {
        this.fillDrawable = drawable;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }
}
