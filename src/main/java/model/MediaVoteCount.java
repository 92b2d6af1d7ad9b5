/*
 * Collects the vote counts of one shared media file through setters and writes them as a map for
 * its count document; the class has no getters, so toMap is its only output.
 */
package model;

import java.util.HashMap;
import java.util.Map;

/** The vote counts of one shared photo/video file (its media_relation_count document). */
public class MediaVoteCount {

    private int type;
    private String name;
    private long timeStamp;
    private int voteUpCount;
    private int voteDownCount;

    public MediaVoteCount() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setVoteUpCount(int voteUpCount) {
        this.voteUpCount = voteUpCount;
    }

    public void setVoteDownCount(int voteDownCount) {
        this.voteDownCount = voteDownCount;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        // name is written under file_name, and the counts under user_media_vote_up and
        // user_media_vote_down.
        map.put("file_name", name);
        map.put("time_stamp", timeStamp);
        map.put("user_media_vote_up", voteUpCount);
        map.put("user_media_vote_down", voteDownCount);
        return map;
    }
}
