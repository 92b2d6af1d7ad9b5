package m2;

import java.util.ArrayList;

/**
 * Result of loading a list of channels.
 */
public interface ChannelListCallback {
    /**
     * Raw list: the element type is unchecked, so readers must cast each item.
     */
    void onSuccess(ArrayList channels);
    void onFailure(Exception e);
}
