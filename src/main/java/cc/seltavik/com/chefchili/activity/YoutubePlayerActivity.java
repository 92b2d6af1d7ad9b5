/*
 * Plays one YouTube video whose id or URL comes from intent extras. A logged-out user is sent to
 * login and the screen closes. After the first layout pass, the player frame is sized to its
 * container, and the YouTube view is attached and loads the video when ready. Every finish returns
 * RESULT_OK with an is_recipe_pip_playing extra.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.YoutubePlayerBase;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YoutubePlayerActivity extends BaseNavigationActivity {

    private YoutubePlayerBase binding;
    private String mediaUrl;
    private boolean autoPlay;
    private boolean pipPlaying;
    private YouTubePlayer player;

    private void initPlayerLayout() {

        sizePlayerToContainer();
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.youtube_player);
    }

    private void sizePlayerToContainer() {

        // Once the container is measured, give the player its size and start it
        binding.playerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // Removed on the first call so sizing and player setup happen only once; otherwise
                // each layout pass would add another lifecycle observer and player listener.
                binding.playerFrame
                        .getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);

                // The frame takes the container's measured size, which is only known after layout.
                binding.playerFrame.getLayoutParams().height = binding.playerContainer.getMeasuredHeight();
                binding.playerFrame.getLayoutParams().width = binding.playerContainer.getMeasuredWidth();
                binding.playerFrame.requestLayout();

                YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
                getLifecycle().addObserver(youTubePlayerView);

                youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady(YouTubePlayer youTubePlayer) {
                        player = youTubePlayer;
                        // Starts the video at 0 seconds as soon as the player is ready.
                        player.loadVideo(mediaUrl, 0f);
                    }
                });
            }
        });
    }

    private void readExtras() {

        Bundle extras = getIntent().getExtras();
        String titleText = extras.getString("recipe_name", "");
        // The video reference is read from the bk_image_name key, not from a URL-named key.
        mediaUrl = extras.getString("bk_image_name", "");
        setActionBarTitle(titleText);
        autoPlay = extras.getBoolean("bk_auto_play", false);

        initPlayerLayout();
    }

    private boolean checkSession() {

        AppSession.validate();
        if (AppSession.loginState == 0) {
            AppSession.openLogin(this);
            // onBackPressed finishes the activity through super, which also runs the finish
            // override below; returning true stops onCreate before any layout.
            onBackPressed();
            return true;
        }
        AnalyticsTracker.forContext(this).trackScreen("Youtube player page");
        return false;
    }

    @Override
    public void finish() {
        // The result is set before super.finish so the caller receives it on every exit path,
        // including back presses.
        Intent result_data_intent = new Intent();
        result_data_intent.putExtra("is_recipe_pip_playing", this.pipPlaying);
        setResult(RESULT_OK, result_data_intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {

        // Finishing comes first, then the player is paused; the player is still null if it never
        // became ready.
        super.onBackPressed();

        try {
            if (this.player != null) {
                this.player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is added, so these calls come before
        // super.onCreate and setContentView.
        getWindow().requestFeature(android.view.Window.FEATURE_ACTIVITY_TRANSITIONS);
        getWindow().setExitTransition(new android.transition.Explode());
        super.onCreate(savedInstanceState);

        if (checkSession()) {
            return;
        }

        bindLayout();
        readExtras();
    }

    @Override
    protected void onPause() {

        super.onPause();

        try {
            if (this.player != null) {
                this.player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
