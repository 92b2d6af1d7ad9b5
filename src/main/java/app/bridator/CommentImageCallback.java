package app.bridator;

import callbacks.CompletionCallback;

// Logs whether the comment's profile picture (comment list) link was saved back to the comment.
class CommentImageCallback implements CompletionCallback {
    final CommentsAdapter adapter;

    CommentImageCallback(CommentsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
        System.out.println("Comment profile image updated");
    }

    @Override
    public void onFailure(Exception e) {
        System.out.println("Comment profile image not updated : " + e);
    }
}
