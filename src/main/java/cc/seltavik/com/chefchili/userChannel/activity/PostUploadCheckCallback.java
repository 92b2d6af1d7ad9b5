/*
 * Continues a media upload that runs one item at a time, once each item fails or succeeds. Either
 * outcome asks the channel to upload the next path by incrementing the chain's index. After the
 * last path, a selected video is uploaded next. If no video is selected, the uploading flag in
 * preferences is cleared and a notification is shown. Progress reports are only logged.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.DateFormatHelper;

import com.seltavik.cc.northIndia.R;

import callback.UploadCallback;

class PostUploadCheckCallback implements UploadCallback {
   /**
    * Shared upload state (index, paths, post fields and the channel activity), read on every
    * callback to pick the next step.
    */
   final PostUploadChain chain;

   PostUploadCheckCallback(PostUploadChain chain) {
      this.chain = chain;
   }

   @Override
   public void onFailure(Exception error) {
      System.out.println("Post Upload check : Fail");
      // The index is zero-based: with 3 paths, the last item is index 2 (size - 1). A failed item
      // does not stop the remaining items from uploading.
      if(this.chain.index >= this.chain.paths.size() - 1) {
         System.out.println("AddChannelPostOutput : decode : position greater");
         if(chain.channel.videoSelected) {
            chain.channel.uploadVideo(this.chain.images,this.chain.paths,this.chain.videos,this.chain.caption,this.chain.description,this.chain.category,this.chain.userId,this.chain.channelId);
         } else {
            System.out.println("AddChannelPostOutput : decode : no video : generating notification");
            // The flag is reset only on the branch where no video upload follows.
            chain.channel.prefsEditor.putBoolean("is_channel_media_uploading",false).apply();
            String pushMsg = chain.channel.getResources().getString(R.string.upload_photo_video_failed_text);
            AppUtils.showDailyNotification(chain.channel,pushMsg,10029,0,false);
         }
      } else {
         chain.channel.uploadPostMedia(this.chain.index + 1, this.chain.images,this.chain.paths,this.chain.videos,this.chain.caption,this.chain.description,this.chain.category,this.chain.userId,this.chain.channelId);
      }

   }

   @Override
   public void onSuccess() {
      System.out.println("Post Upload check : success");
      if(this.chain.index >= this.chain.paths.size() - 1) {
         System.out.println("AddChannelPostOutput : decode : position greater");
         if(chain.channel.videoSelected) {
            chain.channel.uploadVideo(this.chain.images,this.chain.paths,this.chain.videos,this.chain.caption,this.chain.description,this.chain.category,this.chain.userId,this.chain.channelId);

         } else  {
            System.out.println("AddChannelPostOutput : decode : no video : generating notification");
            chain.channel.prefsEditor.putBoolean("is_channel_media_uploading",false).apply();
            String pushMsg = chain.channel.getResources().getString(R.string.post_upload_complete);
            AppUtils.showDailyNotification(chain.channel,pushMsg,10029,0,false);
            // After the final item succeeds, a second notice is shown if a channel verification is
            // in progress. The preference defaults to false when unset.
            if(chain.channel.prefs.getBoolean("channel_verification_in_progress",false)) {
               pushMsg = chain.channel.getResources().getString(R.string.channel_verification_in_progress);
               AppUtils.showDailyNotification(chain.channel,pushMsg,10029,0,false);
            }
         }
      } else {
         // Same step as in onFailure, so this callback does not record per-item results.
         chain.channel.uploadPostMedia(this.chain.index + 1,this.chain. images,this.chain.paths,this.chain.videos,this.chain.caption,this.chain.description,this.chain.category,this.chain.userId,this.chain.channelId);
      }

   }

   @Override
   public void onProgress(int uploadPercentage) {
      try {
         System.out.println("Post Upload check : Progress");
      } catch (IllegalStateException error) {
         error.printStackTrace();
      }
   }
}
