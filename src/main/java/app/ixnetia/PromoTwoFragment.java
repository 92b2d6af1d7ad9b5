/*
 * Promo page that plays a muted, looping video from the app's resources behind a randomly chosen
 * title and subtitle, with an overlay that slides in after a delay. onPause records whether the
 * video was playing and where, and onResume seeks back and restarts only if it was playing.
 */
package app.ixnetia;

import app.binding.PromoTwoBinding;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import cc.seltavik.com.chefchili.utils.DateFormatHelper;

import com.seltavik.cc.northIndia.R;

public class PromoTwoFragment extends Fragment {

    private PromoTwoBinding binding;
    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume.
     */
    private int savedVideoPosition;
    /**
     * True only between an onPause that found the video playing and the next onResume.
     */
    private boolean wasVideoPlaying;

    private void showOverlay() {
        // Checked because this runs 800 ms after setup, when the fragment may already be detached.
        if (getContext() != null) {
            DateFormatHelper.startAnimationRes(getContext(), binding.overlay, R.anim.slide_in_up);
            binding.overlay.setVisibility(View.VISIBLE);
        }
    }

    private void configurePlayer(final MediaPlayer mp) {
        // Configured here because the MediaPlayer only exists once the video is prepared; volume 0
        // on both channels mutes it.
        mp.setLooping(true);
        mp.setVolume(0f, 0f);
        binding.videoView.start();
    }

    private void setupVideoPromo() {
        Typeface typefaceB = DateFormatHelper.getTypefaceFromResource(getContext(), R.string.font_berkshire_swash);

        binding.scriptText.setTypeface(typefaceB);
        // Hidden first so it can appear with the slide-in after the delay.
        binding.overlay.setVisibility(View.INVISIBLE);
        // The Handler uses the calling thread's looper, so showOverlay runs on the UI thread after
        // 800 ms.
        new Handler().postDelayed(this::showOverlay, 800);
        DateFormatHelper.scalePulseRepeat(binding.pulseView, 0, 1000, 0.85f);
        // Trace: 1 gives title1/title2, 2 gives title1/title2a, 3 gives title1/title2b, 4 gives
        // title1a/title2c, and anything else title1b/title2d.
        int random = DateFormatHelper.randomInRange(1, 5);
        int title1 = R.string.promo2_title1, title2 = R.string.promo2_title2;
        if (random == 1) {
            title1 = R.string.promo2_title1;
            title2 = R.string.promo2_title2;
        } else if (random == 2) {
            title1 = R.string.promo2_title1;
            title2 = R.string.promo2_title2a;
        } else if (random == 3) {
            title1 = R.string.promo2_title1;
            title2 = R.string.promo2_title2b;
        } else if (random == 4) {
            title1 = R.string.promo2_title1a;
            title2 = R.string.promo2_title2c;
        } else {
            title1 = R.string.promo2_title1b;
            title2 = R.string.promo2_title2d;
        }
        binding.titleText.setText(title1);
        binding.subtitleText.setText(title2);
        DateFormatHelper.applyTextFormatting(binding.titleText, getString(title1));
        DateFormatHelper.applyTextFormatting(binding.subtitleText, getString(title2));

        Uri videoUri = null;
        try {
            // Builds an android.resource URI from the package name and a numeric resource id. If
            // this throws, no video is set, but the prepared listener below is still registered.
            videoUri = Uri.parse("android.resource://" + getContext().getApplicationContext().getPackageName() + "/2131820545");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (videoUri != null) {
            binding.videoView.requestFocus();
            binding.videoView.setVideoURI(videoUri);
        }
        // Playback starts only in configurePlayer, once preparation finishes.
        binding.videoView.setOnPreparedListener(this::configurePlayer);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.chefchili_promo2_fragment, container, false);
        return binding.getRoot();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ensure that the video playback stops when not in focus.
        if (binding.videoView.isPlaying()) {
            wasVideoPlaying = true;
            // Saved before pausing so onResume can seek back to the same point.
            savedVideoPosition = binding.videoView.getCurrentPosition();
            binding.videoView.pause();
        } else
            wasVideoPlaying = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start playback again when gaining focus.
        if (wasVideoPlaying) {
            // Reset so that a later resume with no pause in between does not restart playback.
            wasVideoPlaying = false;
            binding.videoView.seekTo(savedVideoPosition);
            binding.videoView.start();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (getContext() != null)
                setupVideoPromo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
