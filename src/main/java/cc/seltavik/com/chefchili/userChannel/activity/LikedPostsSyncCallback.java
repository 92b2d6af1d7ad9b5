/*
 * Finishes the liked-posts sync of the Channel screen. Success stores a flag in its preferences,
 * and both outcomes close its progress dialog if it is showing.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import callbacks.CompletionCallback;

// Closes the Channel screen's progress dialog once the posts I liked are synced.
class LikedPostsSyncCallback implements CompletionCallback {
    final Channel channel;

    LikedPostsSyncCallback(Channel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess() {
        channel.prefs.edit().putBoolean("is_posts_liked_already_synced", true).apply();
        if (channel.progressDialog.isShowing()) {
            channel.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Exception e) {
        if (channel.progressDialog.isShowing()) {
            channel.progressDialog.dismiss();
        }
    }
}
