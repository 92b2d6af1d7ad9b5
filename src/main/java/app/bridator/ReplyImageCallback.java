package app.bridator;

// Logs whether the reply's profile picture link was saved back to the comment: as ChannelImageCallback.
class ReplyImageCallback extends ChannelImageCallback {

    /**
     * Behaves exactly as ChannelImageCallback.
     */
    ReplyImageCallback(CommentsAdapter adapter) {
        super(adapter);
    }
}
