package cc.seltavik.com.chefchili.userChannel.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;

// Keeps a post picture (or a video's first frame) in the images folder, under the media file's name, for offline use.
class MediaFileSaver extends CustomTarget<Bitmap> {
    final File file;

    MediaFileSaver(File file) {
        this.file = file;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Glide calls this on the main thread, so the JPEG write runs on its own thread.
        new Thread(() -> {
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // Quality 80 of 100; a file already at this path is overwritten.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
