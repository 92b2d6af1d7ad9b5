/*
 * Opens the article list the way the home tile does, by class name with a title extra, and checks
 * that the shipped article's title and description both appear on screen.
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
public class ArticleListActivityTest {

    // The home screen's "Articles" tile opens ArticleListActivity by class name; it lists the shipped article.
    @Test
    public void articlesTileListsShippedArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        Intent intent = new Intent();
        intent.setClassName(app, "cc.seltavik.com.chefchili.activity.ArticleListActivity");
        // The title extra is set as the tile sends it, so the screen is built with the same input
        // as in the app.
        intent.putExtra("title", "Articles");
        Activity screen = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
        AppHost.settle();
        List<String> shown = AppHost.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Winter Comfort Food of Punjab"));
        // The whole description must match one text element exactly, so any trimming or truncation
        // of it would fail this check.
        assertTrue(shown.toString(), shown.contains("When the cold sets in, Punjabi kitchens turn to slow cooked dals, carrot halwa and hot parathas."));
    }
}
