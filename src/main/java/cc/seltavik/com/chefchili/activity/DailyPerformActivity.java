/*
 * Records an exercise session, either typed in by hand or timed live with GPS, and estimates
 * calories from a MET value that depends on the English activity name and the average speed.
 * onCreate reads the intent extras, binds the layout and chooses the first panel. The start button
 * resets the counters, starts location updates that add to distanceMeters, and posts TimerTask on
 * the static mainHandler. TimerTask refreshes the timer, the calories and an ongoing notification
 * each second. Stopping, or passing 59 minutes, runs stopTracking and then saveSession.
 * saveSession stores an ActivityItem through FirestoreHelper and opens DailyPerformResult at once,
 * or on the next onResume if the screen is not in the foreground.
 */
package cc.seltavik.com.chefchili.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import app.binding.BicyclingActivityBindingBase;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.healthNotification.NotificationReceiver;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.AppUtils;

import callbacks.CompletionCallback;

import model.ActivityItem;

import resources.DrawableLoader;
import tracker.ActivityTrackerJob;

import com.seltavik.cc.northIndia.R;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import compat.ChannelHelper;
import compat.NotificationChannelFactory;

public class DailyPerformActivity extends BaseNavigationActivity {

    /**
     * Used both when asking for location permissions and when matching the reply in
     * onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 812;
    /**
     * Created in startNotificationTracking and reused by updateTimerUi to refresh notification
     * 1249. startTracking builds it before it posts the timer, so it exists before the first tick.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManagerCompat notificationManager;
    /**
     * Assigned in readIntentExtras before anything else runs. It supplies sp_user_weight for the
     * calorie formula, mks_system_enabled for units, and the premium check in watchLayout.
     */
    private SharedPreferences prefs10;
    protected SharedPreferences.Editor prefsEditor6;
    private BicyclingActivityBindingBase binding;
    /**
     * Read from the "title_english" extra and used for the MET table and the panel choices. title
     * holds the display name from the "title" extra.
     */
    private String activityName;
    /**
     * Wall-clock milliseconds when live tracking began; 0 means no session is running. With 0,
     * saveSession falls back to elapsedSeconds.
     */
    private long trackingStartTime;
    private final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    protected LocationManager locationManager;
    /**
     * Metres covered in the current live session, summed from GPS fixes and rounded to whole
     * metres per step.
     */
    private long distanceMeters;
    private Location lastLocation;
    /**
     * Method reference kept in a field so the same instance can be passed to both
     * requestLocationUpdates and removeUpdates.
     */
    private final LocationListener locationListener = this::onLocationChanged;
    private String title;
    private Bundle trackingExtras;
    /**
     * Seconds shown on the timer. TimerTask recomputes it from trackingStartTime on every tick.
     */
    private int elapsedSeconds;
    private double lastSpeed = 0.0;
    private String speedText = "0.0000";
    /**
     * True only between startTracking and stopTracking or resetTracking. It gates distance
     * accumulation and timer updates.
     */
    private boolean tracking = false;
    private boolean dismissed = false;
    /**
     * Static, so it is shared by every instance of this screen. initViews and onNewIntent clear
     * its queued work and replace it, which drops any TimerTask still posted by earlier code.
     */
    private static Handler mainHandler;
    private boolean stepBased = true;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Set in onResume and cleared in onPause and onDestroy. saveSession uses it to choose between
     * opening the result now or later.
     */
    private boolean resumed;
    /**
     * Marks that saveSession built resultBundle while the screen was in the background, so
     * onResume should open the result screen.
     */
    private boolean resultPending;
    private Bundle resultBundle;
    private boolean hasStarted;
    private boolean stopRequested;
    /**
     * When false, the manual distance is taken as miles and converted to kilometres before saving.
     */
    private boolean useMetric = false;
    private boolean dismissedInit = true;

