/*
 * Robolectric test of the recipe filter flow. It opens the all-recipes list, selects its Filter
 * menu entry and builds the filter screen from the intent that entry starts. It then picks
 * include, exclude and diet terms and checks both the RecipeFrom passed to the refined list and
 * the names that list shows. A second search from the same filter screen is then checked against
 * the daily allowance kept under the preference key recipe_filter_daily_value.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeListFilterActivityTest {

    // The list of all recipes (as home's "View all" opens it) offers Filter. There tomato is included, cream
    // excluded and the Vegetarian diet picked: the refined list holds Chole alone. A second filtered search the
    // same day offers premium or a video instead.
    @Test
    public void includeExcludeAndDietRefineTheListOncePerDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first element of extractLanguage's result must be true before the screens are built.
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        Bundle all = new Bundle();
        all.putParcelable("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("AllRecipes").build());
        all.putString("title", "All recipes");
        RecipeListActivity list = Robolectric.buildActivity(RecipeListActivity.class, new Intent(app, RecipeListActivity.class).putExtras(all)).setup().get();
        AppHost.settle();
        Menu menu = new RoboMenu(list);
        list.onCreateOptionsMenu(menu);
        MenuItem filterItem = null;
        for (int i = 0; i < menu.size(); i++) {
            if (app.getString(R.string.sub_title_filter).contentEquals(menu.getItem(i).getTitle())) {
                filterItem = menu.getItem(i);
            }
        }
        list.onOptionsItemSelected(filterItem);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeListFilterActivity.class.getName(), intent.getComponent().getClassName());

        // The counter is zeroed before the filter screen is built, so the first search is inside
        // the day's allowance whatever an earlier test left in the preferences.
        GlobalApplication.getPreferences(app).edit().putInt("recipe_filter_daily_value", 0).apply();
        RecipeListFilterActivity filter = Robolectric.buildActivity(RecipeListFilterActivity.class, intent).setup().get();
        AppHost.settle();
        ListView suggestions = filter.findViewById(R.id.ingredients_list_view);
        android.widget.SearchView search = filter.findViewById(R.id.search_ingredient_name);
        search.setQuery("toma", false);
        AppHost.settle();
        suggestions.performItemClick(null, 0, 0);
        filter.findViewById(R.id.txt_include_ing).performClick();
        // No suggestion is clicked for "cream", so the exclude button acts on the query text as
        // typed.
        search.setQuery("cream", false);
        filter.findViewById(R.id.txt_exclude_ing).performClick();
        RecyclerView diets = filter.findViewById(R.id.recycler_type_of_diet);
        assertEquals(4, diets.getAdapter().getItemCount());
        diets.getLayoutManager().findViewByPosition(0).performClick();
        AppHost.settle();

        filter.findViewById(R.id.go_simple_search).performClick();
        AppHost.settle();
        Intent refined = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeListActivity.class.getName(), refined.getComponent().getClassName());
        // Included and excluded terms are maps from category key ("base_ing", "type_of_diet") to a
        // list of values, so one RecipeFrom carries ingredient and diet choices together.
        RecipeFrom from = refined.getExtras().getParcelable("recipe_from_parcelable");
        assertEquals(Collections.singletonList("tomato"), from.getIncludeItems().get("base_ing"));
        assertEquals(Collections.singletonList("cream"), from.getExcludeItems().get("base_ing"));
        assertEquals(Collections.singletonList("Vegetarian"), from.getIncludeItems().get("type_of_diet"));
        RecipeListActivity shown = Robolectric.buildActivity(RecipeListActivity.class, refined).setup().get();
        AppHost.settle();
        List<String> texts = AppHost.cardNames(shown.findViewById(R.id.recycler_view));
        assertTrue(texts.toString(), texts.contains("Chole"));
        assertTrue(texts.toString(), !texts.contains("Paneer Butter Masala"));

        // The same filter screen is pressed a second time. With the counter now at 1 no activity
        // is started, and the limit dialog shows instead.
        filter.findViewById(R.id.go_simple_search).performClick();
        AppHost.settle();
        assertNull(shadowOf(app).getNextStartedActivity());
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(limit);
        assertEquals(app.getString(R.string.recipe_filter_per_day_limit_over), shadowOf(limit).getMessage().toString());
        // The refused search leaves the counter at 1, so only the search that went through was
        // counted.
        assertEquals(1, GlobalApplication.getPreferences(app).getInt("recipe_filter_daily_value", 0));
    }
}
