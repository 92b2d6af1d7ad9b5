package model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The user's report of a review, kept locally. */
@Entity(tableName = "review_report")
public class ReportRecord {

    /**
     * 0 lets Room assign a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * A text id. ReviewRecord, by contrast, keys a review by recipe, author and time.
     */
    private String reviewId;
    private int status;
    private long time;
    private String user;

    public ReportRecord() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReviewId() {
        return reviewId;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The time of the reviewed version of the review. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** The review's author: e-mail, or user id when there is none. */
    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
