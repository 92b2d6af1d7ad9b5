/*
 * Exercises the menu planner list screen under Robolectric. The test seeds two plans in the
 * database, each with an alarm, and builds the screen. It then deletes the first row through its
 * confirmation dialog and taps the row that is left. The database, the shadow alarm manager and
 * the application's queue of started activities show what each action did. The language content
 * and the session state are set before the screen is built, so the screen finds its data when it
 * loads.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.recipes.db.DbFileManager;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MenuPlannerListActivityTest {

    // The drawer's "Menu planner" lists the planned meals; deleting one cancels its alarm;
    // tapping one opens its recipes in the recipe list.
    @Test
    public void listsDeletesAndOpensPlans() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // extractLanguage reports success in its first element; everything after this reads the
        // content it installs.
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        Calendar day = Calendar.getInstance();
        // The plans and their alarms are placed one day ahead of now.
        day.add(Calendar.DATE, 1);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Two plans use request codes 1 and 2. Plan 1 holds recipe 101 and plan 2 holds "101|102",
        // two ids. The hour 7 + code * 5 gives 12 for plan 1 and 17 for plan 2.
        for (int code = 1; code <= 2; code++) {
            DbFileManager.getInstance(app).addMenuPlan("Plan " + code, "", code == 1 ? "101" : "101|102", code,
                    day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 7 + code * 5, 0, "", code);
            // The alarm carries the plan's code both as the PendingIntent request code and as the
            // "requestCode" extra, so after the delete the surviving alarm can be identified by
            // that extra.
            Intent alarm = new Intent(app, AlarmReceivedBroadcastReceiver.class).putExtra("requestCode", code);
            alarmManager.set(AlarmManager.RTC_WAKEUP, day.getTimeInMillis(),
                    PendingIntent.getBroadcast(app, code, alarm, AppUtils.getPendingIntentFlags()));
        }
        Intent intent = new Intent();
        intent.setClassName(app, "cc.seltavik.com.chefchili.activity.MenuPlannerListActivity");
        // setup() runs create, start and resume. The screen is built from an explicit intent, as
        // another screen would start it.
        MenuPlannerListActivity screen = Robolectric.buildActivity(MenuPlannerListActivity.class, intent).setup().get();
        AppHost.settle();
        RecyclerView list = screen.findViewById(R.id.plan_list_view);
        // A RecyclerView binds rows only during layout, so it is measured and laid out at
        // 1080x1920 before getChildAt or AppHost.texts can see any row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        System.out.println("Planned meals: " + AppHost.texts(list));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(AppHost.texts(list).contains("Breakfast:- time to prepare Paneer Butter Masala"));

        // Row 0 is plan 1: after the delete, the only alarm left carries code 2. The delete button
        // acts only once its dialog is confirmed.
        list.getChildAt(0).findViewById(R.id.delete_item).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertEquals(1, DbFileManager.getInstance(app).getMenuPlans().size());
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        // Exactly one alarm remains and it carries code 2, so deleting plan 1 cancelled its own
        // alarm and left the other one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(2, shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getIntExtra("requestCode", 0));

        // The list is laid out again so that the surviving plan is bound as child 0 after the
        // removal.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), opened.getComponent().getClassName());
        // The surviving plan was stored with "101|102", so the recipe list it opens receives two
        // recipe ids.
        RecipeFrom from = opened.getParcelableExtra("recipe_from_parcelable");
        assertEquals(2, from.getRecipeIds().size());
    }
}
