/*
 * Covers the nutrition screen, reached from the recipe detail in two ways. One is the recipe-wide
 * "Nutrition" button; the other is the nutrition icon on an ingredient row. Each test starts the
 * English content and a running session, and opens the detail through
 * ShoppingListActivityTest.openDetail. It then builds the nutrition screen from the intent the
 * detail queued, so the screen receives exactly the extras the detail sent. The shared
 * "nutrition_view_daily_value" preference counts views: it is reset before a view, checked
 * afterwards, and raised to 2 to reach the daily limit.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NutritionValuesActivityTest {

    /**
     * The list is laid out 4000 pixels tall so that rows far down the list are bound too before
     * their texts are read.
     */
    private static List<String> listTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return AppHost.texts(list);
    }

    // The recipe detail's "Nutrition" button opens the values of the recipe per serving (summed over its ingredients,
    // one free view counted); tapping the recipe image opens the image preview.
    @Test
    public void showsTheRecipeNutritionAndPreviewsItsImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        // With the counter at 0, the one view counted by opening the screen leaves it at 1, which
        // is checked below.
        prefs.edit().putInt("nutrition_view_daily_value", 0).commit();
        RecipeDetailActivity detail = ShoppingListActivityTest.openDetail(app);
        detail.binding.btnNutrition.performClick();
        AppHost.settle();
        // The button only queues an intent; the screen is then built from that same intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NutritionValuesActivity.class.getName(), intent.getComponent().getClassName());
        NutritionValuesActivity screen = Robolectric.buildActivity(NutritionValuesActivity.class, intent).setup().get();
        AppHost.settle();
        // The screen is not finishing, so it accepted the extras and the view count it was opened
        // with.
        assertFalse(screen.isFinishing());
        List<String> texts = listTexts(screen.findViewById(R.id.recycler_view));
        System.out.println("Recipe nutrition: " + texts);
        assertTrue(texts.contains("Calories"));
        assertEquals(1, prefs.getInt("nutrition_view_daily_value", 0));

        // Tapping the recipe image queues the preview intent, which carries the image file name.
        screen.findViewById(R.id.recipe_image).performClick();
        AppHost.settle();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("paneer_butter_masala.jpg", preview.getStringExtra("imageName"));
        ImagePreviewActivity image = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        assertFalse(image.isFinishing());
        // The preview is built from that same intent, so the file name travels under both
        // "imageName" and "bk_image_name".
        assertEquals("paneer_butter_masala.jpg", image.getIntent().getStringExtra("bk_image_name"));
    }

    // On the detail, an ingredient's nutrition button opens the values of that base ingredient per 100 g (paneer: 265 kcal);
    // past the two free views a day it offers premium or a video instead.
    @Test
    public void showsOneIngredientsNutrition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        RecipeDetailActivity detail = ShoppingListActivityTest.openDetail(app);
        // The counter is reset after the detail opens, so only the ingredient view below is
        // counted against it.
        GlobalApplication.getPreferences(app).edit().putInt("nutrition_view_daily_value", 0).commit();
        detail.binding.rvIngredients.getChildAt(0).findViewById(R.id.nutrition_image).performClick();
        AppHost.settle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The first ingredient row's base ingredient id travels as the "baseIngredientId" extra;
        // here it is 1.
        assertEquals(1, intent.getIntExtra("baseIngredientId", 0));
        NutritionValuesActivity screen = Robolectric.buildActivity(NutritionValuesActivity.class, intent).setup().get();
        AppHost.settle();
        List<String> texts = listTexts(screen.findViewById(R.id.recycler_view));
        System.out.println("Paneer nutrition: " + texts);
        assertTrue(texts.contains("265 kcal"));
        assertTrue(texts.contains("Protein"));

        // the day's two free views used: the limit dialog instead of the values
        GlobalApplication.getPreferences(app).edit().putInt("nutrition_view_daily_value", 2).commit();
        // With the counter at 2, the same tap meets the limit.
        detail.binding.rvIngredients.getChildAt(0).findViewById(R.id.nutrition_image).performClick();
        AppHost.settle();
        // No activity is queued: the limit stops the tap before any intent is sent.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        android.app.AlertDialog limit = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The message is compared with the string resource, so the check holds whatever the
        // resource's wording.
        assertEquals(app.getString(R.string.nutrition_view_daily_limit_over), shadowOf(limit).getMessage().toString());
    }
}
