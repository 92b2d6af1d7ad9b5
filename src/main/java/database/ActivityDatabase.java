package database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import b2.MenuFeature;

import cc.seltavik.com.chefchili.dto.ContributedRecipe;

import model.ActivityRecord;
import model.ArticleLikeRequest;
import model.Festival;
import model.FestivalItem;
import model.FilterItem;
import model.ListItem;
import model.MediaItem;
import model.MediaVote;
import model.ReportedUser;
import model.ReviewRecord;

import java.util.List;

/**
 * The main DAO of the Room database "recipeDB" (GlobalApplication.getKetoDao()): the recipe mirror of
 * chefchili.db, festivals, the user's reviews, likes and votes, reported users, activity counts,
 * diet preference counts, article likes, contributed recipes and menu features.
 */
@Dao
public interface ActivityDatabase {

    // ---------------- recipe (mirror of chefchili.db) ----------------

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertRecipes(List<ListItem> recipes);

    /**
     * Clears the whole mirror. Read getAllFavoriteRecipeIds and getPaidRecipeIds first if those
     * flags must survive the reload.
     */
    @Query("DELETE FROM recipe")
    void deleteAllRecipes();

    @Update
    void updateRecipe(ListItem recipe);

    /** Runs a raw statement on the mirror, e.g. "update recipe set current_selection=..". */
    @RawQuery
    int runRawQuery(SupportSQLiteQuery query);

    @Query("SELECT recipe_id FROM recipe WHERE favorite = 1")
    List<Integer> getAllFavoriteRecipeIds();

    @Query("SELECT * FROM recipe WHERE favorite = 1")
    List<ListItem> getFavouriteRecipes();

    /** The recipes unlocked for the user (kept when the mirror is reloaded). */
    @Query("SELECT recipe_id FROM recipe WHERE unlocked = 1")
    List<Integer> getPaidRecipeIds();

    @Query("UPDATE recipe SET favorite = :favourite WHERE recipe_id = :recipeId")
    void setFavourite(int recipeId, boolean favourite);

    /**
     * With an empty list the IN clause matches nothing, so no row changes.
     */
    @Query("UPDATE recipe SET favorite = :favourite WHERE recipe_id IN (:recipeIds)")
    void setFavourites(List<Integer> recipeIds, boolean favourite);

    /** The recipe table keeps no sync flag (ListItem ignores it): only the favourite state is stored. */
    default void updateFavourite(int recipeId, boolean favourite, boolean synced) {
        setFavourite(recipeId, favourite);
    }

    /** The recipe table keeps no sync flag (ListItem ignores it): only the favourite state is stored. */
    default void markFavourites(List<Integer> recipeIds, boolean favourite, boolean synced) {
        setFavourites(recipeIds, favourite);
    }

    @Query("SELECT favorite FROM recipe WHERE recipe_id = :recipeId")
    boolean isFavourite(int recipeId);

    /**
     * 0 when the recipe is not in the mirror.
     */
    @Query("SELECT COUNT(*) FROM recipe WHERE recipe_id = :recipeId")
    int getRecipeCount(int recipeId);

    /**
     * Null when the recipe is not in the mirror.
     */
    @Query("SELECT recipe_name FROM recipe WHERE recipe_id = :recipeId")
    String getRecipeName(int recipeId);

    /** Recipes of the mirror for a "select * from recipe ..." query built by RecipeDatabase (home lists). */
    @RawQuery(observedEntities = ListItem.class)
    List<ListItem> getRecipesByRawQuery(SupportSQLiteQuery query);

    // ---------------- festival ----------------

    @RawQuery(observedEntities = Festival.class)
    List<FestivalItem> getItemsByRawQuery(SupportSQLiteQuery query);

    /** Fills the festival table from chefchili.db (DatabaseInitializer); festivals already there keep their dates. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertFestivals(List<Festival> festivals);

    /**
     * Only the name changes; dates stored by updateFestival stay as they are.
     */
    @Query("UPDATE festival SET name = :name WHERE Id = :festivalId")
    void updateFestivalName(int festivalId, String name);

    /** Stores the dates a festival is celebrated this year. */
    @Update(entity = Festival.class)
    void updateFestival(FestivalItem festival);

    // ---------------- user_review (the user's reviews, favourites and cooked recipes) ----------------

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertReview(MediaItem review);

    /**
     * Only that user's rows marked favourite; the same table also holds cooked recipes and
     * reviews.
     */
    @Query("SELECT entity_id FROM user_review WHERE user_id = :userId AND favourite = 1")
    List<Integer> getFavoriteRecipeIds(String userId);

    /**
     * Deletes the recipe's row for every user, including any rating, review text and favourite
     * flag it held.
     */
    @Query("DELETE FROM user_review WHERE entity_id = :recipeId")
    void deleteFavoriteRecipe(int recipeId);

    @Query("SELECT time_stamp FROM user_review WHERE entity_id = :recipeId")
    long getSyncTimestamp(int recipeId);

    /**
     * Sets modified_time; time_stamp, which getSyncTimestamp reads and getUserReviews sorts by, is
     * left as is.
     */
    @Query("UPDATE user_review SET modified_time = :timeStamp WHERE entity_id = :recipeId")
    void updateFavoriteSyncTimestamp(int recipeId, long timeStamp);

