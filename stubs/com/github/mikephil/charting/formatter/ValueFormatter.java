// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: charts hold their data and settings and draw nothing.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {

    // The text an axis shows for a value; subclasses override it.
    public String getAxisLabel(float value, AxisBase axis) {
        return String.valueOf(value);
    }
}
