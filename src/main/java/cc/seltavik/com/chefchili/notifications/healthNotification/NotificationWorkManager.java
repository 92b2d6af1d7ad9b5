/*
 * Posts the activity tracker's two notifications from a WorkManager job and keeps a ten-minute
 * follow-up chain going. The constructor copies the title and title_english inputs into one
 * Bundle, and every activity and broadcast intent built in doWork carries it. A normal run posts
 * two notifications and then enqueues a delayed copy of itself flagged repeat_reminder_only. The
 * first is a reminder that opens DailyPerformActivity; the second has two actions that send
 * broadcasts to NotificationReceiver and DelayNotificationReceiver. A flagged run posts nothing
 * and only passes the Bundle to ActivityTrackerJob.schedule().
 */
package cc.seltavik.com.chefchili.notifications.healthNotification;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import cc.seltavik.com.chefchili.activity.DailyPerformActivity;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import compat.ChannelHelper;
import compat.NotificationChannelFactory;

import tracker.ActivityTrackerJob;

public class NotificationWorkManager extends Worker {
    private Context context;
    /**
     * Holds only the title and title_english input values, copied into every intent this worker
     * builds so the activity and both receivers see the same two strings.
     */
    private final Bundle extras;
    private NotificationManagerCompat notifier;

    public NotificationWorkManager(Context context, WorkerParameters workParams) {
        super(context, workParams);
        this.context = context;
        this.notifier = NotificationManagerCompat.from(context);
        extras = new Bundle();
        // A missing input key yields null, which is stored as a null string rather than skipped.
        extras.putString("title", workParams.getInputData().getString("title"));
        extras.putString("title_english", workParams.getInputData().getString("title_english"));
    }

    private NotificationChannel createActivityTrackerChannel() {
        ChannelHelper.ensureSetup();
        // The id keeps its leading space and must match the id given to the builders in doWork
        // character for character, or notifications would target a channel that was never created.
        String channelId = " chefchili_activity_tracker_notifications";
        String channelName = context.getResources().getString(R.string.app_name) + " Activity Tracker";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = NotificationChannelFactory.create(channelId, channelName, importance);
        channel.setDescription("Activity Tracker Notifications");
        channel.enableLights(true);
        channel.setLightColor(Color.BLUE);
        channel.enableVibration(true);
        return channel;
    }

    /**
     * Used only by the repeat-only run; passes the copied title extras to ActivityTrackerJob.
     */
    private void scheduleRepeatReminder() {
        new ActivityTrackerJob(context, extras).schedule();
    }

    @Override
    public Result doWork() {
        // Runs enqueued by this worker itself carry repeat_reminder_only = true; those skip both
        // notifications and only schedule, so the follow-up run never posts again or enqueues
        // another follow-up.
        if (getInputData().getBoolean("repeat_reminder_only", false)) {
            scheduleRepeatReminder();
            return Result.success();
        }
        try {

            final String channelId = " chefchili_activity_tracker_notifications";

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

            String title = context.getString(R.string.activity_tracker_activity_reminder_title);
            String message = context.getString(R.string.activity_tracker_activity_reminder_message);

            builder.setSmallIcon(AppUtils.getLogoNotificationIcon())
                    .setTicker(title)
                    .setContentTitle(title)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setPriority(0);

            Intent serviceIntent = new Intent(context, DailyPerformActivity.class);
            serviceIntent.putExtras(extras);
            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // Request code 0 with the same target class is shared with servicePendingIntent2
            // below, so the system treats both as one PendingIntent; which extras are kept then
            // depends on the flags from AppUtils.getPendingIntentFlags.
            PendingIntent servicePendingIntent = PendingIntent.getActivity(context, 0, serviceIntent, AppUtils.getPendingIntentFlags());
            builder.setContentIntent(servicePendingIntent);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The channel must exist before notify on Oreo and later; creating an existing channel
            // again only refreshes its name and description.
            if (AppUtils.isAtLeastOreo()) {
                notificationManager.createNotificationChannel(createActivityTrackerChannel());
            }

            // Without the permission this post is skipped and the worker still goes on to the
            // second notification and the follow-up scheduling.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
                notificationManager.notify(1251, builder.build());

            // The two broadcast intents target different receiver classes, so their PendingIntents
            // stay distinct even though both use request code 0.
            Intent okIntent = new Intent(context, NotificationReceiver.class);
            okIntent.putExtras(extras);
            PendingIntent okPendingIntent = PendingIntent.getBroadcast(context, 0, okIntent, AppUtils.getPendingIntentFlags());

            Intent delayIntent = new Intent(context, DelayNotificationReceiver.class);
            delayIntent.putExtras(extras);
            PendingIntent delayPendingIntent = PendingIntent.getBroadcast(context, 0, delayIntent, AppUtils.getPendingIntentFlags());

            String title2 = context.getString(R.string.activity_tracker_activity_continue_title);
            String message2 = context.getString(R.string.activity_tracker_activity_continue_message);

            NotificationCompat.Builder builder2 = new NotificationCompat.Builder(context, channelId)
                    .setSmallIcon(AppUtils.getLogoNotificationIcon())
                    .setContentTitle(title2)
                    .setTicker(title2)
                    .setContentText(message2)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message2))
                    .setAutoCancel(true)
                    .addAction(0, context.getString(R.string.stop), okPendingIntent)
                    .addAction(0, context.getString(R.string.ok_all_caps), delayPendingIntent);

            Intent serviceIntent2 = new Intent(context, DailyPerformActivity.class);
            serviceIntent2.putExtras(extras);

            PendingIntent servicePendingIntent2 = PendingIntent.getActivity(context, 0, serviceIntent2, AppUtils.getPendingIntentFlags());
            builder2.setContentIntent(servicePendingIntent2);

            if (AppUtils.isAtLeastOreo()) {
                notifier.createNotificationChannel(createActivityTrackerChannel());
            }

            // Id 1249 differs from the reminder's 1251, so both notifications show side by side; a
            // later run reposts over each one.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
                notifier.notify(1249, builder2.build());

            // Schedule the follow-up reminder after ten minutes
            Data repeatData = new Data.Builder()
                    .putAll(getInputData())
                    .putBoolean("repeat_reminder_only", true)
                    .build();
            // Copies all input data and sets repeat_reminder_only, so the delayed run takes the
            // early branch in doWork.
            OneTimeWorkRequest repeatRequest = new OneTimeWorkRequest.Builder(NotificationWorkManager.class)
                    .setInitialDelay(10, TimeUnit.MINUTES)
                    .setInputData(repeatData)
                    .build();
            // REPLACE drops any still-pending request under ActivityTrackerJob.WORK_NAME, so
            // repeated runs keep at most one follow-up queued under that name.
            WorkManager.getInstance(context).enqueueUniqueWork(ActivityTrackerJob.WORK_NAME, ExistingWorkPolicy.REPLACE, repeatRequest);
        } catch (Exception ex) {
            // Any failure is only logged and the worker still reports success, so WorkManager does
            // not retry; if the failure came before the enqueue, no follow-up is scheduled.
            ex.printStackTrace();
        }
        return Result.success();
    }
}
