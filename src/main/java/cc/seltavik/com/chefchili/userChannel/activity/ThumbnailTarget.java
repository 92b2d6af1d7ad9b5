package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.io.File;

// The first frame of a post's video, kept under the post's picture name at that position.
class ThumbnailTarget extends MediaFileSaver {
    ThumbnailTarget(ThumbnailUploadListener listener) {
        // The images path is joined without a separator, so it must end with one.
        super(new File(GlobalApplication.getImagesPath(listener.owner) + thumbnailName(listener)));
    }

    private static String thumbnailName(ThumbnailUploadListener listener) {
        // With no path at this position the name is postTime_position, e.g. 123_2 for postTime 123
        // and position 2.
        try {
            return String.valueOf(listener.post.getImagePaths().get(listener.position));
        } catch (Exception e) {
            return listener.post.getPostTime() + "_" + listener.position;
        }
    }
}
