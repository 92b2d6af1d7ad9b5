package j2;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import model.CommentLikeState;

import java.util.List;

/**
 * DAO of the user's like/report/delete state on the comments of channel posts (table
 * comment_like_state, refilled from comment_like_history).
 */
@Dao
public interface RecipeCacheDb {

    /**
     * Call before insertAll when refilling: insertAll uses the default abort strategy, so a
     * duplicate key would fail the insert.
     */
    @Query("DELETE FROM comment_like_state")
    void clear();

    @Insert
    void insertAll(List<CommentLikeState> states);

    /**
     * Empty list when no state has been stored.
     */
    @Query("SELECT * FROM comment_like_state")
    List<CommentLikeState> getAll();

    /** Reads the table ahead of use, so the comments screen finds it open. */
    @Query("SELECT * FROM comment_like_state")
    List<CommentLikeState> preload();
}
