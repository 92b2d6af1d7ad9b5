package model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A shown "approve status" notification whose post awaits an edit and resubmit. */
@Entity(tableName = "approval_record")
public class ApprovalRecord {

    @PrimaryKey
    private int notificationId;

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }
}
