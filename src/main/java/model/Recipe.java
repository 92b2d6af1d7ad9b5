package model;

/** The ingredients, method and preparation video of a recipe shown in an article. */
public class Recipe {

    private int recipeId;
    private String ingredients;
    private String method;
    private String videoUrl;

    public Recipe() {
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    /** The ingredients, comma separated. */
    public String getIngredients() {
        return ingredients;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    /**
     * Reads the field set by setMethod; the getter and setter names differ.
     */
    public String getMethodText() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * The URL is kept as given; no format is checked.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
