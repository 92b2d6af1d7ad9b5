/*
 * Builds the vote-count record of an uploaded recipe photo or video through setters, then flattens
 * it with toMap into a key/value map for storage. Fields left unset stay at 0 or null.
 */
package models;

import java.util.HashMap;
import java.util.Map;

/** The vote counts of a photo/video uploaded for a recipe (created with zero votes). */
public class MediaCount {

    private int recipeId;
    private String entityId;
    private long timestamp;
    private int positiveCount;
    private int negativeCount;

    public MediaCount() {
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPositiveCount(int positiveCount) {
        this.positiveCount = positiveCount;
    }

    public void setNegativeCount(int negativeCount) {
        this.negativeCount = negativeCount;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // Keys do not follow field names: recipeId goes under entity_id and entityId under
        // user_id.
        map.put("entity_id", recipeId);
        map.put("user_id", entityId);
        map.put("time_stamp", timestamp);
        map.put("user_media_vote_up", positiveCount);
        map.put("user_media_vote_down", negativeCount);
        return map;
    }
}
