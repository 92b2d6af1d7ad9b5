// Stand-in for Google Fit (com.google.android.gms.fitness), not served here: an in-process store answers reads with the data points inserted through it.
package com.google.android.gms.fitness.data;

public final class Value {

    private final int format;
    private int intValue;
    private float floatValue;
    private String activity;

    Value(int format) {
        this.format = format;
    }

    public int asInt() {
        if (format != Field.FORMAT_INT32) {
            throw new IllegalStateException("Value is not in int format");
        }
        return intValue;
    }

    public float asFloat() {
        if (format != Field.FORMAT_FLOAT) {
            throw new IllegalStateException("Value is not in float format");
        }
        return floatValue;
    }

    // The activity name of an activity segment ("unknown" if none was set).
    public String asActivity() {
        // The real Value maps its int value to a name; here a separate string.
        return activity == null ? "unknown" : activity;
    }

    void setInt(int value) {
        this.intValue = value;
    }

    void setFloat(float value) {
        this.floatValue = value;
    }

    void setActivity(String activity) {
        this.activity = activity;
    }

    @Override
    public String toString() {
        if (activity != null) {
            return activity;
        }
        return format == Field.FORMAT_FLOAT ? String.valueOf(floatValue) : String.valueOf(intValue);
    }
}
