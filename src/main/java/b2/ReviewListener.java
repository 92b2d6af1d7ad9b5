/*
 * Collects a favourite's fields through setters only and has no getters, so toMap is the only way
 * its values are read back out.
 */
package b2;

import java.util.HashMap;
import java.util.Map;

/**
 * A favourite recipe entry as stored in the user's favourite_collection.
 */
public class ReviewListener {
    private int id;
    private String name;
    private String image;
    private String type;
    private String label;
    private String appId;

    public ReviewListener() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Each call builds a new HashMap with six fixed keys. A field that was never set is still
     * included, as null, or as 0 for id.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("entity_id", id);
        map.put("entity_name", name);
        map.put("entity_image", image);
        map.put("entity_type", type);
        map.put("label", label);
        map.put("app_id", appId);
        return map;
    }
}
