package callbacks;

import java.util.ArrayList;

/**
 * Result of a read that yields a list.
 */
public interface ArrayListCallback {
    /**
     * Success is onResult here, not onSuccess as in ListCallback2.
     */
    void onResult(ArrayList list);
    void onFailure(Exception e);
}
