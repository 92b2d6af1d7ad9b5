package cc.seltavik.com.chefchili.notifications.healthNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import tracker.ActivityTrackerJob;

/**
 * "Stop" of the activity reminder: removes the reminder notifications (1249, 1251) and stops the reminders.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManagerCompat notifier = NotificationManagerCompat.from(context);
        // These ids must stay in step with DelayNotificationReceiver and the code that posts the
        // reminders.
        notifier.cancel(1249);
        notifier.cancel(1251);
        // Stops further reminders once the visible ones are gone.
        ActivityTrackerJob.cancel(context);
    }
}
