/*
 * Covers the meal-plan alarm from firing through to its notification tap. A plan is stored with id
 * 5 and an alarm intent with request code 5 is delivered to `AlarmReceivedBroadcastReceiver`. The
 * receiver must delete the plan and post notification 5, whose text names recipe 101. The test
 * then follows the notification's saved intent screen by screen, from SplashActivity to
 * HomeActivity. HomeActivity must start RecipeListActivity with a RecipeFrom that marks the alarm
 * as the source and holds the recipe id.
 */
package cc.seltavik.com.chefchili.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.recipes.db.DbFileManager;
import app.recipes.db.RecipeDatabase;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.dto.RecipeFrom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceivedBroadcastReceiverTest {

    // The plan's alarm removes the plan and posts "Lunch:- time to prepare ..."; tapping the notification
    // goes through SplashActivity to HomeActivity, which opens the planned recipes.
    @Test
    public void alarmPostsTheMealAndItsTapOpensThePlannedRecipes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the app up to HomeActivity first, so the database and preferences are set up
        // before the plan is stored.
        AppHost.launch("HomeActivity", false);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Calendar day = Calendar.getInstance();
        // The plan is dated today at 12:00 with id 5, recipe list "101" and type 2; the alarm
        // extras below repeat these values.
        DbFileManager.getInstance(app).addMenuPlan("Sunday lunch", "", "101", 5, day.get(Calendar.YEAR),
                day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 12, 0, "", 2);

        Intent alarm = new Intent(app, AlarmReceivedBroadcastReceiver.class)
                .putExtra("requestCode", 5).putExtra("title", "Sunday lunch").putExtra("recipeIds", "101")
                .putExtra("description", "").putExtra("bk_menu_planner_type", 2);
        // The receiver is called directly; nothing in the test schedules a real alarm.
        new AlarmReceivedBroadcastReceiver().onReceive(app, alarm);

        // The plan counts as removed only if no remaining plan has id 5.
        for (model.MenuPlanItem plan : DbFileManager.getInstance(app).getMenuPlans()) {
            assertTrue(plan.getId() != 5);
        }
        // The notification's id is the alarm's request code, 5.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5);
        String name = RecipeDatabase.getInstance(app).getRecipeName(101);
        // The expected text is built from the recipe name stored for id 101, so the check holds
        // whatever that name is.
        assertEquals("Lunch:- time to prepare " + name + "!!", shadowOf(notification).getContentText().toString());

        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // Builds each recorded intent as the next screen, for at most 8 hops, and stops after
        // building HomeActivity; at that point `intent` holds what HomeActivity started.
        for (int step = 0; step < 8; step++) {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            AppHost.settle();
            intent = shadowOf(app).getNextStartedActivity();
            if (screen instanceof HomeActivity) {
                break;
            }
        }
        assertEquals(RecipeListActivity.class.getName(), intent.getComponent().getClassName());
        // The RecipeFrom parcelable must say the list came from the planner alarm and must start
        // with recipe 101.
        RecipeFrom from = intent.getParcelableExtra("recipe_from_parcelable");
        assertEquals("fromMenuPlannerAlarm", from.getFromType());
        assertEquals(101, (int) from.getRecipeIds().get(0));
    }
}
