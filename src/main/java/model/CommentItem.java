/*
 * Holds one channel-post comment and its optional reply. It is filled through setters and turned
 * into a Firestore document by toMap. Many accessors are aliases for one field: the channel name
 * and user name both live in userName, and the channel id and user image both live in userImage;
 * the reply fields pair up the same way. Setting one alias overwrites the other. The timestamp,
 * reply text, reply time and like count each have two setters. The liked flag is kept only on the
 * object, because toMap leaves it out.
 */
package model;

import java.util.HashMap;
import java.util.Map;

/**
 * A comment on a channel post, with the owner's optional reply. A writer is shown by their channel, so the channel's
 * name and picture are the writer's name and image ("user_name", "user_image"; the reply's likewise).
 */
public class CommentItem {

    private String userId;
    private String userName;
    private String userImage;
    private String comment;
    private String timestamp;
    private String reply;
    private String replyTime;
    private String replyUserName;
    private String replyUserImage;
    /**
     * Written only through setCommentReported and read only by toMap, which stores it under
     * comment_reported.
     */
    private int reported;
    private int likeCount;
    /**
     * Not part of toMap, so it never reaches the stored document.
     */
    private boolean liked;

    public CommentItem() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageName() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentText() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setCommentTimeStamp(String commentTimeStamp) {
        this.timestamp = commentTimeStamp;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyText() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setCommentReply(String commentReply) {
        this.reply = commentReply;
    }

    public String getReplyTimestamp() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setCommentReplyTimeStamp(String commentReplyTimeStamp) {
        this.replyTime = commentReplyTimeStamp;
    }

    /** A new reply hands its writer's channel name here. */
    public void setReplyUserId(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyImageName() {
        return replyUserImage;
    }

    public void setReplyUserImage(String replyUserImage) {
        this.replyUserImage = replyUserImage;
    }

    /**
     * Returns userImage, the same field getImageName returns. A channel id set through
     * setChannelId is what getImageName then reports.
     */
    public String getChannelId() {
        return userImage;
    }

    public void setChannelId(String channelId) {
        this.userImage = channelId;
    }

    public String getChannelName() {
        return userName;
    }

    public void setChannelName(String channelName) {
        this.userName = channelName;
    }

    /**
     * Returns replyUserImage, so it and getReplyImageName always give the same value.
     */
    public String getReplyChannelId() {
        return replyUserImage;
    }

    public void setReplyChannelId(String replyChannelId) {
        this.replyUserImage = replyChannelId;
    }

    public String getReplyChannelName() {
        return replyUserName;
    }

    public void setReplyChannelName(String replyChannelName) {
        this.replyUserName = replyChannelName;
    }

    public void setCommentReported(int reported) {
        this.reported = reported;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Fills likeCount just as setLikeCount does. toMap writes the value under comments_liked.
     */
    public void setCommentsLiked(int commentsLiked) {
        this.likeCount = commentsLiked;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /** The comment document as stored in Firestore. */
    public Map<String, Object> toMap() {
        // Builds a new HashMap on every call. Fields that are null are stored as null values
        // instead of being left out, so all eleven keys are always present.
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("user_name", userName);
        map.put("user_image", userImage);
        map.put("comment", comment);
        map.put("comment_timeStamp", timestamp);
        map.put("comment_reply", reply);
        map.put("comment_reply_timeStamp", replyTime);
        map.put("comment_reported", reported);
        map.put("comments_liked", likeCount);
        map.put("reply_user_name", replyUserName);
        map.put("reply_user_image", replyUserImage);
        return map;
    }
}
