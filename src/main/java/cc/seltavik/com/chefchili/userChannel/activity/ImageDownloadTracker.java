/*
 * Does the same collection step for a reloaded post. Each link joins the shared list, the post
 * gets the de-duplicated list, and the image is saved under the picture name at this listener's
 * index.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.net.Uri;
import android.os.Handler;

import com.google.android.gms.tasks.OnSuccessListener;
import com.squareup.picasso.Picasso;

import channel.ChannelPost;

import java.util.ArrayList;

// A picture link of a reloaded post arrived: kept for the post (and saved offline); after the last one the list updates.
class ImageDownloadTracker implements OnSuccessListener<Uri> {
    final UserChannel owner;
    final ArrayList imageUris;
    final ChannelPost post;
    final int index;

    ImageDownloadTracker(UserChannel owner, ArrayList imageUris, ChannelPost post, int index) {
        this.owner = owner;
        this.imageUris = imageUris;
        this.post = post;
        this.index = index;
    }

    @Override
    public void onSuccess(Uri uri) {
        imageUris.add(uri);
        post.setImageUris(UserChannel.removeDuplicates(imageUris));
        try {
            Picasso.get().load(uri).into(owner.thumbnailTarget(String.valueOf(post.getImageNames().get(index))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the listener of the last name (index 4 of 5 names) schedules upsertPost, 1500 ms
        // later, whatever order the links arrive in.
        if (index >= post.getImageNames().size() - 1) {
            new Handler().postDelayed(() -> owner.upsertPost(post), 1500);
        }
    }
}
