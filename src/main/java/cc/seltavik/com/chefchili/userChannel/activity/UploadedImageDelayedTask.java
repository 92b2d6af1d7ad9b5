package cc.seltavik.com.chefchili.userChannel.activity;

// Shows the new post once its media links are in.
class UploadedImageDelayedTask implements Runnable {
    final UploadedImageListener listener;

    UploadedImageDelayedTask(UploadedImageListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reads listener.post when it runs, so links added in the meantime show too.
        listener.owner.refreshSingleFetchedPost(listener.post);
    }
}
