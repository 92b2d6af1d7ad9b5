package callback;

import java.util.ArrayList;

/**
 * Result of loading a list of document ids.
 */
public interface IdListCallback {
    void onSuccess(ArrayList<String> ids);
    /**
     * This is called instead of onSuccess when there are no ids to hand over.
     */
    void onNoResult();
}
