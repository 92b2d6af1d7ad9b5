/*
 * Applies the removal of a comment's reply once the save call returns. On success the comment at
 * position takes the given reply text and time, and the list is redrawn; both outcomes close the
 * progress dialog.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.view.View;

import callbacks.CompletionCallback;

// The reply to a comment was removed (saved empty): the comment shows no reply.
class ReplyDeleteListener implements CompletionCallback {
    final ActivityPostComments activity;
    final int position;
    final String replyText;
    final String replyTime;
    final View view;

    ReplyDeleteListener(ActivityPostComments activity, int position, String replyText, String replyTime, View view) {
        this.activity = activity;
        this.position = position;
        this.replyText = replyText;
        this.replyTime = replyTime;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        activity.commentList.get(position).setReply(replyText);
        activity.commentList.get(position).setReplyTime(replyTime);
        // The whole adapter is refreshed, not just the row at position.
        activity.commentAdapter.notifyDataSetChanged();
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Exception e) {
        // On failure the comment keeps its old reply.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
