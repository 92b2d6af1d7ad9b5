/*
 * Checks two ways a push message reaches the app through `FcmIntentService.onMessageReceived`. The
 * first test sends a data message, expects exactly one job to be enqueued and recorded by the
 * `RecordingJobScheduler` shadow, and then runs that job's intent through
 * `FcmUpdateDbIntentService`. The job must rename recipe 101 in the database. The second test
 * checks that an empty message posts nothing and that a notification-style message posts its body
 * under id 927.
 */
package cc.seltavik.com.chefchili.notifications.fcmNotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import app.recipes.db.RecipeDatabase;
import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.RecordingJobScheduler;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingJobScheduler.class)
public class FcmDataMessageTest {


    // A push data message goes through FcmIntentService to FcmUpdateDbIntentService and changes the recipe row.
    @Test
    public void dataMessageUpdatesRecipeRow() throws Exception {
        GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
        // The returned flags are ignored here; the call only prepares the language data that the
        // database update reads.
        AppHost.extractLanguage(app, "english");
        Bundle data = new Bundle();
        // The query is a list of fields separated by "#@#", with each name and value split by
        // "#$#": entity_id 101, table_name recipe, column_name recipe_name, value "Paneer Tikka
        // Masala", action update.
        data.putString("gcmdata", "{\"message\":\"Recipe updated\",\"dataquery\":\"entity_id#$#101#@#table_name#$#recipe"
                + "#@#column_name#$#recipe_name#@#value#$#Paneer Tikka Masala#@#action#$#update\",\"topic_ready\":\"\"}");
        // The RemoteMessage is built straight from the bundle, so its data map holds exactly the
        // keys put above.
        Robolectric.buildService(FcmIntentService.class).create().get().onMessageReceived(new RemoteMessage(data));
        AppHost.settle();
        // Exactly one piece of work must be enqueued; a second enqueue or none at all fails here
        // before the update is run.
        assertEquals(1, RecordingJobScheduler.work.size());
        FcmUpdateDbIntentService update = Robolectric.buildService(FcmUpdateDbIntentService.class).create().get();
        // The recorded work is run synchronously on the test thread instead of being dispatched by
        // the scheduler.
        update.onHandleWork(RecordingJobScheduler.work.get(0).getIntent());
        AppHost.settle();
        assertEquals("Paneer Tikka Masala", RecipeDatabase.getInstance(app).getRecipeName(101));
    }

    // A push with no title and no data shows nothing; a new-recipe push shows its text as the app's notification
    // (927), also before any data message has set one.
    @Test
    public void plainAndNewRecipePushes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with an empty bundle has no title and no data, so no notification may be
        // posted.
        Robolectric.buildService(FcmIntentService.class).create().get().onMessageReceived(new RemoteMessage(new Bundle()));
        AppHost.settle();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        Bundle data = new Bundle();
        data.putString("newentity", "103");
        // Keys with the "gcm.n." prefix become the message's notification fields; the body text is
        // what the test expects to see in the notification.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.body", "Chole is in");
        Robolectric.buildService(FcmIntentService.class).create().get().onMessageReceived(new RemoteMessage(data));
        AppHost.settle();
        assertEquals("Chole is in",
                shadowOf(notifications).getNotification(927).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
