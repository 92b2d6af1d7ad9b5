package m2;

/**
 * Result of loading the active channels; handed to the same helpers as ChannelListCallback.
 */
public interface ActiveChannelsCallback extends ChannelListCallback {
}
