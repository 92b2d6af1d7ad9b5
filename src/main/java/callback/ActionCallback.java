package callback;

/**
 * Failure of a channel action (follow/unfollow, post).
 */
public interface ActionCallback {
    /**
     * Only failure is reported; success has no call of its own.
     */
    void onFailure(Exception e);
}
