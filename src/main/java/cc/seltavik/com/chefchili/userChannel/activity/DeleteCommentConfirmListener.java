/*
 * Handles the confirm button of the comment-delete dialog. It closes the dialog, shows the
 * screen's progress dialog and asks UserSession to delete the chosen comment from the viewed
 * channel's post. On success the edit panel is hidden and the row is removed from the screen's
 * list; either outcome closes the progress dialog.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.DialogInterface;
import android.view.View;

import callbacks.CompletionCallback;
import cc.seltavik.com.chefchili.utils.UserSession;
import model.CommentItem;

// "Delete" of the delete-comment dialog: my comment leaves the post (both comment copies), then the list.
class DeleteCommentConfirmListener implements DialogInterface.OnClickListener {
    final ActivityPostComments activity;
    /**
     * Index into the screen's commentList, fixed when the dialog was built; the comment is looked
     * up by it only at click time.
     */
    final int position;

    DeleteCommentConfirmListener(ActivityPostComments activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.progressDialog.show();
        CommentItem comment = activity.commentList.get(position);
        UserSession.deleteChannelComment(activity, activity.otherUserId, activity.postTime, comment.getUserId(),
                comment.getComment(), "", "", "", new CompletionCallback() {
                    @Override
                    public void onSuccess() {
                        activity.binding.layoutEditComment.setVisibility(View.GONE);
                        activity.removeCommentAt(position);
                        if (activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // On failure the list keeps the comment.
                        if (activity.progressDialog.isShowing()) {
                            activity.progressDialog.dismiss();
                        }
                    }
                });
    }
}
