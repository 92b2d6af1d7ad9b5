/*
 * Follows the activity-tracker reminder through WorkManager. A fresh `WorkManagerImpl` is
 * installed as the delegate, and `ActivityTrackerJob.start` enqueues unique work whose delay and
 * worker class are read back from the work database. The worker is then run directly with
 * hand-built parameters, and its two notifications and their actions are checked. Sending the
 * actions' pending intents then drives rescheduling and cancellation. After each step `pending`
 * asserts that exactly one enqueued item sits under the unique work name, and its id must change
 * every time the reminder is scheduled again.
 */
package cc.seltavik.com.chefchili.notifications.healthNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import tracker.ActivityTrackerJob;

@RunWith(RobolectricTestRunner.class)
public class NotificationWorkManagerTest {

    @After
    public void tearDown() {
        // Clears the installed delegate so later tests get WorkManager's normal instance and not
        // this test's.
        WorkManagerImpl.setDelegate(null);
    }

    // A tracked session schedules the reminder ten minutes ahead; when WorkManager runs it, it posts the reminder
    // (1251) and "Are you still active?" (1249) with Stop and OK and schedules the next one; OK clears the
    // notifications and schedules again, Stop clears them and ends the reminders.
    @Test
    public void reminderPostsStopAndOkAndReschedules() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The application itself provides the WorkManager configuration, so the test reuses it to
        // build its own instance.
        Configuration config = ((Configuration.Provider) app).getWorkManagerConfiguration();
        // Installing the instance as the delegate makes `WorkManagerImpl.getInstance` and the app
        // code both use it.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(app);
        Bundle extras = new Bundle();
        extras.putString("title", "Yoga");
        extras.putString("title_english", "yoga");

        new ActivityTrackerJob(app, extras).start();
        WorkInfo first = pending(workManager);
        WorkSpec spec = workManager.getWorkDatabase().workSpecDao().getWorkSpec(first.getId().toString());
        // Ten minutes is 600,000 ms, which is the initial delay the first reminder must carry.
        assertEquals(TimeUnit.MINUTES.toMillis(10), spec.initialDelay);
        assertEquals(NotificationWorkManager.class.getName(), spec.workerClassName);

        // The parameters reuse the spec's id and input data and use run attempt 1; the worker
        // therefore sees the same input the app enqueued.
        WorkerParameters params = new WorkerParameters(first.getId(), spec.input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 1, Executors.newSingleThreadExecutor(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), WorkerFactory.getDefaultWorkerFactory(), null, null);
        // `doWork` runs synchronously here and must report success.
        assertEquals(ListenableWorker.Result.success(), new NotificationWorkManager(app, params).doWork());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getNotification(1251);
        assertEquals("Activity tracker", reminder.extras.getString(Notification.EXTRA_TITLE));
        Notification ask = shadowOf(notifications).getNotification(1249);
        assertEquals("Are you still active?", ask.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Stop", ask.actions[0].title.toString());
        assertEquals("OK", ask.actions[1].title.toString());

        // Advancing the main looper's clock by ten minutes lets the worker's rescheduling run; the
        // new pending item must then have a different id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        WorkInfo second = pending(workManager);
        assertNotEquals(first.getId(), second.getId());

        // Action 1 is "OK"; it must clear the question notification and enqueue another reminder.
        ask.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(1249));
        WorkInfo third = pending(workManager);
        assertNotEquals(second.getId(), third.getId());
        // The "title_english" input must be carried into the next reminder's input, so each
        // reschedule keeps the tracked activity.
        assertEquals("yoga", workManager.getWorkDatabase().workSpecDao().getWorkSpec(third.getId().toString()).input.getString("title_english"));

        // Action 0 is "Stop"; it must cancel the unique work and remove the reminder notification.
        ask.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(ActivityTrackerJob.WORK_NAME).get();
        assertEquals(WorkInfo.State.CANCELLED, infos.get(0).getState());
        assertNull(shadowOf(notifications).getNotification(1251));
    }

    /**
     * Fails unless exactly one item is listed under the unique work name and that item is
     * enqueued; the item is returned so its id can be compared across steps.
     */
    private static WorkInfo pending(WorkManagerImpl workManager) throws Exception {
        List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(ActivityTrackerJob.WORK_NAME).get();
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
        return infos.get(0);
    }
}
