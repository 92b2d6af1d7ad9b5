/*
 * Closes the delete-comment dialog and nothing else: the comment list, the progress dialog and the
 * held screen are not touched.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.DialogInterface;

// "Cancel" of the delete-comment dialog.
class DeleteCommentCancelListener implements DialogInterface.OnClickListener {
    final ActivityPostComments activity;

    DeleteCommentCancelListener(ActivityPostComments activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
