package cc.seltavik.com.chefchili.userChannel.activity;

import com.google.android.gms.tasks.OnFailureListener;

import channel.ChannelPost;

import java.util.ArrayList;

// A picture link of a reloaded post failed; after the last picture the post still goes into the list.
class ImageFailureListener implements OnFailureListener {
    final UserChannel owner;
    final int index;
    final ChannelPost post;
    final ArrayList imageUris;

    ImageFailureListener(UserChannel owner, int index, ChannelPost post, ArrayList imageUris) {
        this.owner = owner;
        this.index = index;
        this.post = post;
        this.imageUris = imageUris;
    }

    @Override
    public void onFailure(Exception e) {
        System.out.println("Channels : Image file download fail : " + e);
        // Without this a failed last picture would keep the post out of the list; here it goes in
        // at once, without the delay used on success.
        if (index >= post.getImageNames().size() - 1) {
            owner.upsertPost(post);
        }
    }
}
