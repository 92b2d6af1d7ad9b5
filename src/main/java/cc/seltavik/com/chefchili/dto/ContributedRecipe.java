package cc.seltavik.com.chefchili.dto;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** A contributed recipe kept in the local queue (Room) while there is no network, to be uploaded later. */
@Entity(tableName = "contributed_recipe")
@TypeConverters(ContributedRecipe.StringListConverter.class)
public class ContributedRecipe {

    @PrimaryKey(autoGenerate = true)
    private int id;
    private String userId;
    private String userName;
    private String recipeName;
    private String imagePath;
    private List<String> ingredients;
    private String category;
    private String hashtags;
    private String directions;
    private String localImagePath;
    private String videoPath;
    private String timestamp;
    private Boolean pendingUpload;

    public ContributedRecipe() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public List<String> getIngredients() {
        return ingredients;
    }

    public void setIngredients(List<String> ingredients) {
        this.ingredients = ingredients;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getHashtags() {
        return hashtags;
    }

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    public String getDirections() {
        return directions;
    }

    public void setDirections(String directions) {
        this.directions = directions;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Boolean getPendingUpload() {
        return pendingUpload;
    }

    public void setPendingUpload(Boolean pendingUpload) {
        this.pendingUpload = pendingUpload;
    }

    /** Stores the ingredient lines ("name|quantity|unit[|note]") as one JSON text column. */
    public static class StringListConverter {

        @TypeConverter
        public static String fromList(List<String> list) {
            return list == null ? null : new Gson().toJson(list);
        }

        @TypeConverter
        public static List<String> toList(String json) {
            return json == null ? null : new Gson().fromJson(json, new TypeToken<List<String>>() { }.getType());
        }
    }
}
