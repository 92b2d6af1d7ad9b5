/*
 * Robolectric tests of the recipe list screen. The first starts from the home screen's festival
 * tile and goes through the lock dialog into the recipe detail screen. The second builds the
 * list's launch intent directly from a RecipeFrom, to check which recipes a Cook-With ingredient
 * map and a menu-plan id list select. Each screen is built by hand by passing the intent captured
 * from the application shadow (getNextStartedActivity) to Robolectric.buildActivity.
 * AppHost.settle() sits between every action and the reads that depend on it.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.dto.RecipeFrom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeListActivityTest {

    // Home's "Diwali" festival tile opens the list of its recipes; a locked recipe (not free, user not premium) shows
    // the lock dialog and no detail, a free one opens its detail, and a swipe onto the next (locked) recipe is refused.
    @Test
    public void courseTileListsItsRecipesAndOpensTheDetail() throws Exception {
        // launch returns the activities it passed through, and the test takes the last one as the
        // home screen.
        List<Activity> reached = AppHost.launch("HomeActivity", false);
        HomeActivity home = (HomeActivity) reached.get(reached.size() - 1);
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView tiles = home.binding.catItemList;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (AppHost.texts(tiles.getChildAt(i)).contains("Diwali")) {
                tiles.getChildAt(i).performClick();
            }
        }
        AppHost.settle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), intent.getComponent().getClassName());

        // The list is built from the captured intent, so it reads exactly the extras the tile's
        // click put there.
        Activity list = Robolectric.buildActivity(RecipeListActivity.class, intent).setup().get();
        AppHost.settle();
        RecyclerView recipes = list.findViewById(com.seltavik.cc.northIndia.R.id.recycler_view);
        // This is display order, which the clicks below rely on: position 1 (Dal Makhani) carries
        // the visible lock and position 0 is the free recipe.
        assertEquals(Arrays.asList("Paneer Butter Masala", "Dal Makhani", "Butter Chicken", "Gajar Ka Halwa"), AppHost.cardNames(recipes));
        assertEquals(View.VISIBLE, recipes.getChildAt(1).findViewById(com.seltavik.cc.northIndia.R.id.lock_ll).getVisibility());
        recipes.getChildAt(1).performClick();
        // getNextStartedActivity removes what it returns, so a null here means the locked card's
        // click queued no new activity after the tile's intent was taken.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(com.seltavik.cc.northIndia.R.string.lock_recipes_click_premium_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        recipes.getChildAt(0).performClick();
        Intent intent2 = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), intent2.getComponent().getClassName());
        // The detail receives every id of the list in display order (101, 102, 105, 108 for the
        // four names), not just the clicked one, which is what lets a swipe page to a neighbour.
        assertEquals(Arrays.asList(101, 102, 105, 108), intent2.getIntegerArrayListExtra("recipe_id_list"));

        // the detail (the first recipe is free: all its parts show); a swipe to the left onto Dal Makhani shows the lock
        RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class, intent2).setup().get();
        AppHost.settle();
        List<String> shown = AppHost.texts(detail.getWindow().getDecorView());
        for (String part : new String[]{"Paneer Butter Masala", "40 min", "4", "250 gram", "Kadai", "Main Course"}) {
            assertTrue(part + " in " + shown, shown.contains(part));
        }
        assertTrue(shown.toString(), shown.toString().contains("Grind the soaked cashew nuts"));
        ShadowAlertDialog.reset();
        long time = SystemClock.uptimeMillis();
        // A right-to-left drag from x 900 to x 200 in 80 ms, with y drifting only from 800 to 810,
        // is sent through the activity's own touch dispatch so its swipe handling sees it.
        detail.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 900, 800, 0));
        detail.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_MOVE, 600, 805, 0));
        detail.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, 200, 810, 0));
        AppHost.settle();
        // The name still reads the first recipe, so the detail did not move onto the locked second
        // one.
        assertEquals("Paneer Butter Masala", detail.binding.tvRecipeName.getText().toString());
        assertEquals(app.getString(com.seltavik.cc.northIndia.R.string.lock_recipes_click_premium_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // Cook-With's list (any chosen ingredient, most matches first) and a menu plan's list (its recipe ids).
    @Test
    public void cookWithAndMenuPlanListsSelectTheirRecipes() throws Exception {
        AppHost.launch("HomeActivity", false);
        Application app = RuntimeEnvironment.getApplication();
        HashMap<String, ArrayList<String>> chosen = new HashMap<>();
        chosen.put("base_ing", new ArrayList<>(Arrays.asList("chickpeas", "paneer", "cream")));
        // The ingredient map uses the key "base_ing", the same key the filter screen fills for
        // included ingredients. Four recipes match at least one of the three.
        List<String> cookWith = names(app, new RecipeFrom.RecipeFromBuilder("Cook With").addFilters(chosen).build());
        assertEquals(4, cookWith.size());
        // Only the relative order of the two names is checked, not their positions.
        assertTrue(cookWith.toString(), cookWith.indexOf("Paneer Butter Masala") < cookWith.indexOf("Chole"));
        assertFalse(cookWith.contains("Masala Chai"));

        // For this source the list holds exactly the given ids in the given order: 104 and 107
        // come back as Aloo Paratha and Masala Chai.
        List<String> planned = names(app, new RecipeFrom.RecipeFromBuilder("fromMenuPlannerAlarm")
                .recipeIds(new ArrayList<>(Arrays.asList(104, 107))).build());
        assertEquals(Arrays.asList("Aloo Paratha", "Masala Chai"), planned);
    }

    // The recipe names a list shows, in order (the intent its callers build: recipe_from_parcelable and title).
    private static List<String> names(Application app, RecipeFrom from) throws Exception {
        Intent intent = new Intent(app, RecipeListActivity.class).putExtra("recipe_from_parcelable", from).putExtra("title", "t");
        RecipeListActivity list = Robolectric.buildActivity(RecipeListActivity.class, intent).setup().get();
        AppHost.settle();
        RecyclerView recipes = list.findViewById(com.seltavik.cc.northIndia.R.id.recycler_view);
        List<String> names = new ArrayList<>();
        // Iterating over the adapter count instead of child views, and scrolling each position
        // into view first, is needed because RecyclerView only lays out visible rows.
        // findViewByPosition returns null for a row that is not laid out.
        for (int i = 0; i < recipes.getAdapter().getItemCount(); i++) {
            recipes.scrollToPosition(i);
            AppHost.settle();
            names.add(((android.widget.TextView) recipes.getLayoutManager().findViewByPosition(i).findViewById(com.seltavik.cc.northIndia.R.id.name)).getText().toString());
        }
        return names;
    }
}
