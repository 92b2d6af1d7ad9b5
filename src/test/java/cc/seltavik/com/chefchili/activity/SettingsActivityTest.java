/*
 * Tests the settings screen, reached as a user reaches it, through the home screen's drawer entry.
 * The tests go row by row, tap each one and check its effect in shared preferences, in the next
 * intent taken from the shadow application's queue, or in the latest dialog or toast. A second
 * test deletes an account through Firebase Auth and Firestore and waits on their tasks with
 * AppHost.settle(). After every test the preferences are cleared and the user is signed out,
 * because both survive from one test to the next.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.android.gms.tasks.Task;
import com.seltavik.cc.northIndia.R;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    // The app's prefs and sign-in outlive the test (static caches): leave a first start for the next test.
    @After
    public void restoreFirstStart() {
        // commit() is synchronous, so the preferences are already empty when the next test starts.
        GlobalApplication.getPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        FirebaseAuth.getInstance().signOut();
    }

    // Opens Settings as a person does: the home screen's drawer entry.
    private static SettingsActivity openSettings() throws Exception {
        List<Activity> reached = AppHost.launch("HomeActivity", false);
        HomeActivity home = (HomeActivity) reached.get(reached.size() - 1);
        Menu drawer = ((NavigationView) home.findViewById(R.id.nv)).getMenu();
        // performIdentifierAction runs the drawer item's handler just as a tap would, and the
        // settings start is then taken from the queue.
        drawer.performIdentifierAction(R.id.nav_settings, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The captured intent is reused, so any extras set by the home screen reach the settings
        // screen.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        AppHost.settle();
        return settings;
    }

    /**
     * Each call clicks once and takes one intent from the queue. The result is null if the tap
     * started no activity.
     */
    private static Intent tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // Each row does what its handler says: voice commands, notification switch, beef toggle, language,
    // food preference, menu planner, remove ads / premium, disclaimer, terms, the image pack and metric units.
    @Test
    public void rowsDoWhatTheirHandlersSay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted first so the voice and notification handlers find them
        // already granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS);
        SettingsActivity settings = openSettings();
        SharedPreferences prefs = GlobalApplication.getPreferences(app);

        // Voice commands start off (the default is false), and one tap turns them on.
        settings.findViewById(R.id.rl_voice_commands).performClick();
        assertTrue(prefs.getBoolean("enableVoiceCommand", false));
        // The notification switch starts checked, and one tap on its group turns off both
        // notification preferences.
        assertTrue(((CompoundButton) settings.findViewById(R.id.notifications_checkbox)).isChecked());
        settings.findViewById(R.id.rl_notification_group).performClick();
        assertFalse(prefs.getBoolean("showRecipeOfTheDayNotification", true));
        assertFalse(prefs.getBoolean("internalNotification", true));
        settings.findViewById(R.id.beef_layout).performClick();
        assertTrue(GlobalApplication.isBeefExcluded(prefs));

        Intent language = tap(settings, R.id.change_language);
        assertEquals(LanguageSelectionActivity.class.getName(), language.getComponent().getClassName());
        // The default passed here is true, so the check passes only if the extra is explicitly set
        // to false.
        assertFalse(language.getBooleanExtra("is_from_splash", true));
        assertEquals(HomeFilterAllergyCuisineActivity.class.getName(), tap(settings, R.id.change_food_preferences).getComponent().getClassName());
        assertEquals(MenuPlannerListActivity.class.getName(), tap(settings, R.id.remove_planned_menu).getComponent().getClassName());
        Intent removeAds = tap(settings, R.id.remove_ads);
        assertEquals(PremiumActivity.class.getName(), removeAds.getComponent().getClassName());
        // Remove-ads and premium both open the purchase screen; only the purchase id passed in the
        // extra differs.
        assertEquals("com.ma.chefchili.removeads", removeAds.getStringExtra("in_app_purchase_id"));
        assertEquals("com.ma.chefchili.premium", tap(settings, R.id.upgrade_to_premium).getStringExtra("in_app_purchase_id"));
        Intent disclaimer = tap(settings, R.id.disclaimer);
        assertEquals(HtmlOpener.class.getName(), disclaimer.getComponent().getClassName());
        // The disclaimer passes HTML markup in the extra named "url", not a web address.
        assertTrue(disclaimer.getStringExtra("url").contains("<html"));
        // The terms row starts an intent that carries the page address as its data.
        assertEquals("https://www.company.example/terms.php", tap(settings, R.id.terms).getDataString());

        settings.findViewById(R.id.download_image_packages).performClick();
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(download).getMessage().toString().startsWith("Download the recipe images?"));
        // The positive button starts the download, after which the row's label changes to show
        // progress.
        download.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertEquals("Downloading recipe images…", ((TextView) settings.findViewById(R.id.download_image_packages)).getText().toString());

        // Switching to metric units restarts the app from the splash screen and finishes the
        // settings screen.
        settings.findViewById(R.id.radio_mks).performClick();
        assertTrue(prefs.getBoolean("mks_system_enabled", false));
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    // Deleting an account: a guest is refused; a signed-in account is marked deleted in Firestore, deleted from
    // Auth (its email no longer signs in), and the user is told and signed out.
    @Test
    public void deleteAccountRefusesGuestAndDeletesSignedInAccount() throws Exception {
        // An anonymous sign-in makes the current user a guest, which the delete button refuses.
        FirebaseAuth.getInstance().signInAnonymously();
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.rl_user_app_privacy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_account).performClick();
        assertEquals("A guest account cannot be deleted.", ShadowToast.getTextOfLatestToast());

        // The new email account replaces the guest as current user. Its uid is saved now so its
        // Firestore document can still be read after the account is deleted.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("leaving@example.com", "secret1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        settings.findViewById(R.id.rl_user_app_privacy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_account).performClick();
        // The deletion is confirmed through the dialog's negative button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle();

        Task<DocumentSnapshot> marked = FirestoreHelper.getUserDetailDoc(uid).get();
        AppHost.settle();
        // The field is read as a Number and compared as a long, so the check does not depend on
        // which numeric type Firestore returns.
        assertEquals(1L, ((Number) marked.getResult().get("user_account_delete_status")).longValue());
        Task<?> signIn = FirebaseAuth.getInstance().signInWithEmailAndPassword("leaving@example.com", "secret1");
        AppHost.settle();
        // Signing in again with the deleted email must fail with an invalid-user error, which
        // shows the account was removed from Auth.
        assertTrue(signIn.getException() instanceof FirebaseAuthInvalidUserException);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your account has been deleted.", shadowOf(done).getMessage().toString());
        // Pressing OK on the final dialog starts another screen and leaves no user signed in.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(FirebaseAuth.getInstance().getCurrentUser() == null);
    }
}
