package callbacks;

/**
 * Result of a channel lookup that yields a string (id or url).
 */
public interface ChannelIdCallback {
    /**
     * There is only a success call, and the same method carries either an id or a url.
     */
    void onSuccess(String value);
}
