package compat;

import android.app.NotificationChannel;

/**
 * Makes the notification channels of the app's reminders and trackers.
 */
public class NotificationChannelFactory {

    /**
     * Call only after ChannelHelper.ensureSetup() returns true, since NotificationChannel exists
     * only from API 26.
     */
    public static NotificationChannel create(String channelId, String channelName, int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }
}
