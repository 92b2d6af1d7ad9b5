/*
 * Runs after the liked-posts sync of another user's channel. On success it reloads the liked
 * posts, then marks each loaded post by matching post ids.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import callbacks.CompletionCallback;
import channel.ChannelPost;
import models.PostLike;

// After "sync the posts I liked" was confirmed: reads the liked posts again and marks them in the list.
class SyncConfirmCallback implements CompletionCallback {
    final OtherUsersChannel owner;

    SyncConfirmCallback(OtherUsersChannel owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        if (owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess() {
        // The inner failure does nothing, so the marks stay as they were.
        owner.loadLikedPostsThen(owner.otherUserId, new CompletionCallback() {
            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess() {
                for (int i = 0; i < owner.allPosts.size(); i++) {
                    ChannelPost post = (ChannelPost) owner.allPosts.get(i);
                    // Each post is cleared first, so a post no longer in likedPosts ends unliked;
                    // ids match ignoring case, so "AbC" matches "abc".
                    post.setLiked(false);
                    for (int j = 0; j < owner.likedPosts.size(); j++) {
                        if (post.getPostId().equalsIgnoreCase(((PostLike) owner.likedPosts.get(j)).getPostId())) {
                            post.setLiked(true);
                        }
                    }
                }
                owner.postsAdapter.notifyDataSetChanged();
            }
        });
        // The dialog closes right after the reload is requested, not in the inner callback.
        if (owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
    }
}
