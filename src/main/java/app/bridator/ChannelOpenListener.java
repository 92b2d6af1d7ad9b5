/*
 * Receives the Intent prepared by ChannelAdapter.openChannel and, when the tap animation ends,
 * either starts that Intent at once or first shows a progress dialog and runs the adapter's sync.
 * The choice depends on a preference flag and on network availability. The listener reads and
 * writes the adapter's clickReady flag and reads its context and preferences, so it only works
 * with that adapter.
 */
package app.bridator;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Intent;

import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

// Opens the channel once the click animation ends, syncing liked posts first when needed.
class ChannelOpenListener implements Animator.AnimatorListener {
    final ChannelAdapter adapter;
    final Intent intent;

    ChannelOpenListener(ChannelAdapter adapter, Intent intent) {
        this.adapter = adapter;
        this.intent = intent;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Keeps taps blocked for the whole animation.
        adapter.clickReady = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // If the sync flag is unset and the device is online, the dialog is shown and syncThenRun
        // runs with the current user id; on this branch clickReady is not set back to true and the
        // Intent is not started here.
        if (!adapter.prefs.getBoolean("is_posts_liked_already_synced", false)) {
            if (AppUtils.isNetworkAvailable(adapter.context, true)) {
                ProgressDialog progressDialog = new ProgressDialog(adapter.context);
                progressDialog.setMessage(adapter.context.getString(R.string.loading_data));
                progressDialog.show();
                adapter.syncThenRun(
                        FirestoreHelper.getCurrentUserId(), new SyncDoneCallback(this, progressDialog));
            } else {
                // When offline, the channel opens without a sync.
                try {
                    adapter.context.startActivity(intent);
                } catch (Exception error) {
                    error.printStackTrace();
                }
                adapter.clickReady = true;
            }
        } else {
            try {
                adapter.context.startActivity(intent);
            } catch (Exception error) {
                error.printStackTrace();
            }
            // Taps are allowed again once the activity start has been attempted, whether or not it
            // threw.
            adapter.clickReady = true;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
