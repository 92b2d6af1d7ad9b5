/*
 * Receives the result of a profile image upload for ActivityEditChannelProfile. It keeps the
 * activity, profile path and repost flag for the follow-up step. A failure shows a toast and
 * closes the progress dialog. A success sets user_channel_profile_changed, then saves the path
 * through UserSession.updateChannelProfile with a ChannelProfileUpdateSubmitListener that reads
 * this object's fields.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.UserSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callback.UploadCallback;

class ChannelProfileUpdateListener implements UploadCallback {

    final ActivityEditChannelProfile activity;
    final String profilePath;
    final boolean repost;

    ChannelProfileUpdateListener(ActivityEditChannelProfile activity, String profilePath, boolean repost) {
        this.activity = activity;
        this.profilePath = profilePath;
        this.repost = repost;
    }

    @Override
    public void onFailure(Exception e) {
        AppUtils.showToastRes(activity, R.string.upload_photo_video_failed_text);
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        // Set before the record update is attempted, so it stays set even if
        // ChannelProfileUpdateSubmitListener later reports failure.
        activity.prefsEditor.putBoolean("user_channel_profile_changed",true).apply();
        UserSession.updateChannelProfile(
                activity.otherUserId,
                profilePath,
                activity.channelName,
                activity.otherUserName,
                repost,
                new ChannelProfileUpdateSubmitListener(this)
        );
    }

    @Override
    public void onProgress(int progress) {

    }
}
