/*
 * After a comment's like is saved, stores the returned count in the comment item and its row text,
 * and closes the adapter's progress dialog. On failure it only closes the dialog.
 */
package app.bridator;

import callbacks.CountCallback;
import model.CommentItem;

// The like of a comment was saved: the comment shows the new like count.
class LikeCommentCallback implements CountCallback {
    final CommentsAdapter adapter;
    final int position;
    final CommentsAdapter.CommentViewHolder holder;

    LikeCommentCallback(CommentsAdapter adapter, int position, CommentsAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onSuccess(int count) {
        ((CommentItem) adapter.comments.get(position)).setLikeCount(count);
        holder.likeCount.setText(String.valueOf(count));
        if (adapter.progressDialog.isShowing()) {
            adapter.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Exception e) {
        // The like count and row are left unchanged; only the dialog is closed, and only if it is
        // still showing.
        if (adapter.progressDialog.isShowing()) {
            adapter.progressDialog.dismiss();
        }
    }
}
