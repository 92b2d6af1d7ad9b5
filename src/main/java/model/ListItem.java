/*
 * Holds one recipe row for Room: the annotated fields map to columns of the recipe table, while
 * the @Ignore fields carry values that are never stored and start at their defaults after a load.
 * Many getters are aliases that read one field under several names, so writing through any setter
 * changes every alias of that field. The one derived value is source, which setActualTime fills
 * from the time text each time it runs; Room calls that setter when it loads a row, because the
 * fields are private.
 */
package model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import cc.seltavik.com.chefchili.utils.AppUtils;

/**
 * A recipe as listed and shown in detail: the Room mirror of the recipe table of chefchili.db
 * (same column names), plus the counts and flags the screens add.
 */
@Entity(tableName = "recipe")
public class ListItem {

    /**
     * Primary key, so each recipe_id identifies at most one row; getId reads this same value.
     */
    @PrimaryKey
    @ColumnInfo(name = "recipe_id")
    private int recipeId;
    /**
     * Together with unlocked, this flag decides isFree below.
     */
    @ColumnInfo(name = "is_paid")
    private boolean paid;
    private boolean unlocked;
    @ColumnInfo(name = "favorite")
    private boolean favourite;
    @ColumnInfo(name = "recipe_name")
    private String recipeName;
    private String image;
    /**
     * Kept as text rather than a number, so callers have to parse it before comparing or sorting
     * by rating.
     */
    private String rating;
    @ColumnInfo(name = "Liqueur")
    private boolean liqueur;
    /**
     * beef_flag and pork_flag are ints, not booleans like liqueur, so they hold whatever integer
     * the table stores.
     */
    @ColumnInfo(name = "beef_flag")
    private int beefFlag;
    @ColumnInfo(name = "pork_flag")
    private int porkFlag;
    private int rank;
    @ColumnInfo(name = "type_of_diet")
    private String typeOfDiet;
    private int servings;
    @ColumnInfo(name = "actual_time")
    private String actualTime;
    private String course;
    @ColumnInfo(name = "food_type")
    private String foodType;
    @ColumnInfo(name = "taste_bud")
    private String tasteBud;
    @ColumnInfo(name = "base_ing")
    private String baseIngredient;
    private String action;
    private String festival;
    private String appliance;
    @ColumnInfo(name = "eating_time")
    private String eatingTime;
    /**
     * is_veg, is_vegan and is_nonveg are three separate int columns; nothing in this class keeps
     * them consistent with each other or with type_of_diet.
     */
    @ColumnInfo(name = "is_veg")
    private int veg;
    @ColumnInfo(name = "is_vegan")
    private int vegan;
    @ColumnInfo(name = "is_nonveg")
    private int nonVeg;
    @ColumnInfo(name = "calories_value")
    private float calories;
    @ColumnInfo(name = "keto_phases")
    private String ketoPhases;
    @ColumnInfo(name = "video_url")
    private String videoUrl;
    @ColumnInfo(name = "current_selection")
    private int currentSelection;

    /**
     * Not stored; setActualTime derives it from actualTime, so it stays null until that setter has
     * run.
     */
    @Ignore
    private String source;
    /**
     * Not stored, and this class has no setter for it, so it reads 0 here.
     */
    @Ignore
    private int viewCount;
    /**
     * favouriteCount, userFavourite, synced and inCollection are set by callers after loading;
     * Room leaves them at 0 or false.
     */
    @Ignore
    private int favouriteCount;
    @Ignore
    private boolean userFavourite;
    @Ignore
    private boolean synced;
    @Ignore
    private boolean inCollection;

    public ListItem() {
    }

    public int getRecipeId() {
        return recipeId;
    }

