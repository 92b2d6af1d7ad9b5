package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.io.File;

// The first frame of a new post's video, kept under the video's name.
class UploadedImageTarget extends MediaFileSaver {
    UploadedImageTarget(UploadedImageListener listener) {
        // The images path is joined without a separator, so it must end with one.
        super(new File(GlobalApplication.getImagesPath(listener.owner) + listener.path));
    }
}
