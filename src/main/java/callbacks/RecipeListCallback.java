package callbacks;

import java.util.ArrayList;

import callback.VideoListCallback;

/**
 * Result of loading a list of recipe records.
 * The same result as VideoListCallback, which the FirestoreHelper parser takes.
 */
public interface RecipeListCallback extends VideoListCallback {
    /**
     * This redeclares the methods of VideoListCallback, so one implementation serves both
     * interfaces.
     */
    void onSuccess(ArrayList list);
    void onFailure(Exception e);
}
