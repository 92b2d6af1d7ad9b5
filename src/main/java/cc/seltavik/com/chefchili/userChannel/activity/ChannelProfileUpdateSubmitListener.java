/*
 * Completes the profile update started by ChannelProfileUpdateListener, after
 * UserSession.updateChannelProfile finishes. It reads the activity and repost flag from that
 * listener. A non-repost pushes the profile-changed message to the NewChannelRequest topic and
 * shows the verification alert. A repost sets changesMade and the matching preference. All paths,
 * including failure, close the progress dialog if it is showing.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

class ChannelProfileUpdateSubmitListener implements CompletionCallback {

    final ChannelProfileUpdateListener updateListener;

    ChannelProfileUpdateSubmitListener(ChannelProfileUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void onFailure(Exception e) {
        if(updateListener.activity.progressDialog.isShowing()){
            updateListener.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        // The two branches are complementary, so exactly one of them runs.
        if (!updateListener.repost){
            FcmIntentService.sendPushToTopic(updateListener.activity,"Channel Edit Request : "+updateListener.activity.channelName,updateListener.activity.getResources().getString(R.string.msg_profile_changed),"NewChannelRequest",updateListener.activity.prefs);
            // repost is false here, so false is passed to the alert.
            updateListener.activity.showVerificationAlert(updateListener.activity.otherUserId,updateListener.repost);
        }else if(updateListener.repost){
            updateListener.activity.changesMade = true;
            updateListener.activity.prefsEditor.putBoolean("channel_repost_changes_made_without_submit",true).apply();
        }
        // Runs on both branches, after their work is done.
        if(updateListener.activity.progressDialog.isShowing()){
            updateListener.activity.progressDialog.dismiss();
        }
    }
}
