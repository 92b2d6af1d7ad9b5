package cc.seltavik.com.chefchili.notifications.healthNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import tracker.ActivityTrackerJob;

/**
 * "OK" of the activity reminder: the activity goes on, so the notifications (1249, 1251) go and the next reminder
 * comes in ten minutes.
 */
public class DelayNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManagerCompat notifier = NotificationManagerCompat.from(context);
        // Both ids are cancelled whichever is showing; cancelling an id that is not shown does
        // nothing.
        notifier.cancel(1249);
        notifier.cancel(1251);
        // The extras of the tapped action go on to the next job unchanged and may be null.
        new ActivityTrackerJob(context, intent.getExtras()).schedule();
    }
}