    /**
     * Alias of getRecipeId.
     */
    public int getId() {
        return recipeId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    /** Free to open: marked free in the recipe table, or unlocked for the user. */
    public boolean isFree() {
        // True if either flag is set: paid=false with unlocked=true gives true, and only both
        // false gives false.
        return paid || unlocked;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public String getRecipeName() {
        return recipeName;
    }

    /**
     * getName, getTitle and getLabel return the same recipeName as getRecipeName.
     */
    public String getName() {
        return recipeName;
    }

    public String getTitle() {
        return recipeName;
    }

    /** The text the fast scroller shows the first letter of. */
    public String getLabel() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getImage() {
        return image;
    }

    public String getImageName() {
        return image;
    }

    /**
     * getImageName and getImageUrl return the stored image text unchanged, whatever form it has.
     */
    public String getImageUrl() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public boolean isLiqueur() {
        return liqueur;
    }

    /**
     * Alias of isLiqueur.
     */
    public boolean isAlcoholic() {
        return liqueur;
    }

    public void setLiqueur(boolean liqueur) {
        this.liqueur = liqueur;
    }

    public int getBeefFlag() {
        return beefFlag;
    }

    public void setBeefFlag(int beefFlag) {
        this.beefFlag = beefFlag;
    }

    public int getPorkFlag() {
        return porkFlag;
    }

    public void setPorkFlag(int porkFlag) {
        this.porkFlag = porkFlag;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTypeOfDiet() {
        return typeOfDiet;
    }

    public void setTypeOfDiet(String typeOfDiet) {
        this.typeOfDiet = typeOfDiet;
    }

    public int getServings() {
        return servings;
    }

    public void setServings(int servings) {
        this.servings = servings;
    }

    public String getActualTime() {
        return actualTime;
    }

    /**
     * Returns the raw actualTime, not the formatted text held in source.
     */
    public String getCookingTime() {
        return actualTime;
    }

    /** Also the recipe's time as shown (the detail's and the printed page's "source", e.g. "40 min"). */
    public void setActualTime(String actualTime) {
        this.actualTime = actualTime;
        // source is recomputed on every call, so giving actualTime a new value also replaces the
        // shown time; the two fields always change together here.
        this.source = AppUtils.formatCookingTime(actualTime);
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getFoodType() {
        return foodType;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public String getTasteBud() {
        return tasteBud;
    }

    public void setTasteBud(String tasteBud) {
        this.tasteBud = tasteBud;
    }

    public String getBaseIngredient() {
        return baseIngredient;
    }

    public void setBaseIngredient(String baseIngredient) {
        this.baseIngredient = baseIngredient;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getFestival() {
        return festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    public String getAppliance() {
        return appliance;
    }

    /** The appliances the recipe needs, comma separated. */
    public String getAppliances() {
        return appliance;
    }

    public void setAppliance(String appliance) {
        this.appliance = appliance;
    }

    public String getEatingTime() {
        return eatingTime;
    }

    public void setEatingTime(String eatingTime) {
        this.eatingTime = eatingTime;
    }

    public int getVeg() {
        return veg;
    }

    public void setVeg(int veg) {
        this.veg = veg;
    }

    public int getVegan() {
        return vegan;
    }

    public void setVegan(int vegan) {
        this.vegan = vegan;
    }

    public int getNonVeg() {
        return nonVeg;
    }

    public void setNonVeg(int nonVeg) {
        this.nonVeg = nonVeg;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public String getKetoPhases() {
        return ketoPhases;
    }

    public void setKetoPhases(String ketoPhases) {
        this.ketoPhases = ketoPhases;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * getVideoId and getPreparationVideo return the stored video_url text as it is; no id is
     * extracted from it.
     */
    public String getVideoId() {
        return videoUrl;
    }

    public String getPreparationVideo() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getCurrentSelection() {
        return currentSelection;
    }

    public void setCurrentSelection(int currentSelection) {
        this.currentSelection = currentSelection;
    }

    /**
     * Null until setActualTime has run.
     */
    public String getSource() {
        return source;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getFavouriteCount() {
        return favouriteCount;
    }

    public void setFavouriteCount(int favouriteCount) {
        this.favouriteCount = favouriteCount;
    }

    public boolean isUserFavourite() {
        return userFavourite;
    }

    public void setUserFavourite(boolean userFavourite) {
        this.userFavourite = userFavourite;
    }

    /**
     * Reads the synced flag written by setSynced; the flag is not stored in Room.
     */
    public boolean getSyncState() {
        return synced;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    /**
     * No getter in this class reads inCollection.
     */
    public void setInCollection(boolean inCollection) {
        this.inCollection = inCollection;
    }
}
