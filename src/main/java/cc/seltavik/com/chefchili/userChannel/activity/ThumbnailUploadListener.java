/*
 * Handles the download Uri of an uploaded thumbnail. The Uri is appended to imageUris, and that
 * list becomes the post's images. Next, the local file for the same position in the post's image
 * paths is deleted from the images directory. The Uri is then loaded through Glide, without disk
 * caching, into a ThumbnailTarget. If the post's image list is empty afterwards, a
 * ThumbnailDelayedTask is scheduled one second later on a Handler.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.net.Uri;
import android.os.Handler;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.seltavik.cc.northIndia.R;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.util.ArrayList;

import channel.ChannelPost;

class ThumbnailUploadListener implements OnSuccessListener {
   final UserChannel owner;
   final ArrayList imageUris;
   final ChannelPost post;
   /**
    * Index into the post's image paths that selects the local file to delete.
    */
   final int position;

   ThumbnailUploadListener(UserChannel owner, ArrayList imageUris, ChannelPost post, int position) {
      this.owner = owner;
      this.imageUris = imageUris;
      this.post = post;
      this.position = position;
   }

   public void onThumbnailUploaded(Uri imageUri) {
      this.imageUris.add(imageUri);
      this.post.setImages(this.imageUris);

      try {
         // The file path is the images directory joined directly to the stored entry. A bad index
         // or a missing entry lands in the catch below, so the Glide load still happens.
         File fdelete = new File(GlobalApplication.getImagesPath(this.owner) + ((String)this.post.getImagePaths().get(this.position)).toString());
         if(fdelete.exists()) {
            fdelete.delete();
         }
      } catch (Exception error) {
         error.printStackTrace();
      }

      try {
         // DiskCacheStrategy.NONE keeps the downloaded bitmap out of Glide's disk cache, and
         // R.drawable.default_image is shown if loading fails.
         Glide.with(this.owner.getApplicationContext()
         ).asBitmap().load(imageUri).fitCenter().diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.default_image).into(new ThumbnailTarget(this));
      } catch (IndexOutOfBoundsException error) {
         error.printStackTrace();
      }

      if(this.post.getImages().size() == 0) {
         (new Handler()).postDelayed(new ThumbnailDelayedTask(this), 1000L);
      }

   }

   @Override
   public void onSuccess(Object o) {
      // The task result is cast to Uri; a result of any other type throws ClassCastException here.
      this.onThumbnailUploaded((Uri)o);
   }
}
