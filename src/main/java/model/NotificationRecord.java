/*
 * Room entity for the notification_record table. Room builds rows through the empty constructor
 * and the getter/setter pairs and reads them back the same way, one row per stored notification,
 * linked to a user by userId.
 */
package model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A notification shown to a user (title, body), kept locally. */
@Entity(tableName = "notification_record")
public class NotificationRecord {

    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns a new key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String userId;
    private String title;
    private String body;
    /**
     * Stored as given; this class defines no status values and checks none.
     */
    private int status;

    public NotificationRecord() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
