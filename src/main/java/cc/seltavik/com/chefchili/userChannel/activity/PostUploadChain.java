/*
 * Carries one step of a new post's media upload. It serves as the compressor's bytes callback, and
 * when the bytes are ready it uploads them to storagePath with a PostUploadCheckCallback that
 * receives this same object.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import callbacks.ImageBytesCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.UserSession;

import java.util.ArrayList;

// One picture of a new post, compressed: its bytes go to the channel media in Storage, then the next media item follows.
class PostUploadChain implements ImageBytesCallback {
    /**
     * These fields are not read here; they travel with this object to PostUploadCheckCallback: the
     * position in paths, the media lists, the post's text and category, and the user and channel
     * ids.
     */
    final UserChannel channel;
    final String storagePath;
    final int index;
    final ArrayList paths;
    final ArrayList images;
    final ArrayList videos;
    final String caption;
    final String description;
    final String category;
    final String userId;
    final String channelId;

    PostUploadChain(UserChannel channel, String storagePath, int index, ArrayList paths, ArrayList images, ArrayList videos,
                    String caption, String description, String category, String userId, String channelId) {
        this.channel = channel;
        this.storagePath = storagePath;
        this.index = index;
        this.paths = paths;
        this.images = images;
        this.videos = videos;
        this.caption = caption;
        this.description = description;
        this.category = category;
        this.userId = userId;
        this.channelId = channelId;
    }

    @Override
    public void onBytesReady(byte[] bytes) {
        UserSession.uploadFileBytes(GlobalApplication.getStorage(), storagePath, bytes, new PostUploadCheckCallback(this));
    }
}
