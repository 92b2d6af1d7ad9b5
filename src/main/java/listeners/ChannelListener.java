package listeners;

/**
 * Told when the channel screen or the channel list is cancelled/closed.
 */
public interface ChannelListener {
    /**
     * Called on cancel or close; no result is passed.
     */
    void onCancelled();
}
