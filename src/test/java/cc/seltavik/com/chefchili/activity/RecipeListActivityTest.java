package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeListActivityTest {

    // Home's "Diwali" festival tile opens the list of its recipes; a recipe opens the detail with the list's ids.
    @Test
    public void courseTileListsItsRecipesAndOpensTheDetail() throws Exception {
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

        Activity list = Robolectric.buildActivity(RecipeListActivity.class, intent).setup().get();
        AppHost.settle();
        List<String> shown = AppHost.texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Dal Makhani"));
        assertTrue(shown.toString(), shown.contains("Gajar Ka Halwa"));
        assertFalse(shown.toString(), shown.contains("Chole"));

        RecyclerView recipes = list.findViewById(com.seltavik.cc.northIndia.R.id.recycler_view);
        View card = recipes.getChildAt(1);
        card.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("cc.seltavik.com.chefchili.activity.RecipeDetailActivity", detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("selectedRecipePos", -1));
        assertEquals(4, detail.getIntegerArrayListExtra("recipe_id_list").size());
    }
}
