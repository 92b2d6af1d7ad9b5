/*
 * Holds one review row for Room and turns it into Firestore documents; the row is keyed by the
 * recipe id, so each recipe has at most one stored review. Most getters and setters are aliases
 * that read or write the same field, so a value set through setTermId, setUserRate or setLikeCount
 * shows up under every getter of that field. toReviewMap builds the core fields. toMap adds the
 * rest and turns the photo and video media strings into lists of maps through
 * MediaRecord.parseList. toRatingMap returns toMap unchanged. Several stored fields never reach
 * any of the maps.
 */
package model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.HashMap;
import java.util.Map;

/**
 * A user's review of a recipe (rating and text) together with the photos and videos the user
 * shared for it. The photo/video data are media strings (see {@link MediaRecord}). The current
 * user's reviews are kept in Room, one row per recipe.
 */
@Entity(tableName = "user_review")
public class MediaItem {

    /**
     * Primary key: a second review for the same recipe id lands in the same row.
     */
    @PrimaryKey
    @ColumnInfo(name = "entity_id")
    private int entityId;
    @ColumnInfo(name = "entity_name")
    private String entityName;
    @ColumnInfo(name = "entity_type")
    private String entityType;
    /**
     * Field imageName maps to the entity_image column and is written under that key in
     * toReviewMap.
     */
    @ColumnInfo(name = "entity_image")
    private String imageName;
    @ColumnInfo(name = "table_name")
    private String tableName;
    @ColumnInfo(name = "app_id")
    private String appId;
    @ColumnInfo(name = "app_name")
    private String appName;
    @ColumnInfo(name = "user_id")
    private String userId;
    /**
     * baseUserId and baseTimeStamp are written only by toMap, not by toReviewMap.
     */
    @ColumnInfo(name = "base_user_id")
    private String baseUserId;
    @ColumnInfo(name = "creator_id")
    private String creatorId;
    @ColumnInfo(name = "user_name")
    private String userName;
    @ColumnInfo(name = "user_image_url")
    private String userImageUrl;
    /**
     * The four owner fields and signedIn reach Firestore only when ownerId is not null.
     */
    @ColumnInfo(name = "owner_id")
    private String ownerId;
    @ColumnInfo(name = "owner_name")
    private String ownerName;
    @ColumnInfo(name = "owner_photo")
    private String ownerPhoto;
    @ColumnInfo(name = "owner_info")
    private String ownerInfo;
    /**
     * Int flag, written under is_anonymous in toReviewMap.
     */
    @ColumnInfo(name = "is_anonymous")
    private int isAnonymous;
    /**
     * Written under is_signed_in, not its column name signed_in, and only when ownerId is set.
     */
    @ColumnInfo(name = "signed_in")
    private int signedIn;
    /**
     * Float column user_rate; in the maps the value is boxed as a Float.
     */
    @ColumnInfo(name = "user_rate")
    private float rating;
    @ColumnInfo(name = "user_review")
    private String reviewText;
    @ColumnInfo(name = "time_stamp")
    private long timestamp;
    /**
     * publishedTime, modifiedTime, creatorId, reviewStatus, syncStatus, vote, favourite and
     * unlocked are kept only in Room: no map builder in this class writes them.
     */
    @ColumnInfo(name = "published_time")
    private long publishedTime;
    @ColumnInfo(name = "base_time_stamp")
    private long baseTimeStamp;
    @ColumnInfo(name = "modified_time")
    private long modifiedTime;
    @ColumnInfo(name = "review_status")
    private int reviewStatus;
    @ColumnInfo(name = "sync_status")
    private int syncStatus;
    private int vote;
    @ColumnInfo(name = "user_review_vote_up")
    private int upVoteCount;
    @ColumnInfo(name = "user_review_vote_down")
    private int downVoteCount;
    private boolean favourite;
    private boolean unlocked;
    /**
     * toMap splits this media string and videoData into lists of maps, one per JSON object.
     */
    @ColumnInfo(name = "user_photo")
    private String photoData;
    @ColumnInfo(name = "user_video")
    private String videoData;

    public MediaItem() {
    }

    // The recipe (entity) the review or media belongs to.

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setTermId(int termId) {
        // Writes entityId, the same field as setEntityId.
        this.entityId = termId;
    }

