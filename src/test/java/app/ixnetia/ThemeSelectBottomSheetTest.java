/*
 * Drives the theme sheet from the home screen's navigation drawer under Robolectric. The test
 * walks the start path to HomeActivity, fires the drawer's theme entry and finds the sheet by its
 * fragment tag. It then taps Dark and System default in turn, and after each tap checks both
 * AppCompatDelegate's night mode and the keys saved in the app's preferences. The @After hook
 * undoes the state that outlives the test.
 */
package app.ixnetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.Menu;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDelegate;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.seltavik.cc.northIndia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeSelectBottomSheetTest {

    // The app's prefs and sign-in outlive the test (static caches): leave a first start for the next test.
    @After
    public void restoreFirstStart() {
        // The default night mode is process-wide static state in AppCompatDelegate, so it is reset
        // along with the prefs; otherwise a later test would start in dark mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        GlobalApplication.getPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        FirebaseAuth.getInstance().signOut();
    }

    // The drawer's "Theme" entry opens the theme sheet; choosing Dark turns night mode on and keeps the choice
    // (the prefs GlobalApplication applies at the next start); System default then follows the system again.
    @Test
    public void drawerThemeSheetSwitchesAndKeepsNightMode() throws Exception {
        List<Activity> reached = AppHost.launch("HomeActivity", false);
        HomeActivity home = (HomeActivity) reached.get(reached.size() - 1);
        Menu drawer = ((NavigationView) home.findViewById(R.id.nv)).getMenu();
        drawer.performIdentifierAction(R.id.nav_theme, 0);
        AppHost.settle();
        ThemeSelectBottomSheet sheet = (ThemeSelectBottomSheet) home.getSupportFragmentManager().findFragmentByTag("theme_select_sheet");
        // Prefs cleared by the previous test's @After hold no theme choice, so System default
        // starts checked.
        assertTrue(((RadioButton) sheet.getView().findViewById(R.id.theme_system_default)).isChecked());

        sheet.getView().findViewById(R.id.theme_dark).performClick();
        SharedPreferences prefs = GlobalApplication.getPreferences(home);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Each default is the opposite of the expected value, so a key the tap never wrote fails
        // the check instead of passing by default.
        assertFalse(prefs.getBoolean("is_theme_system_default", true));
        assertTrue(prefs.getBoolean("is_dark_mode_enabled", false));
        assertEquals(2, prefs.getInt("sp_theme_mode", -1));

        sheet.getView().findViewById(R.id.theme_system_default).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        assertTrue(prefs.getBoolean("is_theme_system_default", false));
    }
}
