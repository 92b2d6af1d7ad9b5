/*
 * Tests the About you screen for height and weight under Robolectric. Each test extracts the
 * English content, seeds the prefs the screen reads and builds AboutYouActivity. It then checks
 * the height and weight summaries, submits, and checks the result code and what was saved. The
 * second test also signs a user up, so that the saved values can be read back from that user's
 * info document through UserSession.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AboutYouActivityTest {

    // A user who already gave height and weight (metric) opens "About you": both are shown with their units;
    // submitting unchanged values keeps them, marks the unit system as asked and returns RESULT_OK.
    @Test
    public void showsSavedHeightAndWeightAndSubmits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppHost.settle();
        AppSession.sessionState = 1;
        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        // mks_system_enabled set to true selects metric units, so the saved 170 cm and 70.5 kg
        // show in cm and kg.
        prefs.edit().putBoolean("mks_system_enabled", true).putFloat("sp_user_height", 170f)
                .putFloat("sp_user_weight", 70.5f).putBoolean("is_user_height_submitted", true).commit();

        Activity screen = Robolectric.buildActivity(AboutYouActivity.class,
                new Intent(app, AboutYouActivity.class)).setup().get();
        AppHost.settle();
        assertFalse(screen.isFinishing());
        // The expected texts carry one decimal place, so 170f is shown as 170.0 cm.
        assertEquals("170.0 cm", ((TextView) screen.findViewById(R.id.tv_enter_height)).getText().toString());
        assertEquals("70.5 kg", ((TextView) screen.findViewById(R.id.tv_enter_weight)).getText().toString());

        View submit = screen.findViewById(R.id.button_submit);
        submit.performClick();
        // Runs main-looper posts delayed by up to a second after the tap, then settles background
        // work; the finishing state and result are only checked after both.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        AppHost.settle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The default is the opposite of the expected value, so a key that was never written fails
        // rather than passing.
        assertTrue(prefs.getBoolean("is_mks_system_asked", false));
        assertEquals(170f, prefs.getFloat("sp_user_height", 0f), 0.01f);
    }

    // A first-time user picks height 180 cm and weight 75.5 kg: the summary shows them, and in inch and lb once
    // imperial is chosen; submitting saves them (in cm and kg) to the health info (Firestore stand-in) and locally,
    // with today's date as the health activity start date.
    @Test
    public void picksHeightAndWeightAndSaves() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppHost.settle();
        AppSession.sessionState = 1;
        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        prefs.edit().putBoolean("mks_system_enabled", true).commit();
        // Signing up first gives UserSession a current user id, whose info document is read back
        // at the end.
        com.google.firebase.auth.FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook@example.com", "secret1");

        Activity screen = Robolectric.buildActivity(AboutYouActivity.class,
                new Intent(app, AboutYouActivity.class)).setup().get();
        AppHost.settle();
        screen.findViewById(R.id.ll_select_height).performClick();
        ((android.widget.NumberPicker) screen.findViewById(R.id.height_picker)).setValue(180);
        screen.findViewById(R.id.select_ok_height_view).performClick();
        // Weight takes two pickers, whole kg and tenths, so 75 and 5 make 75.5 kg.
        screen.findViewById(R.id.ll_select_weight).performClick();
        ((android.widget.NumberPicker) screen.findViewById(R.id.weight_picker_kg)).setValue(75);
        ((android.widget.NumberPicker) screen.findViewById(R.id.weight_picker_gram)).setValue(5);
        screen.findViewById(R.id.select_ok_weight_view).performClick();
        assertEquals("180.0 cm", ((TextView) screen.findViewById(R.id.tv_enter_height)).getText().toString());
        assertEquals("75.5 kg", ((TextView) screen.findViewById(R.id.tv_enter_weight)).getText().toString());
        screen.findViewById(R.id.radio_lps).performClick();
        // After the imperial radio the summaries are converted for display: 180 / 2.54 ≈ 70.87
        // shows as 70.9 inch and 75.5 × 2.20462 ≈ 166.449 as 166.4 lb, while the stored values
        // checked below stay in cm and kg.
        assertEquals("70.9 inch", ((TextView) screen.findViewById(R.id.tv_enter_height)).getText().toString());
        assertEquals("166.4 lb", ((TextView) screen.findViewById(R.id.tv_enter_weight)).getText().toString());

        screen.findViewById(R.id.button_submit).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        AppHost.settle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(180f, prefs.getFloat("sp_user_height", 0f), 0.01f);
        assertEquals(75.5f, prefs.getFloat("sp_user_weight", 0f), 0.01f);
        assertTrue(prefs.getBoolean("is_user_height_submitted", false));
        assertFalse(prefs.getString("sp_user_health_activity_start_date", "").isEmpty());
        // get() returns a Task, so its result is only read after settle has let it complete.
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> info =
                cc.seltavik.com.chefchili.utils.UserSession.getInfoDocument(
                        cc.seltavik.com.chefchili.utils.UserSession.getCurrentUserId()).get();
        AppHost.settle();
        assertEquals(180.0, ((Number) info.getResult().get("user_height")).doubleValue(), 0.01);
        assertEquals(75.5, ((Number) info.getResult().get("user_weight")).doubleValue(), 0.01);
        // Signs out so the created user does not carry into later tests.
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
    }
}
