/*
 * Shows the result of one performed activity from values passed in the starting intent: title,
 * date, duration, calories, distance and speed. Distance and speed appear in kilometre units or
 * are converted to miles depending on a stored preference, and their rows show only for walking,
 * running and biking names. After a short delay two stored counters decide whether to show an app
 * promo and a review request. A back press returns to DailyActivities, with an interstitial first
 * for non-premium users.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.ActivityItemBindingBase;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.util.Locale;

public class DailyPerformResult extends BaseNavigationActivity {

    /**
     * All values arrive as strings from the extras; distance and speed must parse as numbers
     * whenever imperial units are used.
     */
    private String date, title, title_english, duration, calories_burned, distance, speed;

    private SharedPreferences prefs;

    private boolean useMetric;

    private ActivityItemBindingBase binding;

    private SharedPreferences.Editor prefsEditor;


    /**
     * Only loads the interstitial; onBackPressed shows it.
     */
    private void showAdOnce() {
        loadInterstitialAd();
    }

    // The promo is shown on every second visit
    private void trackPromoCounter() {
        // Traced: a stored 0 becomes 1 and is saved; on the next visit 1 becomes 2, the promo is
        // shown and 0 is saved.
        int promoCounter = prefs.getInt(
                "sp_daily_perform_result_promo_counter",
                0) + 1;

        if (promoCounter >= 2) {
            showAppPromo(
                    this,
                    binding.x,
                    binding.w,
                    binding.F,
                    2);
            prefsEditor.putInt(
                    "sp_daily_perform_result_promo_counter",
                    0).apply();
        } else {
            prefsEditor.putInt(
                    "sp_daily_perform_result_promo_counter",
                    promoCounter).apply();
        }
    }

    private void returnToDailyActivities() {
        Intent intent = new Intent(this, DailyActivities.class);
        // CLEAR_TOP brings an existing DailyActivities forward and closes the screens above it,
        // and this screen finishes as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true when onCreate must stop: an invalid session (after redirecting and finishing)
     * or missing extras, in which case no layout is bound.
     */
    private boolean readIntentExtras() {
        AppSession.checkSession();
        if (AppSession.status == 0) {
            AppSession.redirectToLogin(this);
            finish();
            return true;
        }

        Bundle bundle = this.getIntent().getExtras();

        if (bundle == null) return true;

        // prefs must be set here, before showAdOnce, the unit check and the counters read it.
        prefs = getPrefs(this);

        prefsEditor = prefs.edit();

        title = bundle.getString("title");
        title_english = bundle.getString("title_english");
        duration = bundle.getString("bk_result_duration");
        date = bundle.getString("bk_result_date");
        calories_burned = bundle.getString("bk_result_calories_burned");
        distance = bundle.getString("bk_result_distance");
        speed = bundle.getString("bk_result_speed");

        showAdOnce();

        AnalyticsTracker
                .getInstance(this)
                .trackScreen("Daily perform result page");
        return false;
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.daily_perform_result);
        // Relies on title having been read from the extras, so this must run after
        // readIntentExtras.
        setActionBarTitle(title);
    }

    private void updateVisibilityByActivity() {
        // Matches on the lowercased English title, so Biking Road becomes biking road and shows G
        // and H, while yoga hides them.
        switch (title_english.toLowerCase()) {
            case "walking":
            case "running":
            case "running jogging":
            case "biking road":
            case "biking mountain":
                binding.G.setVisibility(View.VISIBLE);
                binding.H.setVisibility(View.VISIBLE);
                break;

            default:
                binding.G.setVisibility(View.GONE);
                binding.H.setVisibility(View.GONE);
                break;
        }
    }

    private void setActivityIcon() {
        int iconRes = AppUtils.getActivityIconRes(title_english);
        binding.z.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(this, iconRes));
    }

    private void populateViews() {
        setupAdBanner();

        String second = getString(R.string.second_short);
        String meters = getString(R.string.kilometer_short);

        // Defaults to false, so miles are shown unless the preference has been set.
        useMetric = prefs.getBoolean("mks_system_enabled", false);

        binding.J.setText(title);

        binding.L.setText(date);
        binding.K.setText(calories_burned + " " + getString(R.string.calorie_text_sort));
        String durationStr;
        try {
            // Commas are stripped before parsing, so 1,250 parses as 1250.0; text that still fails
            // to parse is shown raw with the short seconds label.
            durationStr = AppUtils.formatDurationHms(this, Float.parseFloat(duration.replaceAll(",", "")));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            durationStr = duration + " " + second;
        }
        binding.tvTimeValue.setText(durationStr);

        String kmUnit = meters;
        String distanceStr = distance + " " + kmUnit;
        if (!useMetric) {
            // Two decimals under Locale.ENGLISH, so the decimal mark is always a dot.
            distanceStr = String.format(Locale.ENGLISH, "%.2f", AppUtils.kmToMiles(Double.parseDouble(distance))) + " " + getString(R.string.mile_sort);
        }
        binding.N.setText(distanceStr);

        String speedStr = speed + " " + getString(R.string.kilometer_per_hour_short);
        if (!useMetric) {
            speedStr = String.format(Locale.ENGLISH, "%.2f", AppUtils.kmToMiles(Double.parseDouble(speed))) + " " + getString(R.string.mile_per_hour_short);
        }
        binding.P.setText(speedStr);
        updateVisibilityByActivity();
        setActivityIcon();

        // A Handler built without a looper uses this thread's looper, the main one inside
        // onCreate; the promo and review checks run 800 ms after the views are filled.
        new Handler().postDelayed(this::onAdDismissed, 800);
    }

    private void onAdDismissed() {
        trackPromoCounter();
        requestInAppReviewCheck();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (readIntentExtras()) return;

        bindLayout();

        populateViews();
    }

    // Asks for a review on the first run and then on every third one
    private void requestInAppReviewCheck() {
        // -1 marks a counter never stored. Traced: -1 becomes 0 then 1, logEmpty asks for a review
        // and 0 is saved; later runs store 1 and 2, and on the third run 3 asks again and resets
        // to 0.
        int activityLog = prefs.getInt(
                "sp_inapp_review_on_activity_perform_counter",
                -1);

        boolean logEmpty = false;

        if (activityLog == -1) {
            logEmpty = true;
            activityLog = 0;
        }

        activityLog += 1;

        if (logEmpty || activityLog == 3) {
            activityLog = 0;
            requestInAppReview(
                    this,
                    "Recipe text contribute");
        }

        prefs.edit().putInt(
                "sp_inapp_review_on_activity_perform_counter",
                activityLog).apply();
    }

    @Override
    public void onBackPressed() {
        // Non-premium users see the interstitial first, while premium users return at once.
        if (!GlobalApplication.isPremiumUser(prefs)) {
            showInterstitialAd(this::finishAfterAd);
        } else {
            returnToDailyActivities();
        }
    }

    /**
     * Returns whether or not the ad was shown.
     */
    private void finishAfterAd(boolean shown) {
        returnToDailyActivities();
    }
}
