/*
 * Follows the drawer from the home screen to the appliance list and on to one appliance's recipes.
 * The intent each screen starts is taken from the shadow application and used to build the next
 * activity by hand. Each screen is checked by the texts it shows. The recipe list is checked both
 * for recipes that must appear and for one that must not, which shows it is filtered by appliance.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppHost;

import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppliancesListTest {

    // The drawer's Appliances entry lists the shipped appliances; an appliance opens the list of its recipes.
    @Test
    public void drawerOpensAppliancesAndAnApplianceListsItsRecipes() throws Exception {
        // launch returns the activities it passed through in order, so the last element is the
        // home screen.
        List<Activity> reached = AppHost.launch("HomeActivity", false);
        HomeActivity home = (HomeActivity) reached.get(reached.size() - 1);
        Application app = RuntimeEnvironment.getApplication();
        // A RoboMenuItem carrying only the nav_appliance id is enough to run the drawer handler
        // without opening the drawer.
        home.onNavigationItemSelected(new RoboMenuItem(R.id.nav_appliance));
        // getNextStartedActivity removes the intent from the shadow's queue, so each call returns
        // the next unread start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AppliancesList.class.getName(), intent.getComponent().getClassName());

        Activity appliances = Robolectric.buildActivity(AppliancesList.class, intent).setup().get();
        AppHost.settle();
        RecyclerView list = appliances.findViewById(R.id.recyclerView);
        List<String> shown = AppHost.texts(list);
        assertTrue(shown.toString(), shown.contains("Kadai") && shown.contains("Pressure Cooker") && shown.contains("Tawa"));
        // Only rows the RecyclerView has laid out are children, so the search finds Kadai only if
        // its row is on screen; every matching row is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains("Kadai")) {
                list.getChildAt(i).performClick();
            }
        }
        AppHost.settle();
        Intent recipes = shadowOf(app).getNextStartedActivity();
        Activity kadai = Robolectric.buildActivity(RecipeListActivity.class, recipes).setup().get();
        AppHost.settle();
        // cardNames collects the recipe card titles, so the checks see names rather than every
        // text in each card.
        shown = AppHost.cardNames(kadai.findViewById(R.id.recycler_view));
        assertTrue(shown.toString(), shown.contains("Paneer Butter Masala") && shown.contains("Gajar Ka Halwa"));
        // Dal Makhani exists in the data but must be absent here, which proves the list is limited
        // to Kadai recipes.
        assertFalse(shown.toString(), shown.contains("Dal Makhani"));
    }
}
