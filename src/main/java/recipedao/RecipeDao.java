package recipedao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import model.NotificationRecord;
import models.PostLike;

import java.util.List;

/**
 * DAO of the channel cache: the channel posts the user liked (table post_like, refilled from
 * channel_post_relation_history) and the channel notifications (table notification_record).
 */
@Dao
public interface RecipeDao {

    @Query("SELECT * FROM post_like WHERE user_id = :channelId")
    List<PostLike> getLikedPosts(String channelId);

    /**
     * On conflict the row is replaced: saving a (user_id, post_id) pair already stored overwrites
     * it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAll(List<PostLike> postLikes);

    @Query("DELETE FROM post_like WHERE user_id = :channelId AND post_id = :postId")
    void deletePostLike(String channelId, String postId);

    /**
     * Clears the likes of every channel, not just one.
     */
    @Query("DELETE FROM post_like")
    void deleteAll();

    @Insert
    void insert(NotificationRecord record);
}
