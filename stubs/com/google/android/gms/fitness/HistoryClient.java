// Stand-in for Google Fit (com.google.android.gms.fitness), not served here: an in-process store answers reads with the data points inserted through it.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

// The fitness history of this process: insertData stores data points, readData and readDailyTotal
// sum them up. A raw point counts in the bucket (and time range) its start time falls in. Reads
// bucketed by activity type attribute each point to the activity segment (DataType.TYPE_ACTIVITY_SEGMENT)
// covering its start, or to "unknown".
public class HistoryClient {

    /**
     * The stub keeps one store for the whole process, shared by every account, and the account
     * passed in is never consulted. The real client keeps history per signed-in Google account, on
     * the device and the server.
     */
    private static final List<DataPoint> STORE = new ArrayList<>();

    private final Context context;
    private final GoogleSignInAccount account;

    HistoryClient(Context context, GoogleSignInAccount account) {
        this.context = context;
        this.account = account;
    }

    public Task<Void> insertData(DataSet dataSet) {
        synchronized (STORE) {
            STORE.addAll(dataSet.getDataPoints());
        }
        // The stub returns a task that is already complete. The real client finishes the write
        // later, asynchronously.
        return Tasks.forResult(null);
    }

    public Task<DataReadResponse> readData(DataReadRequest request) {
        long start = request.getStartTime(TimeUnit.MILLISECONDS);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        long duration = request.getBucketDuration(TimeUnit.MILLISECONDS);
        List<DataType> types = request.getAggregatedDataTypes();
        List<Bucket> buckets = new ArrayList<>();
        if (request.getBucketType() == Bucket.TYPE_TIME) {
            for (long from = start; from < end; from += duration) {
                long to = Math.min(from + duration, end);
                List<DataSet> dataSets = new ArrayList<>();
                for (DataType type : types) {
                    dataSets.add(aggregate(type, pointsIn(type, from, to), from, to));
                }
                buckets.add(new Bucket("unknown", dataSets));
            }
        } else {
            List<DataPoint> segments = segmentsIn(start, end, duration);
            Map<String, Map<DataType, List<DataPoint>>> byActivity = new LinkedHashMap<>();
            for (DataPoint segment : segments) {
                byActivity.computeIfAbsent(segment.getValue(Field.FIELD_ACTIVITY).asActivity(), a -> new LinkedHashMap<>());
            }
            for (DataType type : types) {
                for (DataPoint point : pointsIn(type, start, end)) {
                    String activity = activityAt(segments, point.getStartTime(TimeUnit.MILLISECONDS));
                    byActivity.computeIfAbsent(activity, a -> new LinkedHashMap<>())
                            .computeIfAbsent(type, t -> new ArrayList<>()).add(point);
                }
            }
            for (Map.Entry<String, Map<DataType, List<DataPoint>>> entry : byActivity.entrySet()) {
                List<DataSet> dataSets = new ArrayList<>();
                for (DataType type : types) {
                    List<DataPoint> points = entry.getValue().get(type);
                    dataSets.add(aggregate(type, points == null ? new ArrayList<>() : points, start, end));
                }
                buckets.add(new Bucket(entry.getKey(), dataSets));
            }
        }
        return Tasks.forResult(new DataReadResponse(buckets));
    }

    // Today's total, from local midnight to the next.
    public Task<DataSet> readDailyTotal(DataType dataType) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long start = midnight.getTimeInMillis();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        long end = midnight.getTimeInMillis();
        return Tasks.forResult(aggregate(dataType, pointsIn(dataType, start, end), start, end));
    }

    private static List<DataPoint> pointsIn(DataType type, long from, long to) {
        List<DataPoint> points = new ArrayList<>();
        synchronized (STORE) {
            for (DataPoint point : STORE) {
                long time = point.getStartTime(TimeUnit.MILLISECONDS);
                if (point.getDataType() == type && time >= from && time < to) {
                    points.add(point);
                }
            }
        }
        return points;
    }

    private static List<DataPoint> segmentsIn(long from, long to, long minDuration) {
        List<DataPoint> segments = new ArrayList<>();
        synchronized (STORE) {
            for (DataPoint point : STORE) {
                long segmentStart = point.getStartTime(TimeUnit.MILLISECONDS);
                long segmentEnd = point.getEndTime(TimeUnit.MILLISECONDS);
                if (point.getDataType() == DataType.TYPE_ACTIVITY_SEGMENT && segmentStart < to && segmentEnd > from
                        && segmentEnd - segmentStart >= minDuration) {
                    segments.add(point);
                }
            }
        }
        return segments;
    }

    private static String activityAt(List<DataPoint> segments, long time) {
        for (DataPoint segment : segments) {
            if (time >= segment.getStartTime(TimeUnit.MILLISECONDS) && time < segment.getEndTime(TimeUnit.MILLISECONDS)) {
                return segment.getValue(Field.FIELD_ACTIVITY).asActivity();
            }
        }
        return "unknown";
    }

    // One data set of the type: empty, or one point holding the sum of each field over the points,
    // spanning from the earliest start to the latest end among them (within the bucket).
    private static DataSet aggregate(DataType type, List<DataPoint> points, long from, long to) {
        // The stub keeps the input data type and sums every field. The real client answers with
        // the matching aggregate type, such as AGGREGATE_STEP_COUNT_DELTA, and gives averages,
        // maxima and minima for types like heart rate rather than sums.
        DataSource source = new DataSource.Builder().setDataType(type).setType(DataSource.TYPE_DERIVED).build();
        DataSet.Builder dataSet = DataSet.builder(source);
        if (points.isEmpty()) {
            return dataSet.build();
        }
        long first = Long.MAX_VALUE;
        long last = Long.MIN_VALUE;
        for (DataPoint point : points) {
            first = Math.min(first, point.getStartTime(TimeUnit.MILLISECONDS));
            last = Math.max(last, point.getEndTime(TimeUnit.MILLISECONDS));
        }
        DataPoint.Builder sum = DataPoint.builder(source)
                .setTimeInterval(Math.max(first, from), Math.max(Math.min(last, to), Math.max(first, from)), TimeUnit.MILLISECONDS);
        for (Field field : type.getFields()) {
            if (field.getFormat() == Field.FORMAT_FLOAT) {
                float total = 0f;
                for (DataPoint point : points) {
                    total += point.getValue(field).asFloat();
                }
                sum.setField(field, total);
            } else {
                int total = 0;
                for (DataPoint point : points) {
                    total += point.getValue(field).asInt();
                }
                sum.setField(field, total);
            }
        }
        return dataSet.add(sum.build()).build();
    }
}
