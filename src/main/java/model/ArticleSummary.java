/*
 * Carries one article, or one section of an article, from the data layer to the screens. The data
 * layer fills it through the no-argument constructor and setters, and views read it through
 * getters. Several getters share one field: getTitle and getHeading both return title, getImage
 * and getImageUrl return image, and getDescription and getBody return description. A single setter
 * call therefore changes what both names report.
 */
package model;

/** An article of the article list, or one section of an article (article_category / article_description rows). */
public class ArticleSummary {

    private int articleId;
    private String title;
    private String image;
    private String description;
    private String date;
    private int containRecipes;
    private int recipeId;
    private int articleRecipeId;
    private int likeCount;

    public ArticleSummary() {
    }

    /**
     * Returns articleId. The matching setter is named setArticleId, not setId.
     */
    public int getId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getHeading() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public String getImageUrl() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public String getBody() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    /** The caption line of an article tile: its date. */
    public String getCaption() {
        // Returns the same field as getDate, so changing the date also changes the caption.
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setContainRecipes(int containRecipes) {
        this.containRecipes = containRecipes;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public void setArticleRecipeId(int articleRecipeId) {
        this.articleRecipeId = articleRecipeId;
    }

    public int getLikeCount() {
        return likeCount;
    }
}
