package model;

import java.util.HashMap;
import java.util.Map;

/**
 * A review_relation_history / media_relation_history document: which recipe, under which entity
 * key (category), when, and its status.
 */
public class ReviewRelation {

    private int recipeId;
    /**
     * A text key, unlike the int entity ids elsewhere. getCategory returns it, and toMap writes it
     * as "entity_id".
     */
    private String entityId;
    private long timestamp;
    private int status;

    public ReviewRelation() {
    }

    public int getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    /** The entity key of the relation (its category). */
    public String getCategory() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Map<String, Object> toMap() {
        // Key names differ from the fields: timestamp goes out as "time_stamp".
        Map<String, Object> map = new HashMap<>();
        map.put("recipe_id", recipeId);
        map.put("entity_id", entityId);
        map.put("time_stamp", timestamp);
        map.put("status", status);
        return map;
    }
}
