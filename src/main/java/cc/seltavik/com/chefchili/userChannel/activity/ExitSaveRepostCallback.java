package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.DialogInterface;
import android.content.Intent;

import callbacks.CompletionCallback;

// A channel sent back for changes keeps its new description until it is submitted again; the screen hands it back to the channel.
class ExitSaveRepostCallback implements CompletionCallback {
    final ActivityDescription activity;
    final DialogInterface dialog;

    ExitSaveRepostCallback(ActivityDescription activity, DialogInterface dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess() {
        // The unsubmitted-changes flag is stored only when the save succeeded.
        activity.preferencesEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
        // The exit dialog closes before the activity finishes, on both outcomes.
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("channel_description", activity.description);
        // -1 is RESULT_OK, 0 below is RESULT_CANCELED; the description goes back either way.
        activity.setResult(-1, intent);
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.putExtra("channel_description", activity.description);
        activity.setResult(0, intent);
        activity.finish();
    }
}
