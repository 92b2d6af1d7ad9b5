package app.ixnetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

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
public class GetInTouchDialogTest {

    // The app's prefs and sign-in outlive the test (static caches): leave a first start for the next test.
    @After
    public void restoreFirstStart() {
        // Uses commit rather than apply so the prefs are empty before the next test starts.
        GlobalApplication.getPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        FirebaseAuth.getInstance().signOut();
    }

    // The drawer's "Get in touch" entry opens the sheet; each social link opens its page in a custom tab (a view
    // intent carrying the custom-tabs session extra). TikTok is hidden where billing is off (no Play Store here).
    @Test
    public void drawerGetInTouchOpensSocialPagesInCustomTabs() throws Exception {
        List<Activity> reached = AppHost.launch("HomeActivity", false);
        // launch stops at the screen named last, so the final screen reached is the home screen.
        HomeActivity home = (HomeActivity) reached.get(reached.size() - 1);
        Menu drawer = ((NavigationView) home.findViewById(R.id.nv)).getMenu();
        // This runs the drawer item's handler directly, without opening the drawer.
        drawer.performIdentifierAction(R.id.nav_get_in_touch, 0);
        // Lets the sheet's fragment transaction commit, so the lookup by tag can find it.
        AppHost.settle();
        View sheet = home.getSupportFragmentManager().findFragmentByTag("get_in_touch_sheet").getView();
        assertEquals(View.GONE, sheet.findViewById(R.id.tiktokBtn).getVisibility());

        // buttons and pages pair up by index: a new button needs its page at the same position.
        int[] buttons = {R.id.fbBtn, R.id.twitterBtn, R.id.instaBtn, R.id.tumblrBtn, R.id.youtubeBtn};
        String[] pages = {"https://www.facebook.com/samplekitchen/", "https://x.com/sample_kitchen",
                "https://www.instagram.com/sample_kitchen/", "https://samplekitchen.tumblr.com/",
                "https://www.youtube.com/@sample_kitchen?sub_confirmation=1"};
        for (int i = 0; i < buttons.length; i++) {
            sheet.findViewById(buttons[i]).performClick();
            // Each click's started intent is taken off the queue and checked before the next
            // click, so the intents cannot mix.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(pages[i], intent.getDataString());
            assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"));
        }
    }
}
