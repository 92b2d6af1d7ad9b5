/*
 * Drives the activity-tracking screen on Robolectric through two live sessions and one manual
 * entry. Each test extracts the shipped English content and sets the session flag before it builds
 * the screen. The live tests install their own WorkManager instance as the delegate, create a
 * Firebase user, tap start and stop, and then read the duration, calorie and distance extras from
 * the intent the stop tap starts. The manual test checks that an entry with only calories is
 * refused. tearDown clears the delegate, so one test's WorkManager never serves the next, and each
 * live test signs out at its end.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.google.firebase.auth.FirebaseAuth;
import com.seltavik.cc.northIndia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DailyPerformActivityTest {

    @After
    public void tearDown() {
        // Without this, WorkManagerImpl.getInstance in a later test would still return the
        // instance this test built, together with its queued work such as the activity reminder.
        WorkManagerImpl.setDelegate(null);
    }

    // Yoga tracked live: start posts the ongoing "Tracking Yoga" notification (1249) and schedules the activity
    // reminder; stop removes the notification and saves the session with kcal = 70 x 0.0175 x MET 4.7 x minutes
    // (the session runs on the wall clock); the result screen shows it.
    @Test
    public void yogaTrackedLiveIsTimedSavedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        // The permission is granted before start, so the screen is allowed to post the ongoing
        // notification that is looked up as 1249 below.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        androidx.work.Configuration config = ((androidx.work.Configuration.Provider) app).getWorkManagerConfiguration();
        // The test's own WorkManager, built from the application's configuration, becomes the one
        // the app reaches, so the unique reminder work can be queried after start.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        // The 70 stored here as the user's weight is the 70 in the kcal formula checked after
        // stop.
        GlobalApplication.getPreferences(app).edit().putFloat("sp_user_weight", 70f).putBoolean("mks_system_enabled", true).commit();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("yogi@example.com", "secret1");
        Intent intent = new Intent(app, DailyPerformActivity.class);
        intent.putExtra("title", "Yoga");
        intent.putExtra("title_english", "yoga");
        // setup takes the activity through create, start and resume, and settle then lets its
        // startup work finish before any tap.
        DailyPerformActivity screen = Robolectric.buildActivity(DailyPerformActivity.class, intent).setup().get();
        AppHost.settle();

        screen.findViewById(R.id.ll_live_tracking).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_start_recording_bicycling).getVisibility());
        screen.findViewById(R.id.button_start).performClick();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(1249));
        assertEquals("Tracking Yoga", shadowOf(notifications).getNotification(1249).extras.getString("android.title"));
        // Exactly one work item is registered under the tracker's unique name once start is
        // tapped.
        assertEquals(1, WorkManagerImpl.getInstance(app).getWorkInfosForUniqueWork(tracker.ActivityTrackerJob.WORK_NAME).get().size());

        // idleFor only advances the main looper's clock, but the session is measured on the wall
        // clock, so the real two-second sleep is what makes the duration at least 2.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(2000);
        screen.findViewById(R.id.button_stop).performClick();
        AppHost.settle();
        assertNull(shadowOf(notifications).getNotification(1249));
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(DailyPerformResult.class.getName(), result.getComponent().getClassName());
        long seconds = Long.parseLong(result.getStringExtra("bk_result_duration"));
        assertTrue(seconds >= 2);
        // This applies the same two-decimal rounding the extra carries. For 2 seconds: 70 x 0.0175
        // = 1.225, x 4.7 = 5.7575, x 2 / 60 = 0.19192, x 100 = 19.19, which rounds to 19, and /
        // 100 gives "0.19".
        String kcal = String.valueOf(Math.round(70 * 0.0175 * 4.7 * seconds / 60.0 * 100) / 100.0);
        assertEquals(kcal, result.getStringExtra("bk_result_calories_burned"));

        // The result screen is built from the very intent the stop tap started, so it shows the
        // same duration and calorie extras.
        DailyPerformResult shown = Robolectric.buildActivity(DailyPerformResult.class, result).setup().get();
        AppHost.settle();
        List<String> texts = AppHost.texts(shown.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(kcal + " kcal"));
        assertTrue(texts.toString(), texts.contains(seconds + " sec"));
        // Signing out keeps the created user from being current in later tests.
        FirebaseAuth.getInstance().signOut();
    }

    // A bike ride tracked live counts the way between the location fixes it gets as its distance.
    @Test
    public void bikeRideTrackedLiveCountsItsDistance() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        // Both location permissions are granted so the start tap can take fixes from the GPS
        // provider that is enabled below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        androidx.work.Configuration config = ((androidx.work.Configuration.Provider) app).getWorkManagerConfiguration();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("rider@example.com", "secret1");
        Intent intent = new Intent(app, DailyPerformActivity.class);
        intent.putExtra("title", "Biking Road");
        intent.putExtra("title_english", "biking road");
        DailyPerformActivity screen = Robolectric.buildActivity(DailyPerformActivity.class, intent).setup().get();
        AppHost.settle();

        android.location.LocationManager locations = (android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        screen.findViewById(R.id.ll_live_tracking).performClick();
        screen.findViewById(R.id.button_start).performClick();
        // The two fixes are 0.009 degrees of latitude apart, about 1.0 km at roughly 111 km per
        // degree, and their elapsed times are 60 seconds apart, a pace of about 60 km/h. The
        // looper is idled after each fix so the screen's listener handles it before the next one
        // arrives.
        for (int fix = 0; fix < 2; fix++) {
            android.location.Location at = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
            at.setLatitude(28.6139 + fix * 0.009);
            at.setLongitude(77.2090);
            at.setElapsedRealtimeNanos(fix * 60_000_000_000L);
            shadowOf(locations).simulateLocation(at);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // This gives the session some wall-clock time before stop.
        Thread.sleep(1000);
        screen.findViewById(R.id.button_stop).performClick();
        AppHost.settle();
        Intent result = shadowOf(app).getNextStartedActivity();
        double km = Double.parseDouble(result.getStringExtra("bk_result_distance"));
        // The 0.9 to 1.1 km window allows for the app's distance formula while still requiring the
        // single gap between the two fixes to be counted.
        assertTrue(String.valueOf(km), km > 0.9 && km < 1.1);
        FirebaseAuth.getInstance().signOut();
    }

    // A manual walk with only the calories burned (no time) is refused with a message, not parsed as a time.
    @Test
    public void manualEntryWithOnlyCaloriesAsksForDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        Intent intent = new Intent(app, DailyPerformActivity.class);
        intent.putExtra("title", "Walking");
        intent.putExtra("title_english", "walking");
        DailyPerformActivity screen = Robolectric.buildActivity(DailyPerformActivity.class, intent).setup().get();
        AppHost.settle();

        // This switches the screen to manual entry. Only the direct calories field is filled, and
        // every time field stays empty.
        screen.findViewById(R.id.ll_already_recorded).performClick();
        ((EditText) screen.findViewById(R.id.tv_enter_calories_burned_directly)).setText("300");
        screen.findViewById(R.id.button_track_bicycling_calories).performClick();
        assertEquals(app.getString(R.string.enter_correct_detial_msg), ShadowToast.getTextOfLatestToast());
        // No result screen is started when the entry is refused.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
