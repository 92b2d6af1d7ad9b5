/*
 * Keeps one user's like, report and delete state for one comment of one post in a Room table. Room
 * fills rows through the no-argument constructor and setters, and the row id is generated on
 * insert.
 */
package model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The current user's like/report state on one comment of a post, cached locally. */
@Entity(tableName = "comment_like_state")
public class CommentLikeState {

    /**
     * With autoGenerate, a row inserted with id 0 gets the next key from Room. The id is not built
     * from the comment, post or user ids.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String commentId;
    private String postId;
    private String userId;
    /**
     * likeStatus, reportStatus and deleteStatus are plain ints whose range is not checked here.
     * Each one is 0 on a new object until it is set.
     */
    private int likeStatus;
    private int reportStatus;
    private int deleteStatus;

    public CommentLikeState() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /** Comments are identified by their timestamp, which is the comment id. */
    public String getCommentTimestamp() {
        return commentId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }
}
