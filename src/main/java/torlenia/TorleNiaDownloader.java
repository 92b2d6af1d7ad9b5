package torlenia;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import callbacks.SyncCallback;

/**
 * Brings the signed-in user's reviews from Firestore (review_collection) into Room (user_review), telling the
 * callback when it starts and how it ended ("My reviews" waits for it once per run).
 */
public class TorleNiaDownloader {
    private final SyncCallback callback;

    public TorleNiaDownloader(SyncCallback callback) {
        this.callback = callback;
    }

    /**
     * callback must not be null. onStart comes before the sync begins, and the sync gets the same
     * callback to report the end.
     */
    public void start() {
        callback.onStart();
        FirestoreHelper.syncUserReviews(callback);
    }
}
