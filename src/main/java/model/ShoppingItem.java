/*
 * Room entity for shopping_item. Room uses the no-argument constructor, since the other three are
 * marked @Ignore. The ten-argument constructor fills the recipe and ingredient fields and leaves
 * id at 0 for Room to generate. The seven-argument constructor sets id, name, ingredient, note and
 * quantity, and the grouped constructor builds on it and adds the recipe name and group. Any field
 * a constructor does not set keeps its Java default, so purchased starts at 0 and syncTimeStamp at
 * 0.
 */
package model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * An ingredient on the shopping list: which recipe it is for, how much, and whether it was bought.
 * Also used for the list's group rows (a recipe, or an ingredient category).
 */
@Entity(tableName = "shopping_item")
public class ShoppingItem {

    /**
     * Stays 0 until Room assigns a key on insert; the list-row constructors take it from an
     * existing row instead.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private int recipeId;
    private String recipeName;
    private int ingredientId;
    private String name;
    private String note;
    private String quantity;
    private int quantityType;
    private String unit;
    private int itemId;
    private String type;
    private String category;
    /**
     * groupId and groupName are set only by the grouped-list constructor or their setters;
     * otherwise they stay 0 and null.
     */
    private int groupId;
    private String groupName;
    /**
     * Stored as an int flag; setPurchased and withPurchased both write it.
     */
    private int purchased;
    /** When the list's recipe was last synced (see RecipeDatabase.updateDownloadedRecipeTimestamps). */
    @ColumnInfo(name = "sync_time_stamp")
    private long syncTimeStamp;

    public ShoppingItem() {
    }

    /** A recipe ingredient put on the list. */
    @Ignore
    public ShoppingItem(int recipeId, String recipeName, int ingredientId, String name, String quantity,
                        int quantityType, String unit, int itemId, String type, String category) {
        this.recipeId = recipeId;
        this.recipeName = recipeName;
        this.ingredientId = ingredientId;
        this.name = name;
        this.quantity = quantity;
        this.quantityType = quantityType;
        this.unit = unit;
        this.itemId = itemId;
        this.type = type;
        this.category = category;
    }

    /** A row of the grouped list. */
    @Ignore
    public ShoppingItem(int id, String name, int ingredientId, String note, String quantity, int quantityType,
                        String unit, String recipeName, int groupId, String groupName) {
        // Java requires the this(...) call to come first, so the seven shared fields are set
        // before recipeName and the group fields.
        this(id, name, ingredientId, note, quantity, quantityType, unit);
        this.recipeName = recipeName;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    /** A row of the list by recipe. */
    @Ignore
    public ShoppingItem(int id, String name, int ingredientId, String note, String quantity, int quantityType,
                        String unit) {
        // recipeId, itemId, type, category and purchased are not set here and stay 0 or null.
        this.id = id;
        this.name = name;
        this.ingredientId = ingredientId;
        this.note = note;
        this.quantity = quantity;
        this.quantityType = quantityType;
        this.unit = unit;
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

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public int getIngredientId() {
        return ingredientId;
    }

    public void setIngredientId(int ingredientId) {
        this.ingredientId = ingredientId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the same name field as getName.
     */
    public String getIngredientName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /** 1 when the quantity is a weight in grams (converted), else 0. */
    public int getQuantityType() {
        return quantityType;
    }

    public void setQuantityType(int quantityType) {
        this.quantityType = quantityType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /** 1 when bought. */
    public int getPurchased() {
        return purchased;
    }

    public void setPurchased(int purchased) {
        this.purchased = purchased;
    }

    /** This row with the given bought state (a copy of a list row keeps the tick). */
    public ShoppingItem withPurchased(int purchased) {
        // Changes this instance rather than making a copy, so the caller's object and the returned
        // one are the same. Returning this lets the call be chained where a ShoppingItem is
        // expected.
        this.purchased = purchased;
        return this;
    }

    public long getSyncTimeStamp() {
        return syncTimeStamp;
    }

    public void setSyncTimeStamp(long syncTimeStamp) {
        this.syncTimeStamp = syncTimeStamp;
    }
}
