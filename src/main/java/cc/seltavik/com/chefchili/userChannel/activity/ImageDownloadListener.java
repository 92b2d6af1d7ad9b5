/*
 * Collects the download links of a newly made post's pictures. Each arriving link joins a list
 * that all the post's listeners share, the post's links are replaced by the de-duplicated list,
 * and the image is saved through the screen's thumbnail target under fileName.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.net.Uri;
import android.os.Handler;

import com.google.android.gms.tasks.OnSuccessListener;
import com.squareup.picasso.Picasso;

import channel.ChannelPost;

import java.util.ArrayList;

// A picture link of my new post arrived: kept for the post (and saved offline); after the last one the post shows.
class ImageDownloadListener implements OnSuccessListener<Uri> {
    final UserChannel owner;
    final ArrayList imageUris;
    final ChannelPost post;
    final String fileName;
    final int index;

    ImageDownloadListener(UserChannel owner, ArrayList imageUris, ChannelPost post, String fileName, int index) {
        this.owner = owner;
        this.imageUris = imageUris;
        this.post = post;
        this.fileName = fileName;
        this.index = index;
    }

    @Override
    public void onSuccess(Uri uri) {
        imageUris.add(uri);
        post.setImageUris(UserChannel.removeDuplicates(imageUris));
        try {
            Picasso.get().load(uri).into(owner.thumbnailTarget(fileName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With three picture names only index 2 passes (2 >= 2), and it refreshes 1500 ms later
        // even if links 0 and 1 are still pending.
        if (index >= post.getImageNames().size() - 1) {
            new Handler().postDelayed(() -> owner.refreshSingleFetchedPost(post), 1500);
        }
    }
}
