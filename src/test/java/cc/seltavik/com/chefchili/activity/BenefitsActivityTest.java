/*
 * Goes from a recipe's detail to the benefits of one of its ingredients and checks how the list
 * shows them. It first resets the daily tips counter in the preferences, then reaches the detail
 * screen through the ShoppingListActivityTest helper. It taps the first ingredient's image and
 * builds BenefitsActivity from the started intent. After forcing a layout, it checks the numbered
 * first benefit and that the counter went from 0 to 1.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BenefitsActivityTest {

    // On the recipe detail, tapping an ingredient (paneer) opens its benefits, numbered; the view counts
    // against the day's free tips.
    @Test
    public void showsAnIngredientsBenefits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        // The counter is set to 0 with commit, so the final read of 1 proves exactly one view was
        // counted, whatever earlier tests left behind.
        cc.seltavik.com.chefchili.application.GlobalApplication.getPreferences(app).edit().putInt("view_tips_daily_use_value", 0).commit();
        RecipeDetailActivity detail = ShoppingListActivityTest.openDetail(app);
        // Row 0 of the ingredient list is paneer for the recipe openDetail opens; the click goes
        // to the row's image, not the row itself.
        detail.binding.rvIngredients.getChildAt(0).findViewById(R.id.ingredient_image).performClick();
        AppHost.settle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BenefitsActivity.class.getName(), intent.getComponent().getClassName());
        BenefitsActivity screen = Robolectric.buildActivity(BenefitsActivity.class, intent).setup().get();
        AppHost.settle();
        RecyclerView list = screen.findViewById(R.id.benefits_list);
        // Without an explicit measure and layout at a fixed 1080 by 1920 size, the RecyclerView
        // creates no children and texts would return nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = AppHost.texts(list);
        System.out.println("Benefits: " + texts);
        // Each benefit row shows its number first, so text 0 is "1" and text 1 is the first
        // benefit's text.
        assertEquals("1", texts.get(0));
        assertTrue(texts.get(1).startsWith("Paneer is rich in protein"));
        // A single benefits view adds 1 to view_tips_daily_use_value.
        assertEquals(1, cc.seltavik.com.chefchili.application.GlobalApplication.getPreferences(app).getInt("view_tips_daily_use_value", 0));
    }
}
