/*
 * Checks the cross-promo card on the yoga pose screen under Robolectric. It extracts the English
 * content so a real pose can be read, then seeds the promo counter. It starts YogaDetailActivity
 * with the extras that screen reads from its intent and lets its background work settle. Then it
 * inspects the card and the fragment in it and taps close.
 */
package app.ixnetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.recipes.db.RecipeDatabase;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.activity.YogaDetailActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

import model.Yoga;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromoFourFragmentTest {

    // On its fifth visit the yoga pose screen shows the cross-promo card with promo page 4 (the menu-planner
    // promo) in the card's container; the close button hides the card.
    @Test
    public void fifthYogaVisitShowsPromoFourAndCloseHidesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        // A stored count of 4 makes the coming start the fifth visit, the one the card is expected
        // on; the key must match the one the screen reads.
        GlobalApplication.getPreferences(app).edit().putInt("sp_yoga_detail_page_promo_counter", 4).apply();
        // Needs at least two Belly poses in the English content; index 1 is the second.
        Yoga pose = (Yoga) RecipeDatabase.getInstance(app).getYogaList("Belly").get(1);
        Bundle extras = new Bundle();
        extras.putInt("entity", pose.getId());
        extras.putString("title", pose.getName());
        extras.putString("description", pose.getDescription());
        extras.putString("bk_media_url", "");
        extras.putInt("childId", 0);
        extras.putString("subtitle", "Body focus");
        YogaDetailActivity screen = Robolectric.buildActivity(YogaDetailActivity.class,
                new Intent(app, YogaDetailActivity.class).putExtras(extras)).setup().get();
        AppHost.settle();

        View card = screen.findViewById(R.id.chefchili_promo_ll);
        assertEquals(View.VISIBLE, card.getVisibility());
        Fragment promo = screen.getSupportFragmentManager().findFragmentById(R.id.chefchili_promo);
        // The fragment is passed as the failure message, so a wrong or missing fragment is named
        // in the report.
        assertTrue(String.valueOf(promo), promo instanceof PromoFourFragment);
        assertTrue(AppHost.texts(promo.getView()).toString(), AppHost.texts(promo.getView()).contains("Menu planner"));
        screen.findViewById(R.id.promo_close).performClick();
        assertEquals(View.GONE, card.getVisibility());
    }
}
