// Stand-in for Google Fit (com.google.android.gms.fitness), not served here: an in-process store answers reads with the data points inserted through it.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {

    private final DataSource dataSource;
    private final Value[] values;
    private long startNanos;
    private long endNanos;

    private DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
        this.values = new Value[dataSource.getDataType().getFields().size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = new Value(dataSource.getDataType().getFields().get(i).getFormat());
        }
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public Value getValue(Field field) {
        int index = getDataType().getFields().indexOf(field);
        if (index < 0) {
            throw new IllegalArgumentException(field + " not a field of " + getDataType());
        }
        return values[index];
    }

    // The point's time: its end time.
    public long getTimestamp(TimeUnit timeUnit) {
        return timeUnit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("DataPoint{").append(getDataType().getName());
        for (int i = 0; i < values.length; i++) {
            text.append(' ').append(getDataType().getFields().get(i).getName()).append('=').append(values[i]);
        }
        return text.append(" @").append(getStartTime(TimeUnit.MILLISECONDS)).append('-')
                .append(getEndTime(TimeUnit.MILLISECONDS)).append('}').toString();
    }

    public static final class Builder {

        private final DataPoint point;
        private boolean built;

        private Builder(DataSource dataSource) {
            this.point = new DataPoint(dataSource);
        }

        /**
         * In this stub, the setters keep changing the point after build(), and that point is the
         * same object build() handed out. The real builder throws IllegalStateException once
         * build() has been called.
         */
        public Builder setField(Field field, int value) {
            point.getValue(field).setInt(value);
            return this;
        }

        public Builder setField(Field field, float value) {
            point.getValue(field).setFloat(value);
            return this;
        }

        public Builder setActivityField(Field field, String activity) {
            point.getValue(field).setActivity(activity);
            return this;
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
            if (endTime < startTime) {
                throw new IllegalArgumentException("End time must not be before start time");
            }
            point.startNanos = timeUnit.toNanos(startTime);
            point.endNanos = timeUnit.toNanos(endTime);
            return this;
        }

        public DataPoint build() {
            if (built) {
                throw new IllegalStateException("DataPoint#build should not be called multiple times.");
            }
            built = true;
            return point;
        }
    }
}
