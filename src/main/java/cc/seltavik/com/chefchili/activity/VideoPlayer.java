/*
 * Plays the video whose URL arrives in the bk_media_url extra, with the window at full brightness
 * and a loading view until the player is prepared. Once prepared, a VideoController is attached,
 * moved to the bottom of the video_view_fm frame, and playback starts. onPause remembers whether
 * the video was playing and at what position, and onResume seeks back and restarts only in that
 * case. The close button and the controller's back handling both finish the activity.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.VideoPlayerBindingBase;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

public class VideoPlayer extends BaseNavigationActivity {

    private VideoPlayerBindingBase binding;
    private int savedPosition;
    private boolean wasPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestFeature must run before any content view is set, which is why the window is
        // configured ahead of super.onCreate; a brightness of 1F is the maximum a window can
        // request.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layout = getWindow().getAttributes();
        layout.screenBrightness = 1F;
        getWindow().setAttributes(layout);
        super.onCreate(savedInstanceState);

        // If the session is not ready the activity finishes without loading the video.
        if (ensureAppReady()) return;

        initBinding();
        loadVideo();
        setupListeners();
    }

    private boolean ensureAppReady() {
        AppSession.refresh();
        if (AppSession.state == 0) {
            AppSession.restart(this);
            finish();
            return true;
        }

        AnalyticsTracker.getInstance(this).logScreen("Video player page");
        return false;
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_video_player);
    }

    private void loadVideo() {

        ((ProgressBar) findViewById(R.id.progress_bar)).setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        String url = intent.getStringExtra("bk_media_url");

        binding.videoView.requestFocus();
        // Setting the URI starts preparation; playback itself begins only in onVideoPrepared.
        binding.videoView.setVideoURI(Uri.parse(url));
    }

    private void setupListeners() {

        binding.videoView.setOnPreparedListener(mp -> onVideoPrepared(mp));
        binding.closeButton.setOnClickListener(v -> onCloseClicked(v));
    }

    private void onVideoPrepared(MediaPlayer mediaPlayer) {

        binding.loadingView.setVisibility(View.GONE);

        // The controller is created only after preparation, so its controls act on a ready player.
        VideoController mediaController = new VideoController(this, binding.videoView.getContext());
        binding.videoView.setMediaController(mediaController);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.BOTTOM;
        // The controller is then taken from its current parent and added to the video_view_fm
        // frame, where the bottom gravity set here places it under the video.
        mediaController.setLayoutParams(layoutParams);

        ((ViewGroup) mediaController.getParent()).removeView(mediaController);
        ((FrameLayout) findViewById(R.id.video_view_fm)).addView(mediaController);

        binding.videoView.start();
    }

    private void onCloseClicked(View v) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a playing video records its position; otherwise wasPlaying is set false so onResume
        // leaves playback alone.
        if (binding.videoView.isPlaying()) {
            wasPlaying = true;
            savedPosition = binding.videoView.getCurrentPosition();
            binding.videoView.pause();
        } else {
            wasPlaying = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPlaying) {
            // The flag is cleared first so that a later resume without a pause in between does not
            // restart playback.
            wasPlaying = false;
            binding.videoView.seekTo(savedPosition);
            binding.videoView.start();
        }
    }

    /** The player's controls; the back key closes the player. */
    static class VideoController extends MediaController {

        private final VideoPlayer player;

        VideoController(VideoPlayer player, Context context) {
            super(context);
            this.player = player;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            // Acting only on the key release finishes the player once per press; every other key
            // goes to the standard controller handling.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                player.finish();
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
