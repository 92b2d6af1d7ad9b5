/*
 * A Robolectric test of the activity history screen over two sessions saved directly through
 * FirestoreHelper. It reaches the history from Daily activities' recent-activities item, checks
 * the default view groups sessions by date, newest first, then uses the start and end date pickers
 * to narrow the range to one day and checks only that day's session is listed.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.firebase.auth.FirebaseAuth;
import com.seltavik.cc.northIndia.R;

import model.ActivityItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/**
 * All dates come from LocalDate.now(), so the saved sessions stay today and two days ago whenever
 * the test runs.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyRecentActivitiesTest {

    // A walk today and a run two days ago are in the health tree: DailyActivities' "recent activities" opens the
    // history, which shows the last days grouped by day (newest first); picking the single day of the run shows
    // only that day.
    @Test
    public void weekAndDayHistoryOfSavedSessions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("runner@example.com", "secret1");
        LocalDate today = LocalDate.now();
        LocalDate runDay = today.minusDays(2);
        // The timestamps use LocalDate's yyyy-MM-dd text plus a time; the same date text is what
        // the history uses as group keys. The null second argument passes no callback.
        FirestoreHelper.saveActivity(new ActivityItem("Walking", "walking", today + " 07:30:00", 154.35f, 1800f), null);
        FirestoreHelper.saveActivity(new ActivityItem("Running", "running", runDay + " 18:00:00", 300f, 1500f), null);
        AppHost.settle();

        Intent intent = new Intent();
        intent.setClassName(app, "cc.seltavik.com.chefchili.activity.DailyActivities");
        DailyActivities daily = Robolectric.buildActivity(DailyActivities.class, intent).setup().get();
        AppHost.settle();
        daily.findViewById(R.id.ll_customise_recent_activities).performClick();
        AppHost.settle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DailyRecentActivities.class.getName(), open.getComponent().getClassName());
        DailyRecentActivities recent = Robolectric.buildActivity(DailyRecentActivities.class, open).setup().get();
        // A second settle lets work started during the first one finish before the list is read.
        AppHost.settle();
        AppHost.settle();

        ExpandableListAdapter week = ((ExpandableListView) recent.findViewById(R.id.rv_daily_recent_activities)).getExpandableListAdapter();
        assertEquals(2, week.getGroupCount());
        assertEquals(today.toString(), week.getGroup(0));
        assertEquals(runDay.toString(), week.getGroup(1));
        // Child 0 of group 1 is the single session two days ago, the run.
        assertEquals("Running", ((ActivityItem) week.getChild(1, 0)).getName());

        ((DatePicker) recent.findViewById(R.id.date_picker_start_date)).updateDate(runDay.getYear(), runDay.getMonthValue() - 1, runDay.getDayOfMonth());
        recent.findViewById(R.id.tv_ok_start_date).performClick();
        ((DatePicker) recent.findViewById(R.id.date_picker_end_date)).updateDate(runDay.getYear(), runDay.getMonthValue() - 1, runDay.getDayOfMonth());
        recent.findViewById(R.id.tv_ok_end_date).performClick();
        // With start and end both confirmed as the run's day, Go limits the list to that one day.
        recent.findViewById(R.id.tv_go_custom).performClick();
        AppHost.settle();
        ExpandableListAdapter day = ((ExpandableListView) recent.findViewById(R.id.rv_daily_recent_activities)).getExpandableListAdapter();
        assertEquals(1, day.getGroupCount());
        assertEquals(runDay.toString(), day.getGroup(0));
        assertEquals(1, day.getChildrenCount(0));
        // The 0.01 delta allows for float comparison of the stored duration.
        assertEquals(1500f, ((ActivityItem) day.getChild(0, 0)).getDuration(), 0.01f);
        FirebaseAuth.getInstance().signOut();
    }
}
