package listeners;

import channel.ChannelInfo;

/**
 * Receives a loaded channel.
 */
public interface ChannelFetchCallback {
    /**
     * Only success is reported here, since the interface has no failure method.
     */
    void onChannelLoaded(ChannelInfo channelInfo);
}
