package callbacks;

import java.util.HashMap;

/**
 * Result of a read that yields a map of fields.
 */
public interface MapCallback {
    /**
     * This is the typed map of fields; MapResultCallback takes a raw map.
     */
    void onSuccess(HashMap<String, Object> map);
    void onFailure(Exception e);
}
