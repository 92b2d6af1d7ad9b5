package callback;

import java.util.ArrayList;

/**
 * Result of loading recipe view statistics.
 */
public interface RecipeViewStatsCallback {
    /**
     * This is a raw list; RecipePageCallback extends this interface for pages.
     */
    void onSuccess(ArrayList stats);
    void onFailure(Exception e);
}
