/*
 * Mutable bean filled through setters and read through getters: the chosen recipe's id and name,
 * plus the word that picked it and its value. Strings not set stay null and the id stays 0.
 */
package model;

/** The recipe picked for the "word of the day" notification, with the word that selected it. */
public class RecipeOfTheDay {

    private int recipeId;
    private String recipeName;
    private String image;
    private String wordValue;
    private String columnName;
    private String wordOfDay;
    /**
     * Kept as given next to the word; this class neither splits nor joins anything with it.
     */
    private String separator;

    public RecipeOfTheDay() {
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setWordValue(String wordValue) {
        this.wordValue = wordValue;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setWordOfDay(String wordOfDay) {
        this.wordOfDay = wordOfDay;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public String getWordValue() {
        return wordValue;
    }

    public String getWordOfDay() {
        return wordOfDay;
    }

    public String getSeparator() {
        return separator;
    }
}
