package model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.HashMap;
import java.util.Map;

/**
 * A type-of-diet filter option of the recipe list filter, and the count of how often the
 * user applied it (kept in Room and in Firestore).
 */
@Entity(tableName = "diet_preference")
public class FilterItem {

    /**
     * The id is assigned, not generated, so the same id always names the same row.
     */
    @PrimaryKey
    private int id;
    private String name;
    private int state;
    private int count;
    /**
     * Not a column: image lives only in memory and is lost on a Room round trip.
     */
    @Ignore
    private String image;

    public FilterItem() {
    }

    @Ignore
    public FilterItem(String name, int id) {
        this.name = name;
        this.id = id;
    }

    @Ignore
    public FilterItem(int id, int count) {
        this.id = id;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 0 = not set, 1 = included, 2 = excluded. */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getImage() {
        return image;
    }

    /** The diet preference count document as stored in Firestore. */
    public Map<String, Object> toMap() {
        // Only id and count go to Firestore; name, state and image are not written.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("count", count);
        return map;
    }
}
