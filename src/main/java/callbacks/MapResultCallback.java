package callbacks;

import java.util.HashMap;

/**
 * Result of a read or listener that yields a map of fields.
 */
public interface MapResultCallback {
    /**
     * When it is used with a listener, this can be called more than once.
     */
    void onSuccess(HashMap stats);
    void onFailure(Exception e);
}
