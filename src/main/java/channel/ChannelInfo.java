/*
 * Holds either a channel or a channel post, depending on the constructor used, and turns it into
 * Firestore field maps. getData writes the channel fields; getPostData writes a post, and
 * getUserPostData extends a fresh post map with the owning channel's name, id and user name. Many
 * getters and setters are aliases over one field, so the follower count, for instance, is a single
 * value whatever name sets or reads it.
 */
package channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A user's recipe channel (Firestore user_detail document: channel_* fields). The post constructors build the
 * document of a new channel post instead (getPostData / getUserPostData).
 */
public class ChannelInfo {

    /**
     * Also serves as the owner's user id; getUserPostData writes it under user_id.
     */
    private String channelId;
    private String channelName;
    private String channelUserName;
    private String description;
    private int channelStatus;
    private int followersCount;
    private int postCount;
    private String profileUrl;
    private String coverUrl;
    /**
     * Shared by the followed, following and loaded setters.
     */
    private boolean followed;
    private boolean selected;
    /**
     * Channel creation time for a channel, post time for a post; both kinds of constructor set it
     * and both maps store it under timeStamp.
     */
    private String timeStamp;
    private String recentPostTimeStamp;
    private ArrayList<String> repostMessages;
    /**
     * Kept only in memory; none of the maps writes it.
     */
    private int recipeCount;

    /**
     * Post fields, set only by the post constructors and read by getPostData.
     */
    private String caption;
    private int voteUp;
    private int voteDown;
    private int reported;
    private int commentsCount;
    private int privacyType;
    private int postStatus;
    private List photoList;
    private List videoList;
    private ArrayList languages;
    private ArrayList foodTypes;

    /**
     * Leaves every field at its default: null, zero or false.
     */
    public ChannelInfo() {
    }

    /** A new channel, as submitted when the user creates it. */
    public ChannelInfo(int channelStatus, String channelName, String channelUserName, String profileUrl,
            String coverUrl, String channelId, int followersCount, int postCount, String description,
            String timeStamp) {
        // The channel constructor leaves all post fields unset, so getPostData on such an object
        // writes null and zero values.
        this.channelStatus = channelStatus;
        this.channelName = channelName;
        this.channelUserName = channelUserName;
        this.profileUrl = profileUrl;
        this.coverUrl = coverUrl;
        this.channelId = channelId;
        this.followersCount = followersCount;
        this.postCount = postCount;
        this.description = description;
        this.timeStamp = timeStamp;
    }

    /** A new post of the channel. */
    public ChannelInfo(String caption, int voteUp, int voteDown, int reported, int commentsCount, int privacyType,
            String timeStamp, List photoList, List videoList, ArrayList languages, ArrayList foodTypes,
            int postStatus) {
        this.caption = caption;
        this.voteUp = voteUp;
        this.voteDown = voteDown;
        this.reported = reported;
        this.commentsCount = commentsCount;
        this.privacyType = privacyType;
        this.timeStamp = timeStamp;
        this.photoList = photoList;
        this.videoList = videoList;
        this.languages = languages;
        this.foodTypes = foodTypes;
        this.postStatus = postStatus;
    }

    /** A new post of the channel, with the channel it belongs to. */
    public ChannelInfo(String caption, int voteUp, int voteDown, int reported, int commentsCount, int privacyType,
            String timeStamp, List photoList, List videoList, ArrayList languages, ArrayList foodTypes,
            int postStatus, String channelName, String channelId, String channelUserName) {
        // Chains to the shorter post constructor so both set the post fields the same way.
        this(caption, voteUp, voteDown, reported, commentsCount, privacyType, timeStamp, photoList, videoList,
                languages, foodTypes, postStatus);
        this.channelName = channelName;
        this.channelId = channelId;
        this.channelUserName = channelUserName;
    }

