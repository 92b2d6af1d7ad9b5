/*
 * Builds the article recipe detail screen with the extras the article screen sends for Dal
 * Makhani. It checks the screen's title, an ingredient line, a preparation step and a nutrition
 * value. Most checks search the joined string of all texts, because these values sit inside longer
 * TextView texts.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.utils.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticleRecipesDetailActivityTest {

    // A recipe section of the article (extras as ArticleRecipesActivity.openRecipeDetail sends them) shows the
    // shipped recipe's ingredients and its article nutrition.
    @Test
    public void articleRecipeShowsShippedIngredientsAndNutrition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        Intent intent = new Intent(app, ArticleRecipesDetailActivity.class);
        // Recipe id 102 is the value ArticleRecipesActivityTest expects the article screen to send
        // for Dal Makhani; the screen loads that recipe's data by this id.
        intent.putExtra("recipe_id", 102);
        intent.putExtra("recipe_name", "Dal Makhani");
        intent.putExtra("recipe_date", "15 Jan 2024");
        intent.putExtra("recipe_image", "dal_makhani.jpg");
        intent.putExtra("recipe_description", "Black lentils simmered for hours with butter and cream.");
        Activity screen = Robolectric.buildActivity(ArticleRecipesDetailActivity.class, intent).setup().get();
        AppHost.settle();
        List<String> shown = AppHost.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Dal Makhani"));
        // An ingredient line reads as name, two spaces, colon, two spaces and then the amount. A
        // change to that separator breaks this check.
        assertTrue(shown.toString(), shown.toString().contains("Black lentils  :  "));
        assertTrue(shown.toString(), shown.toString().contains("Pressure cook the soaked black lentils"));
        // The trailing space keeps the match to a value followed by more text, not to any longer
        // digit run that starts the same way.
        assertTrue(shown.toString(), shown.toString().contains("340 "));
    }
}
