package models;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/** A channel post the user liked (cache of channel_post_relation_history, kept in Room). */
@Entity(tableName = "post_like", primaryKeys = {"user_id", "post_id"})
public class PostLike {

    /** The channel (user id) the post belongs to. */
    @NonNull
    @ColumnInfo(name = "user_id")
    private String userId = "";

    /** The post id, i.e. the time stamp of the post. */
    @NonNull
    @ColumnInfo(name = "post_id")
    private String postId = "";

    // Both fields start as empty strings because they are non-null primary key columns; the pair
    // (user_id, post_id) is unique, so a post is stored once per channel.
    public PostLike() {
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    @NonNull
    public String getPostId() {
        return postId;
    }

    public void setPostId(@NonNull String postId) {
        this.postId = postId;
    }
}
