/*
 * Collects which media file a user last voted on through setters and writes it as a map; it has no
 * getters, so toMap is its only output.
 */
package model;

import java.util.HashMap;
import java.util.Map;

/** The user's last vote on a shared photo/video file (the "last vote" slot document). */
public class MediaVoteSlot {

    private int recipeId;
    private int type;
    private String fileName;
    private long slotTimestamp;

    public MediaVoteSlot() {
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSlotTimestamp(long slotTimestamp) {
        this.slotTimestamp = slotTimestamp;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // recipeId goes out under recipe_id.
        map.put("recipe_id", recipeId);
        map.put("type", type);
        map.put("file_name", fileName);
        // slotTimestamp is written under the time_stamp key.
        map.put("time_stamp", slotTimestamp);
        return map;
    }
}
