/*
 * Maps one row of the Room festival table. The constructor takes all fourteen columns and the
 * class has only getters, so Room builds each row through that constructor. FestivalItem reads the
 * same table through the column names Id, name, type, image, startTime and endTime. Those names
 * must stay in step with this class, or FestivalItem's columns will no longer match.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A festival with its recipe counts and the dates it is celebrated (Room table "festival"). */
@Entity(tableName = "festival")
public class Festival {

    /**
     * The column is named Id with a capital I, and FestivalItem's festivalId refers to it by that
     * exact name.
     */
    @PrimaryKey
    @ColumnInfo(name = "Id")
    private int id;
    private int filterStatus;
    /**
     * order is an SQL keyword, so a hand-written query that names this column must quote it.
     */
    private int order;
    /**
     * The four counts are separate columns. Nothing here checks that the veg, vegan and non-veg
     * counts add up to recipe_count.
     */
    @ColumnInfo(name = "recipe_count")
    private int recipeCount;
    @ColumnInfo(name = "recipe_count_veg")
    private int recipeCountVeg;
    @ColumnInfo(name = "recipe_count_vegan")
    private int recipeCountVegan;
    @ColumnInfo(name = "recipe_count_non_veg")
    private int recipeCountNonVeg;
    private String name;
    private String type;
    private String impact;
    private String image;
    @ColumnInfo(name = "filter_image")
    private String filterImage;
    /**
     * startTime and endTime are longs with no unit fixed here. FestivalItem reads them as
     * startDate and endDate.
     */
    private long startTime;
    private long endTime;

    /**
     * The parameter names match the field names, which Room needs in order to map columns to a
     * constructor when there are no setters.
     */
    public Festival(int id, int filterStatus, int order, int recipeCount, int recipeCountVeg,
                    int recipeCountVegan, int recipeCountNonVeg, String name, String type, String impact,
                    String image, String filterImage, long startTime, long endTime) {
        this.id = id;
        this.filterStatus = filterStatus;
        this.order = order;
        this.recipeCount = recipeCount;
        this.recipeCountVeg = recipeCountVeg;
        this.recipeCountVegan = recipeCountVegan;
        this.recipeCountNonVeg = recipeCountNonVeg;
        this.name = name;
        this.type = type;
        this.impact = impact;
        this.image = image;
        this.filterImage = filterImage;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public int getFilterStatus() {
        return filterStatus;
    }

    public int getOrder() {
        return order;
    }

    public int getRecipeCount() {
        return recipeCount;
    }

    public int getRecipeCountVeg() {
        return recipeCountVeg;
    }

    public int getRecipeCountVegan() {
        return recipeCountVegan;
    }

    public int getRecipeCountNonVeg() {
        return recipeCountNonVeg;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getImpact() {
        return impact;
    }

    public String getImage() {
        return image;
    }

    public String getFilterImage() {
        return filterImage;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
