package app.bridator;

// Logs whether the comment's profile picture (comment list) link was saved back to the comment: as ChannelImageCallback.
class CommentImageCallback extends ChannelImageCallback {

    /**
     * Adds no behavior of its own.
     */
    CommentImageCallback(CommentsAdapter adapter) {
        super(adapter);
    }
}
