// Stand-in for Google Fit (com.google.android.gms.fitness), not served here: an in-process store answers reads with the data points inserted through it.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {

    private final List<DataType> aggregatedDataTypes;
    private final long startMillis;
    private final long endMillis;
    private final int bucketType;
    private final long bucketDurationMillis;

    private DataReadRequest(Builder builder) {
        this.aggregatedDataTypes = Collections.unmodifiableList(new ArrayList<>(builder.aggregatedDataTypes));
        this.startMillis = builder.startMillis;
        this.endMillis = builder.endMillis;
        this.bucketType = builder.bucketType;
        this.bucketDurationMillis = builder.bucketDurationMillis;
    }

    public List<DataType> getAggregatedDataTypes() {
        return aggregatedDataTypes;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    // Bucket.TYPE_TIME or Bucket.TYPE_ACTIVITY_TYPE
    public int getBucketType() {
        return bucketType;
    }

    // The length of a time bucket, or the shortest activity segment that counts for activity buckets.
    public long getBucketDuration(TimeUnit timeUnit) {
        return timeUnit.convert(bucketDurationMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Only aggregated reads can be built here, while Google Fit's builder also has read(DataType)
     * for raw data points.
     */
    public static final class Builder {

        private final List<DataType> aggregatedDataTypes = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private int bucketType;
        private long bucketDurationMillis;

        public Builder() {
        }

        public Builder aggregate(DataType dataType) {
            aggregatedDataTypes.add(dataType);
            return this;
        }

        // Aggregates the input type into points of the output type; for the types here both are the same.
        public Builder aggregate(DataType inputDataType, DataType outputDataType) {
            // The output type is ignored here, while Google Fit checks that it is a valid
            // aggregate of the input type and rejects it otherwise.
            aggregatedDataTypes.add(inputDataType);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            if (duration <= 0) {
                throw new IllegalArgumentException("Must specify a valid minimum duration for a bucket: " + duration);
            }
            bucketType = Bucket.TYPE_TIME;
            bucketDurationMillis = timeUnit.toMillis(duration);
            return this;
        }

        public Builder bucketByActivityType(int minDuration, TimeUnit timeUnit) {
            if (minDuration <= 0) {
                throw new IllegalArgumentException("Must specify a valid minimum duration for an activity segment: " + minDuration);
            }
            bucketType = Bucket.TYPE_ACTIVITY_TYPE;
            bucketDurationMillis = timeUnit.toMillis(minDuration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            this.startMillis = timeUnit.toMillis(start);
            this.endMillis = timeUnit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            if (startMillis <= 0 || endMillis <= startMillis) {
                throw new IllegalStateException("Invalid start time/end time: " + startMillis + "/" + endMillis);
            }
            if (aggregatedDataTypes.isEmpty()) {
                throw new IllegalStateException("Must add at least one data type to aggregate");
            }
            if (bucketType == 0) {
                throw new IllegalStateException("Must specify a valid bucketing strategy while requesting aggregation");
            }
            return new DataReadRequest(this);
        }
    }
}
