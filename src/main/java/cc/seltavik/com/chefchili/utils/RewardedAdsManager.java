/*
 * Loads and shows one rewarded video ad at a time through the Google Mobile Ads SDK, as a
 * process-wide singleton. loadState holds 0 for loading, 1 for loaded and 2 for failed; the load
 * callbacks, the full-screen callbacks and a connectivity listener all write it and the rewardedAd
 * field. showRewardedAd reads the state: a loaded ad shows at once, a pending load gets a 2.5
 * second wait behind a progress dialog, and a failed load starts a fresh one. After each dismissal
 * a new ad is loaded, and the caller's RewardCallback runs only if that showing earned the reward.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.seltavik.cc.northIndia.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import cc.seltavik.com.chefchili.utils.RewardCallback;

public class RewardedAdsManager {

    /**
     * Built by the first getInstance call; the Context passed then is the one the load callbacks
     * and the connectivity listener keep using.
     */
    private static RewardedAdsManager sharedInstance = null;
    private SharedPreferences preferences;
    private final ConnectivityMonitor connectivityMonitor;
    /**
     * Counts load failures since the last reset to 0; a retrying load stops after the fourth
     * failure: failures 1 to 3 retry, failure 4 sets state 2.
     */
    private int failureCount = 0;
    private RewardedAd rewardedAd = null;
    /**
     * Set by the SDK's reward listener while an ad is on screen and read when the ad is dismissed.
     */
    private boolean rewardEarned;
    private ProgressDialog progressDialog = null;

    private int loadState = 0; // 0=loading, 1=loaded, 2=failed
    private RewardedAdsManager(Context context) {
        preferences = GlobalApplication.getPreferences(context);
        failureCount = 0;
        loadAd(context, true);

        // When connectivity returns, a failed load is retried on the UI thread; the cast needs the
        // context given to getInstance to be an Activity.
        connectivityMonitor = new ConnectivityMonitor(context, isAvailable -> {
            onConnectivityChanged(context, isAvailable);
        });
    }

    private void onConnectivityChanged(Context context, boolean isAvailable) {
        if (isAvailable && context != null) {
            ((Activity) context).runOnUiThread(() -> reloadIfFailed(context));
        }
    }

    private void loadAd(final Context context, boolean withRetry) {
        // Premium users with no daily limit never load ads, so loadState keeps its previous value
        // and rewardedAd stays null.
        if (GlobalApplication.isNoDailyLimitPremium(preferences)) {
            return;
        }
        // Marked as loading before the request, so showRewardedAd waits instead of reporting
        // failure.
        loadState = 0;
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        applyRequestOption1(adRequestBuilder);
        applyRequestOption3(adRequestBuilder);
        applyRequestOption4(adRequestBuilder);
        applyRequestOption2(adRequestBuilder);
        applyRequestOption5(adRequestBuilder, true);
        RewardedAd.load(context, context.getString(R.string.admob_video_id), adRequestBuilder.build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                // The callback parameter shadows the field, hence the qualified assignment.
                loadState = 1;
                RewardedAdsManager.this.rewardedAd = rewardedAd;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
                failureCount++;
                if (withRetry && failureCount <= 3) {
                    System.out.println("RewardedAdsManager ads failed, reload attempt:" + failureCount);
                    loadAd(context, withRetry);
                }else {
                    loadState = 2;
                    System.out.println("RewardedAdsManager ads failed");
                }
            }
        });
    }

    private void applyRequestOption1(AdRequest.Builder builder) {

    }

    private void applyRequestOption2(AdRequest.Builder builder) {

    }

    private void applyRequestOption3(AdRequest.Builder builder) {

    }

    private void applyRequestOption4(AdRequest.Builder builder) {

    }

    private void applyRequestOption5(AdRequest.Builder builder, boolean isRewardedAd) {

    }

    public static synchronized RewardedAdsManager getInstance(Context context) {
        if (sharedInstance == null)
            sharedInstance = new RewardedAdsManager(context);
        return sharedInstance;
    }

    /**
     * Any held ad makes the state read as loaded, overwriting whatever the field held.
     */
    private int getLoadState() {
        if (rewardedAd != null)
            loadState = 1;
        return loadState;
    }

    /**
     * Runs after the 2.5 second wait: closes the waiting dialog, then acts on the state at that
     * moment like showRewardedAd, except that a load still in progress now gets a toast instead of
     * another wait.
     */
    private void showWhenReady(Activity context, ProgressDialog progressDialog, RewardCallback rewardCallback) {
        if (!context.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        switch (getLoadState()) {
            case 0:
                if (!context.isFinishing()) {
                    DateFormatHelper.showToastRes(context, R.string.cant_load_add_now_msg);
                }
                break;
            case 1:
                if (!context.isFinishing()) {
                    showAd(context, rewardCallback);
                }
                break;
            case 2:
                System.out.println("RewardedAdsManager not loaded");
                if (!context.isFinishing()) {
                    DateFormatHelper.showToastRes(context, R.string.cant_load_add_now_msg);
                }
                reset(context);
                break;
        }
    }

    /**
     * Only a load that ended in failure is restarted; one in flight or already loaded is left
     * alone.
     */
    private void reloadIfFailed(Context context) {
        if (getLoadState() == 2)
            reset(context);
    }

    // Suffix for the log line of a failed show, by AdError code
    private static String getError(AdError adError) {
        switch (adError.getCode()) {
            case 0:
                return " ads something happened in internally";
            case 1:
                return " ERROR_CODE_AD_REUSED ";
            case 2:
                return " ERROR_CODE_NOT_READY";
            case 3:
                return " ERROR_CODE_APP_NOT_FOREGROUND";
            default:
                return " : " + adError;
        }
    }

    private void showAd(final Context context, RewardCallback rewardCallback) {
        // Cleared for each showing so that a reward from an earlier ad cannot carry over.
        rewardEarned = false;
        // Kept in the field so the full-screen callbacks can close it once the ad appears or
        // fails.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.loadingMsgForVideo));
        progressDialog.show();
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    System.out.println("RewardedAdsManager ads onAdShowedFullScreenContent");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    DateFormatHelper.showToastRes(context, R.string.cant_load_add_now_msg);
                    System.out.println("RewardedAdsManager onAdFailedToShowFullScreenContent" + getError(adError));
                    // Dropping the ad and marking failure makes the next showRewardedAd call, or
                    // regained connectivity, start a new load.
                    rewardedAd = null;
                    loadState = 2;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    // A shown ad is released and a fresh retrying load starts with the failure
                    // count cleared, before the reward is delivered.
                    rewardedAd = null;
                    failureCount = 0;
                    loadAd(context, true);
                    System.out.println("RewardedAdsManager ads onAdDismissedFullScreenContent");
                    // The reward is delivered on dismissal, not when it is earned, so the user has
                    // left the ad screen first.
                    if (rewardEarned && rewardCallback != null)
                        rewardCallback.onReward();
                }
            });
        }
        if (rewardedAd != null) {
            // onRewardEarned serves as the SDK's reward listener.
            rewardedAd.show((Activity) context, this::onRewardEarned);
        }else {
            // No ad to show, so the dialog is closed, a toast shown, and a single load without
            // retries started.
            rewardEarned = false;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            DateFormatHelper.showToastRes(context, R.string.cant_load_add_now_msg);
            rewardedAd = null;
            loadAd(context, false);
        }
    }

    private void onRewardEarned(RewardItem rewardItem) {
        rewardEarned = true;
        System.out.println("RewardedAdsManager ads onUserEarnedReward");
    }

    /**
     * Drops any held ad and starts one load without retries; an exception from the load request is
     * printed and swallowed.
     */
    public void reset(Context context) {
        try {
            if (rewardedAd != null) {
                rewardedAd = null;
            }
            loadAd(context, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * State 0 waits 2500 ms behind a progress dialog and then rechecks through showWhenReady,
     * state 1 shows now, and state 2 shows a toast and starts a new load, so the caller has to ask
     * again later.
     */
    public void showRewardedAd(Activity context, RewardCallback rewardCallback) {
        switch (getLoadState()) {
            case 0:
                ProgressDialog progress = new ProgressDialog(context);
                progress.setMessage(context.getString(R.string.loadingMsgForVideo));
                progress.show();
                // new Handler() binds to the calling thread's looper, so this must be called on a
                // thread that has one, such as the UI thread.
                new Handler().postDelayed(() -> showWhenReady(context, progress, rewardCallback), 2500);
                break;
            case 1:
                if (!context.isFinishing()) {
                    showAd(context, rewardCallback);
                }
                break;
            case 2:
                System.out.println("RewardedAdsManager not loaded");
                if (!context.isFinishing()) {
                    DateFormatHelper.showToastRes(context, R.string.cant_load_add_now_msg);
                }
                reset(context);
                break;
        }
    }

    /**
     * Reads through getLoadState, so a held ad always reports as not loading.
     */
    public boolean isLoading() {
        return getLoadState() == 0;
    }

    /**
     * Checks the ad object directly and ignores loadState.
     */
    public boolean isAdLoaded() {
        return rewardedAd != null;
    }
}
