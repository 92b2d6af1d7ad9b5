/*
 * Review bean, usually filled in one step by the nine-argument constructor. That constructor takes
 * no e-mail and there is no e-mail setter, so userEmail stays null. Only userName and userPhoto
 * can change after construction.
 */
package model;

/** A review of a recipe as shown on the recipe screen: the author, rating, comment and times. */
public class UserReview {

    private String reviewId;
    private String userId;
    private String userName;
    private String userEmail;
    private String userPhoto;
    /**
     * Stored exactly as passed; no range is checked here.
     */
    private float rating;
    private String comment;
    private int status;
    private long timestamp;
    private long updatedTime;

    public UserReview() {
    }

    /**
     * The photo parameter comes right after the name, and no e-mail parameter exists, so callers
     * must keep this order when passing the three strings.
     */
    public UserReview(String reviewId, String userId, String userName, String userPhoto, float rating, String comment,
                      int status, long timestamp, long updatedTime) {
        this.reviewId = reviewId;
        this.userId = userId;
        this.userName = userName;
        this.userPhoto = userPhoto;
        this.rating = rating;
        this.comment = comment;
        this.status = status;
        this.timestamp = timestamp;
        // Kept separate from timestamp, so recording an edit does not change the original time.
        this.updatedTime = updatedTime;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public float getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }

    /** 1 = approved (comment shown to everyone), 0 or 2 = pending/hidden. */
    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** When the review was last edited, 0 if never. */
    public long getUpdatedTime() {
        return updatedTime;
    }
}
