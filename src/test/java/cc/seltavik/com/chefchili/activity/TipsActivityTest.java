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
public class TipsActivityTest {

    // The home screen's "Tips" tile opens TipsActivity by class name; it shows the shipped tips by sub-category.
    @Test
    public void tipsTileShowsShippedTipsBySubCategory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        Intent intent = new Intent();
        intent.setClassName(app, "cc.seltavik.com.chefchili.activity.TipsActivity");
        intent.putExtra("title", "Tips");
        // setup() only starts the load; the texts are read at once and retried below.
        Activity screen = Robolectric.buildActivity(TipsActivity.class, intent).setup().get();
        List<String> shown = AppHost.texts(screen.getWindow().getDecorView());
        // the tips load in an AsyncTask on the shared pool, which earlier tests' tasks may still hold
        for (int round = 0; round < 10 && !shown.contains("Cooking Tips"); round++) {
            AppHost.settle();
            shown = AppHost.texts(screen.getWindow().getDecorView());
        }
        assertTrue(shown.toString(), shown.contains("Cooking Tips"));
        assertTrue(shown.toString(), shown.contains("Storage Tips"));
        assertTrue(shown.toString(), shown.contains("Soak paneer cubes in warm salted water for 10 minutes to keep them soft in a curry."));
    }
}
