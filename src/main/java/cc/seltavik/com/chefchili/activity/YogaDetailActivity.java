/*
 * Shows one yoga pose from intent extras: its title, its description, and either an embedded
 * YouTube video or a background image. A logged-out user is sent to login and the screen finishes
 * before any layout is set. When the video player becomes ready, the view is counted and a
 * preference flag is set. That flag makes later launches load an interstitial and makes back
 * presses by non-premium users show one. A preference counter shows a promo on every fifth visit.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.PromoPlayerBindingBase;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YogaDetailActivity extends BaseNavigationActivity {

    private SharedPreferences sharedPreferences;
    private PromoPlayerBindingBase binding;
    private String videoUrl;
    private String title;
    private int entityId;
    private YouTubePlayer player;

    private void showInterstitialIfNeeded() {

        // The flag becomes true only in the player's onReady below, so no interstitial is loaded
        // until a video here has reached the ready state at least once.
        boolean showInterstitial = sharedPreferences.getBoolean("sp_show_yoga_interstitial", false);
        if (showInterstitial) {
            loadInterstitialAd();
        }
    }

    private void updatePromoCounter() {

        // Worked example: a stored value of 3 gives count 4, which is saved. A stored value of 4
        // gives count 5, which shows the promo and saves 0.
        int count = sharedPreferences.getInt("sp_yoga_detail_page_promo_counter", 0) + 1;

        // The promo is shown on every fifth visit, then the counter starts over
        if (count >= 5) {
            showChefchiliPromo(this, binding.chefchiliPromoLl, binding.chefchiliPromo, binding.promoClose, 4);
            sharedPreferences.edit().putInt("sp_yoga_detail_page_promo_counter", 0).apply();
        } else {
            sharedPreferences.edit().putInt("sp_yoga_detail_page_promo_counter", count).apply();
        }
    }

    private void initVideoPlayer() {

        setupYoutubePlayer();
    }

    private void bindLayout() {

        binding = DataBindingUtil.setContentView(this, R.layout.yoga_detail);
    }

    private void setupYoutubePlayer() {

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Registering the view as a lifecycle observer lets it follow this activity's lifecycle
        // events.
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {

                // The player is kept so onPause and onBackPressed can pause it; it stays null
                // until this callback runs.
                player = youTubePlayer;
                hideAds();

                // Loads the video again at 0 seconds after 20 ms, so playback starts from the
                // beginning.
                new Handler().postDelayed(this::replayFromStart, 20);
                FirestoreHelper.incrementYogaCount(entityId, title);

                // Nothing in this class sets the flag back to false, so it stays true once any
                // video here has become ready.
                sharedPreferences.edit()
                        .putBoolean("sp_show_yoga_interstitial", true)
                        .apply();
            }

            private void replayFromStart() {
                player.loadVideo(videoUrl, 0f);
            }
        });
    }

    /**
     * Used as the interstitial's completion callback; calling super skips this class's
     * onBackPressed, so the ad is not shown a second time.
     */
    private void exitWithoutAd(boolean fromAd) {
        super.onBackPressed();
    }

    private void populateContent() {

        setupAdBanner();

        Bundle extras = getIntent().getExtras();

        // Missing keys fall back to empty strings and 0, so a missing media URL leads to the image
        // layout below.
        videoUrl = extras.getString("bk_media_url", "");
        title = extras.getString("title", "");
        entityId = extras.getInt("entity", 0);

        String description = extras.getString("description", "");
        int backgroundResId = extras.getInt("childId", 0);

        binding.typeText.setText(title);
        setActionBarTitle(extras.getString("subtitle", ""));

        // Track the yoga type view
        AnalyticsTracker.forContext(this)
                .trackEvent("health_fitness", "Yoga type", title);

        // The patterns match a literal backslash followed by n or t. For example, the text
        // Sit\nBreathe becomes two lines.
        description = description.replaceAll("\\\\n", "\n").replaceAll("\\\\t", "\t");
        binding.type2Text.setText(description);

        // A URL made only of spaces counts as empty and shows the image instead.
        if (videoUrl != null && videoUrl.trim().length() > 0) {

            binding.playerLayout.setVisibility(View.VISIBLE);
            binding.imageLayout.setVisibility(View.GONE);

            initVideoPlayer();

        } else {

            binding.playerLayout.setVisibility(View.GONE);
            binding.imageLayout.setVisibility(View.VISIBLE);

            AppUtils.setDrawableBackground(this, binding.image, backgroundResId);
        }

        // Runs once per creation, 800 ms after the content has been filled in.
        new Handler().postDelayed(this::updatePromoCounter, 800);
    }

    /**
     * Returns true when the activity has been finished for login, and onCreate must then stop.
     * Preferences are initialised only on the logged-in path.
     */
    private boolean checkSession() {

        AppSession.validate();
        if (AppSession.loginState == 0) {
            AppSession.openLogin(this);
            finish();
            return true;
        }

        sharedPreferences = getPrefs(this);
        showInterstitialIfNeeded();
        AnalyticsTracker.forContext(this).trackScreen("Yoga detail page");
        return false;
    }

    @Override
    public void onBackPressed() {

        // Both conditions must hold: the user is not premium and a video here has been ready
        // before. The player is paused first so it is not still playing behind the ad.
        if (!GlobalApplication.isPremiumUser(sharedPreferences) && sharedPreferences.getBoolean("sp_show_yoga_interstitial", false)) {

            try {
                if (this.player != null) {
                    this.player.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showInterstitialAd(this::exitWithoutAd);

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Stops before any layout is set, so populateContent never runs for a logged-out user.
        if (checkSession()) {
            return;
        }

        bindLayout();
        populateContent();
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
