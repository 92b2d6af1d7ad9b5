package callbacks;

import java.util.ArrayList;

/**
 * Result of loading the logged entries of an activity.
 */
public interface ActivityLogListener {
    /**
     * Failures go to onError here, not to onFailure as in most of these callbacks.
     */
    void onSuccess(ArrayList records);
    void onError(Exception e);
}
