/*
 * Ends the description screen when the save call returns and hands back the edited description in
 * both cases; only the result code tells the caller whether the save worked.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.Intent;

import callbacks.CompletionCallback;

// The new description is saved; the screen hands it back to the channel.
class DescriptionUpdateCallback implements CompletionCallback {
    final ActivityDescription activity;

    DescriptionUpdateCallback(ActivityDescription activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Intent intent = new Intent();
        intent.putExtra("channel_description", activity.description);
        // -1 is Activity.RESULT_OK; the failure branch uses 0, RESULT_CANCELED.
        activity.setResult(-1, intent);
        activity.finish();
    }

    @Override
    public void onFailure(Exception e) {
        Intent intent = new Intent();
        intent.putExtra("channel_description", activity.description);
        activity.setResult(0, intent);
        activity.finish();
    }
}
