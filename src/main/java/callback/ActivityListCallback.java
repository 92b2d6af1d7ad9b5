package callback;

import java.util.ArrayList;

/**
 * Result of loading activity entries.
 */
public interface ActivityListCallback {
    /**
     * This is a raw ArrayList: the entry type is not fixed by this interface.
     */
    void onSuccess(ArrayList list);
    void onFailure(Exception e);
}
