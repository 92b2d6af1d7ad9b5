/*
 * Checks the seasonal greeting that the first app start arms. With preferences cleared, launching
 * up to HomeActivity must schedule an alarm whose saved intent has the action
 * "FireEventActivityBrodCast" and targets `StartEventBroadcastReceiver`. Its trigger time must
 * fall on 23–25 November. Delivering that intent must post notification 0, titled "Happy
 * Thanksgiving", whose tap opens SplashActivity with `thanksgiving=true`. After each test the
 * preferences are cleared and the user signed out, so the next test again sees a first start.
 */
package cc.seltavik.com.chefchili.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartEventBroadcastReceiverTest {

    // The app's prefs and sign-in outlive the test (static caches): leave a first start for the next test.
    @After
    public void restoreFirstStart() {
        // `commit()` writes synchronously, so the cleared state is in place before the next test
        // reads it.
        GlobalApplication.getPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        FirebaseAuth.getInstance().signOut();
    }

    // The first start turns notifications on and arms the Thanksgiving greeting for 23-25 November; fired, the
    // receiver posts the greeting, which opens the app through Splash with thanksgiving=true.
    @Test
    public void firstStartArmsGreetingThatOpensSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Cleared before launching so this run counts as a first start, which is when the greeting
        // is armed.
        GlobalApplication.getPreferences(app).edit().clear().commit();
        List<Activity> reached = AppHost.launch("HomeActivity", false);

        Intent armed = null;
        long triggerAt = 0;
        // Searches the alarms of every screen reached on the way to HomeActivity; if several
        // match, the last one found wins.
        for (Activity screen : reached) {
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
                // Alarms set without a PendingIntent operation are skipped.
                Intent saved = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
                if (saved != null && "FireEventActivityBrodCast".equals(saved.getAction())) {
                    armed = saved;
                    triggerAt = alarm.getTriggerAtMs();
                }
            }
        }
        assertNotNull(armed);
        assertEquals(StartEventBroadcastReceiver.class.getName(), armed.getComponent().getClassName());
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(triggerAt);
        assertEquals(Calendar.NOVEMBER, when.get(Calendar.MONTH));
        // Any day from 23 to 25 passes, so the check does not depend on which day of that week the
        // alarm falls.
        assertTrue(when.get(Calendar.DAY_OF_MONTH) >= 23 && when.get(Calendar.DAY_OF_MONTH) <= 25);

        new StartEventBroadcastReceiver().onReceive(app, armed);
        // The greeting is posted under id 0.
        Notification greeting = shadowOf((NotificationManager) reached.get(0).getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertNotNull(greeting);
        assertEquals("Happy Thanksgiving", shadowOf(greeting).getContentTitle().toString());
        Intent opens = shadowOf(greeting.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("thanksgiving", false));
    }
}
