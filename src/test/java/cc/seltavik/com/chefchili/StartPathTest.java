package cc.seltavik.com.chefchili;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.LanguageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    // From the launcher through the language loader, login and both preference screens to the home screen,
    // which lists recipes from the shipped data; a second start skips the language choice.
    @Test
    public void firstStartReachesHomeWithShippedRecipesAndSecondStartSkipsLanguage() throws Exception {
        List<Activity> first = AppHost.launch("HomeActivity", false);
        // Index 1: the language loader is the second screen, right after the launcher.
        assertTrue(first.get(1) instanceof LanguageLoader);
        Activity home = first.get(first.size() - 1);
        assertTrue(home instanceof HomeActivity);
        List<String> shown = AppHost.texts(home.getWindow().getDecorView());
        // Both names come from the shipped recipe data.
        assertTrue(shown.toString(), shown.contains("Paneer Butter Masala"));
        assertTrue(shown.toString(), shown.contains("Butter Chicken"));

        // The second launch keeps the prefs written by the first, so it starts as a returning
        // user.
        List<Activity> second = AppHost.launch("HomeActivity", false);
        assertTrue(second.get(second.size() - 1) instanceof HomeActivity);
        for (Activity screen : second) {
            assertTrue(!(screen instanceof LanguageLoader));
        }
        // The second start begins at the launcher activity, SplashActivity.
        assertEquals("SplashActivity", second.get(0).getClass().getSimpleName());
    }
}
