/*
 * Drives the upload of an edited post's media on the user's own channel screen, one callback per
 * item. Each instance carries the item index and every argument, so it can call
 * uploadEditedPostMedia again with index + 1. After the last item succeeds, a selected video goes
 * to uploadEditedVideo. Otherwise the progress bar is hidden and reset, the upload flags are
 * cleared, retryPostUpload is called and the completion notification is shown. A failure on the
 * last item hides the progress and shows a failure toast instead.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;
import android.view.View;

import cc.seltavik.com.chefchili.utils.DateFormatHelper;

import com.seltavik.cc.northIndia.R;

import callback.UploadCallback;

import java.util.ArrayList;

class PostUploadRetryCallback implements UploadCallback {
   final UserChannel owner;
   final int index;
   final ArrayList images;
   final ArrayList paths;
   final ArrayList videos;
   final String caption;
   final String description;
   final String category;
   final String userId;
   final ArrayList thumbnails;
   final ArrayList extras;

   /**
    * The lists are stored as references, so the next step in the chain receives the same list
    * objects.
    */
   PostUploadRetryCallback(UserChannel owner, int index, ArrayList images, ArrayList paths, ArrayList videos, String caption, String description, String category, String userId, ArrayList thumbnails, ArrayList extras) {
      this.owner = owner;
      this.index = index;
      this.images = images;
      this.paths = paths;
      this.videos = videos;
      this.caption = caption;
      this.description = description;
      this.category = category;
      this.userId = userId;
      this.thumbnails = thumbnails;
      this.extras = extras;
   }

   @Override
   public void onFailure(Exception error) {
      System.out.println("Post Upload check : Fail : " + error.toString());
      // On failure, the chain ends when index reaches the last position of paths; with two paths,
      // a failure at index 1 stops it and a failure at index 0 moves on to 1.
      if(this.index >= this.paths.size() - 1) {
         owner.binding.uploadProgressLayout.setVisibility(View.GONE);
         owner.binding.uploadProgressBar.setProgress(0);
         owner.prefsEditor.putBoolean("is_channel_media_uploading",false).apply();
         owner.prefsEditor.putBoolean("is_channel_media_upload_in_progress",false).apply();
         AppUtils.showToastRes(owner,R.string.upload_photo_video_failed_text);
      } else {
         // uploadEditedPostMedia takes thumbnails and extras before videos, then description,
         // userId, category and caption in that order, unlike this constructor.
         owner.uploadEditedPostMedia(this.index + 1, this.images,this.paths,this.thumbnails,this.extras,this.videos,this.description,this.userId,this.category,this.caption);
      }
   }

   @Override
   public void onSuccess() {
      System.out.println("Post Upload check : success");
      System.out.println("Upload Success");
      // On success, the end test is measured against images rather than paths.
      if(this.index >= this.images.size() - 1) {

         if(owner.videoSelected) {
            // uploadEditedVideo receives paths before images, the reverse of the order used for
            // uploadEditedPostMedia.
            owner.uploadEditedVideo(this.paths,this.images,this.videos,this.caption,this.description,this.category,this.userId);
         } else {
            owner.binding.uploadProgressLayout.setVisibility(View.GONE);
            owner.binding.uploadProgressBar.setProgress(0);
            owner.prefsEditor.putBoolean("is_channel_media_uploading",false).apply();
            // retryPostUpload is called with false before the completion notification and before
            // the in-progress flag is cleared.
            owner.retryPostUpload(this.userId, false);
            String pushMsg = owner.getResources().getString(R.string.post_upload_complete);
            AppUtils.showDailyNotification(owner,pushMsg,10029,0,false);
            owner.prefsEditor.putBoolean("is_channel_media_upload_in_progress",false).apply();
         }
      } else {
         owner.uploadEditedPostMedia(this.index + 1,this.images,this.paths,this.thumbnails,this.extras,this.videos,this.description,this.userId,this.category,this.caption);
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
