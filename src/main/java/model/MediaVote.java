package model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.HashMap;
import java.util.Map;

/**
 * The current user's vote on (and report of) a shared photo/video, identified by its owner, the
 * recipe and the media timestamp; kept in Room and mirrored in media_relation_history.
 */
@Entity(tableName = "media_vote",
        indices = {@Index(value = {"user_id", "entity_id", "time_stamp"}, unique = true)})
public class MediaVote {

    // The row id is generated. A vote is identified by the unique index on (user_id, entity_id,
    // time_stamp), so a second insert for the same triple hits that constraint.
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "entity_id")
    private int entityId;
    @ColumnInfo(name = "user_id")
    private String userId;
    // This is a boxed Long, so it can be null. SQLite treats NULLs in a unique index as distinct,
    // so rows with a null time stamp never collide.
    @ColumnInfo(name = "time_stamp")
    private Long timeStamp;
    @ColumnInfo(name = "like_status")
    private int vote;
    @ColumnInfo(name = "report_status")
    private int reportStatus;

    public MediaVote() {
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

    /** The recipe the media belongs to. */
    public void setItemType(int itemType) {
        // This writes entityId, the same field as setEntityId.
        this.entityId = itemType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /** 1 = voted up, -1 = voted down, 0 = no vote. */
    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    public void setLikeStatus(int likeStatus) {
        this.vote = likeStatus;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public void setReport(int report) {
        this.reportStatus = report;
    }

    /** The media relation document as stored in Firestore. */
    public Map<String, Object> toMap() {
        // The Room id is not sent, and time_stamp is sent as null if it was never set.
        Map<String, Object> map = new HashMap<>();
        map.put("entity_id", entityId);
        map.put("user_id", userId);
        map.put("like_status", vote);
        map.put("report_status", reportStatus);
        map.put("time_stamp", timeStamp);
        return map;
    }
}
