/*
 * Handles the outcome of a cover upload, reading the activity, cover path and repost flag through
 * the held ChannelCoverMediaCallback. On failure it shows a toast and closes the progress dialog.
 * On success it saves the cover through UserSession.updateChannelCover and passes a
 * ChannelCoverMediaSubmitListener built from this listener, so the next step reaches the same
 * parent state.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import cc.seltavik.com.chefchili.utils.UserSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callback.UploadCallback;

class ChannelCoverMediaListener implements UploadCallback {

    final ChannelCoverMediaCallback parent;

    ChannelCoverMediaListener(ChannelCoverMediaCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(Exception e) {
        AppUtils.showToastRes(parent.activity, R.string.upload_photo_video_failed_text);
        if (parent.activity.progressDialog.isShowing()) {
            parent.activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        UserSession.updateChannelCover(
                parent.activity.otherUserId,
                parent.coverPath,
                parent.activity.channelName,
                parent.activity.otherUserName,
                parent.repost,
                new ChannelCoverMediaSubmitListener(this)
        );
    }

    @Override
    public void onProgress(int progress) {

    }
}
