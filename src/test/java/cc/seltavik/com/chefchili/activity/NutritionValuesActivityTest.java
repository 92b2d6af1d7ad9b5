package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.recipes.db.RecipeDatabase;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Benefits;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NutritionValuesActivityTest {

    private static List<String> listTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return AppHost.texts(list);
    }

    // The recipe detail's "Nutrition" opens the values of the recipe per serving (summed over its ingredients,
    // one free view counted); tapping the recipe image opens the image preview.
    @Test
    public void showsTheRecipeNutritionAndPreviewsItsImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        int viewsBefore = prefs.getInt("nutrition_view_daily_value", 0);
        Bundle extra = new Bundle();
        extra.putString("title", "Paneer Butter Masala");
        // as the detail's view model, off the main thread (Room is asked whether the ingredients are on the list)
        ArrayList ingredients = java.util.concurrent.Executors.newSingleThreadExecutor()
                .submit(() -> RecipeDatabase.getInstance(app).getRecipeDetail(101, "").getIngredients()).get();
        extra.putParcelableArrayList("ingredient_list", ingredients);
        extra.putInt("bk_recipe_serving_count", 4);
        extra.putString("bk_image_name", "paneer_butter_masala.jpg");
        extra.putBoolean("isRecipeImageClick", true);
        Intent intent = new Intent(app, NutritionValuesActivity.class).putExtras(extra);
        NutritionValuesActivity screen = Robolectric.buildActivity(NutritionValuesActivity.class, intent).setup().get();
        AppHost.settle();
        assertFalse(screen.isFinishing());
        List<String> texts = listTexts(screen.findViewById(R.id.recycler_view));
        System.out.println("Recipe nutrition: " + texts);
        assertTrue(texts.contains("Calories"));
        assertEquals(viewsBefore + 1, prefs.getInt("nutrition_view_daily_value", 0));

        screen.findViewById(R.id.recipe_image).performClick();
        AppHost.settle();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("paneer_butter_masala.jpg", preview.getStringExtra("imageName"));
        ImagePreviewActivity image = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        assertFalse(image.isFinishing());
        assertEquals("paneer_butter_masala.jpg", image.getIntent().getStringExtra("bk_image_name"));
    }

    // An ingredient's nutrition button opens the values of that base ingredient per 100 g (paneer: 265 kcal).
    @Test
    public void showsOneIngredientsNutrition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        Bundle b = new Bundle();
        b.putString("title", "250 g paneer cubes");
        b.putInt("baseIngredientId", 1);
        b.putInt("bk_recipe_serving_count", 4);
        b.putString("bk_image_name", "paneer.jpg");
        Intent intent = new Intent(app, NutritionValuesActivity.class).putExtras(b);
        NutritionValuesActivity screen = Robolectric.buildActivity(NutritionValuesActivity.class, intent).setup().get();
        AppHost.settle();
        List<String> texts = listTexts(screen.findViewById(R.id.recycler_view));
        System.out.println("Paneer nutrition: " + texts);
        assertTrue(texts.contains("265 kcal"));
        assertTrue(texts.contains("Protein"));
    }

    // An ingredient's tips button opens its benefits, numbered.
    @Test
    public void showsAnIngredientsBenefits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        ArrayList<Benefits> benefits = RecipeDatabase.getInstance(app).getBenefits(1);
        Bundle b = new Bundle();
        b.putString("baseIngredientName", "paneer");
        b.putString("title", "250 g paneer cubes");
        b.putInt("baseIngredientId", 1);
        b.putParcelableArrayList("benefit_list", benefits);
        b.putString("bk_media_url", null);
        Intent intent = new Intent(app, BenefitsActivity.class).putExtras(b);
        BenefitsActivity screen = Robolectric.buildActivity(BenefitsActivity.class, intent).setup().get();
        AppHost.settle();
        List<String> texts = listTexts(screen.findViewById(R.id.benefits_list));
        System.out.println("Benefits: " + texts);
        assertEquals("1", texts.get(0));
        assertTrue(texts.get(1).startsWith("Paneer is rich in protein"));
    }
}