    /** The channel fields of the user_detail document. */
    public Map<String, Object> getData() {
        Map<String, Object> map = new HashMap<>();
        // The keys are the Firestore field names; renaming one changes what the document stores
        // and what its readers find.
        map.put("channel_id", channelId);
        map.put("channel_name", channelName);
        map.put("channel_user_name", channelUserName);
        map.put("channel_description", description);
        map.put("channel_status", channelStatus);
        map.put("channel_followers_count", followersCount);
        map.put("channel_post_count", postCount);
        map.put("channel_profile_url", profileUrl);
        map.put("channel_cover_url", coverUrl);
        // timeStamp keeps camel case, unlike the other keys.
        map.put("timeStamp", timeStamp);
        return map;
    }

    /** The post document under the user's channel_collection/posts/post_list. */
    public Map<String, Object> getPostData() {
        Map<String, Object> map = new HashMap<>();
        map.put("caption", caption);
        map.put("vote_up", voteUp);
        map.put("vote_down", voteDown);
        map.put("reported", reported);
        map.put("comments_count", commentsCount);
        map.put("privacy_type", privacyType);
        map.put("timeStamp", timeStamp);
        // The map holds the same list objects the constructor was given.
        map.put("photo_list", photoList);
        map.put("video_list", videoList);
        map.put("language", languages);
        map.put("food_type", foodTypes);
        // postStatus is written as status; the upload listeners set this field to 0 once the last
        // photo or video is added.
        map.put("status", postStatus);
        return map;
    }

    /** The post document of the shared channel post collection: the post plus its channel. */
    public Map<String, Object> getUserPostData() {
        // Each call builds a new map, so adding the channel keys never alters a map an earlier
        // getPostData call returned.
        Map<String, Object> map = getPostData();
        map.put("channel_name", channelName);
        // The channel id goes under user_id and the channel's user name under user_name.
        map.put("user_id", channelId);
        map.put("user_name", channelUserName);
        return map;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /** The channel id is the id of the user who owns the channel. */
    public String getUserId() {
        // Same value as getChannelId and getOwnerId.
        return channelId;
    }

    public String getOwnerId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getName() {
        return channelName;
    }

    public String getUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setChannelStatus(int channelStatus) {
        this.channelStatus = channelStatus;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getFollowerCount() {
        // getFollowersCount, getFollowerCount, getFollowCount and getFollowers all read the same
        // field.
        return followersCount;
    }

    public void setFollowerCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getFollowCount() {
        return followersCount;
    }

    public void setFollowCount(int followersCount) {
        // Like the other two follower setters, overwrites the single follower count.
        this.followersCount = followersCount;
    }

    public int getFollowers() {
        return followersCount;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    /** The storage name of the profile image (user_contribution/channel_media/). */
    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getProfilePath() {
        // Same stored name as getProfileUrl and getImageName.
        return profileUrl;
    }

    public String getImageName() {
        return profileUrl;
    }

    /** The storage name of the cover image (user_contribution/channel_media/). */
    public String getCoverPath() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isFollowing() {
        return followed;
    }

    public void setFollowing(boolean followed) {
        this.followed = followed;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setRecentPostTimeStamp(String recentPostTimeStamp) {
        this.recentPostTimeStamp = recentPostTimeStamp;
    }

    public String getRecentPostTimeStamp() {
        // Falls back to the channel's timestamp when no recent post time is set or it is empty; a
        // null recent time with timeStamp "t1" gives "t1".
        return recentPostTimeStamp != null && !recentPostTimeStamp.isEmpty() ? recentPostTimeStamp : timeStamp;
    }

    /** The reasons the channel was sent back for changes (e.g. "Invalid Channel Name"). */
    public ArrayList<String> getRepostMessages() {
        // Null until a list is set.
        return repostMessages;
    }

    public void setRepostMessages(ArrayList<String> repostMessages) {
        this.repostMessages = repostMessages;
    }

    /** Set once the signed-in user is found among the channel's followers. */
    public void setLoaded(boolean loaded) {
        // Writes the same flag as setFollowed, so isFollowed and isFollowing read it back.
        this.followed = loaded;
    }

    public int getRecipeCount() {
        return recipeCount;
    }

    public void addRecipeCount(int count) {
        // Adds rather than replaces: starting from 0, calls with 3 and then 2 give 5.
        this.recipeCount += count;
    }
}
