/*
 * Drives the search screen in three modes under Robolectric: by name from the home drawer, by
 * ingredient, and turbo search across categories. Every step follows the same pattern: a query or
 * click, then settle() so frames and background searches can run, then a read of what is shown.
 * openSearch builds the screen from an intent, type() sets the query text, results() reads the
 * visible result list, and indexOf() finds a row by its name. Each activity start is checked by
 * taking the next intent from the shadow application's queue, which yields started intents in
 * order and removes each one it returns.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    // The search screen lays itself out again on every frame (its keyboard watch), so the test draws a frame every
    // 100 ms and lets one second run (and the background searches finish) rather than AppHost.settle()'s fifteen.
    private static void settle() throws Exception {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        // Twenty rounds of 50 ms give one second of main-looper time. The 10 ms real sleep in each
        // round lets background search threads post their results before the looper runs them.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static SearchActivity openSearch(Intent intent) throws Exception {
        // The frame delay is set before the activity is built, so its first layout passes already
        // use 100 ms frames.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        settle();
        return screen;
    }

    private static void type(Activity screen, String text) throws Exception {
        ((SearchView) screen.findViewById(R.id.search_view)).setQuery(text, false);
        settle();
    }

    private static List<String> results(Activity screen) {
        ListView list = screen.findViewById(R.id.list_view);
        List<String> names = new ArrayList<>();
        // A hidden list counts as no results, so an empty list is returned even if the adapter
        // still holds items from an earlier query.
        if (list.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // The cast expects the adapter to hold plain strings in name and ingredient mode;
                // any other item type throws ClassCastException and fails the test.
                names.add((String) list.getAdapter().getItem(i));
            }
        }
        return names;
    }

    // From the start, the drawer's Search lists the recipes whose name or "also known as" holds the text, and by
    // sound when no name matches; a tap opens the recipe detail. An empty query shows nothing, and a name not found
    // offers to contribute it.
    @Test
    public void searchByNameAlsoKnownAsAndSoundOpensDetailOrContribute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // launch returns the activities reached on the way in; the last one is the home screen.
        List<Activity> start = AppHost.launch("HomeActivity", false);
        HomeActivity home = (HomeActivity) start.get(start.size() - 1);
        home.onNavigationItemSelected(home.binding.nv.getMenu().findItem(R.id.nav_search));
        // Taking the intent here removes it from the queue, so later calls see only starts made
        // after this point.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity screen = openSearch(intent);

        type(screen, "makhani");
        // The list must match exactly, including its order, so any change in how matches are
        // ranked fails the test.
        assertEquals(Arrays.asList("Dal Makhani", "Butter Chicken", "Paneer Butter Masala"), results(screen));
        ListView list = screen.findViewById(R.id.list_view);
        // Position 2 is Paneer Butter Masala. The detail screen receives that position and the ids
        // in display order (102, 105, 101), so the pick resolves to id 101.
        list.performItemClick(list.getChildAt(2), 2, 2);
        settle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("selectedRecipePos", -1));
        assertEquals(Arrays.asList(102, 105, 101), detail.getIntegerArrayListExtra("recipe_id_list"));

        type(screen, "chholay");
        assertEquals(Collections.singletonList("Chole"), results(screen));
        // An empty query must clear the list instead of matching every recipe.
        type(screen, "");
        assertEquals(Collections.emptyList(), results(screen));

        type(screen, "pizza");
        assertEquals(Collections.emptyList(), results(screen));
        // The contribute option appears only when nothing matches, and its button passes the typed
        // text on as the recipe name.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.contribute_layout).getVisibility());
        screen.findViewById(R.id.contribute_button).performClick();
        Intent contribute = shadowOf(app).getNextStartedActivity();
        assertEquals(ContributeActivity.class.getName(), contribute.getComponent().getClassName());
        assertEquals("pizza", contribute.getStringExtra("recipe_name"));
    }

    // By ingredient the list narrows as the name is typed; picking one opens the recipes with it. The pick after a
    // counted one offers premium or a video instead (the counter must be even).
    @Test
    public void searchByIngredientOpensItsRecipesEveryOtherPick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        // Preferences outlive a single test, so the counter is set to 0 here to make the first
        // pick an allowed one.
        GlobalApplication.getPreferences(app).edit().putInt("ingredient_search_daily_use_value", 0).apply();
        SearchActivity screen = openSearch(new Intent().setClassName(app, SearchActivity.class.getName()));
        // The mode is switched before typing, so the queries below search ingredients rather than
        // recipe names.
        screen.findViewById(R.id.by_ingredient).performClick();
        // Typing "c" and then "ca" mimics keystrokes one at a time, and the list narrows with each
        // one.
        type(screen, "c");
        type(screen, "ca");
        assertEquals(Arrays.asList("Cardamom", "Carrot", "Cashew Nuts"), results(screen));
        type(screen, "carr");
        assertEquals(Collections.singletonList("Carrot"), results(screen));

        ListView list = screen.findViewById(R.id.list_view);
        // First pick: the counter is 0, which is even, so the recipe list opens and the counter
        // goes up to 1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        settle();
        Intent recipes = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), recipes.getComponent().getClassName());
        RecipeFrom from = recipes.getExtras().getParcelable("recipe_from_parcelable");
        assertEquals(Collections.singletonList("Carrot"), from.getIncludeItems().get("base_ing"));
        assertEquals(1, GlobalApplication.getPreferences(app).getInt("ingredient_search_daily_use_value", 0));

        // Second pick: the counter is now 1, which is odd, so no activity starts and the limit
        // dialog is shown instead.
        list.performItemClick(list.getChildAt(0), 0, 0);
        settle();
        // null here shows that no activity started after the intent taken above.
        assertNull(shadowOf(app).getNextStartedActivity());
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(limit);
        assertTrue(limit.isShowing());
    }

    // Turbo search: picking an ingredient and a course shows the recipes that have both; the second turbo search
    // of the day offers premium or a video instead.
    @Test
    public void turboSearchMatchesAllPickedCategoriesOncePerDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        // The daily turbo counter is reset to 0 so that the first turbo search in this test is
        // allowed.
        GlobalApplication.getPreferences(app).edit().putInt("turbo_search_use_value", 0).apply();
        // This extra opens the screen in turbo mode, which shows a category list next to a list of
        // its items.
        SearchActivity screen = openSearch(new Intent().setClassName(app, SearchActivity.class.getName()).putExtra("bk_for_turbo_search", true));
        ListView categories = screen.findViewById(R.id.category_list);
        ListView items = screen.findViewById(R.id.sub_category_list);
        // The first category is ingredients, so the item list already holds ingredients and Tomato
        // can be found without tapping a category.
        assertEquals(app.getString(R.string.ingredients_tab_name), ((model.Category) categories.getAdapter().getItem(0)).getName());

        int tomato = indexOf(items, "Tomato");
        // getView builds a fresh row for the item, because the list may not have laid out its
        // children; performItemClick only needs a view, a position and an id.
        items.performItemClick(items.getAdapter().getView(tomato, null, items), tomato, tomato);
        int course = indexOf(categories, "Course");
        categories.performItemClick(categories.getAdapter().getView(course, null, categories), course, course);
        // The screen settles after Course is chosen so the item list reloads with courses before
        // indexOf looks for Main Course.
        settle();
        int dessert = indexOf(items, "Main Course");
        items.performItemClick(items.getAdapter().getView(dessert, null, items), dessert, dessert);
        GridView picked = screen.findViewById(R.id.gridViewSelectedSubCategories);
        // Picks from two different categories both end up in the grid of selected items.
        assertEquals(2, picked.getAdapter().getCount());

        // The first turbo search of the day starts the recipe list, with each picked item filed
        // under its category's key.
        screen.findViewById(R.id.go_turbo_search).performClick();
        settle();
        Intent recipes = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), recipes.getComponent().getClassName());
        RecipeFrom from = recipes.getExtras().getParcelable("recipe_from_parcelable");
        assertEquals(Collections.singletonList("Tomato"), from.getIncludeItems().get("base_ing"));
        assertEquals(Collections.singletonList("Main Course"), from.getIncludeItems().get("course"));

        // A second press on the same day starts no activity and shows the premium or video dialog
        // instead.
        screen.findViewById(R.id.go_turbo_search).performClick();
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    private static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Rows in the category list are Category objects and every other row is cast to
            // IngredientInfo; names are compared without regard to case.
            String text = item instanceof model.Category ? ((model.Category) item).getName() : ((model.IngredientInfo) item).getName();
            if (name.equalsIgnoreCase(text)) {
                return i;
            }
        }
        // Throwing AssertionError makes a missing row fail the test with the name that was looked
        // for.
        throw new AssertionError(name + " not listed");
    }
}
