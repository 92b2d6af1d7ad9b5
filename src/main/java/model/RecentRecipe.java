package model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A recipe the user opened recently (Room table recent_recipes, oldest rows trimmed). */
@Entity(tableName = "recent_recipes")
public class RecentRecipe {

    /**
     * 0 lets Room assign the id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * There is no unique index on recipeId, so one recipe can appear in several rows.
     */
    private int recipeId;

    public RecentRecipe() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }
}
