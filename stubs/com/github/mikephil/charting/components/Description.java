// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: charts hold their data and settings and draw nothing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    public Description() {
    }
}
