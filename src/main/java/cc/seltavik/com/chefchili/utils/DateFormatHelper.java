package cc.seltavik.com.chefchili.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;
import java.util.Date;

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
}
