/*
 * A Robolectric test of a manually entered walk, from the Daily activities tile list to the saved
 * session. It opens the walking tile, checks that an empty form is refused with a toast, fills 30
 * minutes and 3 km, and follows the result intent to the result screen and then to a fresh Daily
 * activities screen, whose today list reads the saved session back. Weight and unit preferences
 * set first fix the calories and the units the screens show.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.google.firebase.auth.FirebaseAuth;
import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The user is created with FirebaseAuth before the screens open and signed out at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyActivitiesTest {

    // Home's "Daily activities": the walking tile opens the session screen; an empty duration is refused; 30 minutes
    // over 3 km at 70 kg is saved (kcal = 70 x 0.0175 x MET 4.2 at 6 km/h x 30 = 154.35), the result screen shows it,
    // and back on DailyActivities it is among today's activities, read from the health tree.
    @Test
    public void walkEnteredByHandIsSavedShownAndListedToday() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        // commit writes synchronously, so the screens read weight 70 and the metric (km) setting
        // from their first frame.
        GlobalApplication.getPreferences(app).edit().putFloat("sp_user_weight", 70f).putBoolean("mks_system_enabled", true).commit();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("walker@example.com", "secret1");
        Intent intent = new Intent();
        intent.setClassName(app, "cc.seltavik.com.chefchili.activity.DailyActivities");
        intent.putExtra("title", "Daily activities");
        DailyActivities home = Robolectric.buildActivity(DailyActivities.class, intent).setup().get();
        AppHost.settle();

        RecyclerView tiles = home.findViewById(R.id.frequent_list);
        // Adapter position 0 is the walking tile; the title_english extra checked next confirms
        // it.
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.settle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DailyPerformActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("walking", open.getStringExtra("title_english"));
        DailyPerformActivity perform = Robolectric.buildActivity(DailyPerformActivity.class, open).setup().get();

        // With both fields empty the track button only shows the message, and no activity is
        // started.
        perform.findViewById(R.id.button_track_bicycling_calories).performClick();
        assertEquals(app.getString(R.string.enter_correct_detial_msg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        ((EditText) perform.findViewById(R.id.tv_enter_time)).setText("30");
        ((EditText) perform.findViewById(R.id.tv_enter_distance)).setText("3");
        perform.findViewById(R.id.button_track_bicycling_calories).performClick();
        AppHost.settle();
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(DailyPerformResult.class.getName(), result.getComponent().getClassName());
        // Worked: 3 km in 30 min is 6 km/h, MET 4.2; 70 x 0.0175 = 1.225, x 4.2 = 5.145, x 30 =
        // 154.35.
        assertEquals("154.35", result.getStringExtra("bk_result_calories_burned"));

        DailyPerformResult shown = Robolectric.buildActivity(DailyPerformResult.class, result).setup().get();
        AppHost.settle();
        // AppHost.texts gathers the strings from the view tree; the list is also the assertion
        // message, so a failure prints what was shown.
        List<String> texts = AppHost.texts(shown.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("154.35 kcal"));
        assertTrue(texts.toString(), texts.contains("30 min"));
        assertTrue(texts.toString(), texts.contains("3 km"));
        assertTrue(texts.toString(), texts.contains("6 km/h"));

        // A second DailyActivities built from the same intent has to load today's list afresh, so
        // the one item comes from what was saved, not from screen state.
        DailyActivities again = Robolectric.buildActivity(DailyActivities.class, intent).setup().get();
        AppHost.settle();
        RecyclerView today = again.findViewById(R.id.recycler_view_today);
        assertEquals(1, today.getAdapter().getItemCount());
        texts = AppHost.texts(again.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("154.35 kcal"));
        FirebaseAuth.getInstance().signOut();
    }
}
