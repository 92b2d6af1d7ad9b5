/*
 * Drives the exit-confirmation screen under Robolectric and checks what it hands back to the
 * caller. The test loads the English language data and sets the session state, then builds
 * AppExitActivity from a class-name intent and checks its prompt. It then presses Yes and reads
 * the activity's result. The Yes button is reached through the activity's private binding field.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.binding.AppExitBinding;
import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.utils.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppExitActivityTest {

    // Home's back press opens AppExitActivity by class name; "Yes" answers is_to_app_exit = true.
    @Test
    public void yesConfirmsTheExit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // extractLanguage returns a boolean array; its first element must be true, otherwise the
        // screen would not find its English texts and the test stops here.
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        Intent intent = new Intent();
        intent.setClassName(app, "cc.seltavik.com.chefchili.activity.AppExitActivity");
        AppExitActivity screen = Robolectric.buildActivity(AppExitActivity.class, intent).setup().get();
        AppHost.settle();
        System.out.println("AppExit texts: " + AppHost.texts(screen.getWindow().getDecorView()));
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("Do you want to exit the app?"));
        // The binding is private, so reflection with setAccessible is the only way to reach the
        // Yes button generated from the layout.
        java.lang.reflect.Field field = AppExitActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        AppExitBinding binding = (AppExitBinding) field.get(screen);
        binding.exitYes.performClick();
        // Pressing Yes must both finish the screen and set RESULT_OK with is_to_app_exit true; a
        // caller reading only the result code would miss the flag.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("is_to_app_exit", false));
    }
}
