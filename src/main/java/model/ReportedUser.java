/*
 * Room entity for reported_user keyed by user id, whose toMap also gives the Firestore document
 * shape. Room uses the three-argument constructor because the empty one is marked @Ignore. The
 * boxed setters accept null and turn it into "", 0 or 0L, so the primary key and the numbers never
 * hold null.
 */
package model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.HashMap;
import java.util.Map;

/** A user the current user reported (status 1), whose content is hidden. */
@Entity(tableName = "reported_user")
public class ReportedUser {

    @PrimaryKey
    @NonNull
    private String userId = "";
    private int userStatus;
    private long timeStamp;

    @Ignore
    public ReportedUser() {
    }

    public ReportedUser(@NonNull String userId, int userStatus, long timeStamp) {
        this.userId = userId;
        this.userStatus = userStatus;
        this.timeStamp = timeStamp;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus == null ? 0 : userStatus;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp == null ? 0L : timeStamp;
    }

    /** The reported_user document as stored in Firestore. */
    public Map<String, Object> toMap() {
        // Keys are snake_case and differ from the Java field names, so readers of the document
        // must use these exact keys.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("user_status", userStatus);
        map.put("time_stamp", timeStamp);
        return map;
    }
}
