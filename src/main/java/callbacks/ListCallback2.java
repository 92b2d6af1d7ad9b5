package callbacks;

import java.util.ArrayList;

/**
 * Result of loading a list.
 */
public interface ListCallback2 {
    /**
     * This has the same shape as ArrayListCallback, but success is onSuccess.
     */
    void onSuccess(ArrayList list);
    void onFailure(Exception e);
}
