package cc.seltavik.com.chefchili.notifications.fcmNotification;

import static org.junit.Assert.assertEquals;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.os.Bundle;

import app.recipes.db.RecipeDatabase;
import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = FcmDataMessageTest.RecordingJobScheduler.class)
public class FcmDataMessageTest {

    // Robolectric's JobScheduler drops enqueued work; this one keeps it so the job can be run as the host would.
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class RecordingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<JobWorkItem> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item);
            return super.enqueue(job, item);
        }
    }

    // A push data message goes through FcmIntentService to FcmUpdateDbIntentService and changes the recipe row.
    @Test
    public void dataMessageUpdatesRecipeRow() throws Exception {
        GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();
        AppHost.extractLanguage(app, "english");
        Bundle data = new Bundle();
        data.putString("gcmdata", "{\"message\":\"Recipe updated\",\"dataquery\":\"entity_id#$#101#@#table_name#$#recipe"
                + "#@#column_name#$#recipe_name#@#value#$#Paneer Tikka Masala#@#action#$#update\",\"topic_ready\":\"\"}");
        Robolectric.buildService(FcmIntentService.class).create().get().onMessageReceived(new RemoteMessage(data));
        AppHost.settle();
        assertEquals(1, RecordingJobScheduler.work.size());
        FcmUpdateDbIntentService update = Robolectric.buildService(FcmUpdateDbIntentService.class).create().get();
        update.onHandleWork(RecordingJobScheduler.work.get(0).getIntent());
        AppHost.settle();
        assertEquals("Paneer Tikka Masala", RecipeDatabase.getInstance(app).getRecipeName(101));
    }
}
