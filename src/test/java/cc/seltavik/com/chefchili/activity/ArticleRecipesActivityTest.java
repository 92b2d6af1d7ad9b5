/*
 * Opens one article with the extras the list sends and checks its header and sections. The test
 * then taps a section's Get Recipe button and checks the recipe id and name passed on to the
 * detail screen. Finally it scrolls so that a section lower in the list is bound and its title can
 * be read.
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
public class ArticleRecipesActivityTest {

    // Opening the shipped article from the list (extras as ArticleListActivity.openArticle sends them) shows its sections.
    @Test
    public void articleShowsItsShippedSections() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        Intent intent = new Intent(app, ArticleRecipesActivity.class);
        // The id, date, title, image file name and description mirror one article entry; the
        // screen shows the sections of the article with this id.
        intent.putExtra("bk_article_id", 1);
        intent.putExtra("bk_article_date", "15 Jan 2024");
        intent.putExtra("bk_article_title", "Winter Comfort Food of Punjab");
        intent.putExtra("bk_article_image", "article_winter_punjab.jpg");
        intent.putExtra("bk_article_description", "When the cold sets in, Punjabi kitchens turn to slow cooked dals, carrot halwa and hot parathas.");
        Activity screen = Robolectric.buildActivity(ArticleRecipesActivity.class, intent).setup().get();
        AppHost.settle();
        List<String> shown = AppHost.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Winter Comfort Food of Punjab"));
        assertTrue(shown.toString(), shown.contains("Dal Makhani"));
        assertTrue(shown.toString(), shown.contains("Get Recipe"));

        // "Get Recipe" of the first section opens its recipe in ArticleRecipesDetailActivity
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(com.seltavik.cc.northIndia.R.id.article_list);
        // Adapter position 1 holds the first section, because position 0 is taken by another row.
        // findViewHolderForAdapterPosition returns only rows that are already bound.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.seltavik.cc.northIndia.R.id.get_recipes).performClick();
        AppHost.settle();
        Intent next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && ArticleRecipesDetailActivity.class.getName().equals(next.getComponent().getClassName()));
        // The detail screen receives the section's recipe id (102 for Dal Makhani) and its name;
        // getIntExtra falls back to 0 when the extra is missing.
        org.junit.Assert.assertEquals(102, next.getIntExtra("recipe_id", 0));
        org.junit.Assert.assertEquals("Dal Makhani", next.getStringExtra("recipe_name"));
        // The Gajar Ka Halwa row is not bound until the list scrolls to position 2, so its title
        // is missing from the texts before this point.
        list.scrollToPosition(2);
        AppHost.settle();
        shown = AppHost.texts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Gajar Ka Halwa"));
    }
}
