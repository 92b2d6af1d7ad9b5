package model;

/** How often, and how long in all, a recipe was viewed. */
public class RecipeViewStat {

    /**
     * Plain holder filled through setters. Count and total time are stored apart, and nothing is
     * derived here.
     */
    private int recipeId;
    private int viewCount;
    private int viewTime;

    public RecipeViewStat() {
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /** Total viewing time in seconds. */
    public void setViewTime(int viewTime) {
        this.viewTime = viewTime;
    }
}
