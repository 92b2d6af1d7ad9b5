/*
 * Checks the retry dialog shown after a failed image-pack download. The test first prepares the
 * English language data, marks a session as active and stores a pending download record in the
 * app's preferences. It then builds the activity from an explicit intent and confirms the retry
 * question is on screen. It presses the dialog's not-now button through the private binding and
 * checks that the screen finishes and the download id, file name and URL are reset.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import app.binding.AlertDialogBindingBase;
import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RestartDownloadActivityTest {

    // The retry dialog for a failed image-pack download: Cancel clears the saved download.
    @Test
    public void cancelClearsTheFailedDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The language step has to succeed before any screen is built; if extraction reports
        // false, the test stops here.
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        // commit() writes synchronously, so the whole download record is in place before the
        // activity is built and reads it.
        prefs.edit().putLong("downLoadId", 42L).putString("fileName", "torleNiaAll.zip")
                .putString("url", "https://cdn.example/torleNiaAll.zip").putInt("packageNumber", 1).commit();
        Intent intent = new Intent();
        intent.setClassName(app, "cc.seltavik.com.chefchili.activity.RestartDownloadActivity");
        RestartDownloadActivity screen = Robolectric.buildActivity(RestartDownloadActivity.class, intent).setup().get();
        AppHost.settle();
        System.out.println("RestartDownload texts: " + AppHost.texts(screen.getWindow().getDecorView()));
        assertTrue(AppHost.texts(screen.getWindow().getDecorView()).contains("The image download failed. Do you want to retry?"));
        // The activity keeps its binding private, so reflection is the route to the dialog's
        // buttons; if the field is renamed, getDeclaredField throws and the test fails.
        java.lang.reflect.Field field = RestartDownloadActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        AlertDialogBindingBase binding = (AlertDialogBindingBase) field.get(screen);
        binding.alertNotNowButton.performClick();
        assertTrue(screen.isFinishing());
        // The defaults (-1 and null) differ from the expected 0 and "", so these checks pass only
        // if the cancel handler wrote those values, not if it removed the keys.
        assertEquals(0L, prefs.getLong("downLoadId", -1));
        assertEquals("", prefs.getString("fileName", null));
        assertEquals("", prefs.getString("url", null));
    }
}