    /**
     * getId, getRecipeId, getDocumentId, getReviewId and getItemType all return entityId, so a
     * review's id is its recipe's id.
     */
    public int getId() {
        return entityId;
    }

    public int getRecipeId() {
        return entityId;
    }

    public int getDocumentId() {
        return entityId;
    }

    public int getReviewId() {
        return entityId;
    }

    public int getItemType() {
        return entityId;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getName() {
        return entityName;
    }

    public void setEntityName(String entityName) {
        this.entityName = entityName;
    }

    /**
     * Alias of setEntityName.
     */
    public void setTermName(String termName) {
        this.entityName = termName;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    /**
     * Writes entityType, which getEntityType reads back.
     */
    public void setMediaType(String mediaType) {
        this.entityType = mediaType;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageUrl() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setEntityImage(String entityImage) {
        this.imageName = entityImage;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /** The author's user id, where the owner (base user) id is not known. */
    public String getFallbackId() {
        // Returns userId as it is; it does not check whether baseUserId is set, so the caller
        // decides when to use it.
        return userId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setProductId(String productId) {
        // Writes appId.
        this.appId = productId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    // The author.

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBaseUserId() {
        return baseUserId;
    }

    /** The author's primary account id (a guest's entries move to it). */
    public String getAltUserId() {
        return baseUserId;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public String getUserImage() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerPhoto() {
        return ownerPhoto;
    }

    public void setOwnerPhoto(String ownerPhoto) {
        this.ownerPhoto = ownerPhoto;
    }

    public String getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(String ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    /** 1 when the author is an anonymous (guest) user, else 0. */
    public int getUserType() {
        return isAnonymous;
    }

    public int getSignedIn() {
        return signedIn;
    }

    public void setSignedIn(int signedIn) {
        this.signedIn = signedIn;
    }

    public void setGuestFlag(int guestFlag) {
        // Writes the signedIn field, the same one setSignedIn writes.
        this.signedIn = guestFlag;
    }

    // The review.

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // setRating and setUserRate write the same field; getUserRate and getRate read it.
        this.rating = rating;
    }

    public float getUserRate() {
        return rating;
    }

    public float getRate() {
        return rating;
    }

    public void setUserRate(float userRate) {
        this.rating = userRate;
    }

    public String getReviewText() {
        return reviewText;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    public String getUserReview() {
        // getUserReview, getReview and getDescription all read reviewText.
        return reviewText;
    }

    public void setUserReview(String userReview) {
        this.reviewText = userReview;
    }

    public String getReview() {
        return reviewText;
    }

    public void setReview(String review) {
        this.reviewText = review;
    }

    public String getDescription() {
        return reviewText;
    }

    /** When the review was written (or the media shared). */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        // setTimestamp, setMediaTimestamp and setReviewDate all write this one field, so the last
        // call wins.
        this.timestamp = timestamp;
    }

    public long getMediaTimestamp() {
        return timestamp;
    }

    public void setMediaTimestamp(long mediaTimestamp) {
        this.timestamp = mediaTimestamp;
    }

    public long getReviewDate() {
        return timestamp;
    }

    public void setReviewDate(long reviewDate) {
        this.timestamp = reviewDate;
    }

    public long getTime() {
        return timestamp;
    }

    /** When the review was published; 0 while an edit is not yet published. */
    public long getPublishedTime() {
        return publishedTime;
    }

    public void setPublishedTime(long publishedTime) {
        this.publishedTime = publishedTime;
    }

    public long getReviewTimestamp() {
        // getReviewTimestamp and getReviewTime read publishedTime, not timestamp.
        return publishedTime;
    }

    public long getReviewTime() {
        return publishedTime;
    }

    public long getBaseTimeStamp() {
        // Separate from timestamp; written to Firestore only through toMap.
        return baseTimeStamp;
    }

    public void setBaseTimeStamp(long baseTimeStamp) {
        this.baseTimeStamp = baseTimeStamp;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    // The current user's vote, and the vote counts.

    /** 1 = voted up, -1 = voted down, 0 = no vote. */
    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    public int getVoteStatus() {
        // getVoteStatus and getVoteState read the same vote; the setters do not limit it to -1, 0
        // or 1.
        return vote;
    }

    public void setVoteStatus(int voteStatus) {
        this.vote = voteStatus;
    }

    public int getVoteState() {
        return vote;
    }

    public void setVoteState(int voteState) {
        this.vote = voteState;
    }

    public int getUpVoteCount() {
        return upVoteCount;
    }

    public void setUpVoteCount(int upVoteCount) {
        this.upVoteCount = upVoteCount;
    }

    /**
     * setVoteUp and setLikeCount also write upVoteCount.
     */
    public void setVoteUp(int voteUp) {
        this.upVoteCount = voteUp;
    }

    public void setLikeCount(int likeCount) {
        this.upVoteCount = likeCount;
    }

    public int getDownVoteCount() {
        return downVoteCount;
    }

    public void setDownVoteCount(int downVoteCount) {
        this.downVoteCount = downVoteCount;
    }

    /**
     * setVoteDown and setDislikeCount also write downVoteCount.
     */
    public void setVoteDown(int voteDown) {
        this.downVoteCount = voteDown;
    }

    public void setDislikeCount(int dislikeCount) {
        this.downVoteCount = dislikeCount;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    // The shared photos and videos (media strings).

    public String getPhotoData() {
        return photoData;
    }

    public void setPhotoData(String photoData) {
        this.photoData = photoData;
    }

    public String getUserPhoto() {
        // getUserPhoto and getPhotoUrl return the whole joined media string, not a single URL.
        return photoData;
    }

    public void setUserPhoto(String userPhoto) {
        this.photoData = userPhoto;
    }

    public String getPhotoUrl() {
        return photoData;
    }

    public String getVideoData() {
        return videoData;
    }

    public void setVideoData(String videoData) {
        this.videoData = videoData;
    }

    public String getUserVideo() {
        return videoData;
    }

    public void setUserVideo(String userVideo) {
        this.videoData = userVideo;
    }

    public String getVideoUrl() {
        // Returns the whole joined video media string, the same as getVideoData.
        return videoData;
    }

    // Firestore documents.

    /** The user_list document of the recipe: the whole review with its media. */
    public Map<String, Object> toMap() {
        // Starts from the review document, so both documents share the same keys and values for
        // the core fields.
        Map<String, Object> map = toReviewMap();
        map.put("entity_type", entityType);
        map.put("table_name", tableName);
        map.put("base_user_id", baseUserId);
        map.put("base_time_stamp", baseTimeStamp);
        map.put("user_review_vote_up", upVoteCount);
        map.put("user_review_vote_down", downVoteCount);
        // parseList gives an empty list for a null string and one map per non-blank part, so two
        // JSON objects joined by the separator become a two-item list.
        map.put("user_photo", MediaRecord.parseList(photoData));
        map.put("user_video", MediaRecord.parseList(videoData));
        // With ownerId null, none of owner_id, owner_name, owner_photo, owner_info or is_signed_in
        // appear, so readers must allow them to be absent.
        if (ownerId != null) {
            map.put("owner_id", ownerId);
            map.put("owner_name", ownerName);
            map.put("owner_photo", ownerPhoto);
            map.put("owner_info", ownerInfo);
            map.put("is_signed_in", signedIn);
        }
        return map;
    }

    /** The review document: who reviewed which recipe, how, and when. */
    public Map<String, Object> toReviewMap() {
        // A new HashMap on each call, so toMap can add keys without touching a map another caller
        // holds.
        Map<String, Object> map = new HashMap<>();
        map.put("entity_id", entityId);
        map.put("entity_name", entityName);
        map.put("entity_image", imageName);
        map.put("app_id", appId);
        map.put("app_name", appName);
        map.put("user_id", userId);
        map.put("user_name", userName);
        map.put("user_image_url", userImageUrl);
        map.put("is_anonymous", isAnonymous);
        // rating is boxed as a Float and timestamp as a Long, matching their field types.
        map.put("user_rate", rating);
        map.put("user_review", reviewText);
        map.put("time_stamp", timestamp);
        return map;
    }

    /** The rating document of the recipe's user list: the whole review with its media (as toMap). */
    public Map<String, Object> toRatingMap() {
        // Same document as toMap, so a change to toMap changes this one too.
        return toMap();
    }
}
