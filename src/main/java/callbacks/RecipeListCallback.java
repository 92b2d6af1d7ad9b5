package callbacks;

import java.util.ArrayList;

/**
 * Result of loading a list of recipe records.
 */
public interface RecipeListCallback {
    void onSuccess(ArrayList list);
    void onFailure(Exception e);
}
