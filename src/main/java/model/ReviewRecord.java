/*
 * Room entity for review_record. Its unique index on entity_id, user_id and time_stamp allows at
 * most one row per reviewed recipe, review author and review time. Paired setters
 * (setReviewId/setEntityId, setVoteState/setLikeStatus, setReportState/setReportStatus) write the
 * same fields. toMap copies the five data columns, not the local id, into a map for Firestore.
 */
package model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.HashMap;
import java.util.Map;

/**
 * The current user's like (vote) and report state on one review, identified by the reviewed recipe,
 * the review's author and the review time; kept in Room and in Firestore.
 */
@Entity(tableName = "review_record",
        indices = {@Index(value = {"entity_id", "user_id", "time_stamp"}, unique = true)})
public class ReviewRecord {

    // Local row key only; toMap leaves it out, so it is not part of the Firestore document.
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "entity_id")
    private int entityId;
    @ColumnInfo(name = "user_id")
    private String userId;
    @ColumnInfo(name = "like_status")
    private int likeStatus;
    @ColumnInfo(name = "report_status")
    private int reportStatus;
    // Boxed Long, so it can be null. SQLite treats NULLs in a unique index as distinct, so rows
    // with a null time are not kept unique by the index.
    @ColumnInfo(name = "time_stamp")
    private Long timeStamp;

    public ReviewRecord() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    /** The reviewed recipe. */
    public void setReviewId(int reviewId) {
        // Same field as setEntityId; both names write entityId.
        this.entityId = reviewId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** 1 = voted up, -1 = voted down, 0 = no vote. */
    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setVoteState(int voteState) {
        this.likeStatus = voteState;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public void setReportState(int reportState) {
        this.reportStatus = reportState;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /** The like document as stored in Firestore. */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("entity_id", entityId);
        map.put("user_id", userId);
        map.put("like_status", likeStatus);
        map.put("report_status", reportStatus);
        // A null timeStamp goes into the map as a null value, which HashMap accepts.
        map.put("time_stamp", timeStamp);
        return map;
    }
}
