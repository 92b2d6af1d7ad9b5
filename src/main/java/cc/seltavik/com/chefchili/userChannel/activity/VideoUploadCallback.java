/*
 * Reports the compression and then the upload of a channel post's video through one notification,
 * id 10029, and a set of preference keys. Compression start shows a fixed 50 and compression end a
 * fixed 90, and both set is_compressing_channel_video to true. Each upload progress call clears
 * that flag and stores the actual percentage. Completion shows the finished message, clears both
 * in-progress flags, subscribes to the current user's topic and runs VideoUploadUiTask on the UI
 * thread. Failure cancels the notification and clears the same two flags.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.DateFormatHelper;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callbacks.CompressionCallback;

import java.util.ArrayList;

class VideoUploadCallback implements CompressionCallback {
   final UserChannel owner;
   final ArrayList videoList;
   final String userId;

   VideoUploadCallback(UserChannel owner, ArrayList videoList, String userId) {
      this.owner = owner;
      this.videoList = videoList;
      this.userId = userId;
   }

   @Override
   public void onUploadComplete() {
      System.out.println("Post Upload check : success");
      System.out.println("Upload Success");
      String pushMsg = owner.getResources().getString(R.string.post_upload_complete);
      AppUtils.showDailyNotification(owner,pushMsg,10029,0,false);
      owner.prefsEditor.putBoolean("is_channel_media_upload_in_progress",false).apply();
      // Subscribes the current user to the topic named by their own user id.
      FcmIntentService.subscribeToTopic(FirestoreHelper.getCurrentUserId());
      owner.prefsEditor.putBoolean("is_channel_media_uploading",false).apply();
      owner.prefs.getBoolean("channel_repost_status",false);

      // runOnUiThread posts VideoUploadUiTask to the main thread, or runs it at once if the
      // callback is already there.
      owner.runOnUiThread(new VideoUploadUiTask(this));
   }

   @Override
   public void onCompressionProgress(float progress) {
      System.out.println("AddChannelPostOutput : uploadVideo : compression progress : " + progress);
   }

   @Override
   public void onCompressionStart() {
      System.out.println("Recipe video onCompressionStart");
      // The counter always shows the list size on both sides, so two videos show ": 2/2".
      String pushMsg = this.owner.getResources().getString(R.string.compressing_media) + " : " + this.videoList.size() + "/" + this.videoList.size();
      // A fixed 50 is shown for the compression stage; the real compression fraction is only
      // logged in onCompressionProgress.
      int progress = 50;
      AppUtils.showDailyNotification(owner,pushMsg,10029, progress,false);
      owner.prefsEditor.putBoolean("is_compressing_channel_video",true).apply();
      owner.prefsEditor.putInt("CHANNEL_MEDIA_PROGRESS_count", progress).apply();
      // The upload position is set to the total count, which defaults to 1 when the key is absent.
      int medialoadingPosition = owner.prefs.getInt("channel_media_uploading_total_count",1);
      owner.prefsEditor.putInt("channel_media_upload_position", medialoadingPosition).apply();
   }

   @Override
   public void onCompressionComplete() {
      System.out.println("Recipe video onCompressionComplete");
      String pushMsg = this.owner.getResources().getString(R.string.uploading_post_text) + " : " + this.videoList.size() + "/" + this.videoList.size();
      // A fixed 90 marks the end of compression; onUploadProgress then overwrites the stored
      // progress with the real upload percentage.
      int progress = 90;
      AppUtils.showDailyNotification(owner,pushMsg,10029, progress,false);
      owner.prefsEditor.putBoolean("is_compressing_channel_video",true).apply();
      owner.prefsEditor.putInt("CHANNEL_MEDIA_PROGRESS_count", progress).apply();
      int medialoadingPosition = owner.prefs.getInt("channel_media_uploading_total_count",1);
      owner.prefsEditor.putInt("channel_media_upload_position", medialoadingPosition).apply();
   }

   @Override
   public void onUploadFail(Exception error) {
      System.out.println("Recipe video onUploadFail:" + error);
      // Cancelling id 10029 removes whatever compression or progress message is currently showing.
      AppUtils.cancelNotification(owner,10029);
      owner.prefsEditor.putBoolean("is_channel_media_upload_in_progress",false).apply();
      owner.prefsEditor.putBoolean("is_channel_media_uploading",false).apply();
   }

   @Override
   public void onUploadProgress(int progress) {
      // Any upload progress report means compression is over, so the compressing flag is cleared
      // on each call.
      owner.prefsEditor.putBoolean("is_compressing_channel_video",false).apply();
      owner.prefsEditor.putInt("CHANNEL_MEDIA_PROGRESS_count", progress).apply();
      int medialoadingPosition = owner.prefs.getInt("channel_media_uploading_total_count",1);
      owner.prefsEditor.putInt("channel_media_upload_position", medialoadingPosition).apply();
   }
}
