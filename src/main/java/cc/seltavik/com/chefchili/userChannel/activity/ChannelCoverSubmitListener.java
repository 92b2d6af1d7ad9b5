/*
 * Second stage of the cover update driven by ChannelCoverUploadListener, which calls it after
 * UserSession.updateChannelCover finishes. It reads the activity and repost flag straight from
 * that listener. A non-repost sends a NewChannelRequest topic push with the cover-changed message
 * and shows the verification alert. A repost sets changesMade and the matching preference instead.
 * Every path closes the progress dialog if it is showing.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

class ChannelCoverSubmitListener implements CompletionCallback {

    final ChannelCoverUploadListener uploadListener;

    ChannelCoverSubmitListener(ChannelCoverUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    @Override
    public void onFailure(Exception e) {
        if(uploadListener.activity.progressDialog.isShowing()){
            uploadListener.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        // Exactly one branch runs, because the else-if condition is the negation of this one.
        if (!uploadListener.repost) {
            FcmIntentService.sendPushToTopic(uploadListener.activity,"Channel Edit Request : "+uploadListener.activity.channelName,uploadListener.activity.getResources().getString(R.string.msg_cover_changed),"NewChannelRequest",uploadListener.activity.prefs);
            // The repost argument is false on this branch.
            uploadListener.activity.showVerificationAlert(uploadListener.activity.otherUserId,uploadListener.repost);
        }
        else if(uploadListener.repost){
            uploadListener.activity.changesMade = true;
            uploadListener.activity.prefsEditor.putBoolean("channel_repost_changes_made_without_submit",true).apply();
        }
        // Runs on both branches, after the notification or flag work is done.
        if(uploadListener.activity.progressDialog.isShowing()){
            uploadListener.activity.progressDialog.dismiss();
        }

    }
}
