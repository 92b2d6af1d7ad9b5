package roomdb;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import model.RecentRecipe;
import model.ReportRecord;
import model.ReportedUser;

/**
 * DAO of the recipe detail screen: recently opened recipes, the favourite state of a recipe,
 * review reports and reported users.
 */
@Dao
public interface UserDataDao {

    @Insert
    void insertRecentRecipe(RecentRecipe recentRecipe);

    @Query("SELECT COUNT(*) FROM recent_recipes")
    int getRecentRecipeCount();

    /** Runs the trim statement of RecipeDatabase (delete the oldest recent_recipes rows). */
    @RawQuery
    int deleteRecentRecipes(SupportSQLiteQuery query);

    /**
     * Changes nothing when no recipe row has this id.
     */
    @Query("UPDATE recipe SET favorite = :favourite WHERE recipe_id = :recipeId")
    void setFavourite(int recipeId, boolean favourite);

    /** The recipe table keeps no per-user flag (ListItem ignores it): only the favourite state is stored. */
    default void updateFavourite(int recipeId, boolean favourite, boolean userFavourite) {
        setFavourite(recipeId, favourite);
    }

    /**
     * Plain insert: a report whose primary key already exists makes Room throw.
     */
    @Insert
    void insertReport(ReportRecord report);

    /**
     * On conflict the row is replaced: reporting a user already stored overwrites the row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertReportedUser(ReportedUser reportedUser);
}