    /**
     * Every recipe with a row, whatever its user or flags.
     */
    @Query("SELECT entity_id FROM user_review")
    List<Integer> getCookedRecipeIds();

    /**
     * The same statement as deleteFavoriteRecipe: the whole row goes, favourite flag included.
     */
    @Query("DELETE FROM user_review WHERE entity_id = :recipeId")
    void deleteCookedRecipe(int recipeId);

    /**
     * Keeps the row and its favourite flag but blanks rating and text, so the review drops out of
     * getUserReviews.
     */
    @Query("UPDATE user_review SET user_rate = 0, user_review = '' WHERE entity_id = :recipeId")
    void clearRecipeReview(int recipeId);

    @Query("DELETE FROM user_review WHERE user_id = :userId AND entity_id = :recipeId")
    void deleteUserReview(String userId, int recipeId);

    /**
     * Removes all of one user's rows, favourites included.
     */
    @Query("DELETE FROM user_review WHERE user_id = :userId")
    void deleteUserReviews(String userId);

    /** The current user's review of a recipe, or null. */
    @Query("SELECT * FROM user_review WHERE entity_id = :recipeId AND user_id = :userId")
    MediaItem getUserReview(int recipeId, String userId);

    /** The user's rated or written reviews, newest first ("My reviews"); follows changes of the table. */
    @Query("SELECT * FROM user_review WHERE user_id = :userId AND (user_rate > 0 OR user_review != '') ORDER BY time_stamp DESC")
    androidx.lifecycle.LiveData<List<MediaItem>> getUserReviews(String userId);

    // ---------------- review_record (likes/reports on reviews) ----------------

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveReviewRecord(ReviewRecord record);

    /**
     * Drops every user's likes and reports on reviews, not only the current user's.
     */
    @Query("DELETE FROM review_record")
    void clearLikeRecords();

    /** The user's vote and report state on one review (recipe, author, review time), or null. */
    @Query("SELECT * FROM review_record WHERE entity_id = :entityId AND user_id = :userId AND time_stamp = :timeStamp LIMIT 1")
    ReviewRecord getReviewRecord(int entityId, String userId, long timeStamp);

    // ---------------- media_vote (votes/reports on photos and videos) ----------------

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMediaVote(MediaVote vote);

    /**
     * Drops every stored vote and report on photos and videos.
     */
    @Query("DELETE FROM media_vote")
    void clearMediaVotes();

    /**
     * User, recipe and upload time together identify one medium; null when the user has not voted
     * on it.
     */
    @Query("SELECT * FROM media_vote WHERE user_id = :userId AND entity_id = :entityId AND time_stamp = :timeStamp LIMIT 1")
    MediaVote getMediaVote(String userId, int entityId, long timeStamp);

    // ---------------- reported_user ----------------

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertReportedUser(ReportedUser reportedUser);

    /**
     * Empties the whole table, so every local block is lifted.
     */
    @Query("DELETE FROM reported_user")
    void clearReportedUsers();

    /** The id of the user when the current user reported (blocked) them, else null. */
    @Query("SELECT userId FROM reported_user WHERE userId = :userId AND userStatus = 1")
    String getBlockedUserId(String userId);

    /**
     * Status 1 means blocked, as getBlockedUserId expects.
     */
    @Query("SELECT userStatus FROM reported_user WHERE userId = :userId")
    int getReportStatus(String userId);

    // ---------------- activity_record ----------------

    @Query("SELECT count FROM activity_record WHERE name = :name")
    int getActivityCount(String name);

    /**
     * REPLACE keyed by name: pass the new total count, not an increment.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveRecord(ActivityRecord record);

    /** The four activities the user performed most. */
    @Query("SELECT name FROM activity_record ORDER BY count DESC LIMIT 4")
    List<String> getActivityNames();

    // ---------------- diet_preference ----------------

    @Query("SELECT count FROM diet_preference WHERE name = :name")
    int getDietPrefCount(String name);

    /**
     * Writes to diet_preference; with REPLACE, the count passed becomes the new total.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveActivity(FilterItem dietPreference);

    // ---------------- article_like ----------------

    @Query("SELECT likeCount FROM article_like WHERE articleId = :articleId")
    int getLikeCount(int articleId);

    /**
     * REPLACE: the stored like state of the article is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLike(ArticleLikeRequest like);

    // ---------------- contributed_recipe ----------------

    @Insert
    void insertContributedRecipe(ContributedRecipe recipe);

    /**
     * Returned in id order.
     */
    @Query("SELECT * FROM contributed_recipe ORDER BY id")
    List<ContributedRecipe> getContributedRecipes();

    /**
     * Matches by primary key; the other fields of the passed object are not compared.
     */
    @androidx.room.Delete
    void deleteContributedRecipe(ContributedRecipe recipe);

    // ---------------- menu_feature (cached from Firestore) ----------------

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMenuFeature(MenuFeature menuFeature);

    /**
     * Clear before inserting a fresh set, because inserts alone never remove features that are no
     * longer sent.
     */
    @Query("DELETE FROM menu_feature")
    void clearCachedData();

    /**
     * Empty list when nothing has been cached.
     */
    @Query("SELECT * FROM menu_feature")
    List<MenuFeature> reloadCachedData();
}
