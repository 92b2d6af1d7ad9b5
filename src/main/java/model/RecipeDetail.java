package model;

import java.util.ArrayList;

/** The details of a recipe: its parsed ingredients, method text and tags. */
public class RecipeDetail {

    private int recipeId;
    /**
     * These are raw lists. Element types are not checked, so a wrong element fails only when it is
     * cast on use.
     */
    private ArrayList ingredients;
    private String method;
    private ArrayList tags;

    public RecipeDetail() {
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    /** The ingredients (dto.Ingredient). */
    public ArrayList getIngredients() {
        return ingredients;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here.
     */
    public void setIngredients(ArrayList ingredients) {
        this.ingredients = ingredients;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /** The tags by category (dto.TagsKeyVal). */
    public ArrayList getTags() {
        return tags;
    }

    public void setTags(ArrayList tags) {
        this.tags = tags;
    }
}
