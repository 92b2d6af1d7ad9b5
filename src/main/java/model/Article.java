package model;

/** One block of an article page: the header (date) or a section that may link to a recipe. */
public class Article {

    private String name;
    private String date;
    private String image;
    private String description;
    /**
     * Set by the constructor; setLikeCount replaces it after a like changes the total.
     */
    private int likeCount;
    private int recipeId;
    /**
     * Not set by the constructor, so a new block starts at 0 until setLiked is called.
     */
    private int liked;

    public Article(String name, String date, String image, String description, int likeCount, int recipeId) {
        this.name = name;
        this.date = date;
        this.image = image;
        this.description = description;
        this.likeCount = likeCount;
        this.recipeId = recipeId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
    }

    public String getDate() {
        return date;
    }

    /** The header line shown above the first block: the article date. */
    public String getHeader() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getSummary() {
        return description;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getRecipeId() {
        return recipeId;
    }

    /** 1 when the block links to a recipe (shows the action button), else 0. */
    public int getActionType() {
        // Any id above 0 counts as a link, so recipeId 12 gives 1 while 0 or a negative id gives
        // 0.
        return recipeId > 0 ? 1 : 0;
    }

    /** Number of recipes the block links to. */
    public int getRecipeCount() {
        // Always 0 or 1, because a block holds a single recipeId.
        return recipeId > 0 ? 1 : 0;
    }

    public int getLiked() {
        return liked;
    }

    public int getLikeStatus() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }
}
