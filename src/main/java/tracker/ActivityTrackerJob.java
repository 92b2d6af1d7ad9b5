package tracker;

import android.content.Context;
import android.os.Bundle;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import cc.seltavik.com.chefchili.notifications.healthNotification.NotificationWorkManager;

import java.util.concurrent.TimeUnit;

/**
 * The activity reminder of a tracked session: NotificationWorkManager runs ten minutes from now through WorkManager,
 * with the activity's title and English title. It is one unique work, so a new schedule replaces the pending one.
 */
public class ActivityTrackerJob {

    /**
     * Public so other code can address the same unique work; renaming it would leave reminders
     * under the old name uncancelled.
     */
    public static final String WORK_NAME = "activity_tracker_reminder";
    private static final long DELAY_MINUTES = 10;

    private final Context context;
    private final Bundle extras;

    public ActivityTrackerJob(Context context, Bundle extras) {
        // Application context, because the scheduled work outlives the screen that set it up.
        this.context = context.getApplicationContext();
        // Null extras become an empty Bundle, so the titles read later come out null instead of
        // failing.
        this.extras = extras == null ? new Bundle() : extras;
    }

    /** Tracking has started: the first reminder comes in ten minutes. */
    public void start() {
        // Same as schedule.
        schedule();
    }

    /** Schedules the next reminder, ten minutes from now. */
    public void schedule() {
        Data input = new Data.Builder()
                .putString("title", extras.getString("title"))
                .putString("title_english", extras.getString("title_english"))
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(NotificationWorkManager.class)
                .setInitialDelay(DELAY_MINUTES, TimeUnit.MINUTES)
                .setInputData(input)
                .build();
        // REPLACE cancels the pending reminder, so each call pushes the reminder back to ten
        // minutes from now.
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
        System.out.println("Activity reminder scheduled in " + DELAY_MINUTES + " minutes: " + extras.getString("title_english"));
    }

    /** Stops the reminders. */
    public static void cancel(Context context) {
        WorkManager.getInstance(context.getApplicationContext()).cancelUniqueWork(WORK_NAME);
        System.out.println("Activity reminder cancelled");
    }
}
