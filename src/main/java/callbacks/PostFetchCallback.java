package callbacks;

import channel.ChannelPost;

/**
 * Result of loading one channel post.
 */
public interface PostFetchCallback {
    /**
     * Success carries a single ChannelPost; a failure carries its exception.
     */
    void onSuccess(ChannelPost post);
    void onFailure(Exception e);
}
