package callbacks;

import java.util.ArrayList;

/**
 * Result of loading the posts of a channel.
 */
public interface PostListCallback {
    /**
     * This is a raw list of posts; a failure carries its exception.
     */
    void onSuccess(ArrayList posts);
    void onFailure(Exception e);
}
