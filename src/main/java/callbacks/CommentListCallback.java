package callbacks;

import java.util.ArrayList;

/**
 * Result of loading the comments of a post.
 */
public interface CommentListCallback {
    /**
     * This is a raw list of comments; a failure carries its exception.
     */
    void onSuccess(ArrayList comments);
    void onFailure(Exception e);
}
