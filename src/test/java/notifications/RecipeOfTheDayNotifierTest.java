/*
 * Runs under Robolectric, so nothing reaches a device: the posted notification is read from the
 * shadow notification manager, and its tap is replayed by pulling the intent out of the pending
 * intent and handing it to the app's launch path.
 */
package notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.activity.RecipeDetailActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecipeOfTheDayNotifierTest {

    // The recipe of the day is posted (as the first start and the daily worker do); its tap starts the app and
    // opens that recipe's detail.
    @Test
    public void tapOpensTheRecipeOfTheDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppHost.launch("HomeActivity", false);
        // apply() updates the in-memory preferences at once, so show() on the next line already
        // sees the flag.
        GlobalApplication.getPreferences(app).edit().putBoolean("showRecipeOfTheDayNotification", true).apply();
        new RecipeOfTheDayNotifier(app).show();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if nothing was posted, which fails the test at this point.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.rod_notification_title), shadowOf(posted).getContentTitle().toString());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();

        AppHost.launch(tap, "HomeActivity", false);
        AppHost.settle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The tap carries the id as a string extra and the detail intent carries it as an integer
        // list, so, for example, "12" must equal a list that starts with 12.
        assertEquals(Integer.valueOf(tap.getStringExtra("entityId")), opened.getIntegerArrayListExtra("recipe_id_list").get(0));
    }
}
