package cc.seltavik.com.chefchili.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.seltavik.cc.northIndia.R;

import callbacks.ChoiceCallback;
import callbacks.OnPurchasesListener;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import listeners.AnimationEndListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A second set of app helpers: dates, toasts, locale, view animations, the home-filter lists in prefs
 * and the DownloadManager side of the image pack download.
 */
public class DateFormatHelper {

    public static String formatDateUtc(Date date, boolean withTime) {
        return AppUtils.formatDateUtc(date, withTime);
    }

    public static void showToastRes(Context context, int messageRes) {
        AppUtils.showToast(context, messageRes);
    }

    public static void applyLocale(Context context) {
        AppUtils.applySavedLocale(context);
    }

    /** Fades the view in over {@code duration} ms, then runs {@code endAction} (may be null). */
    public static void animateView(View view, int duration, Runnable endAction) {
        view.setAlpha(0F);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1F).setDuration(duration).withEndAction(() -> {
            if (endAction != null) {
                endAction.run();
            }
        }).start();
    }

    /** Slides the section up into place while fading it in over {@code duration} ms, then runs {@code endAction} (may be null). */
    public static void animateSection(View view, int duration, Runnable endAction) {
        view.setAlpha(0F);
        view.setTranslationY(view.getHeight() > 0 ? view.getHeight() / 4F : 100F);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1F).translationY(0F).setDuration(duration).withEndAction(() -> {
            if (endAction != null) {
                endAction.run();
            }
        }).start();
    }

    /** Saves home-filter selections (FilterSelection items) under {@code prefKey} as a JSON list. */
    public static void saveFilterList(SharedPreferences prefs, String prefKey, ArrayList selections) {
        prefs.edit().putString(prefKey, new Gson().toJson(selections == null ? new ArrayList() : selections)).apply();
    }

    /** True while the image pack download is pending, running or paused in the DownloadManager. */
    public static boolean isDownloadRunning(Context context) {
        return AppUtils.checkDownloadStatus(context);
    }

    /**
     * Enqueues a download in the DownloadManager into the app's external files dir
     * ({@code getExternalFilesDir(null)/fileName}); returns its download id.
     */
    public static long enqueueDownload(Context context, String url, String notificationText, String fileName) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(context.getString(R.string.app_name))
                .setDescription(notificationText)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalFilesDir(context, null, fileName);
        return downloadManager.enqueue(request);
    }

    // ---------------------------------------------------------------- premium screen (PremiumActivity)

    public static void applySavedLocale(Context context) {
        AppUtils.applySavedLocale(context);
    }

    /** True when online; otherwise shows the network error message when {@code showMessage} is set. */
    public static boolean isNetworkAvailable(Context context, boolean showMessage) {
        return AppUtils.checkConnection(context, showMessage);
    }

    /** Shrinks the pressed view a little and back, then tells {@code listener}. */
    public static void pressShrink(View view, AnimationEndListener listener) {
        AppUtils.pressShrink(view, listener);
    }

    /**
     * Starts a gentle grow-and-back pulse of the view, one pulse per {@code duration} ms, repeated until the returned
     * animator is cancelled; {@code repeatMode} is ValueAnimator.RESTART (1) or REVERSE (2).
     */
    public static ObjectAnimator pulseScale(View view, int repeatMode, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1F, 1.08F, 1F),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1F, 1.08F, 1F));
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(repeatMode);
        animator.start();
        return animator;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** The view as it is drawn now, as a bitmap (1x1 while the view has no size yet). */
    public static Bitmap captureViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float alpha) {
        return AppUtils.blurBitmap(context, bitmap, alpha);
    }

    /** The theme in use: 2 = dark, 1 = light; sp_theme_mode 0 (system default) follows the system's night mode. */
    public static int getThemeMode(Context context) {
        int themeMode = GlobalApplication.getPreferences(context).getInt("sp_theme_mode", 0);
        if (themeMode == 0) {
            int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            themeMode = nightMode == Configuration.UI_MODE_NIGHT_YES ? 2 : 1;
        }
        return themeMode;
    }

    /**
     * Shows a toast at {@code gravity} for {@code duration} (Toast.LENGTH_SHORT 0 / LENGTH_LONG 1). Text toasts take the
     * system's look, the same on light and dark theme, so {@code themeMode} changes nothing here.
     */
    public static void showStyledToast(Context context, String message, int gravity, int duration, int themeMode) {
        Toast toast = Toast.makeText(context, message, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * Grants the benefit of an in-app product the user owns (found on the server or restored from Play):
     * 101 = premium (no daily limits and no ads), 102 = remove ads. As after a purchase, the session then starts again
     * so that every screen picks the benefit up (a screen passed as {@code context} is finished);
     * {@code onSaved} (may be null) runs once the benefit is saved.
     */
    public static void setPurchasePreference(Context context, int benefitId, Runnable onSaved) {
        SharedPreferences.Editor editor = GlobalApplication.getPreferences(context).edit();
        if (benefitId == 101) {
            editor.putBoolean("purchase_successful", true).apply();
            GlobalApplication.saveNoDailyLimitPremium(editor, true);
            GlobalApplication.savePremiumUser(editor, true);
        } else if (benefitId == 102) {
            editor.putBoolean("purchase_successful", true).apply();
            GlobalApplication.savePremiumUser(editor, true);
        } else {
            return;
        }
        System.out.println("Inapp: benefit set for id:" + benefitId);
        if (onSaved != null) {
            onSaved.run();
        }
        GlobalApplication.resetStaticKeys();
        editor.putBoolean("sp_check_account_delete_after_inapp_benefit", true).apply();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        AppSession.sessionState = 0;
        AppSession.resetSession(context);
    }

    /**
     * Asks Google Play (Billing) for the in-app products the user has bought and hands the completed purchases to
     * {@code listener}; an empty list when Play billing cannot be reached or reports none.
     */
    public static void fetchPurchasedInApps(Context context, OnPurchasesListener listener) {
        BillingClient billingClient = BillingClient.newBuilder(context).enablePendingPurchases()
                .setListener((billingResult, purchases) -> { })
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            private boolean answered;

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    System.out.println("InApp: restore: billing not available, code " + billingResult.getResponseCode());
                    billingClient.endConnection();
                    answer(new ArrayList());
                    return;
                }
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
                    ArrayList owned = new ArrayList();
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                owned.add(purchase);
                            }
                        }
                    }
                    billingClient.endConnection();
                    answer(owned);
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                answer(new ArrayList());
            }

            private void answer(List purchases) {
                if (!answered) {
                    answered = true;
                    listener.onPurchasesReceived(purchases);
                }
            }
        });
    }

    /** A dialog asking a guest to sign in: icon, message, a sign-in button (choice 1) and Cancel (choice 0). */
    public static void showLoginDialog(Context context, int iconRes, int messageRes, int buttonTextRes, ChoiceCallback callback) {
        Dialog dialog = new Dialog(new ContextThemeWrapper(context, R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.dialog_login_prompt);
        ImageView iconView = dialog.findViewById(R.id.login_prompt_icon);
        TextView messageView = dialog.findViewById(R.id.login_prompt_msg);
        TextView loginButton = dialog.findViewById(R.id.login_prompt_button);
        TextView cancelButton = dialog.findViewById(R.id.login_prompt_cancel);
        iconView.setImageResource(iconRes);
        messageView.setText(messageRes);
        loginButton.setText(buttonTextRes);
        loginButton.setOnClickListener(view -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onChoice(1);
            }
        });
        cancelButton.setOnClickListener(view -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onChoice(0);
            }
        });
        dialog.show();
    }

    // ---------------------------------------------------------------- promo pages and links (kept in AppUtils)

    public static android.graphics.Typeface getTypefaceFromResource(Context context, int fontPathRes) {
        return AppUtils.getTypefaceFromResource(context, fontPathRes);
    }

    public static int randomInRange(int min, int max) {
        return AppUtils.randomInRange(min, max);
    }

    public static void startAnimationRes(Context context, View view, int animRes) {
        AppUtils.startAnimationRes(context, view, animRes);
    }

    public static ObjectAnimator scalePulseRepeat(View view, int repeatMode, int duration, float scale) {
        return AppUtils.scalePulseRepeat(view, repeatMode, duration, scale);
    }

    public static void applyTextFormatting(TextView textView, String text) {
        AppUtils.applyTextFormatting(textView, text);
    }

    public static void openCustomTab(Context context, String url) {
        AppUtils.openCustomTab(context, url);
    }

    public static boolean isBillingDisabled(Context context) {
        return AppUtils.isBillingDisabled(context);
    }

    /** PhaseSelectionDialog's name for AppUtils.squashView. */
    public static void squashView(android.view.View view, callbacks.AnimationCallback callback) {
        AppUtils.squashView(view, callback);
    }

    /** HomeHealthFitPermissionActivity's names for AppUtils.shouldShowPermissionDialog and countAndPromptSettings. */
    public static boolean canShowPermissionDialog() {
        return AppUtils.shouldShowPermissionDialog();
    }

    public static boolean showPermissionDeniedDialog(android.app.Activity activity, String prefKey, int messageRes, int iconRes) {
        return AppUtils.countAndPromptSettings(activity, prefKey, messageRes, iconRes);
    }
}
