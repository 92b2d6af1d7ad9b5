/*
 * Plain bean linking a recipe id to a YouTube URL and a language. It is built either empty and
 * filled by setters, or in one step by the three-argument constructor.
 */
package model;

/** The YouTube preparation video of a recipe, in one language. */
public class RecipeVideo {

    private int recipeId;
    private String youtubeUrl;
    private String language;

    public RecipeVideo() {
    }

    public RecipeVideo(int recipeId, String youtubeUrl, String language) {
        this.recipeId = recipeId;
        this.youtubeUrl = youtubeUrl;
        this.language = language;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public String getYoutubeUrl() {
        return youtubeUrl;
    }

    /**
     * Writes the field that getYoutubeUrl returns, although the two method names differ.
     */
    public void setUrl(String url) {
        this.youtubeUrl = url;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
