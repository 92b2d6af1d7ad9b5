/*
 * Acts as a Glide target for a shared video's thumbnail. Once the drawable arrives it replaces the
 * spinner, and the adapter's bindVideoClick wires the now-visible play icon to the video URI. A
 * RecipePhotoVideoActivity host is also told which URI belongs to the download URL.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import cc.seltavik.com.chefchili.activity.RecipePhotoVideoActivity;

/** Shows the loaded thumbnail of a shared video with its play button, which plays the video's download URL. */
class VideoUrlLoadListener extends CustomTarget<Drawable> {
    private final MediaAdapter adapter;
    private final ProgressBar progressBar;
    private final ImageView videoPlay;
    private final ImageView image;
    private final Uri videoUri;
    private final String url;

    VideoUrlLoadListener(MediaAdapter adapter, ProgressBar progressBar, ImageView videoPlay, ImageView image,
                         Uri videoUri, String url) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.videoPlay = videoPlay;
        this.image = image;
        this.videoUri = videoUri;
        this.url = url;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        progressBar.setVisibility(View.GONE);
        image.setImageDrawable(resource);
        videoPlay.setVisibility(View.VISIBLE);
        adapter.bindVideoClick(videoPlay, videoUri);
        // Only that activity keeps the URL-to-URI pairs, and any other host context skips this
        // step.
        if (adapter.context instanceof RecipePhotoVideoActivity) {
            ((RecipePhotoVideoActivity) adapter.context).registerVideoUri(url, videoUri);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // On failure the video stays playable: the spinner is hidden and the play icon is shown
        // and wired as on success, with only the thumbnail image left unchanged.
        progressBar.setVisibility(View.GONE);
        videoPlay.setVisibility(View.VISIBLE);
        adapter.bindVideoClick(videoPlay, videoUri);
    }

    /**
     * The drawable is never kept in a field, so there is nothing to drop here.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
