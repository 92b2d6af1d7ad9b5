package model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** How often the user has performed an activity (keyed by its English name). */
@Entity(tableName = "activity_record")
public class ActivityRecord {

    /**
     * The English name is the key, so saving the same activity again replaces its count.
     */
    @PrimaryKey
    @NonNull
    private String name;
    private int count;

    /**
     * name must not be null because it is the primary key.
     */
    public ActivityRecord(@NonNull String name, int count) {
        this.name = name;
        this.count = count;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
