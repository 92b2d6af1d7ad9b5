package callbacks;

import java.util.ArrayList;

/**
 * Result of loading a page of recipe statistics.
 */
public interface RecipePageCallback {
    void onSuccess(ArrayList list);
    void onFailure(Exception e);
}
