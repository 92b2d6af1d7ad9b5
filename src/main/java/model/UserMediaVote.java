package model;

/** The vote counts a user's shared photo/video of a recipe received (read from media_relation_count). */
public class UserMediaVote {

    private int entityId;
    private String userId;
    /**
     * Up and down votes are separate counts, not a net score: 5 up and 2 down stay 5 and 2.
     */
    private int upVote;
    private int downVote;
    private long timestamp;

    public UserMediaVote() {
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUpVote() {
        return upVote;
    }

    public void setUpVote(int upVote) {
        this.upVote = upVote;
    }

    public int getDownVote() {
        return downVote;
    }

    public void setDownVote(int downVote) {
        this.downVote = downVote;
    }

    /** The media timestamp of the photo/video. */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
