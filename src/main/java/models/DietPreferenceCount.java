package models;

import java.util.HashMap;
import java.util.Map;

/** How often the user chose a diet type (document of diet_collection/app_927/type_of_diet). */
public class DietPreferenceCount {

    private final int id;
    private final int count;

    public DietPreferenceCount(int id, int count) {
        this.id = id;
        this.count = count;
    }

    /**
     * Builds a new map on each call with the document fields id and count, both as integers.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("count", count);
        return map;
    }
}
