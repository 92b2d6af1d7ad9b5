/*
 * Handles the result of toggling a like on one post in another user's channel list. onSuccess
 * writes the returned count onto the post at the stored position and flips its liked flag. It
 * refreshes the adapter, and only when the post ends up liked does it send a "Like@" push to the
 * channel's user and update the review counter. Both outcomes close the progress dialog; failure
 * changes nothing else.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callbacks.CountCallback;

class LikeToggleCallback implements CountCallback {
   final OtherUsersChannel owner;
   /**
    * Index into owner.displayedPosts; it must still point at the same post when the callback runs,
    * or the list lookups act on the wrong post or throw.
    */
   final int position;

   LikeToggleCallback(OtherUsersChannel owner, int position) {
      this.owner = owner;
      this.position = position;
   }

   @Override
   public void onFailure(Exception error) {
      if(this.owner.progressDialog.isShowing()) {
         this.owner.progressDialog.dismiss();
      }
   }

   @Override
   public void onSuccess(int likeCount) {
      // The channel interaction is marked only while is_channel_interaction_done is unset or
      // false.
      if(!this.owner.prefs.getBoolean("is_channel_interaction_done",false)) {
         FirestoreHelper.markChannelInteraction(FirestoreHelper.getCurrentUserId() ,this.owner.prefsEditor);
      }
      (this.owner.displayedPosts.get(position)).setLikeCount(likeCount);
      this.owner.postsAdapter.notifyDataSetChanged();
      // The flag is flipped relative to its state before the request, so a post that was liked
      // becomes unliked and the other way round.
      if((this.owner.displayedPosts.get(position)).isLiked()) {
         (this.owner.displayedPosts.get(position)).setLiked(false);
      } else {
         (this.owner.displayedPosts.get(position)).setLiked(true);
      }

      this.owner.postsAdapter.notifyDataSetChanged();
      // After the flip, true means a like was just added; removing a like sends no push and leaves
      // the review counter alone.
      if((this.owner.displayedPosts.get(position)).isLiked()) {
         FcmIntentService.subscribeToTopic(FirestoreHelper.getCurrentUserId());
         String userName;
         // Same name fallback as for follows: saved channel name if the user has a channel, then
         // display name, then the "someone" text.
         if(this.owner.prefs.getBoolean("channel_status",false)) {
            userName = owner.prefs.getString("my_channel_name","");
            if (userName == null || userName.equalsIgnoreCase("")) {
               userName = FirestoreHelper.getUserDisplayName(owner);
               if (userName == null || userName.equalsIgnoreCase("")) {
                  userName = owner.getResources().getString(R.string.text_someone);
               }
            }
         } else {
            userName = FirestoreHelper.getUserDisplayName(owner);
            if (userName == null || userName.equalsIgnoreCase("")) {
               userName = owner.getResources().getString(R.string.text_someone);
            }
         }

         String pushMsg = "Like@" + userName;

         FcmIntentService.sendPushToTopic(owner,"Post Like Comment Reply",
                 pushMsg,owner.otherUserId,owner.prefs);
         this.owner.updateReviewCounter();
      }

      if(this.owner.progressDialog.isShowing()) {
         this.owner.progressDialog.dismiss();
      }

   }
}
