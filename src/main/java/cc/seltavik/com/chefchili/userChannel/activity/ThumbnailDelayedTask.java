package cc.seltavik.com.chefchili.userChannel.activity;

// Puts the refreshed post into the list once its media links are in.
class ThumbnailDelayedTask implements Runnable {
    final ThumbnailUploadListener listener;

    ThumbnailDelayedTask(ThumbnailUploadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Reads listener.post when it runs, so links added in the meantime are included.
        listener.owner.upsertPost(listener.post);
    }
}
