/*
 * Handles the download Uri of an uploaded full image the same way the thumbnail listener does. It
 * appends the Uri to imageUris, sets the list as the post's images and loads it through Glide into
 * an UploadedImageTarget. If the image list is empty, an UploadedImageDelayedTask runs after 1.5
 * seconds. Unlike the thumbnail path, no local file is deleted and Glide's default disk caching
 * applies.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.net.Uri;
import android.os.Handler;

import com.bumptech.glide.Glide;
import com.seltavik.cc.northIndia.R;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;

import channel.ChannelPost;

class UploadedImageListener implements OnSuccessListener {
   final UserChannel owner;
   final ArrayList imageUris;
   final ChannelPost post;
   final String path;

   UploadedImageListener(UserChannel owner, ArrayList imageUris, ChannelPost post, String path) {
      this.owner = owner;
      this.imageUris = imageUris;
      this.post = post;
      this.path = path;
   }

   public void onImageUploaded(Uri imageUri) {
      this.imageUris.add(imageUri);
      this.post.setImages(this.imageUris);
      Glide.with(this.owner.getApplicationContext()
      ).asBitmap().load(imageUri).fitCenter().error(R.drawable.default_image).into(new UploadedImageTarget(this));
      if(this.post.getImages().size() == 0) {
         (new Handler()).postDelayed(new UploadedImageDelayedTask(this), 1500L);
      }

   }

   @Override
   public void onSuccess(Object o) {
      // The task result is cast to Uri before the shared handling runs.
      this.onImageUploaded((Uri)o);
   }
}
