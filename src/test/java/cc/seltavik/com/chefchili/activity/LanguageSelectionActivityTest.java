/*
 * A Robolectric test of the language picker opened from settings. Picking the single listed
 * language starts LanguageLoader with that module key; the loader is built and run, then must
 * finish with RESULT_OK after saving the locale and filling the recipe database. Its result is
 * handed back to the picker, which must restart the app from Splash and finish.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import app.recipes.db.RecipeDatabase;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest {

    // Opened as Settings opens it (is_from_splash=false), the screen lists the shipped language; picking it loads
    // its content through LanguageLoader (AssetExtractTask), saves the language and starts the app again from Splash.
    @Test
    public void pickedLanguageIsLoadedAndAppRestarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // is_from_splash false marks the settings entry; the loader intent must carry it on as
        // false.
        Intent open = new Intent(app, LanguageSelectionActivity.class).putExtra("is_from_splash", false);
        LanguageSelectionActivity screen = Robolectric.buildActivity(LanguageSelectionActivity.class, open).setup().get();
        ListView list = screen.findViewById(R.id.selection_list);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);

        Intent load = shadowOf(app).getNextStartedActivity();
        assertEquals(LanguageLoader.class.getName(), load.getComponent().getClassName());
        assertEquals("english", load.getStringExtra("bk_language_module_key"));
        assertFalse(load.getBooleanExtra("is_from_splash", true));
        // The loader is built separately because Robolectric only records the started intent and
        // does not launch it.
        LanguageLoader loader = Robolectric.buildActivity(LanguageLoader.class, load).setup().get();
        AppHost.settle();
        assertTrue(loader.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(loader).getResultCode());
        Intent result = shadowOf(loader).getResultIntent();
        assertTrue(result.getBooleanExtra("bk_is_module_extracted", false));
        assertEquals("en", GlobalApplication.getPreferences(app).getString("sp_selected_app_language_locale", ""));
        // A recipe count above zero shows the language's content reached the database.
        assertTrue(RecipeDatabase.getInstance(app).getRecipeCount(false) > 0);

        // The loader's result is fed back to the picker by hand, as the shadow does not deliver it
        // between the two activities.
        shadowOf(screen).receiveResult(load, Activity.RESULT_OK, result);
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
