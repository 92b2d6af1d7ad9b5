package compat;

import android.os.Build;

/**
 * The guard the notification code calls before it makes a notification channel: channels exist from Android 8 (API 26).
 */
public class ChannelHelper {

    /**
     * True on API 26 and above; below that, callers skip channel creation.
     */
    public static boolean ensureSetup() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean prepare() {
        return ensureSetup();
    }
}
