package callbacks;

import java.util.ArrayList;

/**
 * Result of loading the names of logged activities.
 */
public interface ActivityNamesCallback {
    /**
     * Failures use onError here; onLoaded is the success call.
     */
    void onLoaded(ArrayList activityNames);
    void onError(Exception e);
}
