package callbacks;

import java.util.ArrayList;

/**
 * Result of loading a list of recipe ids, and whether the stored list changed.
 */
public interface ListCallback {
    void onSuccess(ArrayList<Integer> ids);
    /**
     * onListUpdated is separate from onSuccess and tells only whether the stored list changed.
     */
    void onListUpdated(boolean updated);
    void onFailure(Exception e);
}
