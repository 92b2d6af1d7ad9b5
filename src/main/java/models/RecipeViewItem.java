package models;

/** How often and how long a recipe was viewed (popular / trending recipe lists). */
public class RecipeViewItem {

    private final int recipeId;
    private final int viewCount;
    private final int viewTime;

    /**
     * viewCount and viewTime are stored as given; the class neither checks nor combines them.
     */
    public RecipeViewItem(int recipeId, int viewCount, int viewTime) {
        this.recipeId = recipeId;
        this.viewCount = viewCount;
        this.viewTime = viewTime;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getViewTime() {
        return viewTime;
    }
}
