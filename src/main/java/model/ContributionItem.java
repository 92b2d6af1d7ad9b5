/*
 * Collects one recipe the user contributed and turns it into a Firestore document through toMap.
 * Callers set the fields one by one with setters and then call toMap. The map holds the field
 * values as they are at that moment: strings and lists that were never set are null, and numbers
 * that were never set are 0.
 */
package model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A recipe contributed by the user, uploaded to Firestore with its photo and video. */
public class ContributionItem {

    private int itemId;
    private String appCode;
    private String platform;
    /**
     * timestamp and dateTime are separate strings, stored under timestamp and date_time. Neither
     * one is derived from the other here.
     */
    private String timestamp;
    private String dateTime;
    private String appName;
    private String appId;
    private String userId;
    private String userName;
    private int status;
    private String recipeName;
    private int servings;
    /**
     * The number goes into cooking_time unchanged, and no unit is fixed here.
     */
    private int cookingTime;
    /**
     * The list is stored as passed in, not copied, and toMap puts that same list object into the
     * map.
     */
    private List<String> ingredients;
    /**
     * Set through setSteps and read back through getDirections. toMap writes it under the key
     * steps.
     */
    private String steps;
    private String category;
    private List<String> hashtags;
    private String language;
    private String imagePath;
    private String videoPath;

    public ContributionItem() {
    }

    public int getItemId() {
        return itemId;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRecipeName() {
        return recipeName;
    }

    /**
     * Returns recipeName, the same field as getRecipeName.
     */
    public String getTitle() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public void setServings(int servings) {
        this.servings = servings;
    }

    public void setCookingTime(int cookingTime) {
        this.cookingTime = cookingTime;
    }

    public List<String> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<String> ingredients) {
        this.ingredients = ingredients;
    }

    /** The preparation steps, joined with '|'. */
    public String getDirections() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getCategory() {
        return category;
    }

    public List<String> getHashtags() {
        return hashtags;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getImagePath() {
        // The image path and video path are plain strings. toMap writes them as image_path and
        // video_path without checking them.
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /** The contribution document as stored in Firestore. */
    public Map<String, Object> toMap() {
        // Builds a new HashMap on every call with all nineteen keys, including those whose value
        // is null. itemId is not among them.
        Map<String, Object> map = new HashMap<>();
        map.put("app_code", appCode);
        map.put("platform", platform);
        map.put("timestamp", timestamp);
        map.put("date_time", dateTime);
        map.put("app_name", appName);
        map.put("app_id", appId);
        map.put("user_id", userId);
        map.put("user_name", userName);
        map.put("status", status);
        map.put("recipe_name", recipeName);
        map.put("servings", servings);
        map.put("cooking_time", cookingTime);
        map.put("ingredients", ingredients);
        map.put("steps", steps);
        map.put("category", category);
        map.put("hashtags", hashtags);
        map.put("language", language);
        map.put("image_path", imagePath);
        map.put("video_path", videoPath);
        return map;
    }
}
