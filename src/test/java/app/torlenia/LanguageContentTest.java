package app.torlenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.recipes.db.RecipeDatabase;
import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageContentTest {

    // The real application starts, the shipped English content is extracted as the app does it,
    // and a sample recipe reads back through RecipeDatabase; the filters' keto phase counts, updated for premium
    // users after an extraction, pass over content that has no phases.
    @Test
    public void shippedLanguageContentExtractsAndReadsBack() throws Exception {
        GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
        boolean[] extracted = AppHost.extractLanguage(app, "english");
        assertTrue(extracted[0]);
        RecipeDatabase db = RecipeDatabase.getInstance(app);
        assertEquals("Paneer Butter Masala", db.getRecipeName(101));
        assertEquals(8, db.getRecipeCount(false));
        db.updateKetoPhaseCounts();
        assertTrue(GlobalApplication.getPreferences(app).getBoolean("is_language_preference_asked", false));
    }

    // An ingredient entry without a quantity is left out of the recipe's ingredients; the positional base ingredient
    // list still gives each listed ingredient its own base ingredient, not the one of the entry before it.
    @Test
    public void droppedIngredientEntryKeepsBaseIngredientsInPlace() throws Exception {
        GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        android.database.sqlite.SQLiteDatabase content = android.database.sqlite.SQLiteDatabase.openDatabase(
                app.getFilesDir() + "/chefchili.db", null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
        content.execSQL("update recipe set ingredients = 'a pinch of hing|Spice|hing,' || ingredients,"
                + " base_ing = '|hing' || base_ing where recipe_id = 101");
        content.close();
        java.util.ArrayList[] read = new java.util.ArrayList[1];
        // the detail screen reads it off the main thread, as Room asks
        Thread reader = new Thread(() -> read[0] = RecipeDatabase.getInstance(app).getRecipeDetail(101, "ChefChili").getIngredients());
        reader.start();
        reader.join();
        java.util.ArrayList ingredients = read[0];
        assertEquals(10, ingredients.size());
        cc.seltavik.com.chefchili.dto.Ingredient first = (cc.seltavik.com.chefchili.dto.Ingredient) ingredients.get(0);
        assertEquals("paneer", first.getBaseName());
        assertEquals(1, first.getBaseIngredientId());
    }
}
