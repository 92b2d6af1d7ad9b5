/*
 * When the video's download Uri arrives, sets it on the video view, hides the play button and
 * thumbnail, and starts playback.
 */
package app.bridator;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.android.gms.tasks.OnSuccessListener;

// The video's download link arrived: it plays in place of its thumbnail.
class VideoUrlListener implements OnSuccessListener<Uri> {
    final VideoView videoView;
    final ImageView playButton;
    final ImageView thumbnail;

    VideoUrlListener(VideoView videoView, ImageView playButton, ImageView thumbnail) {
        this.videoView = videoView;
        this.playButton = playButton;
        this.thumbnail = thumbnail;
    }

    @Override
    public void onSuccess(Uri uri) {
        // The source is set before start(). Without a Uri, start would have nothing to play.
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        playButton.setVisibility(View.GONE);
        thumbnail.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.start();
    }
}
