/*
 * Robolectric tests of the menu planner screen, with two helpers: one builds the screen from a
 * one-recipe intent, the other fills title, lunch and a date and presses Add. The first test
 * reaches the planner from a recipe detail and checks the saved plan, the result flag and an alarm
 * set for 12:00 of the planned day aimed at the alarm receiver. The second checks, in turn, that a
 * past date, a duplicate title at the same time and a plan over the daily free limit are each
 * refused, by the plan count in DbFileManager and the toast or dialog shown.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import app.recipes.db.DbFileManager;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

import model.MenuPlanItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuPlannerActivityTest {

    // The intent the recipe detail's "Plan this meal" builds
    private static MenuPlannerActivity open(Application app) throws Exception {
        AppSession.sessionState = 1;
        Bundle extra = new Bundle();
        ArrayList<Integer> recipeIdList = new ArrayList<>();
        recipeIdList.add(101);
        extra.putIntegerArrayList("recipeIdList", recipeIdList);
        ArrayList<String> recipePositionList = new ArrayList<>();
        recipePositionList.add("Paneer Butter Masala");
        extra.putStringArrayList("recipePositionList", recipePositionList);
        Intent intent = new Intent(app, MenuPlannerActivity.class).putExtras(extra);
        MenuPlannerActivity screen = Robolectric.buildActivity(MenuPlannerActivity.class, intent).setup().get();
        AppHost.settle();
        return screen;
    }

    // Title, lunch, and a date picked in the picker; then "Add"
    private static void plan(MenuPlannerActivity screen, String title, Calendar day) throws Exception {
        ((EditText) screen.findViewById(R.id.name_edit_text)).setText(title);
        // Lunch is picked before the date; the saved plan's hour of 12 and the alarm's 12:00 come
        // from this choice.
        screen.findViewById(R.id.lunch).performClick();
        screen.findViewById(R.id.date_edit_text).performClick();
        // The date field opens a DatePickerDialog, reached as the latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the picker's positive-button callback fill the date before
        // Add reads it.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.add_button).performClick();
        AppHost.settle();
    }

    /**
     * Returns now shifted by the given number of days, keeping the current time of day; a negative
     * count gives a past date.
     */
    private static Calendar inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return day;
    }

    // From the recipe detail's "Plan this meal": a lunch planned for tomorrow is saved with its recipes and arms an alarm at 12:00 for the alarm receiver.
    @Test
    public void savesThePlanAndSetsItsAlarm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        GlobalApplication.getPreferences(app).edit().putInt("menu_planner_daily_value", 0).commit();
        // openDetail comes from the shopping-list tests and opens a recipe detail whose "Plan this
        // meal" button is pressed next.
        RecipeDetailActivity detail = ShoppingListActivityTest.openDetail(app);
        detail.binding.fabAddMenu.performClick();
        AppHost.settle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        MenuPlannerActivity screen = Robolectric.buildActivity(MenuPlannerActivity.class, intent).setup().get();
        AppHost.settle();
        Calendar tomorrow = inDays(1);
        plan(screen, "Sunday lunch", tomorrow);

        // Plans are read back from the database, so the checks cover what was stored, not just
        // what the screen shows.
        List<MenuPlanItem> plans = DbFileManager.getInstance(app).getMenuPlans();
        assertEquals(1, plans.size());
        assertEquals("Sunday lunch", plans.get(0).getTitle());
        assertEquals("101", plans.get(0).getRecipeIds());
        assertEquals(2, plans.get(0).getMealType());
        assertEquals(12, plans.get(0).getHour());
        assertTrue(screen.isFinishing());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("bk_is_menu_planned", false));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The expected trigger is the planned day at exactly 12:00:00.000 local time, compared in
        // milliseconds with the scheduled alarm.
        tomorrow.set(Calendar.HOUR_OF_DAY, 12);
        tomorrow.set(Calendar.MINUTE, 0);
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        assertEquals(tomorrow.getTimeInMillis(), alarm.getTriggerAtMs());
        // The alarm's saved intent targets the receiver and carries the plan's recipe ids as the
        // string "101".
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceivedBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("101", fired.getStringExtra("recipeIds"));
    }

    // A past date and a second plan with the same title and time are refused with their messages;
    // once the day's free plan is used, a user without no-limit premium gets the limit dialog.
    @Test
    public void refusesPastDuplicateAndOverTheDailyLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        prefs.edit().putInt("menu_planner_daily_value", 0).commit();

        // Yesterday is refused with the choose-date message and nothing is stored.
        plan(open(app), "Old lunch", inDays(-1));
        assertEquals(app.getString(R.string.choose_date_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(DbFileManager.getInstance(app).getMenuPlans().isEmpty());

        Calendar day = inDays(2);
        // Seeds a plan titled Party two days ahead straight into the database, so the screen's
        // Party lunch on that day collides with it.
        DbFileManager.getInstance(app).addMenuPlan("Party", "", "101", 7, day.get(Calendar.YEAR), day.get(Calendar.MONTH),
                day.get(Calendar.DAY_OF_MONTH), 12, 0, "", 2);
        // The counter is reset again so the next refusal comes from the duplicate check, not the
        // limit.
        prefs.edit().putInt("menu_planner_daily_value", 0).commit();
        plan(open(app), "Party", day);
        assertEquals(app.getString(R.string.can_t_add_duplicate_planned_recipe), ShadowToast.getTextOfLatestToast());
        assertEquals(1, DbFileManager.getInstance(app).getMenuPlans().size());

        // No reset comes before this attempt; the plan count staying at one and the limit dialog
        // show the limit stopped it.
        plan(open(app), "Dinner party", day);
        assertEquals(1, DbFileManager.getInstance(app).getMenuPlans().size());
        android.app.AlertDialog limit = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(limit.isShowing());
        assertEquals(app.getString(R.string.menu_planner_per_day_limit_over), shadowOf(limit).getMessage().toString());
    }
}
