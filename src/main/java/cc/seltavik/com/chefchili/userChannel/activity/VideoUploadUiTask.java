package cc.seltavik.com.chefchili.userChannel.activity;

// The video of an edited post is uploaded: the progress bar goes and the post is fetched again.
class VideoUploadUiTask implements Runnable {
    final VideoUploadCallback callback;

    VideoUploadUiTask(VideoUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Only forwards callback.userId; hiding the progress bar and fetching again happen in
        // onUploadFinished.
        callback.owner.onUploadFinished(callback.userId);
    }
}
