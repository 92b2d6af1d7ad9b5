/*
 * Shows the post's like count once the like call returns, and closes the comments screen's
 * progress dialog on either outcome.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import callbacks.CountCallback;

// The like of the post was saved: the post shows its new like count.
class PostLikeListener implements CountCallback {
    final ActivityPostComments activity;

    PostLikeListener(ActivityPostComments activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int count) {
        // A count of 0 (or below) leaves the label empty instead of showing 0.
        activity.binding.tvLikeCount.setText(count > 0 ? activity.formatCompactCount(count) : "");
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
