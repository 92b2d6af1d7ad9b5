package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import model.ShoppingItem;

import java.util.List;

/**
 * The shopping list DAO of the Room database "recipeDB" (GlobalApplication.getFoodDao()): the
 * ingredients the user put on the list per recipe, their purchased state, and the list by recipe
 * or grouped by ingredient category.
 */
@Dao
public interface ShoppingListDao {

    @Insert
    void insertShoppingItem(ShoppingItem item);

    @Update
    void update(ShoppingItem item);

    /**
     * Updates every row of the recipe and ingredient pair; if the pair is absent, nothing changes.
     */
    @Query("UPDATE shopping_item SET quantity = :quantity WHERE recipeId = :recipeId AND ingredientId = :ingredientId")
    void updateQuantity(int recipeId, int ingredientId, String quantity);

    /**
     * LIMIT 1: if the pair is on the list more than once, only one row's state is read.
     */
    @Query("SELECT purchased FROM shopping_item WHERE recipeId = :recipeId AND ingredientId = :ingredientId LIMIT 1")
    int getPurchasedState(int recipeId, int ingredientId);

    @Query("UPDATE shopping_item SET purchased = :purchased WHERE recipeId = :recipeId AND ingredientId = :ingredientId")
    void setPurchasedState(int recipeId, int ingredientId, int purchased);

    @Query("DELETE FROM shopping_item WHERE recipeId = :recipeId AND ingredientId = :ingredientId")
    void removeIngredient(int recipeId, int ingredientId);

    @Query("DELETE FROM shopping_item WHERE recipeId = :recipeId")
    void removeRecipe(int recipeId);

    /**
     * Counts every row of the recipe, whether purchased or not.
     */
    @Query("SELECT COUNT(*) FROM shopping_item WHERE recipeId = :recipeId")
    int countCheckedIngredients(int recipeId);

    @Query("SELECT COUNT(*) FROM shopping_item WHERE recipeId = :recipeId AND ingredientId = :ingredientId")
    int countCheckedIngredient(int recipeId, int ingredientId);

    /** One row per recipe on the list; the row's id is the recipe id. */
    @Query("SELECT recipeId AS id, recipeId, recipeName, ingredientId, name, note, quantity, quantityType, unit, "
            + "itemId, type, category, groupId, groupName, purchased, sync_time_stamp "
            + "FROM shopping_item GROUP BY recipeId ORDER BY MIN(id)")
    List<ShoppingItem> getShoppingRecipes();

    /**
     * Items come in insertion order of their row ids.
     */
    @Query("SELECT * FROM shopping_item WHERE recipeId = :recipeId ORDER BY id")
    List<ShoppingItem> getRecipeShoppingItems(int recipeId);

    /**
     * One row per ingredient category (column type) on the list: the group id is the first row of
     * the category, the group name (shown as the row's title) is the category.
     */
    @Query("SELECT MIN(id) AS id, recipeId, type AS recipeName, ingredientId, name, note, quantity, quantityType, unit, "
            + "itemId, type, category, MIN(id) AS groupId, type AS groupName, purchased, sync_time_stamp "
            + "FROM shopping_item GROUP BY type ORDER BY type")
    List<ShoppingItem> getShoppingGroups();

    /**
     * IS instead of = so the null-type group matches too; an unknown groupId makes the subquery
     * NULL and returns the null-type rows.
     */
    @Query("SELECT * FROM shopping_item WHERE type IS (SELECT type FROM shopping_item WHERE id = :groupId) ORDER BY id")
    List<ShoppingItem> getShoppingItemsForGroup(int groupId);

    @Query("SELECT * FROM shopping_item")
    List<ShoppingItem> getShoppingItems();

    @Query("SELECT DISTINCT ingredientId FROM shopping_item")
    List<Integer> getShoppingIngredientIds();

    /**
     * Renames the ingredient on every recipe that uses it.
     */
    @Query("UPDATE shopping_item SET name = :name WHERE ingredientId = :ingredientId")
    void updateIngredientName(int ingredientId, String name);

    @Query("DELETE FROM shopping_item WHERE ingredientId = :ingredientId")
    void deleteShoppingIngredient(int ingredientId);

    @Query("UPDATE shopping_item SET itemId = :baseIngredientId, type = :ingType, category = :ingSubType WHERE ingredientId = :ingredientId")
    void updateIngredientType(int ingredientId, int baseIngredientId, String ingType, String ingSubType);

    /**
     * Matches by exact name across all recipes and also rewrites ingredientId.
     */
    @Query("UPDATE shopping_item SET ingredientId = :ingredientId, itemId = :baseIngredientId, type = :ingType, category = :ingSubType "
            + "WHERE name = :name")
    void updateIngredientTypeByName(String name, int ingredientId, int baseIngredientId, String ingType, String ingSubType);

    /** Gives the rows that have no ingredient type yet the default type and sub type. */
    @Query("UPDATE shopping_item SET type = :ingType, category = :ingSubType WHERE type IS NULL OR trim(type) = ''")
    void setDefaultIngredientTypes(String ingType, String ingSubType);

    /**
     * Empty list when the shopping list is empty.
     */
    @Query("SELECT DISTINCT recipeId FROM shopping_item")
    List<Integer> getRecipeIds();

    /**
     * Stamps every row of the recipe with the same time.
     */
    @Query("UPDATE shopping_item SET sync_time_stamp = :timeStamp WHERE recipeId = :recipeId")
    void updateRecipeSyncTimestamp(int recipeId, long timeStamp);
}
