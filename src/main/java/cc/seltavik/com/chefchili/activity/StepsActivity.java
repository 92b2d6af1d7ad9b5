/*
 * Shows the signed-in user's step data from the Google Fit History API: today's steps, calories
 * and distance with goal progress bars, a two-hourly line chart for one of the last seven days,
 * and a daily column chart for one of the last four weeks. onCreate checks the session and binds
 * the layout, then walks a permission chain: activity recognition, then fine location, then Fit
 * access. That chain ends in startFitnessQueries, which fires the asynchronous reads. Each read
 * hands its result to a parser that updates views and fields such as stepsToday and caloriesToday.
 * The calorie figure comes from a chain of fallbacks: the move-minutes total first, then walking
 * calories, then walking duration. Goals live in the preferences held in prefs28 and are edited
 * through a stepper dialog, and the calorie parsers may also save the day's figures through
 * FirestoreHelper.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.ActivityStepsBinding;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.torlenia.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.DateRange;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.HourAxisFormatter;
import cc.seltavik.com.chefchili.utils.NutrientMarkerView;

import com.seltavik.cc.northIndia.R;
import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import callbacks.CompletionCallback;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Objects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import lecho.lib.hellocharts.model.SubcolumnValue;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class StepsActivity extends BaseNavigationActivity {
    private ActivityStepsBinding binding;

    /**
     * Preferences store set in initSession. It holds the goals (sp_steps_current_goal, default
     * 8000; sp_calorie_steps_current_goal, default 600), the user weight and height, and the
     * historic-sync flags. Nearly every view update reads it, which is why initSession runs first
     * in onCreate.
     */
    private SharedPreferences prefs28;
    /**
     * Working copies of the goals edited by the dialog steppers. showGoalDialog reloads them from
     * prefs28 each time it opens, and only saveGoals writes them back, so stepper presses without
     * Submit are lost on the next open. refreshProgressBars also reads them.
     */
    private int calorieGoal;
    private int stepsGoal;
    /**
     * Raw step counts for each two-hour bucket of the selected day. setupStepsChart casts them to
     * Integer to find the y-axis maximum. loadDailyStepsForRange replaces the list on every call,
     * so one day's values are not mixed into another day's chart.
     */
    private ArrayList stepValues = new ArrayList<>();
    /**
     * Chart points of the form (hour, steps) for the same buckets, drawn by drawStepsLineChart and
     * reset together with stepValues.
     */
    private ArrayList stepEntries = new ArrayList<>();
    /**
     * Selected day, from 1 to 7. 7 is today, and each step down goes one day further back; the day
     * arrow listeners keep the value inside this range.
     */
    private int dayRange = 7;
    /**
     * Selected week, from 1 to 4. 4 is the seven days ending at midnight today, and each step down
     * moves the window one week earlier.
     */
    private int weekRange = 4;
    /**
     * Gates the daily save in the calorie parsers. It starts true, and the shown code only ever
     * sets it to true, in markHistoricSyncStarted.
     */
    private boolean historicSyncPending = true;
    /**
     * Latest values shown in the progress bars. stepsToday also decides whether the day is saved,
     * and caloriesToday lets refreshProgressBars redraw after a goal change without a new read.
     */
    private int stepsToday = 0;
    private int caloriesToday = 0;

    private void setupDayForwardButton() {
        this.binding.nextDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = StepsActivity.this.dayRange;
                // Moves one day towards today and stops at 7. The reload also repaints the date
                // text and the arrow colours.
                if (i < 7) {
                    StepsActivity.this.dayRange = i + 1;
                    StepsActivity stepsActivity = StepsActivity.this;
                    stepsActivity.loadDailyStepsForRange(stepsActivity.dayRange);
                }
            }
        });
    }

    private void setupDayBackButton() {
        this.binding.previousDayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = StepsActivity.this.dayRange;
                // Moves one day back and stops at 1, six days before today's range.
                if (i > 1) {
                    StepsActivity.this.dayRange = i - 1;
                    StepsActivity stepsActivity = StepsActivity.this;
                    stepsActivity.loadDailyStepsForRange(stepsActivity.dayRange);
                }
            }
        });
    }

    private void bindLayout() {
        // binding must be set before initScreen runs, because initScreen and every later step
        // touch its views.
        this.binding = (ActivityStepsBinding) DataBindingUtil.setContentView(this, R.layout.steps_activity);
    }

    /**
     * Asks again for fine location with the same request code 812 when the user confirms the
     * rationale dialog. The answer therefore returns through the 812 branch of
     * onRequestPermissionsResult.
     */
    private void onLocationRationaleConfirmed(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 812);
    }

    /**
     * Runs on the background executor started by initScreen. It asks FirestoreHelper to sync 28
     * days of historic steps and then sets the in-progress flag. initScreen skips the sync while
     * that flag is true, so a second launch does not start a second sync.
     */
    private void markHistoricSyncStarted() {
        this.historicSyncPending = true;
        FirestoreHelper.syncHistoricStepsData(this, this.prefs28, 28L);
        this.prefs28.edit().putBoolean("is_syncing_in_progress_historic_steps_data_google_fit", true).apply();
    }

    /**
     * Sums and charts the two-hourly step buckets of the selected day. Each data point with a
     * "steps" field becomes one Entry: x is the hour of its timestamp in the AppUtils zone and y
     * is its step count. For example, a point stamped at 14:00 with 850 steps adds (14, 850) to
     * the chart and 850 to the title total. setupStepsChart then rebuilds the axes and the line
     * from the lists just filled.
     */
    private void parseStepsResponse(ZonedDateTime dateRangeStart, DataReadResponse dataReadResponse) {
        dateRangeStart.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        new ArrayList();
        int totalSteps = 0;
        for (Bucket bucket : dataReadResponse.getBuckets()) {
            for (DataSet dataSet : bucket.getDataSets()) {
                for (DataPoint dataPoint : dataSet.getDataPoints()) {
                    for (Field field : dataPoint.getDataType().getFields()) {
                        if (field.getName().equalsIgnoreCase("steps")) {
                            ZonedDateTime zonedDateTime = Instant.ofEpochMilli(dataPoint.getTimestamp(TimeUnit.MILLISECONDS)).atZone(AppUtils.getZoneId());
                            int hourOfDay = zonedDateTime.getHour();
                            zonedDateTime.getMinute();
                            // Converts the int hour to float through its string form, which gives
                            // the same value as a cast, so 9 becomes 9.0.
                            float time = Float.parseFloat(String.valueOf(hourOfDay));
                            int stepsInBucket = dataPoint.getValue(field).asInt();
                            totalSteps += stepsInBucket;
                            float time2 = Float.parseFloat(String.valueOf(stepsInBucket));
                            this.stepEntries.add(new Entry(time, time2));
                            this.stepValues.add(Integer.valueOf(stepsInBucket));
                        }
                    }
                }
            }
        }
        // Runs after all loops have finished, so the y-axis maximum computed in setupStepsChart
        // covers every value in this response.
        setupStepsChart();
        this.binding.dailyPerformanceTitle.setText("Daily Performance (" + totalSteps + " Steps)");
    }

    /**
     * Failure handler for the single-day step read. It receives the error but updates no view.
     */
    private static void logDayStepsFailure(Exception exception) {
    }

    /**
     * Raises the calorie goal by 100, up to 2000, and updates only the dialog label; for example,
     * 1900 becomes 2000. A press at 2000 shows the max toast, with "@" in the message replaced by
     * 2000.
     */
    private void onCalorieGoalIncrease(TextView textView, View view) {
        int i = this.calorieGoal;
        if (i < 2000) {
            int i2 = i + 100;
            this.calorieGoal = i2;
            textView.setText(i2 + "");
            return;
        }
        AppUtils.showToast(this, getString(R.string.edit_calories_goal_max).replaceAll("@", "2000"));
    }

    /**
     * Lowers the calorie goal by 100, down to 100. A press at 100 shows the min toast instead.
     */
    private void onCalorieGoalDecrease(TextView textView, View view) {
        int i = this.calorieGoal;
        if (i > 100) {
            int i2 = i - 100;
            this.calorieGoal = i2;
            textView.setText(i2 + "");
            return;
        }
        AppUtils.showToast(this, getString(R.string.edit_calories_goal_min).replaceAll("@", "100"));
    }

    /**
     * Raises the steps goal by 1000, up to 12000; for example, 11000 becomes 12000. A press at
     * 12000 shows the max toast.
     */
    private void onStepsGoalIncrease(TextView textView, View view) {
        int i = this.stepsGoal;
        if (i < 12000) {
            int i2 = i + 1000;
            this.stepsGoal = i2;
            textView.setText(i2 + "");
            return;
        }
        AppUtils.showToast(this, getString(R.string.edit_steps_goal_max).replaceAll("@", "12000"));
    }

    /**
     * Lowers the steps goal by 1000, down to 1000. A press at 1000 shows the min toast.
     */
    private void onStepsGoalDecrease(TextView textView, View view) {
        int i = this.stepsGoal;
        if (i > 1000) {
            int i2 = i - 1000;
            this.stepsGoal = i2;
            textView.setText(i2 + "");
            return;
        }
        AppUtils.showToast(this, getString(R.string.edit_steps_goal_min).replaceAll("@", "1000"));
    }

    /**
     * Submit handler for the goal dialog. It writes both goals to prefs28, where the progress
     * methods and showGoalDialog read them back, and redraws the bars from the fields. It then
     * logs an analytics event labelled like "600 : 8000" (calories first), saves the goals to
     * Firestore and closes the dialog.
     */
    private void saveGoals(Dialog dialog, View view) {
        prefs28.edit()
            .putInt("sp_calorie_steps_current_goal", calorieGoal)
            .apply();
        prefs28
            .edit()
            .putInt("sp_steps_current_goal", stepsGoal)
            .apply();
        refreshProgressBars();
        AnalyticsTracker
            .getInstance(this)
            .logEvent(
                "health_fitness",
                "Calorie step goal",
                calorieGoal + " : " + stepsGoal);
        FirestoreHelper.saveStepsGoals(stepsGoal, calorieGoal);
        dialog.dismiss();
    }

    /**
     * Second calorie fallback: reads today's calories, bucketed by activity type, and keeps the
     * value from the walking bucket. The value is assigned, not added, so if several walking
     * points appear the last one read wins. A non-zero result updates the calorie bar and may save
     * the day. Zero falls through to loadMoveMinutesData, which estimates calories from walking
     * duration.
     */
    private void parseCaloriesResponse(DataReadResponse dataReadResponse) {
        float caloriesBurned = 0.0F;
        for (Bucket bucket : dataReadResponse.getBuckets()) {
            for (DataSet dataSet : bucket.getDataSets()) {
                for (DataPoint dataPoint : dataSet.getDataPoints()) {
                    for (Field field : dataPoint.getDataType().getFields()) {
                        if (field.getName().equalsIgnoreCase("calories")) {
                            if (bucket.getActivity().equalsIgnoreCase("walking")) {
                                caloriesBurned = dataPoint.getValue(field).asFloat();
                            }
                        } else {
                            // Printed once for every non-calorie field of every data point, so one
                            // response can print it many times.
                            System.out.println("Google Fit : Total Calories for week : Field not Calories");
                        }
                    }
                }
            }
        }
        // Exactly zero means no walking calories were found in the response.
        if (caloriesBurned != 0.0F) {
            showCaloriesProgress(caloriesBurned);
            if (historicSyncPending) {
                // Step count stored under this key, or 0 when the key is absent. The save runs
                // only when today's count has not gone below it. For example, a stored 4200 with
                // stepsToday at 4500 saves, while stepsToday at 3900 does not.
                int setTime = prefs28.getInt("last_number_of_steps_updated_today", 0);
                if (stepsToday >= setTime) {
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    // Current local time in the system zone, formatted as yyyy-MM-dd HH:mm:ss and
                    // passed to the save.
                    String formatStartingDate = LocalDateTime.now(ZoneId.systemDefault()).format(formatter);
                    try {
                        // Skipped while GlobalApplication.resetFlagV is set. The fifth argument
                        // here is the calorie value as text, while parseMoveMinutesTotal passes
                        // the minute count in that place.
                        if (!GlobalApplication.resetFlagV) {
                            FirestoreHelper.saveDailySteps(getPrefsEditor(this), stepsToday, formatStartingDate, caloriesBurned, String.valueOf(caloriesBurned));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            loadMoveMinutesData();
        }
    }

    /**
     * Also the failure handler of loadCaloriesData. It prints a fixed line and leaves the views as
     * they are.
     */
    private static void logWeeklyStepsFailure(Exception exception) {
        System.out.println("Google Fit : Total Steps for week : Failed");
    }

    /**
     * Failure of today's step total. showStepsProgress is not reached, so the calorie chain it
     * starts does not run either.
     */
    private static void logStepCountFailure(Exception exception) {
        System.out.println("Google Fit : readData : There was a problem getting the step count. " + exception);
    }

    /**
     * Today's distance comes from the first data point's distance field, in metres, or 0 when the
     * set is empty.
     */
    private void onDistanceTotal(DataSet dataSet) {
        double distance = 0.0D;
        if (!dataSet.isEmpty()) {
            distance = dataSet.getDataPoints().get(0).getValue(Field.FIELD_DISTANCE).asFloat();
        }
        showDistance(distance);
    }

    /**
     * Used as the failure handler of the distance read in loadDistanceData.
     */
    private static void logCaloriesFailure(Exception exception) {
        System.out.println("Google Fit : readData : There was a problem getting the calories. " + exception);
    }

    /**
     * Last calorie fallback: takes the walking duration from today's move minutes, bucketed by
     * activity, and converts it using the stored weight and height. As in parseCaloriesResponse, a
     * later walking point replaces an earlier one. A zero duration leaves the calorie views
     * unchanged and ends the chain.
     */
    private void parseWalkingDurationResponse(DataReadResponse dataReadResponse) {
        int duration = 0;
        for (Bucket bucket : dataReadResponse.getBuckets()) {
            for (DataSet dataSet : bucket.getDataSets()) {
                for (DataPoint dataPoint : dataSet.getDataPoints()) {
                    for (Field field : dataPoint.getDataType().getFields()) {
                        if (!field.getName().equalsIgnoreCase("duration")) {
                            System.out.println("Google Fit : Total Calories for week : Field not Calories");
                        } else if (bucket.getActivity().equalsIgnoreCase("walking")) {
                            duration = dataPoint.getValue(field).asInt();
                        }
                    }
                }
            }
        }
        if (duration != 0) {
            // Worked example with weight 70 and height 175 (divided by 100 to give 1.75). 0.035 ×
            // 70 = 2.45, and 1.96 / 1.75 × 0.029 × 70 = 2.2736, so the rate is 4.7236 per minute.
            // Thirty minutes gives about 141.7.
            double weight = (double) prefs28.getFloat("sp_user_weight", 0.0F);
            // walking burn per minute: 0.035 * weight + (1.4 m/s squared / height in metres) * 0.029 * weight
            double calories = (0.035 * weight + 1.9599999999999997 / (prefs28.getFloat("sp_user_height", 0.0F) / 100.0F) * 0.029 * weight) * duration;
            showCaloriesProgress(calories);
        }
    }

    private static void logWeeklyMoveFailure(Exception exception) {
        System.out.println("Google Fit : Total Steps for week : Failed");
    }

    /**
     * First calorie source, called from showStepsProgress with today's move-minutes total. A
     * non-zero duration is converted with the same weight and height formula, updates the bar and
     * may save the day, passing the minute count as the fifth argument. A zero duration falls back
     * to loadCaloriesData.
     */
    private void parseMoveMinutesTotal(DataSet ds) {
        int duration = 0;
        try {
            // An empty set leaves duration at 0, which sends control to the loadCaloriesData
            // fallback.
            if (ds.getDataPoints().size() > 0) {
                duration = ds.getDataPoints().get(0).getValue(Field.FIELD_DURATION).asInt();
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        if (duration != 0) {
            double weight = (double) prefs28.getFloat("sp_user_weight", 0.0F);
            // If sp_user_height is 0, the divisor is 0 and the result is Infinity, or NaN when
            // weight is also 0. showCaloriesProgress then prints that text and casts it to int.
            double calories = (0.035 * weight + 1.9599999999999997 / (prefs28.getFloat("sp_user_height", 0.0F) / 100.0F) * 0.029 * weight) * duration;
            showCaloriesProgress(calories);
            if (historicSyncPending) {
                int setTime = prefs28.getInt("last_number_of_steps_updated_today", 0);
                if (stepsToday >= setTime) {
                    AppUtils.getTodayRange();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    String formatStartingDate = LocalDateTime.now(ZoneId.systemDefault()).format(formatter);
                    try {
                        if (!GlobalApplication.resetFlagV) {
                            FirestoreHelper.saveDailySteps(getPrefsEditor(this), stepsToday, formatStartingDate, (float) calories, String.valueOf(duration));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            loadCaloriesData();
        }
    }

    /**
     * Makes the line chart display-only, with no touch or pinch, and attaches the marker view.
     * Data and axes come later from setupStepsChart.
     */
    private void setupChart() {
        binding.stepsLineChart.setTouchEnabled(false);
        binding.stepsLineChart.setPinchZoom(false);
        binding.stepsLineChart.getDescription().setEnabled(false);
        NutrientMarkerView mv = new NutrientMarkerView(getApplicationContext(), R.layout.custom_marker_view);
        mv.setChartView(binding.stepsLineChart);
        binding.stepsLineChart.setMarker(mv);
    }

    /**
     * Sets up the static views, then handles historic sync. When sync is enabled and not already
     * running, it starts the sync off the main thread and fetches the goals through
     * FirestoreHelper to refresh the bar maxima; goals are fetched only in that branch. It ends by
     * starting the permission chain that leads to the data reads.
     */
    private void initScreen() {
        setupAdBanner();
        binding.stepsIcon.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, R.drawable.icn_step_icon_bg));
        setActionBarTitle(getIntent().getStringExtra("title"));
        boolean syncCheck = prefs28.getBoolean("sync_historic_steps_data_google_fit", false);
        boolean syncInProgress = prefs28.getBoolean("is_syncing_in_progress_historic_steps_data_google_fit", false);
        if (syncCheck && !syncInProgress) {
            StepsActivity stepsActivity = this;
            // A new single-thread executor is created on each call, so the sync call and its
            // preference write run off the UI thread.
            Executors.newSingleThreadExecutor().execute(() -> {
                stepsActivity.markHistoricSyncStarted();
            });
            FirestoreHelper.fetchStepsGoals(prefs28.edit(), new CompletionCallback() {
                @Override
                public void onSuccess() {
                    // Falls back to 8000 steps and 600 calories when nothing was stored under
                    // these keys.
                    int savedSteps = prefs28.getInt("sp_steps_current_goal", 8000);
                    int savedCalories = prefs28.getInt("sp_calorie_steps_current_goal", 600);
                    binding.caloriesProgress.setMax(savedCalories);
                    binding.stepsProgress.setMax(savedSteps);
                }

                @Override
                public void onFailure(Exception e) {
                }
            });
        }
        checkRuntimePermissions();
    }

    /**
     * Refreshes the app session; when the state is 0, it restarts the session and finishes this
     * screen. finish() does not end onCreate, so bindLayout and initScreen still run afterwards.
     * prefs28 is assigned here, before anything reads it.
     */
    private void initSession() {
        AppSession.update();
        if (AppSession.sessionState == 0) {
            AppSession.restart(this);
            finish();
        }
        this.prefs28 = getPrefs(this);
        AnalyticsTracker.getInstance(this).logScreen("Steps Activity");
    }

    /**
     * Starts today's totals, which also load the day and week charts, and the distance read. It
     * then configures the line chart and wires the four arrow buttons. The buttons get listeners
     * only after Fit access is confirmed, so until then pressing them has no effect.
     */
    private void loadAllData() {
        loadDailyTotals();
        loadDistanceData();
        setupChart();
        setupButtons();
    }

    /**
     * Greys out an arrow that cannot move further: day arrows use grey and week arrows use
     * grey_bg. The click listeners check the bounds themselves, so the colour is only a visual
     * cue.
     */
    private void updateDayArrowColors(boolean canGoBack, boolean canGoForward) {
        binding.nextDayButton.setColorFilter(ContextCompat.getColor(this,
                canGoForward ? R.color.text_color_black_white : R.color.grey));
        binding.previousDayButton.setColorFilter(ContextCompat.getColor(this,
                canGoBack ? R.color.text_color_black_white : R.color.grey));
    }

    private void updateWeekArrowColors(boolean canGoBack, boolean canGoForward) {
        binding.nextWeekButton.setColorFilter(ContextCompat.getColor(this,
                canGoForward ? R.color.text_color_black_white : R.color.grey_bg));
        binding.previousWeekButton.setColorFilter(ContextCompat.getColor(this,
                canGoBack ? R.color.text_color_black_white : R.color.grey_bg));
    }

    /**
     * Builds a red dashed line (10 on, 5 off) with green point circles from stepEntries and fills
     * the area beneath it. The fill is the fade_blue drawable on SDK 18 or newer and dark grey
     * otherwise. animateX(1000) replays a one-second reveal each time new data is set.
     */
    private void drawStepsLineChart() {
        LineDataSet stepsSet = new LineDataSet(stepEntries, "");
        stepsSet.setDrawIcons(false);
        stepsSet.enableDashedLine(10.0f, 5.0f, 0.0f);
        stepsSet.enableDashedHighlightLine(10.0f, 5.0f, 0.0f);
        stepsSet.setColor(Color.RED);
        stepsSet.setCircleColor(Color.GREEN);
        stepsSet.setValueTextColor(ContextCompat.getColor(this, R.color.text_color_darkBlue_lightBlue));
        stepsSet.setValueTypeface(Typeface.DEFAULT_BOLD);
        stepsSet.setLineWidth(1.0f);
        stepsSet.setCircleRadius(3.0f);
        stepsSet.setDrawCircleHole(false);
        stepsSet.setValueTextSize(9.0f);
        stepsSet.setDrawFilled(true);
        stepsSet.setFormLineWidth(1f);
        stepsSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        stepsSet.setFormSize(0f);
        if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
            Drawable fadeDrawable = ContextCompat.getDrawable(this, R.drawable.fade_blue);
            stepsSet.setFillDrawable(fadeDrawable);
        } else {
            stepsSet.setFillColor(Color.DKGRAY);
        }
        ArrayList stepsDataSets = new ArrayList<>();
        stepsDataSets.add(stepsSet);
        LineData stepsData = new LineData(stepsDataSets);
        binding.stepsLineChart.setData(stepsData);
        binding.stepsLineChart.animateX(1000);
    }

    /**
     * Shows the short weekday name in the AppUtils locale, a comma, then the date in dd MMM yyyy
     * form.
     */
    private void showDateRange(ZonedDateTime startOfWeek, DateTimeFormatter formatterWithZone) {
        String dayName = startOfWeek.getDayOfWeek().getDisplayName(TextStyle.SHORT, AppUtils.getLocale(this));
        String startDate = startOfWeek.format(formatterWithZone);
        binding.dayDateText.setText(dayName + ", " + startDate);
    }

    /**
     * Shows calories with two decimals in English format, so 141.708 becomes "141.71". The bar
     * maximum comes from the saved goal (600 by default). The value is truncated to int for the
     * bar and for caloriesToday, so 141.7 becomes 141.
     */
    private void showCaloriesProgress(double caloriesValue) {
        int savedGoal = prefs28.getInt("sp_calorie_steps_current_goal", 600);
        binding.caloriesText.setText(String.format(Locale.ENGLISH, "%.2f", caloriesValue));
        binding.caloriesProgress.setMax(savedGoal);
        binding.caloriesProgress.setProgressCompat((int) caloriesValue, true);
        caloriesToday = (int) caloriesValue;
    }

    /**
     * Loads one day's steps in two-hour buckets. For an index k from 1 to 6, the window runs from
     * 7−k to 6−k days before the start of today's range; k = 3, for example, reads from 4 days
     * back to 3 days back. k = 7 reads today's whole range, and any other index falls to default,
     * with the same window as 7 but both arrows enabled. The date label, arrow colours and fresh
     * lists are set before the asynchronous read, whose result goes to parseStepsResponse.
     */
    private void loadDailyStepsForRange(int rangeIndex) {
        boolean forwardEnabled;
        boolean backEnabled;
        DateRange range = AppUtils.getTodayRange();
        ZonedDateTime startOfWeek = range.getStart();
        ZonedDateTime tempStart = range.getStart();
        ZonedDateTime endOfWeek = range.getEnd();
        // New lists are created before the read is sent, and parseStepsResponse appends to
        // whichever lists are current when its callback runs.
        stepValues = new ArrayList<Integer>();
        stepEntries = new ArrayList<Entry>();
        ZonedDateTime rangeStart;
        ZonedDateTime rangeEnd;
        DateTimeFormatter formatterWithZone = DateTimeFormatter.ofPattern("dd MMM yyyy");

        switch (rangeIndex) {
            case 1:
                rangeStart = tempStart.minusDays(6);
                rangeEnd = tempStart.minusDays(5);
                forwardEnabled = true;
                backEnabled = false;
                break;
            case 2:
                rangeStart = tempStart.minusDays(5);
                rangeEnd = tempStart.minusDays(4);
                forwardEnabled = true;
                backEnabled = true;
                break;
            case 3:
                rangeStart = tempStart.minusDays(4);
                rangeEnd = tempStart.minusDays(3);
                forwardEnabled = true;
                backEnabled = true;
                break;
            case 4:
                rangeStart = tempStart.minusDays(3);
                rangeEnd = tempStart.minusDays(2);
                forwardEnabled = true;
                backEnabled = true;
                break;
            case 5:
                rangeStart = tempStart.minusDays(2);
                rangeEnd = tempStart.minusDays(1);
                forwardEnabled = true;
                backEnabled = true;
                break;
            case 6:
                rangeStart = tempStart.minusDays(1);
                rangeEnd = startOfWeek;
                forwardEnabled = true;
                backEnabled = true;
                break;
            case 7:
                rangeStart = range.getStart();
                rangeEnd = range.getEnd();
                forwardEnabled = false;
                backEnabled = true;
                break;
            default:
                rangeStart = tempStart;
                rangeEnd = endOfWeek;
                forwardEnabled = true;
                backEnabled = true;
                break;
        }

        showDateRange(rangeStart, formatterWithZone);
        updateDayArrowColors(backEnabled, forwardEnabled);

        DataReadRequest dayReadRequest = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA)
                .bucketByTime(2, TimeUnit.HOURS)
                .setTimeRange(rangeStart.toEpochSecond(), rangeEnd.toEpochSecond(), TimeUnit.SECONDS)
                .build();

        // getLastSignedInAccount returns null when no account is signed in, and requireNonNull
        // then throws NullPointerException before any read is sent. Every reader below follows the
        // same pattern.
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(this);
        Objects.requireNonNull(acct);

        Fitness.getHistoryClient(this, acct)
                .readData(dayReadRequest)
                .addOnSuccessListener(response -> parseStepsResponse(rangeStart, response))
                .addOnFailureListener(StepsActivity::logDayStepsFailure);
    }

    /**
     * Converts metres to kilometres with two decimals, so 3456 becomes "3.46". Exactly 0 shows as
     * "0" rather than "0.00".
     */
    private void showDistance(double distanceMeters) {
        String distanceKm;
        if (distanceMeters == 0.0) {
            distanceKm = "0";
        } else {
            distanceKm = String.format(Locale.ENGLISH, "%.2f", distanceMeters / 1000.0);
        }
        binding.distanceText.setText(distanceKm);
    }

    /**
     * Opens the goal editor. The fields are reloaded from prefs28 each time, so the dialog always
     * starts from the saved goals. The steppers change only the fields and labels, and Submit runs
     * saveGoals.
     */
    private void showGoalDialog() {
        final Dialog profileUpdateDialog = new Dialog(new ContextThemeWrapper(this, R.style.dialogThemeWithParentWidth));
        profileUpdateDialog.setContentView(R.layout.dialog_calorie_steps_goal_update);

        final TextView tvCalorieQuantity = profileUpdateDialog.findViewById(R.id.calorie_quantity_text);
        final TextView tvStepsQuantity = profileUpdateDialog.findViewById(R.id.steps_quantity_text);

        calorieGoal = prefs28.getInt("sp_calorie_steps_current_goal", 600);
        stepsGoal = prefs28.getInt("sp_steps_current_goal", 8000);
        tvCalorieQuantity.setText(calorieGoal + "");
        tvStepsQuantity.setText(stepsGoal + "");

        final Button btSubmit = profileUpdateDialog.findViewById(R.id.submit);
        final ImageView calorieQuantityMinus = profileUpdateDialog.findViewById(R.id.calorie_quantity_minus);
        final ImageView calorieQuantityPlus = profileUpdateDialog.findViewById(R.id.calorie_quantity_plus);
        final ImageView stepsQuantityMinus = profileUpdateDialog.findViewById(R.id.steps_quantity_minus);
        final ImageView stepsQuantityPlus = profileUpdateDialog.findViewById(R.id.steps_quantity_plus);

        calorieQuantityPlus.setOnClickListener(view -> {
            onCalorieGoalIncrease(tvCalorieQuantity, view);
        });
        calorieQuantityMinus.setOnClickListener(view -> {
            onCalorieGoalDecrease(tvCalorieQuantity, view);
        });
        stepsQuantityPlus.setOnClickListener(view -> {
            onStepsGoalIncrease(tvStepsQuantity, view);
        });
        stepsQuantityMinus.setOnClickListener(view -> {
            onStepsGoalDecrease(tvStepsQuantity, view);
        });
        btSubmit.setOnClickListener(view -> {
            saveGoals(profileUpdateDialog, view);
        });
        profileUpdateDialog.show();
    }

    /**
     * Builds an OK/Cancel dialog. Cancel has a null listener, so pressing it only closes the
     * dialog.
     */
    private AlertDialog buildConfirmDialog(String message, DialogInterface.OnClickListener onOk) {
        return new AlertDialog.Builder(this)
        .setMessage(message)
            .setPositiveButton(R.string.ok_title_case, onOk)
            .setNegativeButton(R.string.cancel_title_case, null)
            .create();
    }

    /**
     * Shows today's steps with no decimals, formatted in the default locale, and sets the bar
     * maximum from the saved goal (8000 by default). stepsToday is recorded before
     * loadMoveMinutesTotal is called, because the calorie chain that follows compares it with the
     * stored count.
     */
    private void showStepsProgress(float stepsValue) {
        int savedGoal = prefs28.getInt("sp_steps_current_goal", 8000);
        binding.stepsText.setText(String.format("%.0f", stepsValue));
        binding.stepsProgress.setMax(savedGoal);
        binding.stepsProgress.setProgressCompat((int) stepsValue, true);
        stepsToday = (int) stepsValue;
        loadMoveMinutesTotal();
    }

    /**
     * Loads one week of daily step totals in 24-hour buckets. Offsets 4, 3, 2 and 1 read the seven
     * days ending at midnight today minus 0, 1, 2 and 3 weeks; offset 3, for example, reads from
     * 14 days before midnight today up to 7 days before. The title shows rangeEnd minus one
     * minute, so its end date is the last day inside the window rather than the midnight after it.
     * Any other offset keeps the default window, from 23:59 eight days ago to 23:59 yesterday,
     * with no title or arrow update.
     */
    private void loadWeeklyReport(int weekOffset) {
        ZonedDateTime midnightToday = ZonedDateTime.from(
                LocalDateTime.of(LocalDate.now(ZoneId.systemDefault()), LocalTime.MIDNIGHT).
                atZone(ZoneId.systemDefault()));
        // endTime is also what drawWeeklyChart receives for every offset. Each window lies a whole
        // number of weeks back, so the seven weekday labels are the same for all offsets.
        ZonedDateTime endTime = midnightToday.minusMinutes(1);
        ZonedDateTime rangeEnd = midnightToday;
        ZonedDateTime rangeStart = endTime.minusDays(7);
        DateTimeFormatter titleFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy");
        switch (weekOffset) {
            case 4:
                rangeStart = midnightToday.minusWeeks(1);
                binding.weekRangeText.setText(rangeStart.format(titleFormatter) + " - " + rangeEnd.minusMinutes(1).format(titleFormatter));
                updateWeekArrowColors(true, false);
                break;
            case 3:
                rangeEnd = midnightToday.minusWeeks(1);
                rangeStart = midnightToday.minusWeeks(2);
                binding.weekRangeText.setText(rangeStart.format(titleFormatter) + " - " + rangeEnd.minusMinutes(1).format(titleFormatter));
                updateWeekArrowColors(true, true);
                break;
            case 2:
                rangeEnd = midnightToday.minusWeeks(2);
                rangeStart = midnightToday.minusWeeks(3);
                binding.weekRangeText.setText(rangeStart.format(titleFormatter) + " - " + rangeEnd.minusMinutes(1).format(titleFormatter));
                updateWeekArrowColors(true, true);
                break;
            case 1:
                rangeEnd = midnightToday.minusWeeks(3);
                rangeStart = midnightToday.minusWeeks(4);
                binding.weekRangeText.setText(rangeStart.format(titleFormatter) + " - " + rangeEnd.minusMinutes(1).format(titleFormatter));
                updateWeekArrowColors(false, true);
                break;
            default:
                rangeEnd = endTime;
                break;
        }
        DataReadRequest weekReadRequest = new DataReadRequest.Builder()
                .aggregate(DataType.AGGREGATE_STEP_COUNT_DELTA, DataType.TYPE_STEP_COUNT_DELTA)
                .bucketByTime(24, TimeUnit.HOURS)
                .setTimeRange(rangeStart.toEpochSecond(), rangeEnd.toEpochSecond(), TimeUnit.SECONDS)
                .build();

        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(this);
        Objects.requireNonNull(acct);
        Fitness.getHistoryClient(this, acct)
            .readData(weekReadRequest)
            .addOnSuccessListener(new OnSuccessListener<DataReadResponse>() {
                @Override
                public void onSuccess(DataReadResponse dataReadResponse) {
                    // Holds one value per step data point, in bucket order, plus a 0 for each data
                    // set with no points, so a day without data still gets a column.
                    ArrayList<Float> stepList = new ArrayList<>();
                    int totalWeeklySteps = 0;
                    System.out.println("Bucket list : " + dataReadResponse.getBuckets().size());
                    for (int a = 0; a < dataReadResponse.getBuckets().size(); a++) {
                        List<DataSet> dataSetList = dataReadResponse.getBuckets().get(a).getDataSets();
                        for (int b = 0; b < dataSetList.size(); b++) {
                            DataSet set = dataSetList.get(b);
                            if (set.getDataPoints().size() > 0) {
                                for (int d = 0; d < set.getDataPoints().size(); d++) {
                                    DataPoint p = set.getDataPoints().get(d);
                                    for (int e = 0; e < p.getDataType().getFields().size(); e++) {
                                        Field field = p.getDataType().getFields().get(e);
                                        if (field.getName().equalsIgnoreCase("steps")) {
                                            Instant myInstant = Instant.ofEpochMilli(p.getTimestamp(TimeUnit.MILLISECONDS));
                                            ZoneId myZone = ZoneId.systemDefault();
                                            ZonedDateTime myZdt = ZonedDateTime.ofInstant(myInstant, myZone);
                                            double intValue = Float.parseFloat(String.valueOf(myZdt.getHour()));
                                            int stepValue = p.getValue(field).asInt();
                                            totalWeeklySteps += stepValue;
                                            double yValue = Float.parseFloat(String.valueOf(stepValue));
                                            stepList.add(Float.parseFloat(String.valueOf(p.getValue(field).asInt())));
                                        }
                                    }
                                }
                            } else {
                                stepList.add(Float.parseFloat("0"));
                            }
                        }
                    }
                    // Draws the chart and sets the title only after every bucket has been read, so
                    // the total covers the whole week.
                    drawWeeklyChart(endTime, stepList);
                    binding.weeklyReportTitle.setText("Weekly Report (" + totalWeeklySteps + " Steps)");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                }
            });
    }

    /**
     * Second calorie fallback, reached when the move-minutes total was zero. It reads today's
     * calories, bucketed by activity type with a one-second minimum per activity, and passes the
     * response to parseCaloriesResponse.
     */
    private void loadCaloriesData() {
        DateRange range = AppUtils.getTodayRange();
        DataReadRequest req = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_CALORIES_EXPENDED)
                .bucketByActivityType(1, TimeUnit.SECONDS)
                .setTimeRange(range.getStart().toEpochSecond(), range.getEnd().toEpochSecond(), TimeUnit.SECONDS)
                .build();

        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(this);
        Objects.requireNonNull(acct);
        Fitness.getHistoryClient(this, acct)
            .readData(req)
            .addOnSuccessListener(response -> {
                parseCaloriesResponse(response);
            })
            .addOnFailureListener(e -> {
                logWeeklyStepsFailure(e);
            });
    }

    /**
     * Starts three reads: today's step total, which feeds the steps bar and the calorie chain, the
     * selected day's chart and the selected week's chart. The content layout becomes visible at
     * once, before any result arrives.
     */
    private void loadDailyTotals() {
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(this);
        Objects.requireNonNull(acct);
        Fitness.getHistoryClient(this, acct)
                .readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA)
                .addOnSuccessListener(new OnSuccessListener<DataSet>() {
                    @Override
                    public void onSuccess(DataSet dataSet) {
                        float totalSteps = 0;
                        if (!dataSet.isEmpty()) {
                            // Takes the steps field of the first data point. An empty set leaves
                            // 0, and showStepsProgress still runs, so the calorie chain starts
                            // even on a day with no steps.
                            totalSteps = dataSet.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt();
                        }
                        showStepsProgress(totalSteps);
                    }
                })
                .addOnFailureListener(e -> {
                    logStepCountFailure(e);
                });
        loadDailyStepsForRange(dayRange);
        binding.contentLayout.setVisibility(View.VISIBLE);
        loadWeeklyReport(weekRange);
    }

    /**
     * Reads today's distance total and passes the set to onDistanceTotal.
     */
    private void loadDistanceData() {
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(this);
        Objects.requireNonNull(acct);
        Fitness.getHistoryClient(this, acct)
                .readDailyTotal(DataType.TYPE_DISTANCE_DELTA)
                .addOnSuccessListener(dataSet -> {
                    onDistanceTotal(dataSet);
                })
                .addOnFailureListener(e -> {
                    logCaloriesFailure(e);
                });
    }

    /**
     * Last calorie fallback, reached after loadCaloriesData found zero walking calories. It reads
     * move minutes bucketed by activity type and passes them to parseWalkingDurationResponse.
     */
    private void loadMoveMinutesData() {
        DateRange range = AppUtils.getTodayRange();
        DataReadRequest req = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_MOVE_MINUTES)
                .bucketByActivityType(1, TimeUnit.SECONDS)
                .setTimeRange(range.getStart().toEpochSecond(), range.getEnd().toEpochSecond(), TimeUnit.SECONDS)
                .build();

        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(this);
        Objects.requireNonNull(acct);
        Fitness.getHistoryClient(this, acct)
                .readData(req)
                .addOnSuccessListener(response -> {
                    parseWalkingDurationResponse(response);
                })
                .addOnFailureListener(e -> {
                    logWeeklyMoveFailure(e);
                });
    }

    /**
     * Start of the calorie chain, called from showStepsProgress. It has no failure listener, so a
     * failed read leaves the calorie views untouched and no fallback runs.
     */
    private void loadMoveMinutesTotal() {
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(this);
        Objects.requireNonNull(acct);
        Fitness.getHistoryClient(this, acct)
                .readDailyTotal(DataType.TYPE_MOVE_MINUTES)
                .addOnSuccessListener(dataSet -> {
                    parseMoveMinutesTotal(dataSet);
                });
    }

    /**
     * Redraws both bars from the goal fields and the last shown values, so new maxima appear right
     * after saveGoals without another read. Any exception is printed.
     */
    private void refreshProgressBars() {
        try {
            binding.caloriesProgress.setMax(calorieGoal);
            binding.caloriesProgress.setProgressCompat(caloriesToday, true);
            binding.stepsProgress.setMax(stepsGoal);
            binding.stepsProgress.setProgressCompat(stepsToday, true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void setupWeekForwardButton() {
        binding.nextWeekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = StepsActivity.this.weekRange;
                // Moves one week towards the most recent and stops at 4.
                if (i < 4) {
                    StepsActivity.this.weekRange = i + 1;
                    StepsActivity stepsActivity = StepsActivity.this;
                    stepsActivity.loadWeeklyReport(stepsActivity.weekRange);
                }
            }
        });
    }

    private void setupWeekBackButton() {
        binding.previousWeekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = StepsActivity.this.weekRange;
                // Moves one week back and stops at 1, three weeks before the most recent.
                if (i > 1) {
                    StepsActivity.this.weekRange = i - 1;
                    StepsActivity stepsActivity = StepsActivity.this;
                    stepsActivity.loadWeeklyReport(stepsActivity.weekRange);
                }
            }
        });
    }

    /**
     * Single entry point once permissions and Fit access are in place. It is called from
     * checkFitPermissions and from onActivityResult.
     */
    private void startFitnessQueries() {
        loadAllData();
    }

    /**
     * Builds one blue, unlabelled column per stepList value and seven English short weekday labels
     * at x positions 0 to 6, the last being rangeEnd's own day. The column count follows stepList,
     * while the label count is fixed at seven.
     */
    private void drawWeeklyChart(ZonedDateTime rangeEnd, ArrayList<Float> stepList) {
        List<lecho.lib.hellocharts.model.Column> columns = new ArrayList<>();

        for (int i = 0; i < stepList.size(); i++) {
            List<SubcolumnValue> columnValues = new ArrayList<>();
            columnValues.add(new SubcolumnValue(stepList.get(i), lecho.lib.hellocharts.util.ChartUtils.COLOR_BLUE));
            lecho.lib.hellocharts.model.Column column = new lecho.lib.hellocharts.model.Column(columnValues);
            column.setHasLabels(false);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }

        List<lecho.lib.hellocharts.model.AxisValue> axisValues = new ArrayList<>();
        // Oldest day first: index 0 is six days before rangeEnd, and index 6 is rangeEnd's own
        // day.
        String[] dayLabels = {
            rangeEnd.minusDays(6).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
            rangeEnd.minusDays(5).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
            rangeEnd.minusDays(4).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
            rangeEnd.minusDays(3).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
            rangeEnd.minusDays(2).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
            rangeEnd.minusDays(1).getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH),
            rangeEnd.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
        };
        for (int i = 0; i < 7; i++) {
            axisValues.add(new lecho.lib.hellocharts.model.AxisValue(i, dayLabels[i].toCharArray()));
        }

        lecho.lib.hellocharts.model.ColumnChartData chartData = new lecho.lib.hellocharts.model.ColumnChartData(columns);
        lecho.lib.hellocharts.model.Axis xAxis = new lecho.lib.hellocharts.model.Axis(axisValues);
        xAxis.setName(getResources().getString(R.string.days_camel_case));
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.text_color_black_white));
        lecho.lib.hellocharts.model.Axis yAxis = new lecho.lib.hellocharts.model.Axis().setHasLines(true);
        yAxis.setTextColor(ContextCompat.getColor(this, R.color.text_color_black_white));
        yAxis.setName("    ");
        chartData.setAxisXBottom(xAxis);
        chartData.setAxisYLeft(yAxis);
        binding.weeklyColumnChart.setColumnChartData(chartData);
    }

    /**
     * If the last signed-in account lacks the fitness options from AppUtils, asks for them through
     * GoogleSignIn with request code 1001, and the answer arrives in onActivityResult. Otherwise
     * it starts the queries directly.
     */
    private void checkFitPermissions() {
        if (!GoogleSignIn.hasPermissions(
            GoogleSignIn.getLastSignedInAccount(this),
            AppUtils.getFitnessOptions())) {
            GoogleSignIn.requestPermissions(
                this,
                1001,
                GoogleSignIn.getLastSignedInAccount(this),
                AppUtils.getFitnessOptions());
        } else {
            startFitnessQueries();
        }
    }

    /**
     * First step of the permission chain. Where AppUtils reports that runtime permissions are
     * needed, it asks for activity recognition (811) and then fine location (812), one at a time,
     * and each answer continues in onRequestPermissionsResult. When both are held, or not needed,
     * it goes straight to the Fit check.
     */
    private void checkRuntimePermissions() {
        if (AppUtils.needsRuntimePermissions()) {
            if (!AppUtils.hasPermission(this, "android.permission.ACTIVITY_RECOGNITION")) {
                ActivityCompat.requestPermissions(this,
                        new String[] { "android.permission.ACTIVITY_RECOGNITION" },
                        811);
            } else {
                if (!AppUtils.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
                    ActivityCompat.requestPermissions(this,
                            new String[] { "android.permission.ACCESS_FINE_LOCATION" },
                            812);
                } else {
                    checkFitPermissions();
                }
            }
        } else {
            checkFitPermissions();
        }
    }

    private void setupButtons() {
        setupDayBackButton();
        setupDayForwardButton();
        setupWeekBackButton();
        setupWeekForwardButton();
    }

    /**
     * Puts the x axis at the bottom, fixed to 0–24 hours with HourAxisFormatter labels. The y axis
     * runs from 0 to the largest bucket plus 100, and the right axis is hidden. It then draws the
     * line; since it runs after each day's parse, the axes follow the current data.
     */
    public void setupStepsChart() {
        ArrayList<String> stepsXAxisLabels = new ArrayList<String>();
        stepsXAxisLabels.add("0");
        stepsXAxisLabels.add("4");
        stepsXAxisLabels.add("8");
        stepsXAxisLabels.add("12");
        stepsXAxisLabels.add("16");
        stepsXAxisLabels.add("20");
        stepsXAxisLabels.add("24");
        com.github.mikephil.charting.components.XAxis stepsXAxis = binding.stepsLineChart.getXAxis();
        stepsXAxis.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        stepsXAxis.enableGridDashedLine(0f, 1f, 0.0f);
        stepsXAxis.setAxisMaximum(24f);
        stepsXAxis.setAxisMinimum(0f);
        stepsXAxis.setDrawGridLines(true);
        stepsXAxis.setValueFormatter(new HourAxisFormatter(this));
        stepsXAxis.setTextColor(ContextCompat.getColor(this, R.color.text_color_black_white));
        com.github.mikephil.charting.components.YAxis stepsYAxis = binding.stepsLineChart.getAxisLeft();
        stepsYAxis.removeAllLimitLines();
        try {
            if (stepValues != null && stepValues.size() > 0) {
                // For example, a largest bucket of 1250 gives an axis top of 1350. With an empty
                // list, the maximum set by an earlier call stays in place.
                int maxSteps = (Integer) Collections.max(stepValues);
                stepsYAxis.setAxisMaximum(maxSteps + 100);
            }
        } catch (NoSuchElementException noSuchElementException) {
            noSuchElementException.printStackTrace();
        }
        stepsYAxis.setAxisMinimum(0);
        stepsYAxis.enableGridDashedLine(10, 10, 0);
        stepsYAxis.setDrawZeroLine(true);
        stepsYAxis.setDrawGridLines(false);
        stepsYAxis.setTextColor(ContextCompat.getColor(this, R.color.text_color_black_white));
        com.github.mikephil.charting.components.YAxis stepsRightAxis = binding.stepsLineChart.getAxisRight();
        stepsRightAxis.setEnabled(false);
        drawStepsLineChart();
    }

    /**
     * Handles only request 1001 with RESULT_OK, which starts the recording subscriptions and the
     * queries. Any other outcome leaves the screen without data reads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("Data : " + data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            new RecordingSubscriber(this).execute();
            startFitnessQueries();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with an empty intent to the caller and finishes the screen without
        // calling super.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initSession runs before bindLayout and initScreen because it assigns prefs28, which
        // initScreen reads.
        initSession();
        bindLayout();
        initScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_edit_goal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.nav_goal) {
            showGoalDialog();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 812) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (AppUtils.needsRuntimePermissions()) {
                    AlertDialog locationDenyDialog = null;
                    // The rationale dialog appears only when Android reports that an explanation
                    // should be shown for fine location. Its OK button asks for the permission
                    // again.
                    if (shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                        locationDenyDialog = buildConfirmDialog(
                                getString(R.string.enable_location_permission_msg),
                                (dialogInterface, l) -> {
                                    onLocationRationaleConfirmed(dialogInterface, l);
                                });
                        locationDenyDialog.show();
                    }
                    // When showPermissionSettingsDialog returns true, the rationale dialog, if one
                    // was opened, is dismissed.
                    if (AppUtils.shouldCountPermissionDenials()) {
                        if (AppUtils.showPermissionSettingsDialog(
                                this,
                                "sp_access_fine_location_permission_deny_count",
                                R.string.enable_location_permission_msg,
                                R.drawable.icn_google_fit_location)) {
                            // dismiss location dialog
                            if (locationDenyDialog != null) {
                                locationDenyDialog.dismiss();
                            }
                        }
                    }
                }
            } else {
                new RecordingSubscriber(this).execute();
                checkFitPermissions();
            }
        } else if (requestCode == 811) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (!AppUtils.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
                    ActivityCompat.requestPermissions(this,
                            new String[] { "android.permission.ACCESS_FINE_LOCATION" },
                            812);
                } else {
                    checkFitPermissions();
                }
            } else {
                new RecordingSubscriber(this).execute();
                if (!AppUtils.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
                    ActivityCompat.requestPermissions(this,
                            new String[] { "android.permission.ACCESS_FINE_LOCATION" },
                            812);
                } else {
                    checkFitPermissions();
                }
            }
        }
    }

    /**
     * Background task that subscribes the signed-in account to Fit recording of steps, distance,
     * calories and move minutes, each in its raw and aggregate type. It is started after an
     * activity-recognition or location grant and after Fit access is granted, so it can run more
     * than once per screen.
     */
    private class RecordingSubscriber extends BackgroundTask {
        // member attribute definitions
        Context context;

        public RecordingSubscriber(Context context) {
            this.context = context;
        }

        private static void onStepCountSubscribed(Task task) {
            task.isSuccessful();
        }

        private static void onStepCountAggregateSubscribed(Task task) {
            task.isSuccessful();
        }

        private static void onDistanceSubscribed(Task task) {
            task.isSuccessful();
        }

        private static void onDistanceAggregateSubscribed(Task task) {
            task.isSuccessful();
        }

        private static void onCaloriesSubscribed(Task task) {
            task.isSuccessful();
        }

        private static void onCaloriesAggregateSubscribed(Task task) {
            task.isSuccessful();
        }

        private static void onMoveMinutesSubscribed(Task task) {
            task.isSuccessful();
        }

        private static void onMoveMinutesAggregateSubscribed(Task task) {
            task.isSuccessful();
        }

        @Override
        protected void onPreExecute() {}

        @Override
        protected void doInBackground() {
            // With no signed-in account, requireNonNull throws on the background thread. The eight
            // subscribe calls are independent, so a failure in one does not stop the others being
            // sent.
            GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(context);
            Objects.requireNonNull(acct);

            Fitness.getRecordingClient(context, acct)
                    .subscribe(DataType.TYPE_STEP_COUNT_DELTA)
                    .addOnCompleteListener(task -> {
                        onStepCountSubscribed(task);
                    });

            Fitness.getRecordingClient(context, acct)
                    .subscribe(DataType.AGGREGATE_STEP_COUNT_DELTA)
                    .addOnCompleteListener(task -> {
                        onStepCountAggregateSubscribed(task);
                    });

            Fitness.getRecordingClient(context, acct)
                    .subscribe(DataType.TYPE_DISTANCE_DELTA)
                    .addOnCompleteListener(task -> {
                        onDistanceSubscribed(task);
                    });

            Fitness.getRecordingClient(context, acct)
                    .subscribe(DataType.AGGREGATE_DISTANCE_DELTA)
                    .addOnCompleteListener(task -> {
                        onDistanceAggregateSubscribed(task);
                    });

            Fitness.getRecordingClient(context, acct)
                    .subscribe(DataType.TYPE_CALORIES_EXPENDED)
                    .addOnCompleteListener(task -> {
                        onCaloriesSubscribed(task);
                    });

            Fitness.getRecordingClient(context, acct)
                    .subscribe(DataType.AGGREGATE_CALORIES_EXPENDED)
                    .addOnCompleteListener(task -> {
                        onCaloriesAggregateSubscribed(task);
                    });

            Fitness.getRecordingClient(context, acct)
                    .subscribe(DataType.TYPE_MOVE_MINUTES)
                    .addOnCompleteListener(task -> {
                        onMoveMinutesSubscribed(task);
                    });

            Fitness.getRecordingClient(context, acct)
                    .subscribe(DataType.AGGREGATE_MOVE_MINUTES)
                    .addOnCompleteListener(task -> {
                        onMoveMinutesAggregateSubscribed(task);
                    });
        }

        @Override
        protected void onPostExecute() {}
    }
}
