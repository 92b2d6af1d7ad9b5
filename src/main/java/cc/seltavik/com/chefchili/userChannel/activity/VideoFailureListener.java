package cc.seltavik.com.chefchili.userChannel.activity;

import com.google.android.gms.tasks.OnFailureListener;

import channel.ChannelPost;

// A video link of a reloaded post failed; a post without pictures still goes into the list.
class VideoFailureListener implements OnFailureListener {
    final UserChannel owner;
    final int index;
    final ChannelPost post;

    VideoFailureListener(UserChannel owner, int index, ChannelPost post) {
        this.owner = owner;
        this.index = index;
        this.post = post;
    }

    @Override
    public void onFailure(Exception e) {
        System.out.println("Channels : Video file download fail : " + e);
        // A post with pictures is left to the picture listeners; a post without pictures goes in
        // after its last video fails.
        if (post.getImageNames().size() == 0 && index >= post.getVideoNames().size() - 1) {
            owner.upsertPost(post);
        }
    }
}
