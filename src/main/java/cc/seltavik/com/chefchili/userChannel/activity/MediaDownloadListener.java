/*
 * Handles one picture link of a post on another user's channel page. The link joins a list shared
 * for that post, the image is saved through the screen's save target, and the post at postPos gets
 * the de-duplicated links. The listener of the page's last post schedules insertPendingPosts two
 * seconds later.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.net.Uri;
import android.os.Handler;

import com.google.android.gms.tasks.OnSuccessListener;
import com.squareup.picasso.Picasso;

import channel.ChannelPost;

import java.util.ArrayList;

// A post picture's download URL arrived: it is saved for offline use and set on its post; the last one refreshes the list.
class MediaDownloadListener implements OnSuccessListener<Uri> {
    final OtherUsersChannel owner;
    final ArrayList<Uri> imageUris;
    final String imageName;
    final int postPos;
    final int index;

    MediaDownloadListener(OtherUsersChannel owner, ArrayList<Uri> imageUris, String imageName, int postPos, int index) {
        this.owner = owner;
        this.imageUris = imageUris;
        this.imageName = imageName;
        this.postPos = postPos;
        this.index = index;
    }

    @Override
    public void onSuccess(Uri uri) {
        imageUris.add(uri);
        try {
            Picasso.get().load(uri).into(owner.createImageSaveTarget(imageName));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        try {
            // The bounds check skips the update if pagePosts has shrunk to postPos or below; the
            // last-post test below still runs.
            if (postPos < owner.pagePosts.size()) {
                ((ChannelPost) owner.pagePosts.get(postPos)).setImageUris(OtherUsersChannel.removeDuplicates(imageUris));
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        // With five page posts only postPos 4 qualifies (4 >= 4).
        if (postPos >= (owner.pagePosts.size() - 1)) {
            new Handler().postDelayed(owner::insertPendingPosts, 2000);
        }
    }
}
