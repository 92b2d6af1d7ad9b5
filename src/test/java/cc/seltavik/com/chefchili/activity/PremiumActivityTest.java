/*
 * Walks from the home screen's navigation drawer to the premium screen and checks that both offers
 * appear. AppHost.launch provides the home activity. The drawer's premium item queues an intent,
 * and the premium screen is built from that intent.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import cc.seltavik.com.chefchili.AppHost;

import com.google.android.material.navigation.NavigationView;
import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PremiumActivityTest {

    // The drawer's "Go Premium" entry on the home screen opens the premium screen, which shows both offers.
    @Test
    public void drawerPremiumEntryOpensPremiumScreenWithBothOffers() throws Exception {
        // launch returns the activities it passed through; the last one is the home screen.
        List<Activity> reached = AppHost.launch("HomeActivity", false);
        HomeActivity home = (HomeActivity) reached.get(reached.size() - 1);
        Menu drawer = ((NavigationView) home.findViewById(R.id.nv)).getMenu();
        // performIdentifierAction runs the drawer's item handler as a tap on the menu entry would.
        drawer.performIdentifierAction(R.id.nav_premium, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), intent.getComponent().getClassName());
        Activity premium = Robolectric.buildActivity(PremiumActivity.class, intent).setup().get();
        AppHost.settle();
        // The texts of the whole window are collected, and they are printed in the assertion
        // message if an offer is missing.
        List<String> shown = AppHost.texts(premium.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Premium"));
        assertTrue(shown.toString(), shown.contains("Remove Ads"));
    }
}
