package channel;

import android.net.Uri;

import java.util.ArrayList;

/**
 * A post of a user's channel (Firestore channel_collection/posts/post_list document), with the download
 * links of its media once they are fetched.
 */
public class ChannelPost {

    /**
     * Only set explicitly; while null, postTime stands in as the id, so two posts with the same
     * time share an id.
     */
    private String postId;
    private String caption;
    /**
     * Read by getPostTime and getTimestamp alike, and it is the id fallback, so changing it can
     * change getPostId.
     */
    private String postTime;
    private String channelName;
    private String userName;
    /**
     * Written by both setStatus and setPostStatus; the codes are listed at getVerificationStatus.
     */
    private int status;
    private int privacyType;
    private int reported;
    /**
     * Written by both setLikeCount and setVoteUp, so the last call wins.
     */
    private int likeCount;
    private int commentsCount;
    /**
     * Read by both isLiked and isLikedByMe.
     */
    private boolean liked;
    private boolean selected;
    /**
     * Exposed as isRetryable; false by default, so a post cannot be refreshed until
     * setInProgress(true) is called.
     */
    private boolean inProgress;
    /**
     * Lists are held by reference as handed to the setters and are null until set, so readers must
     * handle a null list as well as an empty one.
     */
    private ArrayList<String> imageNames;
    private ArrayList<String> videoNames;
    private ArrayList<Uri> imageUris;
    /**
     * Written by setVideoUris, resetVideoUris, setMediaUri and setImages alike; each call replaces
     * the whole list.
     */
    private ArrayList<Uri> videoUris;
    private ArrayList<String> tags;
    private ArrayList<String> languages;
    private ArrayList<String> repostMessages;

    /**
     * Empty constructor so the post can be filled field by field; every list starts null and every
     * number starts at 0.
     */
    public ChannelPost() {
    }

    /** A post's document is named by the time it was written, so that time is its id unless one is set. */
    public String getPostId() {
        return postId != null ? postId : postTime;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /** The time the post was written ("timeStamp" in Firestore). */
    public String getPostTime() {
        return postTime;
    }

    public String getTimestamp() {
        return postTime;
    }

    public void setTimeStamp(String postTime) {
        this.postTime = postTime;
    }

    /** The fetch of a single post hands the channel's name here. */
    public void setChannelId(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /** The post lists hand the name of the channel's owner here. */
    public void setChannelImageUrl(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /** 0 = verification pending, 1 = verified, 2 = sent back for changes. */
    public int getVerificationStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPostStatus(int status) {
        this.status = status;
    }

    public void setPrivacyType(int privacyType) {
        this.privacyType = privacyType;
    }

    public void setReported(int reported) {
        this.reported = reported;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setVoteUp(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isLikedByMe() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** Set while the post's media are still being uploaded; the post can then be refreshed. */
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public boolean isRetryable() {
        return inProgress;
    }

    /** The storage file names of the photos ("photo_list"). */
    public ArrayList<String> getImageNames() {
        return imageNames;
    }

    public ArrayList<String> getImagePaths() {
        return imageNames;
    }

    /** A new post's fetch asks here whether it has photos; with none, its video links alone refresh it. */
    public ArrayList<String> getImages() {
        return imageNames;
    }

    public void setPhotoList(ArrayList<String> imageNames) {
        this.imageNames = imageNames;
    }

    /** The storage file names of the videos ("video_list"). */
    public ArrayList<String> getVideoNames() {
        return videoNames;
    }

    public ArrayList<String> getVideoPaths() {
        return videoNames;
    }

    public void setVideoList(ArrayList<String> videoNames) {
        this.videoNames = videoNames;
    }

    /** The download links of the photos. */
    public ArrayList<Uri> getImageUris() {
        return imageUris;
    }

    public ArrayList<Uri> getImageUrls() {
        return imageUris;
    }

    public void setImageUris(ArrayList<Uri> imageUris) {
        this.imageUris = imageUris;
    }

    /** The download links of the videos. */
    public ArrayList<Uri> getVideoUris() {
        return videoUris;
    }

    public ArrayList<Uri> getVideoUrls() {
        return videoUris;
    }

    public void setVideoUris(ArrayList<Uri> videoUris) {
        this.videoUris = videoUris;
    }

    public void resetVideoUris(ArrayList<Uri> videoUris) {
        this.videoUris = videoUris;
    }

    public void setMediaUri(ArrayList<Uri> videoUris) {
        this.videoUris = videoUris;
    }

    /** A new post's fetch hands its video links here. */
    public void setImages(ArrayList<Uri> videoUris) {
        this.videoUris = videoUris;
    }

    /** The food-type tags of the post ("food_type"). */
    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public ArrayList<String> getLanguages() {
        return languages;
    }

    public void setLanguages(ArrayList<String> languages) {
        this.languages = languages;
    }

    /** The reasons the post was sent back for changes ("repost_message_list"). */
    public ArrayList<String> getRepostMessages() {
        return repostMessages;
    }

    public void setRepostMessageList(ArrayList<String> repostMessages) {
        this.repostMessages = repostMessages;
    }
}
