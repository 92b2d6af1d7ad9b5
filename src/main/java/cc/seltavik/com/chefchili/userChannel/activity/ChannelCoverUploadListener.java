/*
 * Receives the result of a cover upload for ActivityEditChannelProfile, holding the activity, the
 * uploaded cover path and the repost flag. A failed upload shows a toast and closes the progress
 * dialog. A successful upload saves the cover through UserSession.updateChannelCover, using the
 * activity's user id, channel name and user name, with a ChannelCoverSubmitListener that reads
 * this object's fields.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.UserSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callback.UploadCallback;

class ChannelCoverUploadListener implements UploadCallback {

    final ActivityEditChannelProfile activity;
    final String coverPath;
    final boolean repost;

    ChannelCoverUploadListener(ActivityEditChannelProfile activity, String coverPath, boolean repost) {
        this.activity = activity;
        this.coverPath = coverPath;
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
        UserSession.updateChannelCover(
                activity.otherUserId,
                coverPath,
                activity.channelName,
                activity.otherUserName,
                repost,
                new ChannelCoverSubmitListener(this)
        );
    }

    @Override
    public void onProgress(int progress) {

    }
}
