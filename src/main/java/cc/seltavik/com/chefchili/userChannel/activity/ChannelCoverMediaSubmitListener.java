/*
 * Completes the cover flow started by ChannelCoverMediaListener once the cover record is saved,
 * reaching the activity through mediaListener.parent. A first submission (repost false) pushes a
 * channel edit notice to the NewChannelRequest topic and shows the verification alert. A repost
 * only marks pending changes, in the activity field and in preferences. Both outcomes, and a
 * failure, end by closing the progress dialog if it is showing.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

class ChannelCoverMediaSubmitListener implements CompletionCallback {

    final ChannelCoverMediaListener mediaListener;

    ChannelCoverMediaSubmitListener(ChannelCoverMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void onFailure(Exception e) {
        if(mediaListener.parent.activity.progressDialog.isShowing()){
            mediaListener.parent.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        // When reached, the else-if test is always true, so exactly one of the two branches runs.
        if (!mediaListener.parent.repost) {
            FcmIntentService.sendPushToTopic(mediaListener.parent.activity,"Channel Edit Request : "+mediaListener.parent.activity.channelName,mediaListener.parent.activity.getResources().getString(R.string.msg_cover_changed),"NewChannelRequest",mediaListener.parent.activity.prefs);
            // repost is false on this branch, so the alert always receives false.
            mediaListener.parent.activity.showVerificationAlert(mediaListener.parent.activity.otherUserId,mediaListener.parent.repost);
        }
        else if(mediaListener.parent.repost){
            mediaListener.parent.activity.changesMade = true;
            // The preference keeps the pending change flag outside the activity's in-memory
            // changesMade field.
            mediaListener.parent.activity.prefsEditor.putBoolean("channel_repost_changes_made_without_submit",true).apply();
        }
        // Dismissed last so the dialog stays up through the notification and alert steps.
        if(mediaListener.parent.activity.progressDialog.isShowing()){
            mediaListener.parent.activity.progressDialog.dismiss();
        }

    }
}
