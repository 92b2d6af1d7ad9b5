package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.utils.AppSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
    }

    // The detail as a list opens it (Diwali's recipes, the first one): the free recipe shows all its parts; a swipe shows the next one.
    private RecipeDetailActivity open(int position, Integer... ids) throws Exception {
        Intent intent = new Intent(app, RecipeDetailActivity.class);
        intent.putIntegerArrayListExtra("recipe_id_list", new ArrayList<>(Arrays.asList(ids)));
        intent.putExtra("selectedRecipePos", position);
        RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get();
        AppHost.settle();
        return detail;
    }

    @Test
    public void showsTheRecipeAndSwipesToTheNext() throws Exception {
        RecipeDetailActivity detail = open(0, 101, 102, 105, 108);
        List<String> shown = AppHost.texts(detail.getWindow().getDecorView());
        System.out.println("DEBUG " + shown);
        assertTrue(shown.toString(), shown.contains("Paneer Butter Masala"));
        detail.binding.nextRecipe.performClick();
        AppHost.settle();
        shown = AppHost.texts(detail.getWindow().getDecorView());
        System.out.println("DEBUG2 " + shown);
        assertTrue(shown.toString(), shown.contains("Dal Makhani"));
    }
}
