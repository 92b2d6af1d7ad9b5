package callbacks;

import java.util.ArrayList;

import callback.RecipeViewStatsCallback;

/**
 * Result of loading a page of recipe statistics.
 * The same result as RecipeViewStatsCallback, which the FirestoreHelper parser takes.
 */
public interface RecipePageCallback extends RecipeViewStatsCallback {
    /**
     * This redeclares the methods of RecipeViewStatsCallback, so one implementation serves both
     * interfaces.
     */
    void onSuccess(ArrayList list);
    void onFailure(Exception e);
}
