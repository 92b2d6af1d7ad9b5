package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.utils.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KnowHowAppActivityTest {

    // The drawer's "know how" item opens KnowHowAppActivity by class name with bk_from_home; the app ships no
    // assets/know_how_images, so the screen has no pages to show and closes itself.
    @Test
    public void knowHowFromHomeClosesWithoutShippedImages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        Intent intent = new Intent();
        intent.setClassName(app, "cc.seltavik.com.chefchili.activity.KnowHowAppActivity");
        // Set as the drawer sets it when opening from home.
        intent.putExtra("bk_from_home", true);
        KnowHowAppActivity screen = Robolectric.buildActivity(KnowHowAppActivity.class, intent).setup().get();
        AppHost.settle();
        // Closing is the only result to assert; no page is shown to check.
        assertTrue(screen.isFinishing());
    }
}
