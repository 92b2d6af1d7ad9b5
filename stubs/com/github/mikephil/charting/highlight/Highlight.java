// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served here: charts hold their data and settings and draw nothing.
package com.github.mikephil.charting.highlight;

// A selected value of a chart. Charts here draw nothing and take no touches, so none is ever made by them.
public class Highlight {
}