    /**
     * Looks up a MET value after lowercasing activityName. Walking, running and biking use speed
     * bands; the other known activities use fixed values, and unknown names return 0, which makes
     * calories 0. For example, walking at 6 km/h falls in the <= 7.0 band and gives 4.2.
     */
    private double computeMet(double speedKmh) {
        // A NaN speed (0 m in 0 s) fails every comparison in the banded cases and reaches the 0.0
        // return. An Infinity speed (distance in 0 s) hits the >= 20 branch and gives 15.8.
        switch (activityName.toLowerCase()) {
            case "walking":
            case "running":
            case "running jogging":
            case "running treadmill":
                if (speedKmh <= 2.7) {
                    return 2.3;
                } else if (speedKmh <= 4.0) {
                    return 2.9;
                } else if (speedKmh <= 4.8) {
                    return 3.3;
                } else if (speedKmh <= 5.5) {
                    return 3.6;
                } else if (speedKmh <= 7.0) {
                    return 4.2;
                } else if (speedKmh <= 9.4) {
                    return 5.8;
                } else if (speedKmh < 12) {
                    return 6.8;
                } else if (speedKmh < 14) {
                    return 8.0;
                } else if (speedKmh < 16) {
                    return 10.0;
                } else if (speedKmh < 20) {
                    return 12.0;
                } else if (speedKmh >= 20) {
                    return 15.8;
                }
                return 0.0;

            // Biking has no bands below 5.5 km/h: anything at or below that gives 3.5, against 2.3
            // to 3.6 for walking.
            case "biking road":
            case "biking mountain":
                if (speedKmh <= 5.5) {
                    return 3.5;
                } else if (speedKmh <= 7.0) {
                    return 4.0;
                } else if (speedKmh <= 9.4) {
                    return 5.8;
                } else if (speedKmh < 12) {
                    return 6.8;
                } else if (speedKmh < 14) {
                    return 8.0;
                } else if (speedKmh < 16) {
                    return 10.0;
                } else if (speedKmh < 20) {
                    return 12.0;
                } else if (speedKmh >= 20) {
                    return 15.8;
                }
                return 0.0;

            case "ergometer exercises":
            case "crossfit exercises":
                return 7.3;

            case "calisthenic exercises":
                return 5.9;

            case "meditation":
                return 1.0;

            case "curling exercises":
                return 3.5;

            case "pilates exercises":
                return 3.0;

            case "gardening":
                return 3.8;

            case "jump rope":
                return 12.3;

            case "stair climbing machine":
                return 9.0;

            case "kettlebell training":
                return 8.0;

            case "high intensity interval training":
                return 10.0;

            case "zumba":
            case "weight lifting":
                return 6.5;

            case "p90x exercises":
                return 11.3;

            case "elliptical exercises":
                return 5.0;

            case "aerobics":
            case "circuit training":
                return 6.15;

            case "swimming open water":
                return 7.0;

            case "swimming pool":
                return 6.0;

            case "yoga":
                return 4.7;
        }
        return 0;
    }

    // the way moved between two location fixes of a live session adds to its distance
    private void onLocationChanged(Location location) {
        // The first fix after startTracking only seeds lastLocation, because startTracking clears
        // it first, so no jump from an old position is counted. Each step is rounded before it is
        // added, so GPS jitter under half a metre adds nothing.
        if (tracking && lastLocation != null) {
            distanceMeters += Math.round(lastLocation.distanceTo(location));
        }
        lastLocation = location;
    }

    /**
     * Runs once per TimerTask tick while tracking. It rebuilds the mm:ss text, the calories and
     * the notification text from elapsedSeconds and distanceMeters.
     */
    private void updateTimerUi() {
        // Minutes wrap at one hour because of % 3600, but TimerTask stops the session at 59
        // minutes, so the display never wraps.
        int minutes = (elapsedSeconds % 3600) / 60;
        int seconds = elapsedSeconds % 60;

        String timeText = String.format(AppUtils.getCurrentLocale(this), "%02d:%02d", minutes, seconds);
        binding.timerText.setText(timeText);

        double seconds2 = Double.parseDouble(String.valueOf(elapsedSeconds));
        // Average speed in km/h since the start. For example, 1500 m after 600 s gives 1.5 / (600
        // / 3600) = 9.0 km/h, which maps to 5.8 MET for walking.
        double speedKmh = Double.parseDouble(distanceMeters + "") / 1000.0 / (seconds2 / 3600);
        double met = computeMet(speedKmh);
        // The two constants nearly cancel, so the stored weight is used almost unchanged. A
        // missing value gives 0 and therefore 0 calories.
        double userWeight = prefs10.getFloat("sp_user_weight", 0) * 2.20462262185 / 2.20462;
        // kcal Formula
        double kcal = ((double) Math.round((userWeight) * ((0.0175 * met) * (seconds2 / 60.0)) * 100)) / 100;

        binding.caloriesText.setText(String.valueOf(kcal));

        String content = timeText + " " + getString(R.string.second_short) + "   " + kcal + " " + getString(R.string.calorie_text_sort);
        notificationBuilder.setSmallIcon(AppUtils.getNotificationIcon()).setTicker(String.valueOf(elapsedSeconds)).setContentText(content);

        // Posting with the same id 1249 replaces the ongoing notification instead of stacking new
        // ones. Nothing is posted if the notification permission is not granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
            notificationManager.notify(1249, notificationBuilder.build());
    }

