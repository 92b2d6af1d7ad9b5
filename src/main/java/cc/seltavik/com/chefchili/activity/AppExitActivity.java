/*
 * Shows an exit confirmation dialog with Yes and Not now buttons and, for non-premium users, a
 * medium-rectangle banner ad. Every way of closing goes through the overridden finish, which
 * always returns RESULT_OK with a boolean extra "is_to_app_exit" telling the caller whether the
 * user chose to exit. onCreate checks the session first and stops if it has to restart; otherwise
 * it binds the layout, fills texts, loads the ad and wires the buttons.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.AppExitBinding;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AppExitActivity extends BaseNavigationActivity {
    private SharedPreferences prefs3;
    private AppExitBinding binding;
    /**
     * Set only by the Yes button; it is read by finish and onBackPressed.
     */
    private boolean exitConfirmed;

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_app_exit);
    }

    /**
     * Marks the exit as confirmed before finishing so the result extra is true.
     */
    private void onYesClicked(View view) {
        exitConfirmed = true;
        finish();
    }

    private void onNotNowClicked(View view) {
        finish();
    }

    private void setupViews() {
        prefs3 = getPrefs(AppExitActivity.this);
        binding.exitTitle.setText(getString(R.string.exit));
        binding.exitMsg.setText(getResources().getString(R.string.exit_app_msg));
        binding.exitYes.setText(getString(R.string.yes));
        binding.exitLater.setText(getString(R.string.not_now));
        loadBannerAd();
    }

    /**
     * Returns true when the session state is 0, after restarting the session and finishing, so
     * onCreate stops.
     */
    private boolean checkAccessAndExit() {
        AppSession.refresh();
        if (AppSession.state == 0) {
            AppSession.restart(this);
            finish();
            return true;
        } else {
            AnalyticsTracker.getInstance(this).logScreen("App Exit page");
            return false;
        }
    }

    private void bindButtons() {
        binding.exitYes.setOnClickListener(this::onYesClicked);
        binding.exitLater.setOnClickListener(this::onNotNowClicked);
    }

    /**
     * The caller must check the "is_to_app_exit" extra rather than the result code, because the
     * code is always RESULT_OK.
     */
    @Override
    public void finish() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("is_to_app_exit", exitConfirmed);
        setResult(RESULT_OK, returnIntent);
        super.finish();
    }

    /**
     * Back is ignored until the exit is confirmed, so the dialog is closed only through its
     * buttons.
     */
    @Override
    public void onBackPressed() {
        if (exitConfirmed)
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and background are set before super.onCreate because features must be
        // requested before any content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        if (checkAccessAndExit()) return;
        initBinding();
        setupViews();
        bindButtons();
    }

    /**
     * Does nothing when prefs3 is null; premium users get a container collapsed to zero height.
     */
    public void loadBannerAd() {
        try {
            if (prefs3 != null) {
                if (!GlobalApplication.isPremiumUser(prefs3)) {
                    binding.adViewLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    binding.adViewLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // Clears any earlier ad before adding a new AdView, so the container holds at
                    // most one.
                    binding.adViewLayout.removeAllViews();
                    AdView adView = new AdView(AppExitActivity.this);
                    // MEDIUM_RECTANGLE is the fixed banner size used here.
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    AdRequest.Builder adRequest = new AdRequest.Builder();
                    adView.setAdUnitId(getString(R.string.admob_banner_id));
                    adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    binding.adViewLayout.addView(adView);
                    try {
                        adView.loadAd(adRequest.build());
                        // The listener collapses the container when loading fails and restores
                        // wrap-content height when an ad loads.
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                binding.adViewLayout.getLayoutParams().height = 0;
                                binding.adViewLayout.requestLayout();
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                binding.adViewLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                binding.adViewLayout.requestLayout();
                                adView.requestLayout();
                            }
                        });
                    } catch (Exception e) {
                        // If the request throws, the container is collapsed so no empty space is
                        // left.
                        if (binding.adViewLayout != null) {
                            binding.adViewLayout.getLayoutParams().height = 0;
                            binding.adViewLayout.requestLayout();
                        }
                        e.printStackTrace();
                    }
                } else {
                    // Premium users see no ad space.
                    binding.adViewLayout.getLayoutParams().height = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
