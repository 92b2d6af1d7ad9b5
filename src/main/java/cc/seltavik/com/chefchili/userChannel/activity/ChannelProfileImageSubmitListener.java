/*
 * Finishes a profile image change after UserSession.updateChannelProfile reports success. It first
 * deletes the two locally stored profile files for the current user and removes them from
 * Picasso's cache, then follows the repost rule shared with the other submit listeners. A
 * non-repost sends the profile-changed push to NewChannelRequest and shows the verification alert.
 * A repost marks unsubmitted changes. A failure only closes the progress dialog.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;
import com.squareup.picasso.Picasso;

import callbacks.CompletionCallback;

import java.io.File;

class ChannelProfileImageSubmitListener implements CompletionCallback {

    final ChannelProfileImageListener profileImageListener;

    ChannelProfileImageSubmitListener(ChannelProfileImageListener profileImageListener) {
        this.profileImageListener = profileImageListener;
    }

    @Override
    public void onFailure(Exception e) {
        if(profileImageListener.activity.progressDialog.isShowing()){
            profileImageListener.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        // Delete the locally stored profile images
        try{
            // File names are the current user id plus a fixed suffix; for id "u1" the two files
            // are "u1_Profile_0" and "u1_Profile_1".
            String outputFileNameChannel = FirestoreHelper.getCurrentUserId() + "_Profile_0";
            String outputFileNamePost = FirestoreHelper.getCurrentUserId() + "_Profile_1";
            // The images path is joined to the name with no separator, so it must end with one for
            // the file to land inside that folder.
            File f1 = new File(GlobalApplication.getImagesPath(profileImageListener.activity)+ outputFileNameChannel);
            File f2 = new File(GlobalApplication.getImagesPath(profileImageListener.activity)+ outputFileNamePost);
            if(f1.exists()) {
                f1.delete();
                // Invalidating the cache entry makes the next Picasso load of this file read it
                // again instead of showing the old bitmap.
                Picasso.get().invalidate(f1);
            }
            if(f2.exists()) {
                f2.delete();
                Picasso.get().invalidate(f2);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Exactly one branch runs, since the else-if condition is the negation of this one.
        if (!profileImageListener.repost) {
            FcmIntentService.sendPushToTopic(profileImageListener.activity,"Channel Edit Request : "+profileImageListener.activity.channelName,profileImageListener.activity.getResources().getString(R.string.msg_profile_changed),"NewChannelRequest",profileImageListener.activity.prefs);
            profileImageListener.activity.showVerificationAlert(profileImageListener.activity.otherUserId,profileImageListener.repost);
        }else if(profileImageListener.repost){
            profileImageListener.activity.changesMade = true;
            profileImageListener.activity.prefsEditor.putBoolean("channel_repost_changes_made_without_submit",true).apply();
        }
        // Closed last, on both branches.
        if(profileImageListener.activity.progressDialog.isShowing()){
            profileImageListener.activity.progressDialog.dismiss();
        }
    }
}
