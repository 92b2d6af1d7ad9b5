package callback;

import java.util.ArrayList;

/**
 * Result of loading a list of videos.
 */
public interface VideoListCallback {
    /**
     * RecipeListCallback extends this, so the same parser also fills recipe lists.
     */
    void onSuccess(ArrayList videos);
    void onFailure(Exception e);
}
