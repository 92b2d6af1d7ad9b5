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
        // This is true only when the listener got onExtractionFinished(true) before settle
        // returned.
        assertTrue(extracted[0]);
        RecipeDatabase db = RecipeDatabase.getInstance(app);
        assertEquals("Paneer Butter Masala", db.getRecipeName(101));
        // 8 is the recipe count of the shipped English content. Changing that content means
        // changing this number.
        assertEquals(8, db.getRecipeCount(false));
        // Nothing is asserted: the call only has to finish without throwing on content that has no
        // phases.
        db.updateKetoPhaseCounts();
        // A finished extraction records that the language question was asked.
        assertTrue(GlobalApplication.getPreferences(app).getBoolean("is_language_preference_asked", false));
    }
}
