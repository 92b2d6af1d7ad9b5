/*
 * Handles the result of the change request sent from the description screen's leave dialog. On
 * failure it closes the screen; on success it notifies the request topic and waits for the user to
 * acknowledge.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.Intent;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;

import com.seltavik.cc.northIndia.R;

import callbacks.CompletionCallback;

class ChannelUpdateCallback implements CompletionCallback{

    final ActivityDescription activity;

    ChannelUpdateCallback(ActivityDescription description){
        this.activity = description;
    }

    @Override
    public void onFailure(Exception e){
        Intent intent = new Intent();
        intent.putExtra("channel_description", activity.description);
        activity.setResult(0, intent);
        activity.finish();
    }

    @Override
    public void onSuccess(){
        FcmIntentService.sendPushToTopic(activity, "Channel Edit Request : " + activity.channelName, activity.getResources().getString(R.string.msg_description_changed), "NewChannelRequest", activity.preferences);
        activity.showVerificationDialog();
    }
}
