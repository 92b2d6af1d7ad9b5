// Stand-in for Google Fit (com.google.android.gms.fitness), not served here: an in-process store answers reads with the data points inserted through it.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

// One bucket of a read: a time slice or one activity type, with one data set per aggregated type.
public final class Bucket {

    public static final int TYPE_TIME = 1;
    public static final int TYPE_ACTIVITY_TYPE = 3;

    private final String activity;
    private final List<DataSet> dataSets;

    public Bucket(String activity, List<DataSet> dataSets) {
        this.activity = activity;
        this.dataSets = Collections.unmodifiableList(dataSets);
    }

    public String getActivity() {
        return activity;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }
}
