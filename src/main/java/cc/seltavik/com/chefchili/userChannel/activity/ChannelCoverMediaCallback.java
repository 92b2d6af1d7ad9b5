/*
 * Receives the compressed bytes of a chosen cover picture and starts their upload. It keeps the
 * editing screen, the cover path and a repost flag so that the listener it hands to the upload can
 * read them.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import callbacks.ImageBytesCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.UserSession;

// The compressed new cover picture goes to the channel media in Storage; then the channel's cover changes.
class ChannelCoverMediaCallback implements ImageBytesCallback {
    final ActivityEditChannelProfile activity;
    final String coverPath;
    final boolean repost;

    ChannelCoverMediaCallback(ActivityEditChannelProfile activity, String coverPath, boolean repost) {
        this.activity = activity;
        this.coverPath = coverPath;
        this.repost = repost;
    }

    @Override
    public void onBytesReady(byte[] bytes) {
        // coverPath is appended to the getMediaFolder(true) path as it stands, with no separator
        // added here.
        UserSession.uploadFileBytes(GlobalApplication.getStorage(), ActivityEditChannelProfile.getMediaFolder(true) + coverPath, bytes,
                new ChannelCoverMediaListener(this));
    }
}
