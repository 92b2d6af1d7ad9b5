/*
 * Applies the result of a follow or unfollow request to another user's channel screen. onSuccess
 * reads the owner's current follow flag to tell which action just finished, then flips that flag.
 * It restyles both the main and toolbar buttons, shows the returned count in compact form, and
 * writes the change to shared preferences. Following also sends a push naming the follower and
 * subscribes to that user's "Follower_" topic, while unfollowing unsubscribes from it. Both
 * outcomes set followEnabled back to true and close the progress dialog, so another tap can start
 * a new request.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.DateFormatHelper;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callbacks.CountCallback;

class FollowToggleCallback implements CountCallback {
   /**
    * The activity whose binding, channelInfo, preferences and progress dialog this callback reads
    * and changes; no state of its own is kept.
    */
   final OtherUsersChannel owner;

   FollowToggleCallback(OtherUsersChannel owner) {
      this.owner = owner;
   }

   @Override
   public void onFailure(Exception error) {
      AppUtils.showToastMessage(owner, this.owner.getResources().getString(R.string.download_unsuccessful_msg));
      // On failure the follow flag, count and buttons stay as they were; only the button lock and
      // the dialog are released.
      owner.followEnabled = true;
      if(owner.progressDialog.isShowing()) {
         owner.progressDialog.dismiss();
      }

   }

   @Override
   public void onSuccess(int followCount) {
      // isFollowed still holds the state from before the request, so true here means an unfollow
      // just completed.
      if(owner.channelInfo.isFollowed()) {
         owner.channelInfo.setFollowed(false);
         owner.binding.followButtonLayout.getBackground().setTint(ContextCompat.getColor(owner, R.color.start_channel_button_bg_color));
         owner.binding.toolbarFollowButtonLayout.getBackground().setTint(ContextCompat.getColor(owner, R.color.start_channel_button_bg_color));
         owner.binding.followButton.setText(owner.getResources().getString(R.string.text_follow));
         owner.binding.toolbarFollowButton.setText(owner.getResources().getString(R.string.text_follow));
         // The count returned by the request replaces the local value rather than being
         // incremented or decremented locally.
         this.owner.pendingCount = followCount;
         String displayCount = owner.formatCompactCount(owner.pendingCount);
         owner.binding.followerCountText.setText(displayCount);
         owner.channelInfo.setFollowCount(owner.pendingCount);
         // These four keys record that a change happened, the new followed state, which user it
         // concerns and the new count, written in the same order in both branches.
         owner.prefsEditor.putBoolean("channel_follow_unfollow_changed",true).apply();
         owner.prefsEditor.putBoolean("is_channel_followed",false).apply();
         owner.prefsEditor.putString("channel_follow_unfollow_changed_user_id",owner.channelInfo.getUserId()).apply();
         owner.prefsEditor.putInt("channel_follow_unfollow_changed_count",owner.channelInfo.getFollowCount()).apply();
         owner.followEnabled = true;
         if(owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
         }

         // Dropping the "Follower_" + userId topic is the reverse of the subscribe done in the
         // follow branch.
         FcmIntentService.unsubscribeFromTopic("Follower_" + this.owner.channelInfo.getUserId());
      } else {
         owner.channelInfo.setFollowed(true);
         owner.binding.followButtonLayout.getBackground().setTint(ContextCompat.getColor(owner, R.color.unfollow_button));
         owner.binding.toolbarFollowButtonLayout.getBackground().setTint(ContextCompat.getColor(owner, R.color.unfollow_button));
         owner.binding.followButton.setText(owner.getResources().getString(R.string.text_unfollow));
         owner.binding.toolbarFollowButton.setText(owner.getResources().getString(R.string.text_unfollow));
         this.owner.pendingCount = followCount;
         String displayCount = owner.formatCompactCount(owner.pendingCount);
         owner.binding.followerCountText.setText(displayCount);
         owner.channelInfo.setFollowCount(owner.pendingCount);
         owner.prefsEditor.putBoolean("channel_follow_unfollow_changed",true).apply();
         owner.prefsEditor.putBoolean("is_channel_followed",true).apply();
         owner.prefsEditor.putString("channel_follow_unfollow_changed_user_id",owner.channelInfo.getUserId()).apply();
         owner.prefsEditor.putInt("channel_follow_unfollow_changed_count",owner.channelInfo.getFollowCount()).apply();
         String followerName;
         // The follower name falls back in steps: the saved channel name if the user has a
         // channel, then the account display name, then the localized "someone" text. For example,
         // channel_status true with an empty my_channel_name and a null display name gives
         // text_someone.
         if(owner.prefs.getBoolean("channel_status",false)) {
            followerName = owner.prefs.getString("my_channel_name","");
            if (followerName == null || followerName.equalsIgnoreCase("")) {
               followerName = FirestoreHelper.getUserDisplayName(owner);
               if (followerName == null || followerName.equalsIgnoreCase("")) {
                  followerName = owner.getResources().getString(R.string.text_someone);
               }
            }
         } else {
            followerName = FirestoreHelper.getUserDisplayName(owner);
            if (followerName == null || followerName.equalsIgnoreCase("")) {
               followerName = owner.getResources().getString(R.string.text_someone);
            }
         }


         // The push body is "Follower@" followed by the chosen name, so an empty name can never
         // follow the @.
         String pushMsg = "Follower@" + followerName;

         // The push is addressed to the followed channel's user id and takes the preferences
         // object as well.
         FcmIntentService.sendPushToTopic(owner,"Post Like Comment Reply",
                 pushMsg,this.owner.channelInfo.getUserId(),owner.prefs);
         owner.followEnabled = true;
         if (owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
         }

         FcmIntentService.subscribeToTopic("Follower_" + this.owner.channelInfo.getUserId());
      }

   }
}
