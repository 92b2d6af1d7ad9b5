package listeners;

import android.content.Intent;

/**
 * Asked to start an activity for a request code.
 */
public interface IntentListener {
    /**
     * Same shape as ActivityLaunchListener; the request code tags the launch's result.
     */
    void onIntent(int requestCode, Intent intent);
}
