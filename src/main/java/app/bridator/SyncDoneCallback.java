/*
 * After the liked-posts sync finishes, either way, closes the progress dialog, opens the
 * listener's channel intent and lets the adapter take clicks again. Only a successful sync records
 * the synced flag in preferences.
 */
package app.bridator;

import android.app.ProgressDialog;

import callbacks.CompletionCallback;

// The posts I liked are synced: the tapped channel opens.
class SyncDoneCallback implements CompletionCallback {
    final ChannelOpenListener listener;
    final ProgressDialog progressDialog;

    SyncDoneCallback(ChannelOpenListener listener, ProgressDialog progressDialog) {
        this.listener = listener;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess() {
        // The flag is stored only on success. On failure the channel still opens, but the flag
        // stays unset.
        listener.adapter.prefsEditor.putBoolean("is_posts_liked_already_synced", true).apply();
        openChannel();
    }

    @Override
    public void onFailure(Exception e) {
        openChannel();
    }

    private void openChannel() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            listener.adapter.context.startActivity(listener.intent);
        } catch (Exception error) {
            error.printStackTrace();
        }
        // clickReady is restored even when startActivity throws, so the list is not left ignoring
        // taps.
        listener.adapter.clickReady = true;
    }
}
