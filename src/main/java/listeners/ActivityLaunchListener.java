package listeners;

import android.content.Intent;

/**
 * Asked to start an activity for a request code.
 */
public interface ActivityLaunchListener {
    /**
     * The request code lets the activity's result be matched to this launch.
     */
    void onLaunch(int requestCode, Intent intent);
}