    /**
     * isPermissionRequired always returns true here, so the result is true when runtime
     * permissions are not supported or the permission is already granted.
     */
    private boolean hasPermission(String permission) {
        return !isPermissionRequired() || !AppUtils.isRuntimePermissionSupported() || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void bindViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.daily_perform_activity);
    }

    private void finishSession() {
        saveSession();
    }

    /**
     * Adds a layout listener that removes itself before it resizes bottomContainer, then re-adds
     * itself on the next post. The resize and requestLayout therefore do not retrigger it within
     * the same pass. With the keyboard open the container collapses to 0x0. With it closed,
     * non-premium users get wrap/match sizing back, and premium users' sizing is left unchanged.
     */
    private void watchLayout(View target) {
        ViewTreeObserver listener = target.getViewTreeObserver();
        listener.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                target.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                boolean isKeyboardOpen = AppUtils.isKeyboardVisible(target.getRootView());
                if (isKeyboardOpen) {
                    ViewGroup.LayoutParams params = binding.bottomContainer.getLayoutParams();
                    params.height = 0; // Make it take no space
                    params.width = 0; // Make it take no space
                    binding.bottomContainer.setLayoutParams(params);
                } else if (!GlobalApplication.isPremiumUser(prefs10)) {
                    ViewGroup.LayoutParams params = binding.bottomContainer.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    binding.bottomContainer.setLayoutParams(params);
                }

                binding.bottomContainer.requestLayout(); // Ensure the layout updates

                // Re-attach listener after setting the height
                target.post(() -> reattachListener(target));
            }

            private void reattachListener(View view) {
                view.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Derives the elapsed time from the wall clock, not by counting ticks, so late callbacks do
     * not make the timer drift. It reschedules itself every second, even while tracking is false,
     * until updateTimerState removes it.
     */
    private class TimerTask implements Runnable {

        @Override
        public void run() {
            long elapsedSeconds1 = (System.currentTimeMillis() - trackingStartTime) / 1000;

            // The limit is 3540 seconds. At 3541 seconds the session is stopped, which also saves
            // it through stopTracking.
            if (elapsedSeconds1 <= 59 * 60) {
                if (tracking) {
                    elapsedSeconds = (int) elapsedSeconds1;
                    updateTimerUi();
                }
                mainHandler.postDelayed(this, 1000);
            } else {
                stopTracking();
            }

        }
    }

    private final Runnable timerTask = new TimerTask();

    /**
     * Switches to the manual panel and clears all three inputs, so values from an earlier entry
     * are not saved again by mistake.
     */
    private void showManualEntry(View view) {
        binding.activityOptionsLayout.setVisibility(GONE);
        binding.liveTrackingLayout.setVisibility(GONE);
        binding.manualEntryLayout.setVisibility(VISIBLE);

        binding.durationInput.setText("");
        binding.distanceInput.setText("");
        binding.stepsInput.setText("");

        binding.manualTitleText.setText(title);

        // Also shows or hides the distance field according to the activity.
        setupLocationButton();
    }

    private void openLocationSettings(DialogInterface dialog, int which) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private static void cancelAlert(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Clicking the stop button runs onPauseClick and so stopTracking, which saves the running
     * session before the screen closes.
     */
    private void finishAfterDialog(DialogInterface dialog) {
        if (tracking) binding.stopButton.performClick();
        dialog.dismiss();
        super.onBackPressed();
    }

    /**
     * Shows the options panel first, then waits 300 ms before stopping the session and leaving the
     * screen. It uses its own Handler, so updateTimerState clearing mainHandler does not cancel
     * this delayed step.
     */
    private void confirmStop(DialogInterface dialog, int which) {
        showManualLayout();
        new Handler().postDelayed(() -> {
            finishAfterDialog(dialog);
        }, 300);
    }

    private static void dismissStopDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The list holds only the location permissions still missing, as collected in
     * onRequestPermissionsResult.
     */
    private void requestLocationPermissions(ArrayList list, DialogInterface dialog, int which) {
        requestPermissions((String[]) list.toArray(new String[list.size()]), LOCATION_PERMISSION_REQUEST_CODE);
    }

    /**
     * Resets every counter before tracking begins, so a new session never inherits the previous
     * distance or time.
     */
    private void startTracking(View view) {
        if (binding.statusLayout.getVisibility() == VISIBLE) binding.statusLayout.setVisibility(GONE);
        binding.startLayout.setVisibility(GONE);
        binding.stopLayout.setVisibility(VISIBLE);

        elapsedSeconds = 0;
        trackingStartTime = System.currentTimeMillis();
        tracking = true;
        distanceMeters = 0;
        lastSpeed = 0.0;
        speedText = "0.0000";
        binding.caloriesText.setText("0.00");

        hasStarted = true;
        checkLocationPermission();
        // Cleared before updates start, so the first fix does not measure from where the last
        // session ended.
        lastLocation = null;
        try {
            // Asks for GPS fixes at most once per second and only after 5 m of movement. If this
            // call throws, it is caught and the timer still runs, with the distance staying at 0.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 5, locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run before updateTimerState, because the first TimerTask tick uses
        // notificationBuilder.
        startNotificationTracking();

        updateTimerState();
    }

    /**
     * Goes to live tracking if fine location is already granted. Otherwise it asks for both
     * location permissions, and onRequestPermissionsResult continues from there.
     */
    private void continueAfterPermission(DialogInterface dialog, int which) {
        dialog.dismiss();
        boolean permission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (permission) {
            proceedToLiveTracking();
        } else {
            ActivityCompat.requestPermissions(this, locationPermissions, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    private static void dismissAlert(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Walking and both running types first show a dialog about live tracking; its OK button
     * continues through the permission check. Other activities go straight to the live panel.
     */
    private void onLiveTrackingClick(View view) {
        if (activityName.equalsIgnoreCase("walking")
                || activityName.equalsIgnoreCase("running")
                || activityName.equalsIgnoreCase("running jogging")) {
            AlertDialog dialogBuilder = new AlertDialog.Builder(this)
                    .setTitle(R.string.alert_dialog_sync_steps_data_live_tracking)
                    .setMessage(R.string.msg_sync_steps_data_live_tracking)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok_all_caps, (dialog, which) -> {
                        continueAfterPermission(dialog, which);
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dismissAlert(dialog, which);
                    })
                    .create();

            dialogBuilder.show();
        } else {
            proceedToLiveTracking();
        }
    }

    /**
     * Shows the start controls and the status area again, then ends the session through
     * stopTracking, which also saves it.
     */
    private void onPauseClick(View view) {
        binding.statusLayout.setVisibility(VISIBLE);
        binding.startLayout.setVisibility(VISIBLE);
        binding.stopLayout.setVisibility(GONE);
        stopTracking();
    }

    private void onSaveClick(View view) {
        submitManualEntry();
    }

    /**
     * The manual card forwards to the manual entry button, so both share one click path.
     */
    private void onManualClick(View view) {
        binding.manualEntryButton.performClick();
    }

    /**
     * The live tracking card forwards to the live tracking button, so the walking and running
     * dialog also applies to card taps.
     */
    private void onResultClick(View view) {
        binding.liveTrackingButton.performClick();
    }

    /**
     * Puts the live panel in its idle state with a zeroed timer and calories display.
     * trackingStartTime is set to 0, so a later saveSession with no new start uses elapsedSeconds.
     */
    private void resetTracking() {
        if (binding.statusLayout.getVisibility() == VISIBLE) binding.statusLayout.setVisibility(GONE);
        binding.activityOptionsLayout.setVisibility(GONE);
        binding.manualEntryLayout.setVisibility(GONE);
        binding.liveTrackingLayout.setVisibility(VISIBLE);
        binding.startLayout.setVisibility(VISIBLE);
        binding.caloriesText.setText("0.00");
        binding.timerText.setText("00:00");

        setupButtonsVisibility();

        tracking = false;
        elapsedSeconds = 0;
        trackingStartTime = 0;
    }

    /**
     * Distance and speed stats are shown only for walking, running, running jogging and both
     * biking types; all other activities hide them.
     */
    private void setupButtonsVisibility() {
        binding.timerText.setVisibility(VISIBLE);
        switch (activityName.toLowerCase()) {
            case "running jogging":
            case "walking":
            case "running":
                binding.distanceStatLayout.setVisibility(VISIBLE);
                binding.speedStatLayout.setVisibility(VISIBLE);
                break;
            case "biking road":
            case "biking mountain":
                binding.distanceStatLayout.setVisibility(VISIBLE);
                binding.speedStatLayout.setVisibility(VISIBLE);
                break;
            default:
                binding.distanceStatLayout.setVisibility(GONE);
                binding.speedStatLayout.setVisibility(GONE);
                break;
        }
    }

    /**
     * Same five activities as the stats: only those can enter a distance by hand.
     */
    private void setupLocationButton() {
        switch (activityName.toLowerCase()) {
            case "walking":
            case "running":
            case "running jogging":
            case "biking road":
            case "biking mountain":
                binding.distanceInputLayout.setVisibility(VISIBLE);
                break;
            default:
                binding.distanceInputLayout.setVisibility(GONE);
                break;
        }
    }

    /**
     * Stores bk_stop_activity and the start time in trackingExtras, the same bundle and keys
     * readIntentExtras reads back. It then builds an ongoing notification on the tracker channel
     * and creates that channel where channels exist. It posts the notification if allowed and
     * hands the extras to ActivityTrackerJob.
     */
    private void startNotificationTracking() {
        if (trackingExtras == null) {
            trackingExtras = new Bundle();
        }
        trackingExtras.putBoolean("bk_stop_activity", true);
        trackingExtras.putLong("bk_tracking_start_time", trackingStartTime);
        Intent broadcastIntent = new Intent(this, NotificationReceiver.class);
        broadcastIntent.putExtras(trackingExtras);
        PendingIntent.getBroadcast(
                this, 0,
                broadcastIntent,
                AppUtils.getPendingIntentFlags());

        String currentlyTracking = this.getString(R.string.currently_tracking_text)
                + " " + title;
        String tracking = getString(R.string.tracking_text) + " " + title;

        Intent resultIntent = new Intent(this, DailyPerformActivity.class);
        resultIntent.putExtras(trackingExtras);
        PendingIntent.getActivity(
                this,
                0,
                resultIntent,
                AppUtils.getPendingIntentFlags()
        );

        // The channel id must match the id passed to NotificationChannelFactory below, including
        // its leading space, or the notification is not linked to that channel.
        notificationBuilder = new NotificationCompat.Builder(this, " chefchili_activity_tracker_notifications")
                .setSmallIcon(AppUtils.getNotificationIcon())
                .setTicker(tracking)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(this, R.color.headerColor))
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle(tracking)
                .setContentText(currentlyTracking)
                .setOnlyAlertOnce(true).setOngoing(true);

        if (AppUtils.isNotificationChannelSupported()) {
            ChannelHelper.prepare();
            NotificationChannel notificationChannel = NotificationChannelFactory.create(
                    " chefchili_activity_tracker_notifications",
                    getResources().getString(R.string.app_name) + " Activity Tracker",
                    NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.setDescription("Activity Tracker Notifications");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
            notificationManager.notify(1249, notificationBuilder.build());

        new ActivityTrackerJob(this, trackingExtras).start();
    }

    /**
     * Relies on binding from bindViews and prefs10 from readIntentExtras, which is why onCreate
     * calls those first. The five distance activities open on the manual entry panel; the rest
     * open on the options panel.
     */
    private void initViews() {
        setupAppUpdate();
        setActionBarTitle(title);
        useMetric = prefs10.getBoolean("mks_system_enabled", false);
        {
            bindAllListeners();
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            try {
                // Clears whatever the shared static handler still has queued, such as an old
                // TimerTask, before replacing it.
                if (mainHandler != null) {
                    mainHandler.removeCallbacksAndMessages(null);
                }
                mainHandler = null;
                mainHandler = new Handler();
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
            binding.titleText.setText(AppUtils.formatTitle(title));
            binding.liveTitleText.setText(AppUtils.formatTitle(title));
            setActivityType(activityName);
            binding.distanceUnitText.setText(getString(useMetric ? R.string.kilometer_short : R.string.mile_sort));
            notificationManager = NotificationManagerCompat.from(this);

            if (!(activityName.equalsIgnoreCase("running") ||
                    activityName.equalsIgnoreCase("walking") || activityName.equalsIgnoreCase("biking mountain") || activityName.equalsIgnoreCase("biking road") || activityName.equalsIgnoreCase("running jogging"))) {
                binding.activityOptionsLayout.setVisibility(VISIBLE);
                binding.manualEntryLayout.setVisibility(GONE);
            } else {
                binding.activityOptionsLayout.setVisibility(GONE);
                binding.manualEntryLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Loads the prefs, the display and English titles, and any tracking start time and stop flag
     * from the intent extras. It always returns false, so onCreate never returns early. Without
     * extras, title and activityName keep their earlier values.
     */
    private boolean readIntentExtras(Bundle bundle) {
        {
            prefsEditor6 = (prefs10 = getPrefs(this)).edit();
            trackingExtras = getIntent().getExtras();
            if(trackingExtras!=null) {
                title = trackingExtras.getString("title", "");
                activityName = trackingExtras.getString("title_english", "");
                trackingStartTime = trackingExtras.getLong("bk_tracking_start_time", 0);
                stopRequested = trackingExtras.getBoolean("bk_stop_activity", false);
            }
            if (bundle != null) {
                elapsedSeconds = bundle.getInt("seconds");
            }
        }
        AnalyticsTracker.getInstance(this).trackScreen("Daily perform page");
        return false;
    }

    private void showManualLayout() {
        binding.activityOptionsLayout.setVisibility(VISIBLE);
        binding.liveTrackingLayout.setVisibility(GONE);
        binding.manualEntryLayout.setVisibility(GONE);
    }

    /**
     * Both callbacks are empty, so the screen goes on to the result whether or not the save
     * succeeds.
     */
    private void saveRecord(ActivityItem activityItem) {
        FirestoreHelper.saveActivityRecord(activityItem, new CompletionCallback() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Sets the three activity icons and marks stepBased. Unlike the other checks, this switch
     * compares the exact lowercase strings, so it is case-sensitive.
     */
    private void setActivityType(String title_english) {
        stepBased = false;
        int d = AppUtils.getActivityIconRes(title_english);
        setIconResource(d);
        switch (title_english) {
            case "walking":
            case "biking road":
            case "biking mountain":
            case "running":
            case "running jogging":
                stepBased = true;
                break;
        }
    }

    private void setIconResource(int imageResource) {
        setImages(imageResource,
                imageResource);
    }

    /**
     * The main activity icon takes imageResId; the manual and live panel icons both take the
     * second id.
     */
    private void setImages(int imageResId, int running) {
        binding.activityIcon.setImageDrawable(DrawableLoader.getDrawable(this, imageResId));
        binding.manualActivityIcon.setImageDrawable(DrawableLoader.getDrawable(this, running));
        binding.liveActivityIcon.setImageDrawable(DrawableLoader.getDrawable(this, running));
    }

    /**
     * Ends a live session by computing duration, speed and calories, storing an ActivityItem and
     * passing a result bundle to DailyPerformResult. A duration of 0 saves nothing. Any exception
     * is printed and the session is dropped.
     */
    private void saveSession() {
        binding.statusLayout.setVisibility(GONE);
        resultPending = false;
        long endTime = System.currentTimeMillis();

        // For example, a start at 10:00:00 and a stop at 10:30:00 give 1800 s. With 3000 m that is
        // 3.0 / 0.5 = 6.0 km/h, which is 4.2 MET for walking.
        long duration = (trackingStartTime > 0)
                ? (endTime - trackingStartTime) / 1000 : elapsedSeconds;
        if (duration > 0) {
            try {
                double seconds = Double.parseDouble(String.valueOf(duration));
                double distance = Double.parseDouble(distanceMeters + "") / 1000.0;
                double hours = ((double) seconds) / 3600.0;
                double speed = distance / hours;
                double met = computeMet(speed);

                double userWeight = prefs10.getFloat("sp_user_weight", 0) * 2.20462262185 / 2.20462;
                double kcal = ((double) Math.round((userWeight) * ((0.0175 * met) * (seconds / 60.0)) * 100)) / 100;
                Calendar dateTime = Calendar.getInstance();
                dateTime.setTimeInMillis(trackingStartTime);

                Calendar targetDateTime = Calendar.getInstance();
                targetDateTime.setTimeInMillis(endTime);

                NumberFormat nf = AppUtils.getNumberFormat();
                //Date and Time
                final String format = AppUtils.getTimePattern(this);

                // Constructing the date format for display
                final SimpleDateFormat dateDateFormat = new SimpleDateFormat("dd MMM " + format, AppUtils.getCurrentLocale(this));
                final SimpleDateFormat startDateFormat = new SimpleDateFormat(format, AppUtils.getCurrentLocale(this));

                // Date diff
                long difference = targetDateTime.getTimeInMillis() - dateTime.getTimeInMillis();

                // Check if the date is the same day
                boolean isSameDate = targetDateTime.get(Calendar.DATE) == dateTime.get(Calendar.DATE);

                String dateDisplay;
                // Under a minute, only the end time is shown. On the same day, the full start is
                // followed by only the end time. Otherwise both sides get the day, month and time.
                if (difference < 60 * 1000) {
                    // If difference is less than a minute, show only the target time
                    dateDisplay = dateDateFormat.format(targetDateTime.getTime());
                } else if (isSameDate) {
                    // If dates are the same, show the full start and only the end time
                    dateDisplay = dateDateFormat.format(dateTime.getTime()) + " - " + startDateFormat.format(targetDateTime.getTime());
                } else {
                    // If dates are different, show full date and time range
                    dateDisplay = dateDateFormat.format(dateTime.getTime()) + " - " + dateDateFormat.format(targetDateTime.getTime());
                }

                resultBundle = new Bundle();
                resultBundle.putString("title", title);
                resultBundle.putString("title_english", activityName);
                resultBundle.putString("bk_result_calories_burned", String.valueOf(kcal));
                resultBundle.putString("bk_result_date", dateDisplay);
                resultBundle.putString("bk_result_distance", String.valueOf(distance));
                resultBundle.putString("bk_result_duration", nf.format(seconds));
                resultBundle.putString("bk_result_speed", nf.format(speed));

                String dateTimeObj = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format((dateTime.getTime()));
                // Grouping commas from the number format are removed before parseFloat, since a
                // value like "1,234" would not parse.
                final ActivityItem content = new ActivityItem(title, activityName, dateTimeObj, Float.parseFloat(nf.format(kcal).replaceAll(",", "")), Float.parseFloat(nf.format(seconds).replaceAll(",", "")));
                saveRecord(content);

                // If the screen is in the background, the bundle waits in resultBundle and
                // onResume opens it.
                if (this.resumed) {
                    launchResult(resultBundle);
                } else {
                    resultPending = true;
                }

                //reset tracking time
                trackingStartTime = 0;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * durationMinutes comes from the duration field. A distance of 0 gives speed 0, which maps to
     * 2.3 MET for walking or running and 3.5 for biking; other activities use their fixed MET. For
     * example, 30 minutes and 5 km give 10 km/h and 6.8 MET, so a 70 weight burns 70 * 0.0175 *
     * 6.8 * 30 = 249.9. The result opens at once, without the resumed check saveSession uses.
     */
    private void saveManualSession(double durationMinutes, double distanceKm) {
        binding.statusLayout.setVisibility(GONE);

        double speedKmh = distanceKm / (durationMinutes / 60.0);
        double met = computeMet(speedKmh);
        double userWeight = prefs10.getFloat("sp_user_weight", 0) * 2.20462262185 / 2.20462;

        // kcal Formula
        double kcal = ((double) Math.round((userWeight ) * ((0.0175 * met) * durationMinutes) * 100)) / 100;

        NumberFormat nf = AppUtils.getNumberFormat();
        DateTimeFormatter dtfFormat = null;
        //Date and Time
        final String format = android.text.format.DateFormat.is24HourFormat(this) ? "dd MMM, HH:mm" : "dd MMM, hh:mm a";
        dtfFormat = DateTimeFormatter.ofPattern(format).withLocale(AppUtils.getCurrentLocale(this));
        Bundle b1 = new Bundle();
        b1.putString("title", title);
        b1.putString("title_english", activityName);
        b1.putString("bk_result_calories_burned", String.valueOf(kcal).replaceAll(",", ""));
        b1.putString("bk_result_date", String.valueOf(LocalDateTime.now().format(dtfFormat)));
        b1.putString("bk_result_distance", nf.format(distanceKm));
        b1.putString("bk_result_speed", nf.format(speedKmh));
        b1.putString("bk_result_duration", nf.format(durationMinutes * 60.0));
         dtfFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withLocale(Locale.ENGLISH);
        String dateTimeObj = String.valueOf(LocalDateTime.now().format(dtfFormat));
        final ActivityItem content = new ActivityItem(title, activityName, dateTimeObj, Float.parseFloat(nf.format(kcal).replaceAll(",", "")), Float.parseFloat(nf.format(durationMinutes*60.0).replaceAll(",", "")));
        saveRecord(content);
        launchResult(b1);
    }

    /**
     * Cancel has a null listener, so it only closes the dialog.
     */
    private androidx.appcompat.app.AlertDialog buildConfirmDialog(String message, DialogInterface.OnClickListener listener) {
            return new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok_title_case, listener)
                    .setNegativeButton(R.string.cancel_title_case, null).create();
    }

    /**
     * Validates the manual form and converts the input before handing it to saveManualSession.
     * Invalid input shows a message and saves nothing.
     */
    private void submitManualEntry() {
        String timStr = binding.durationInput.getText().toString();
        String disStr = binding.distanceInput.getText().toString();
        if(!useMetric){
            // Converted only when the text is a positive number. Other text stays unchanged and
            // fails the checks below.
            if(isPositiveNumber(disStr)) disStr = (AppUtils.milesToKm( Double.parseDouble(disStr)))+"";
        }
        String stepsStr = binding.stepsInput.getText().toString();

        if (activityName.equalsIgnoreCase("biking road") || activityName.equalsIgnoreCase("biking mountain") || activityName.equalsIgnoreCase("running") || activityName.equalsIgnoreCase("running jogging") || activityName.equalsIgnoreCase("walking")) {
            // Distance activities need a positive duration plus a positive distance or step count.
            // Steps only satisfy this check; they are not saved, and the distance falls back to 0.
            if (isPositiveNumber(timStr) && (isPositiveNumber(disStr) || isPositiveNumber(stepsStr))) {
                // Despite its name, this holds the duration parsed from the duration field, which
                // saveManualSession treats as minutes.
                double stepsValue = Double.parseDouble(timStr);
                double distanceKm = isPositiveNumber(disStr) ? Double.parseDouble(disStr) : 0;

                setupButtonsVisibility(); // enable the live Tracking Buttons now.

                saveManualSession(stepsValue, distanceKm);
            } else {
                AppUtils.showMessage(this, R.string.enter_correct_detial_msg);
            }
        } else {
            if (isPositiveNumber(timStr)) {
                double stepsValue = Double.parseDouble(timStr);

                setupButtonsVisibility(); // enable the live Tracking Buttons now.

                saveManualSession(stepsValue, 0);
            } else {
                AppUtils.showMessage(this, R.string.enter_correct_detial_msg);
            }
        }
    }

    private void bindStartListener() {
        binding.startButton.setOnClickListener(view -> startTracking(view));
    }

    private void bindLiveTrackingListener() {
        binding.liveTrackingButton.setOnClickListener(view -> onLiveTrackingClick(view));
    }

    /**
     * tracking is cleared first, so a TimerTask already queued does not refresh the UI. GPS
     * updates, the timer and the notification are then stopped before the session is saved.
     */
    private void stopTracking() {
        tracking = false;
        locationManager.removeUpdates(locationListener);
        updateTimerState();
        cancelNotification();
        onTrackingStopped();
    }

    private void bindPauseListener() {
        binding.stopButton.setOnClickListener(view -> onPauseClick(view));
    }

    private void onTrackingStopped() {
        finishSession();
    }

    private void bindSaveListener() {
        binding.saveButton.setOnClickListener(view -> onSaveClick(view));
    }

    private void bindManualListener() {
        binding.manualEntryButton.setOnClickListener(view -> showManualEntry(view));
    }

    private void bindResultListener() {
        binding.manualEntryCard.setOnClickListener(d -> onManualClick(d));
    }

    /**
     * CLEAR_TOP with NEW_TASK opens the result screen and clears any activities above an existing
     * copy of it. Failures to start it are caught and printed.
     */
    private void openResultScreen(Bundle b) {
        try {
            Intent intent = new Intent(this, DailyPerformResult.class);
            intent.putExtras(b);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindManualEntryListener() {
        binding.liveTrackingCard.setOnClickListener(d -> onResultClick(d));
    }

    private void launchResult(Bundle b) {
        openResultScreen(b);
    }

    /**
     * Needs binding, so it runs from initViews after bindViews. Both text inputs get the keyboard
     * watcher that resizes bottomContainer.
     */
    private void bindAllListeners() {
        bindResultListener();
        bindManualListener();
        bindManualEntryListener();
        bindLiveTrackingListener();
        bindStartListener();
        bindPauseListener();
        bindSaveListener();
        watchLayout(binding.durationInput);
        watchLayout(binding.distanceInput);
    }

    private boolean isPermissionRequired() {
        return true;
    }

    private void cancelNotification() {
        notificationManager.cancel(1249);
    }

    private void proceedToLiveTracking() {
        resetTracking();
    }

    /**
     * Rejects null, blank and ".", anything that does not parse ("abc" throws and returns false),
     * and any value not above 0, such as "0" or "-3".
     */
    private boolean isPositiveNumber(String input) {
        if (input == null) return false;

        try {
            return input.trim().length() > 0 && !input.equalsIgnoreCase(".") && Double.parseDouble(input) > 0;
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    private void showLocationDisabledDialog() {

        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(R.string.location_disable_message)
                .setPositiveButton(R.string.yes, (dialog1, which1) -> {
                    openLocationSettings(dialog1, which1);
                })
                .setNegativeButton(R.string.no, (dialog1, which1) -> {
                    cancelAlert(dialog1, which1);
                }).show();
    }

    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    /**
     * The tracking branch posts timerTask at once, and it then repeats itself every second. The
     * other branch removes it and every other callback and message queued on the shared handler.
     */
    public void updateTimerState() {
        if (tracking) {
            mainHandler.post(timerTask);
        } else {
            mainHandler.removeCallbacks(timerTask);
            try {
                mainHandler.removeCallbacksAndMessages(null);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Handles only request code 2358, a location settings check. OK resets the live panel; any
     * other result offers a dialog that links to the system location settings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final int REQUEST_CHECK_SETTINGS = 2358;
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (resultCode == RESULT_OK) {
                resetTracking();
            } else {
                showLocationDisabledDialog();
            }
        }
    }

    /**
     * Back moves between panels instead of always closing. A visible status area, meaning a
     * session has just ended, leaves the screen. The live panel asks for confirmation while
     * tracking and otherwise returns to the options panel.
     */
    @Override
    public void onBackPressed() {
        if (binding.statusLayout.getVisibility() == VISIBLE) {
            super.onBackPressed();
        } else if (binding.liveTrackingLayout.getVisibility() == VISIBLE) {
            // Checking if tracking is running, then ask for confirmation
            if (tracking) {

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this)
                        .setTitle(R.string.activity_tracker_activity_stop)
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            confirmStop(dialog, which);
                        })
                        .setNegativeButton(R.string.no, (dialog, which) -> {
                            dismissStopDialog(dialog, which);
                        });
                builder.show();
            } else {
                showManualLayout();
            }
        } else if (binding.manualEntryLayout.getVisibility() == VISIBLE) {
            // These five activities start on the manual panel, so back leaves the screen; other
            // activities return to the options panel.
            if (activityName.equalsIgnoreCase("running") || activityName.equalsIgnoreCase("walking") || activityName.equalsIgnoreCase("biking mountain") || activityName.equalsIgnoreCase("biking road") || activityName.equalsIgnoreCase("running jogging")) {
                super.onBackPressed();
            } else {
                showManualLayout();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The order matters: prefs and extras first, then the layout, then initViews, which uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (readIntentExtras(savedInstanceState)) return;
        bindViews();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resumed = false;
        // Removes the location listener so it does not keep receiving fixes after the screen is
        // destroyed.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Replaces the shared handler, dropping any queued TimerTask without changing the tracking
     * flag.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            mainHandler = null;
            mainHandler = new Handler();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults);
        // Collects the location permissions still missing. If none are missing, or runtime
        // permissions are not supported, it goes on to live tracking. Otherwise it may show a
        // rationale dialog that asks again.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            ArrayList list = new ArrayList();
            for (String permission : locationPermissions) {
                if (!hasPermission(permission)) {
                    list.add(permission);
                }
            }
            if (list.size() > 0) {
                if (!AppUtils.isRuntimePermissionSupported()) {
                    this.proceedToLiveTracking();
                    return;
                }
                androidx.appcompat.app.AlertDialog rationaleDialog = null;
                if (this.shouldShowRequestPermissionRationale((String) list.get(0))) {
                    rationaleDialog = this.buildConfirmDialog(
                            this.getString(R.string.enable_location_permission_msg),
                            (dialog, which) -> {
                                this.requestLocationPermissions(list, dialog, which);
                            });
                    rationaleDialog.show();
                }
                // If the settings prompt is shown, using a pref key that counts denials, it
                // dismisses the rationale dialog, so the two dialogs never show together.
                if (AppUtils.canShowPermissionSettingsPrompt() && AppUtils.showPermissionSettingsPrompt(this, "sp_access_fine_location_permission_deny_count", R.string.enable_location_permission_msg, R.drawable.icn_google_fit_location)) {
                    if (rationaleDialog != null) {
                        rationaleDialog.dismiss();
                    }
                }
            } else {
                this.proceedToLiveTracking();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Opens a result that saveSession deferred while the screen was in the background. It
        // first restores the stopped-state controls, so back then leaves the screen.
        if (resultPending) {
            resultPending = false;
            if (resultBundle != null) {
                binding.statusLayout.setVisibility(VISIBLE);
                binding.startLayout.setVisibility(VISIBLE);
                binding.stopLayout.setVisibility(GONE);
                openResultScreen(resultBundle);
            }
            resultBundle = null;
        }
    }
}
