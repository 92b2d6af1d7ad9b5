/*
 * Carries the state of one post-image upload until compression is done. The constructor stores the
 * channel screen, the image path and index, the media lists and paths, and the post time.
 * onBytesReady passes all of them, with the compressed bytes, to
 * UserChannel.uploadCompressedImage.
 */
package upload;

import callbacks.ImageBytesCallback;

import cc.seltavik.com.chefchili.userChannel.activity.UserChannel;

import java.util.ArrayList;

/**
 * Uploads the compressed bytes of one picked post image, then lets the channel
 * screen go on with the next media item.
 */
public class ImageCompressCallback implements ImageBytesCallback {
    private final UserChannel channel;
    private final String path;
    private final int index;
    /**
     * The lists are shared references, not copies, so changes the channel screen makes to them are
     * seen when the upload runs.
     */
    private final ArrayList encodedList;
    private final ArrayList uriList;
    private final ArrayList newMediaNames;
    private final String videoInputPath;
    private final String storagePath;
    private final String videoOutputPath;
    private final String postTime;
    private final ArrayList pathList;
    private final ArrayList mediaNames;

    public ImageCompressCallback(UserChannel channel, String path, int index, ArrayList encodedList,
            ArrayList uriList, ArrayList newMediaNames, String videoInputPath, String storagePath,
            String videoOutputPath, String postTime, ArrayList pathList, ArrayList mediaNames) {
        this.channel = channel;
        this.path = path;
        this.index = index;
        this.encodedList = encodedList;
        this.uriList = uriList;
        this.newMediaNames = newMediaNames;
        this.videoInputPath = videoInputPath;
        this.storagePath = storagePath;
        this.videoOutputPath = videoOutputPath;
        this.postTime = postTime;
        this.pathList = pathList;
        this.mediaNames = mediaNames;
    }

    @Override
    public void onBytesReady(byte[] bytes) {
        // Arguments go in the constructor's order with bytes last; swapping two of the same type,
        // such as the lists or path strings, still compiles.
        UserChannel.uploadCompressedImage(channel, path, index, encodedList, uriList, newMediaNames,
                videoInputPath, storagePath, videoOutputPath, postTime, pathList, mediaNames, bytes);
    }
}
