package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.gson.Gson;
import com.seltavik.cc.northIndia.R;

import app.recipes.db.RecipeDatabase;
import callbacks.ImageLoadCallback;
import cc.seltavik.com.chefchili.activity.PremiumActivity;
import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import listeners.AnimationEndListener;
import model.DownloadRequest;
import model.FilterItem2;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * App-wide helpers: locale, connectivity, notifications, formatting, image loading, screen sizes,
 * the home-filter lists kept in prefs and the image-pack download.
 */
public class AppUtils {

    /** The cloud image pack; TorleNiaUnzipTask only unpacks a download made from this URL. */
    public static final String IMAGE_PACK_URL = "https://downloads.example/imagepacks/recipe-archive/cc_north_indian_recipe.zip";
    /** The image pack archive's file name (the part of IMAGE_PACK_URL after its last '/'). */
    public static final String IMAGE_PACK_FILE_NAME = IMAGE_PACK_URL.substring(IMAGE_PACK_URL.lastIndexOf('/') + 1);

    /**
     * The system keeps the user's notification settings under this id. A new id makes a new
     * channel and leaves the old one listed in the app's settings.
     */
    private static final String APP_NOTIFICATION_CHANNEL_ID = "chefchili_app_notifications";

    /**
     * Entries are never removed: one Typeface per asset path for the life of the process.
     */
    private static final Map<String, Typeface> typefaceCache = new HashMap<>();

    // ---------------------------------------------------------------- locale

    /** Applies the app language chosen by the user (pref sp_selected_app_language_locale) to the context's resources. */
    public static void applySavedLocale(Context context) {
        if (context == null) {
            return;
        }
        String language = GlobalApplication.getPreferences(context).getString("sp_selected_app_language_locale", null);
        // With no saved language, or a blank one, the device language stays.
        if (language == null || language.trim().isEmpty()) {
            return;
        }
        Locale locale = new Locale(language.trim());
        // Setting the process default as well makes the formatters that read Locale.getDefault()
        // (formatNumber, formatTime, getDateTimeFormat) follow the app language, not only the
        // resources.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // The configuration is copied, so the one the resources hand out doesn't change until
        // updateConfiguration applies the copy.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /** Readies a context before its layout is set: applies the saved app language. */
    public static void prepareContext(Context context) {
        applySavedLocale(context);
    }

    /** True when the chosen app language is English (or none was chosen yet). */
    public static boolean isEnglishLanguage(SharedPreferences prefs) {
        // Only the language parts are compared, so any region or variant of English counts.
        return getLocaleOrEnglish(prefs, true).getLanguage().equals(Locale.ENGLISH.getLanguage());
    }

    /** The app language's locale when {@code useAppLanguage} is set and a language was chosen, English otherwise. */
    public static Locale getLocaleOrEnglish(SharedPreferences prefs, boolean useAppLanguage) {
        // useAppLanguage false, null prefs, or no choice all give English.
        if (useAppLanguage && prefs != null) {
            String language = prefs.getString("sp_selected_app_language_locale", null);
            if (language != null && !language.trim().isEmpty()) {
                return new Locale(language.trim());
            }
        }
        return Locale.ENGLISH;
    }

    /** The language tag of the app language (English when none was chosen), for the speech recogniser. */
    public static String getLanguageCodeSafe(SharedPreferences prefs) {
        // toLanguageTag gives the BCP 47 form, e.g. "en" when no language was chosen.
        return getLocaleOrEnglish(prefs, true).toLanguageTag();
    }

    // ---------------------------------------------------------------- connectivity

    /** True when the device has a connected network. */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /** True when the device is online; otherwise shows the network error message when {@code showMessage} is set. */
    public static boolean checkConnection(Context context, boolean showMessage) {
        if (isOnline(context)) {
            return true;
        }
        if (showMessage) {
            showToast(context, R.string.net_error_msg);
        }
        return false;
    }

    public static boolean isInternetConnected(Context context) {
        return isOnline(context);
    }

    public static boolean checkInternetConnection(Context context, boolean showMessage) {
        return checkConnection(context, showMessage);
    }

    public static boolean isNetworkAvailable(Context context, boolean showMessage) {
        return checkConnection(context, showMessage);
    }

    /** Tells the user that the network failed: the message, or the network error message when it is null. */
    public static void showNetworkError(Context context, String message) {
        if (message == null) {
            showToast(context, R.string.net_error_msg);
        } else {
            showMessage(context, message);
        }
    }

    // ---------------------------------------------------------------- toasts

    public static void showToast(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(Context context, int messageRes) {
        showToast(context, messageRes);
    }

    // ---------------------------------------------------------------- intents, notifications

    /**
     * An intent that opens the app through SplashActivity (notification taps come back in this way).
     * Mode 1 starts it as a new task on top of the app's screens (NEW_TASK | CLEAR_TOP); mode 0 leaves the flags to the caller.
     */
    public static Intent createSplashIntent(Context context, int mode) {
        Intent intent = new Intent(context, SplashActivity.class);
        // Any mode other than 1 leaves the flags to the caller, as 0 does.
        if (mode == 1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    public static int getPendingIntentFlags() {
        // FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent. A mutability flag
        // is required from Android 12 on.
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** Small icon of the app's notifications. */
    public static int getNotificationIconRes() {
        return R.drawable.icn_notification_small;
    }

    /** Small icon (app logo) of the content-update notification. */
    public static int getLogoNotificationIcon() {
        return R.drawable.icn_notification_logo;
    }

    /** The app logo as a bitmap (large icon of the menu-planner notification). */
    public static Bitmap getAppIconBitmap(Context context) {
        return drawableToBitmap(context, R.drawable.icn_notification_logo);
    }

    /**
     * Shows (or updates) a status notification with the given id: image pack download/unpacking (1456),
     * video upload (10026), video compression (10027), channel media upload (10029).
     * A progress between 1 and 99 is shown as a progress bar.
     */
    public static void showDailyNotification(Context context, String message, int notificationId, int progress, boolean ongoing) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Creating a channel that already exists only updates its name and description.
        // Importance, lights and vibration keep their first values or the user's later changes. So
        // this can run before every notification, but changing those settings here doesn't reach
        // existing installs.
        if (isAtLeastOreo()) {
            CharSequence name = context.getResources().getString(R.string.app_name) + " App Notifications";
            NotificationChannel notificationChannel = new NotificationChannel(APP_NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("General app Notifications");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(context, R.color.headerColor));
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The request code is the notification id, so each id has its own PendingIntent, and a
        // repeat for the same id reuses it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, createSplashIntent(context, 1), getPendingIntentFlags());
        // An ongoing notification can't be swiped away and stays after a tap; the others close
        // when tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, APP_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(getNotificationIconRes())
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setColor(ContextCompat.getColor(context, R.color.headerColor))
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        // Neither 0 nor 100 shows a bar, so a final update at 100 under the same id removes the
        // bar of earlier updates. setOnlyAlertOnce keeps these updates silent after the first
        // alert.
        if (progress > 0 && progress < 100) {
            builder.setProgress(100, progress, false);
        }
        notificationManager.notify(notificationId, builder.build());
    }

    /** Opens the premium screen with the in-app product to offer ("Go premium" of the daily-limit dialogs). */
    public static void openPlayStore(Context context, String inAppPurchaseId) {
        Intent intent = new Intent(context, PremiumActivity.class);
        intent.putExtra("in_app_purchase_id", inAppPurchaseId);
        // Starting an activity from a context that isn't an activity (the application or a
        // service) needs NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The intent that opens the premium screen offering the given in-app product. */
    public static Intent createPremiumIntent(Context context, String inAppPurchaseId) {
        Intent intent = new Intent(context, PremiumActivity.class);
        intent.putExtra("in_app_purchase_id", inAppPurchaseId);
        return intent;
    }

    // ---------------------------------------------------------------- app info

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // getLongVersionCode holds versionCodeMajor in its upper 32 bits, and the cast
                // keeps only the lower 32 bits, which are versionCode.
                return (int) packageInfo.getLongVersionCode();
            }
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            // 0 when the package info can't be read; the image pack request then carries "0".
            return 0;
        }
    }

    // ---------------------------------------------------------------- text and numbers

    public static boolean isNotEmptyOrNull(String value) {
        // The text "null" counts as empty too, ignoring case and surrounding spaces.
        return value != null && !value.trim().isEmpty() && !value.trim().equalsIgnoreCase("null");
    }

    /** Two-digit form of a day or month number ("05"). */
    public static String padTwoDigits(int value) {
        // Locale.ENGLISH keeps ASCII digits whatever the default locale: 5 gives "05", 12 gives
        // "12", and 123 stays "123".
        return String.format(Locale.ENGLISH, "%02d", value);
    }

    /** Grouped number in the current locale ("1,250"). */
    public static String formatNumber(int value) {
        // Uses the default locale, which applySavedLocale sets to the app language; 1250 gives
        // "1,250" in English.
        return NumberFormat.getIntegerInstance().format(value);
    }

    public static String formatRecipeCount(int count) {
        return formatNumber(count);
    }

    /** Short form of a view or favourite count: 950, 1.2K, 3.4M. */
    public static String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            // Counts are cut, not rounded: 1,250 gives floor(12.5) / 10 = 1.2, so "1.2K"; 2,000
            // gives "2.0", so "2K"; 999,999 gives "999.9K". Counts under 1000, negative ones
            // included, show as they are.
            return stripZeroDecimal(String.format(Locale.ENGLISH, "%.1f", Math.floor(count / 100.0) / 10.0)) + "K";
        }
        // The same for millions: 3,450,000 gives "3.4M", and Integer.MAX_VALUE gives "2147.4M".
        return stripZeroDecimal(String.format(Locale.ENGLISH, "%.1f", Math.floor(count / 100000.0) / 10.0)) + "M";
    }

    private static String stripZeroDecimal(String value) {
        return value.endsWith(".0") ? value.substring(0, value.length() - 2) : value;
    }

    /** Calories rounded to a whole number; blank when not known. */
    public static String getCalorieValue(float calories) {
        // Zero and negative values mean unknown; 249.5 rounds to "250".
        if (calories <= 0) {
            return "";
        }
        return String.valueOf(Math.round(calories));
    }

    /** The date in UTC as "yyyy-MM-dd" (the day key of entity_day_collection), or "yyyy-MM-dd HH:mm:ss" with the time. */
    public static String formatDateUtc(Date date, boolean withTime) {
        // Locale.ENGLISH keeps ASCII digits, and UTC makes the day key the same in every device
        // zone. SimpleDateFormat keeps state while it formats, so a new one is made for each call
        // and none is shared.
        SimpleDateFormat format = new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** Upper-cases the first letter of every token of {@code text} split by {@code delimiter}. */
    public static String toTitleCaseTokens(String text, String delimiter) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Pattern.quote makes the delimiter literal (".", "|" would otherwise be regex), and the
        // limit -1 keeps trailing empty tokens, so every delimiter comes back: "red  chilli " with
        // " " gives "Red  Chilli ".
        String[] tokens = text.split(Pattern.quote(delimiter), -1);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tokens.length; i++) {
            if (i > 0) {
                builder.append(delimiter);
            }
            String token = tokens[i];
            if (!token.isEmpty()) {
                // toUpperCase uses the default locale, which applySavedLocale may have set to the
                // app language.
                builder.append(token.substring(0, 1).toUpperCase()).append(token.substring(1));
            }
        }
        return builder.toString();
    }

    /** The text with its first letter in upper case. */
    public static String capitalizeFirst(String text) {
        return CommonUtils.capitalizeFirst(text);
    }

    public static String capitalizeWords(String text) {
        return toTitleCaseTokens(text, " ");
    }

    /** A decimal number given as text, shown in the locale with at most two decimals; the text as it is when not a number. */
    public static String formatFloatString(String value, Locale locale) {
        try {
            NumberFormat format = NumberFormat.getNumberInstance(locale);
            format.setMaximumFractionDigits(2);
            // Float.parseFloat always reads '.' as the decimal mark, and the output uses the
            // locale's. In English "1.333" gives "1.33" and "2.50" gives "2.5". Null or
            // non-numeric text is handed back unchanged.
            return format.format(Float.parseFloat(value.trim()));
        } catch (Exception e) {
            return value;
        }
    }

    /** The number rounded to a whole number (halves up), in the locale. */
    public static String formatNumberRoundUp(float value, Locale locale) {
        NumberFormat format = NumberFormat.getIntegerInstance(locale);
        // HALF_UP replaces NumberFormat's default HALF_EVEN: 2.5 gives "3", where the default
        // would give "2".
        format.setRoundingMode(java.math.RoundingMode.HALF_UP);
        return format.format(value);
    }

    /** A time of day (hour 0-23, minute) in the device's clock format, e.g. "08:00 AM" or "20:00". */
    public static String formatTime(Context context, String hour, String minute) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // HOUR_OF_DAY takes 0-23. The date and seconds stay those of now, which the pattern
        // doesn't show. Non-numeric text throws NumberFormatException.
        calendar.set(java.util.Calendar.HOUR_OF_DAY, Integer.parseInt(hour.trim()));
        calendar.set(java.util.Calendar.MINUTE, Integer.parseInt(minute.trim()));
        return new SimpleDateFormat(getTimePattern(context), Locale.getDefault()).format(calendar.getTime());
    }

    /** A date (month 1-12) in the device's short date format. */
    public static String formatDate(Context context, int day, int month, int year) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // Calendar months count from 0, so month 3 (March) is set as 2.
        calendar.set(year, month - 1, day);
        return android.text.format.DateFormat.getDateFormat(context).format(calendar.getTime());
    }

    // ---------------------------------------------------------------- health activities

    /** Key of an activity type: its English name in lower case, as the health documents are named. */
    public static String getActivityKey(String activityType) {
        return activityType == null ? "" : activityType.trim().toLowerCase(Locale.ENGLISH);
    }

    /** Name of an activity type in the app language (string activity_&lt;key&gt;), else its English name in title case. */
    public static String getActivityLabel(Context context, String activityType) {
        String key = getActivityKey(activityType);
        // Each run of other characters becomes one underscore, with the ends trimmed: "running
        // treadmill" looks up activity_running_treadmill, and "p90x exercises" looks up
        // activity_p90x_exercises.
        String resName = "activity_" + key.replaceAll("[^a-z0-9]+", "_").replaceAll("^_+|_+$", "");
        int resId = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        // getIdentifier gives 0 when there is no such string; the name is then shown in title
        // case, e.g. "Running Treadmill".
        if (resId != 0) {
            return context.getString(resId);
        }
        return capitalizeWords(key);
    }

    // ---------------------------------------------------------------- fonts

    /** Typeface from the assets path held in a string resource (e.g. R.string.font_berkshire_swash). */
    public static Typeface getFont(Context context, int fontPathRes) {
        String path = context.getString(fontPathRes);
        // The map is shared by all threads, so the lookup and the insert are locked together, and
        // each asset path is loaded only once.
        synchronized (typefaceCache) {
            Typeface typeface = typefaceCache.get(path);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), path);
                } catch (Exception e) {
                    System.out.println("Font not found in assets: " + path);
                    // A missing asset is cached as Typeface.DEFAULT, so it isn't tried again on
                    // every call.
                    typeface = Typeface.DEFAULT;
                }
                typefaceCache.put(path, typeface);
            }
            return typeface;
        }
    }

    public static Typeface getTypefaceFromResource(Context context, int fontPathRes) {
        return getFont(context, fontPathRes);
    }

    // ---------------------------------------------------------------- screen sizes

    private static int getScreenWidthPixels(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /** Width of one item of a grid with {@code itemsPerRow} items across the screen. */
    public static double getGridItemWidth(Activity activity, int itemsPerRow) {
        // max(1, ...) keeps 0 or negative counts from dividing by zero. 1080 px with 3 per row
        // gives 360.0, from which getWidthTimes115 gives 414, getWidthTimes12 432 and
        // getWidthTimes16 576.
        return (double) getScreenWidthPixels(activity) / Math.max(1, itemsPerRow);
    }

    public static int getWidthDivided(Activity activity, int itemsPerRow) {
        // The cast truncates: 1080 / 7 = 154.28 gives 154.
        return (int) getGridItemWidth(activity, itemsPerRow);
    }

    /** True on a tablet (smallest screen width of 600dp or more). */
    public static boolean isTablet(Context context) {
        // 600dp is the smallest width the sw600dp resource qualifier treats as a tablet.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Activity activity) {
        return getScreenWidthPixels(activity);
    }

    /** 1.15 times the width of one item of a grid with {@code itemsPerRow} items across the screen. */
    public static int getWidthTimes115(Activity activity, int itemsPerRow) {
        return (int) (getGridItemWidth(activity, itemsPerRow) * 1.15);
    }

    // ---------------------------------------------------------------- animation

    /** Shrinks the pressed view a little and back, then runs {@code listener}. */
    public static void pressShrink(View view, AnimationEndListener listener) {
        // About 200 ms in all: 100 ms down to 90 % and 100 ms back. A withEndAction runs once and
        // isn't kept for later animations.
        view.animate().scaleX(0.9F).scaleY(0.9F).setDuration(100L)
                .withEndAction(() -> view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100L)
                        .withEndAction(() -> {
                            if (listener != null) {
                                listener.onAnimationEnd();
                            }
                        }).start())
                .start();
    }

    /** 1.2 times the width of one item of a grid with {@code itemsPerRow} items across the screen. */
    public static int getWidthTimes12(Activity activity, int itemsPerRow) {
        return (int) (getGridItemWidth(activity, itemsPerRow) * 1.2);
    }

    /** The content language the user chose (prefs sp_selected_app_language*), or null before the choice. */
    public static model.LanguageOption getSelectedLanguageItem(SharedPreferences prefs) {
        String locale = prefs.getString("sp_selected_app_language_locale", null);
        if (locale == null) {
            return null;
        }
        // Null only when the locale pref is missing; the name and path part default to "".
        return new model.LanguageOption(prefs.getString("sp_selected_app_language", ""), locale,
                prefs.getString("sp_selected_app_language_path_part", ""), "", 0, "", 0);
    }

    /** Loads an image URL into the view; the placeholder stays when the image cannot be loaded. */
    public static void loadImageUrl(Context context, String url, ImageView imageView, int placeholderRes, boolean fitInside) {
        // The placeholder goes in first, so it shows while Glide loads and stays when there is
        // nothing to load.
        imageView.setImageResource(placeholderRes);
        loadRemoteImageWithCallback(context, url, imageView, fitInside, null);
    }

    /** Loads an image file into the view; the placeholder stays when the file cannot be loaded. */
    public static void loadImageFile(Context context, File file, ImageView imageView, int placeholderRes, boolean fitInside) {
        imageView.setImageResource(placeholderRes);
        loadRemoteImageWithCallback(context, file.getAbsolutePath(), imageView, fitInside, null);
    }

    /** Fades the view in over {@code durationMs}, then runs {@code onEnd} (may be null). */
    public static void fadeIn(View view, int durationMs, Runnable onEnd) {
        // The fade starts from 30 % opacity, not 0, whatever the view showed before.
        view.setAlpha(0.3F);
        view.animate().alpha(1.0F).setDuration(durationMs).withEndAction(() -> {
            if (onEnd != null) {
                onEnd.run();
            }
        }).start();
    }

    /** Fades the view in over {@code durationMs}; the listener hears the animation's start and end. */
    public static void fadeIn(View view, int durationMs, android.animation.Animator.AnimatorListener listener) {
        view.setAlpha(0.3F);
        // The listener stays set on the view's ViewPropertyAnimator. Later view.animate() calls on
        // this view (fadeOut, pressShrink, scaleAndFade) also report to it until another listener
        // replaces it.
        view.animate().alpha(1.0F).setDuration(durationMs).setListener(listener).start();
    }

    /** Fades the view in over {@code durationMs}; tells the callback when the animation starts and when it has ended. */
    public static void fadeIn(View view, int durationMs, callbacks.AnimationCallback callback) {
        if (callback != null) {
            // onAnimationStart is called at once, before the fade has begun.
            callback.onAnimationStart();
        }
        fadeIn(view, durationMs, callback == null ? null : (Runnable) callback::onAnimationEnd);
    }

    /** Fades the view out over 400 ms, then runs {@code onEnd} (may be null). */
    public static void fadeOut(View view, Runnable onEnd) {
        // Alpha ends at 0 but visibility doesn't change, so the view still takes its space and
        // receives touches.
        view.animate().alpha(0.0F).setDuration(400L).withEndAction(() -> {
            if (onEnd != null) {
                onEnd.run();
            }
        }).start();
    }

    /** Blinks the tapped view (after {@code startOffsetMs}); the listener hears when the blink ends. */
    public static void animateView(View view, int startOffsetMs, android.view.animation.Animation.AnimationListener listener) {
        // This is a view Animation: it changes only how the view is drawn, not its alpha property.
        // It takes 150 ms down to 40 %, then with REVERSE and one repeat 150 ms back, 300 ms after
        // the offset.
        android.view.animation.AlphaAnimation blink = new android.view.animation.AlphaAnimation(1.0F, 0.4F);
        blink.setStartOffset(startOffsetMs);
        blink.setDuration(150L);
        blink.setRepeatMode(android.view.animation.Animation.REVERSE);
        blink.setRepeatCount(1);
        blink.setAnimationListener(listener);
        view.startAnimation(blink);
    }

    /** The value with one decimal place, e.g. "170.5". */
    public static String formatOneDecimal(float value) {
        // Locale.ENGLISH keeps '.' as the decimal mark: 170.46 gives "170.5".
        return String.format(Locale.ENGLISH, "%.1f", value);
    }

    /** Centimetres to inches. */
    public static float cmToInch(float cm) {
        // 2.54 is exact; 170 cm gives 66.93 in.
        return cm / 2.54F;
    }

    /** Inches to centimetres. */
    public static float inchToCm(float inch) {
        return inch * 2.54F;
    }

    /** Kilograms to pounds. */
    public static float kgToLb(float kg) {
        // 2.20462 is rounded, so kg to lb and back returns the value only within float error.
        return kg * 2.20462F;
    }

    /** Pounds to kilograms. */
    public static float lbToKg(float lb) {
        return lb / 2.20462F;
    }

    /** Sets a drawable resource as the view's background (0 clears it). */
    public static void setDrawableBackground(Context context, View view, int drawableRes) {
        view.setBackground(drawableRes == 0 ? null : ContextCompat.getDrawable(context, drawableRes));
    }

    /** Grows the view and fades it out, then brings it back, over {@code durationMs}; tells the callback at start and end. */
    public static void scaleAndFade(View view, int durationMs, callbacks.AnimationCallback callback) {
        if (callback != null) {
            callback.onAnimationStart();
        }
        // Each half gets durationMs / 2 in integer division: 301 gives 150 + 150.
        view.animate().scaleX(1.3F).scaleY(1.3F).alpha(0.3F).setDuration(durationMs / 2)
                .withEndAction(() -> view.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(durationMs / 2)
                        .withEndAction(() -> {
                            if (callback != null) {
                                callback.onAnimationEnd();
                            }
                        }).start())
                .start();
    }

    /** Squashes the pressed view a little and back; tells the callback when the animation starts and when it has ended. */
    public static void squashView(View view, callbacks.AnimationCallback callback) {
        if (callback != null) {
            callback.onAnimationStart();
        }
        view.animate().scaleX(0.9F).scaleY(0.9F).setDuration(100L)
                .withEndAction(() -> view.animate().scaleX(1.0F).scaleY(1.0F).setDuration(100L)
                        .withEndAction(() -> {
                            if (callback != null) {
                                callback.onAnimationEnd();
                            }
                        }).start())
                .start();
    }

    // ---------------------------------------------------------------- images

    /**
     * Where an image named in the data comes from: a URL or content/file URI as it is, an existing absolute path,
     * or a file of the image pack (GlobalApplication.getImagesPath). Null when there is none.
     */
    private static Object resolveImage(Context context, String image) {
        if (image == null || image.trim().isEmpty()) {
            return null;
        }
        String name = image.trim();
        String lower = name.toLowerCase(Locale.ENGLISH);
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("content://") || lower.startsWith("file://")) {
            return name;
        }
        File file = new File(name);
        // An absolute path that doesn't exist falls through and is looked for in the pack as well.
        if (file.isAbsolute() && file.exists()) {
            return file;
        }
        // The name is appended as it is, so the images path must end with a separator. A relative
        // name that isn't in the pack gives null, and no network fetch is tried from here.
        File packFile = new File(GlobalApplication.getImagesPath(context) + name);
        if (packFile.exists()) {
            return packFile;
        }
        return null;
    }

    /** Loads an image (image-pack file name, path or URL) into the view; {@code fitInside} shows it whole, else cropped to fill. */
    public static void loadRemoteImageWithCallback(Context context, String image, ImageView imageView, boolean fitInside, ImageLoadCallback callback) {
        Object source = resolveImage(context, image);
        if (source == null) {
            // Without a source nothing is loaded, so the view keeps what it shows, such as the
            // placeholder set by the overloads that take one.
            System.out.println("Image not available: " + image);
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        try {
            RequestBuilder<Drawable> request = Glide.with(context).load(source);
            request = fitInside ? request.fitCenter() : request.centerCrop();
            if (callback != null) {
                request = request.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        callback.onFailure();
                        // Returning false lets Glide go on and set the error or loaded drawable
                        // into the view itself; the callback only hears about it.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        callback.onSuccess();
                        return false;
                    }
                });
            }
            request.into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /** Loads an image from the image pack when it is there (the cache), else from {@code baseUrl} + image name. */
    public static void loadImageFromCacheOrUrl(Context context, String baseUrl, String image, ImageView imageView, boolean fitInside) {
        // A pack file wins over the URL. A blank name is passed on unchanged and only ends in a
        // failed load. A name that already is a URL resolves to itself, so the base URL is never
        // put in front of it.
        if (image == null || image.trim().isEmpty() || resolveImage(context, image) != null) {
            loadRemoteImageWithCallback(context, image, imageView, fitInside, null);
        } else {
            loadRemoteImageWithCallback(context, baseUrl + image.trim(), imageView, fitInside, null);
        }
    }

    public static void loadRemoteImage(Context context, String image, ImageView imageView, boolean fitInside) {
        loadRemoteImageWithCallback(context, image, imageView, fitInside, null);
    }

    public static void loadImage(Context context, String image, ImageView imageView, boolean fitInside) {
        loadRemoteImageWithCallback(context, image, imageView, fitInside, null);
    }

    public static void loadImageWithCallback(Context context, String image, ImageView imageView, boolean fitInside, ImageLoadCallback callback) {
        loadRemoteImageWithCallback(context, image, imageView, fitInside, callback);
    }

    /** A blurred copy of the bitmap (the locked-card layer), drawn with the given opacity (0..1). */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float alpha) {
        // The blur works on a copy shrunk to an eighth of each side, which keeps the work small:
        // an 800 x 600 bitmap is blurred as 100 x 75. max(1, ...) keeps bitmaps under 8 px wide or
        // high from becoming 0 x 0, which createScaledBitmap rejects.
        int width = Math.max(1, bitmap.getWidth() / 8);
        int height = Math.max(1, bitmap.getHeight() / 8);
        // copy(..., true) gives a mutable ARGB_8888 bitmap, which setPixels below needs.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Three box-blur passes come close to a Gaussian blur. Each pass reads the previous result
        // into a new array, because a pass can't write over the cells it still reads.
        for (int pass = 0; pass < 3; pass++) {
            pixels = boxBlur(pixels, width, height, 2);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);

        Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurred);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // The opacity is clamped to 0..1, then scaled to 0..255: 0.5 gives 128, and 2 gives 255.
        paint.setAlpha(Math.round(255 * Math.max(0F, Math.min(1F, alpha))));
        // The small bitmap drawn over the full rectangle with bitmap filtering is scaled back up,
        // which smooths it further. The source bitmap isn't changed and stays the caller's.
        canvas.drawBitmap(small, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
        // small is only a working copy, so it is freed once drawn.
        small.recycle();
        return blurred;
    }

    private static int[] boxBlur(int[] source, int width, int height, int radius) {
        int[] result = new int[source.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    int yy = y + dy;
                    if (yy < 0 || yy >= height) {
                        continue;
                    }
                    for (int dx = -radius; dx <= radius; dx++) {
                        int xx = x + dx;
                        if (xx < 0 || xx >= width) {
                            continue;
                        }
                        int color = source[yy * width + xx];
                        a += (color >>> 24) & 0xFF;
                        r += (color >> 16) & 0xFF;
                        g += (color >> 8) & 0xFF;
                        b += color & 0xFF;
                        count++;
                    }
                }
                // Each channel is averaged over the cells that fall inside the bitmap, and count
                // is at least 1 because the centre cell is always in range. With radius 2 an inner
                // cell averages a 5 x 5 window (25 cells) and a corner cell only 9, so edges blur
                // without wrapping round or darkening. The sums stay below 25 * 255, far from int
                // overflow.
                result[y * width + x] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- home filters

    /**
     * Forgets the original statuses of the allergy filter rows (sp_org_*), so that they are read again
     * from the new chefchili.db after an update.
     */
    public static void resetAllergyPrefs(SharedPreferences prefs) {
        // All keys are removed in one edit. apply writes to disk in the background, but later
        // reads of these prefs see the removal at once.
        prefs.edit()
                .remove("sp_org_food_type_dairy")
                .remove("sp_org_food_type_cheese")
                .remove("sp_org_food_type_nuts")
                .remove("sp_org_food_type_seafood")
                .remove("sp_org_type_of_diet_seafood")
                .apply();
    }

    /**
     * The type_of_diet names the user's food preference already applies to every list (vegetarian or vegan,
     * beef free, pork free): diet lists leave them out (RecipeDatabase getTypeOfDiets, getTopCategoryItems,
     * getHomeFilterCategories).
     */
    public static ArrayList<String> getDietPreferenceLabels(Context context) {
        SharedPreferences prefs = GlobalApplication.getPreferences(context);
        ArrayList<String> labels = new ArrayList<>();
        String foodPref = GlobalApplication.getFoodPref(prefs);
        if ("foodPrefVegan".equals(foodPref)) {
            // Vegan implies vegetarian, so both labels are added.
            labels.add(context.getString(R.string.preference_vegan));
            labels.add(context.getString(R.string.preference_vegetarian));
        } else if ("foodPrefVeg".equals(foodPref)) {
            labels.add(context.getString(R.string.preference_vegetarian));
        }
        if (GlobalApplication.isBeefExcluded(prefs)) {
            labels.add(context.getString(R.string.beef_preference_text));
        }
        if (GlobalApplication.isPorkExcluded(prefs)) {
            labels.add(context.getString(R.string.pork_preference_text));
        }
        return labels;
    }

    /**
     * The home-filter selections saved under {@code prefKey} (a JSON list of FilterSelection written by
     * DateFormatHelper.saveFilterList), their names (and for cuisines the ethnicity groups) read again from
     * {@code table} of the current language's chefchili.db. Throws when the pref holds another format.
     */
    public static ArrayList loadFilterSelectionsObjects(SharedPreferences prefs, String prefKey, Context context, String table, boolean isCuisine) throws Exception {
        ArrayList<FilterSelection> selections = new ArrayList<>();
        String json = prefs.getString(prefKey, null);
        if (json == null || json.trim().isEmpty()) {
            return selections;
        }
        // Gson throws JsonSyntaxException when the pref holds ids only ("1,2,3"). A stored JSON
        // null gives null here, which is treated as an empty list.
        FilterSelection[] saved = new Gson().fromJson(json, FilterSelection[].class);
        if (saved == null) {
            return selections;
        }
        Map<Integer, String> groups = isCuisine ? getEthnicityGroups(context) : null;
        for (FilterSelection selection : saved) {
            if (selection == null) {
                continue;
            }
            // The name is read again from the current language's database, so a language change
            // renames the saved selections. When the table has no such id the saved name stays,
            // and a missing name becomes "", so callers never get null.
            String name = getFilterName(context, table, selection.getId());
            if (name != null) {
                selection.setName(name);
            } else if (selection.getName() == null) {
                selection.setName("");
            }
            // Group ids are replaced only when the ethnicity list has the id; otherwise the saved
            // ones stay.
            if (groups != null && groups.containsKey(selection.getId())) {
                selection.setGroupIds(groups.get(selection.getId()));
            }
            // The saved order and any duplicates are kept, unlike in the id-only forms below.
            selections.add(selection);
        }
        return selections;
    }

    /** The home-filter selections from a pref that holds only their ids (a list "1,2,3" or a string set). */
    public static ArrayList getFilterSelectionsFromPrefs(SharedPreferences prefs, String prefKey, Context context, String table, boolean isCuisine) {
        Object value = prefs.getAll().get(prefKey);
        return buildFilterSelections(context, toIdList(value), table, isCuisine);
    }

    /** The home-filter selections from the ids of {@code field} in the home_filter_collection document. */
    public static ArrayList getFilterSelectionsFromFirestore(Context context, DocumentSnapshot documentSnapshot, String field, String table, boolean isCuisine) {
        Object value = documentSnapshot == null ? null : documentSnapshot.get(field);
        return buildFilterSelections(context, toIdList(value), table, isCuisine);
    }

    private static ArrayList buildFilterSelections(Context context, ArrayList<Integer> ids, String table, boolean isCuisine) {
        ArrayList<FilterSelection> selections = new ArrayList<>();
        // The ethnicity table is read only for cuisine lists that have ids.
        Map<Integer, String> groups = isCuisine && !ids.isEmpty() ? getEthnicityGroups(context) : null;
        for (Integer id : ids) {
            FilterSelection selection = new FilterSelection();
            selection.setId(id);
            String name = getFilterName(context, table, id);
            selection.setName(name == null ? "" : name);
            if (groups != null) {
                // An id missing from the ethnicity list gets null group ids.
                selection.setGroupIds(groups.get(id));
            }
            selections.add(selection);
        }
        return selections;
    }

    private static ArrayList<Integer> toIdList(Object value) {
        ArrayList<Integer> ids = new ArrayList<>();
        if (value == null) {
            return ids;
        }
        Collection<?> items;
        if (value instanceof Collection) {
            items = (Collection<?>) value;
        } else {
            ArrayList<String> parts = new ArrayList<>();
            // Text forms such as "1,2,3", "[1, 2, 3]" or "[\"1\",\"2\"]" lose their brackets and
            // quotes and are split on commas. Spaces left around a part are trimmed below.
            for (String part : value.toString().replaceAll("[\\[\\]\"]", "").split(",")) {
                parts.add(part);
            }
            items = parts;
        }
        for (Object item : items) {
            if (item == null) {
                continue;
            }
            try {
                // Numbers, such as the Longs Firestore gives, are taken as they are. Text goes
                // through Double, so "3.0" gives 3 and "2.7" is cut to 2. Blank or non-numeric
                // parts throw NumberFormatException and are skipped.
                int id = item instanceof Number ? ((Number) item).intValue() : (int) Double.parseDouble(item.toString().trim());
                // Duplicates are dropped and the first place wins: "[4, 2, 4]" gives [4, 2]. A
                // string set from prefs has no fixed order, so its ids come in no fixed order
                // either.
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return ids;
    }

    private static String getFilterName(Context context, String table, int id) {
        if (context == null || table == null) {
            return null;
        }
        return RecipeDatabase.getInstance(context).getCategoryName(table, id);
    }

    private static Map<Integer, String> getEthnicityGroups(Context context) {
        Map<Integer, String> groups = new HashMap<>();
        if (context == null) {
            return groups;
        }
        for (Object item : RecipeDatabase.getInstance(context).getEthnicityFilters()) {
            FilterItem2 ethnicity = (FilterItem2) item;
            groups.put(ethnicity.getId(), ethnicity.getValue());
        }
        return groups;
    }

    // ---------------------------------------------------------------- image pack download

    /** True while the image pack download (pref downLoadId) is pending, running or paused in the DownloadManager. */
    public static boolean checkDownloadStatus(Context context) {
        return checkDownloadStatus(context, GlobalApplication.getPreferences(context).getLong("downLoadId", 0L));
    }

    /** True while the download {@code downloadId} is pending, running or paused in the DownloadManager. */
    public static boolean checkDownloadStatus(Context context, long downloadId) {
        // 0 is the default when no download id was saved, which means nothing is under way.
        if (downloadId <= 0L) {
            return false;
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (downloadManager == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (cursor != null && cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                // SUCCESSFUL and FAILED count as not under way, and so does an id the
                // DownloadManager no longer knows (an empty cursor).
                return status == DownloadManager.STATUS_PENDING
                        || status == DownloadManager.STATUS_RUNNING
                        || status == DownloadManager.STATUS_PAUSED;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /** True when no image pack download is under way, so a new one may start. */
    public static boolean canStartImageDownload(Context context) {
        return !checkDownloadStatus(context);
    }

    /**
     * Starts the recipe image pack download: through Play Asset Delivery (pack torleNiaAll) when
     * {@code useAssetDelivery} is set, otherwise from the cloud URL through the DownloadManager.
     */
    public static void downloadTorleNia(Context context, boolean useAssetDelivery) {
        DownloadRequest request = new DownloadRequest(1, IMAGE_PACK_URL, IMAGE_PACK_FILE_NAME,
                context.getString(R.string.image_package_download_notification),
                String.valueOf(getAppVersionCode(context)), 0, false);
        new TorleNiaDownloader(context).requestDownload(request, useAssetDelivery);
    }

    // ---------------------------------------------------------------- promo pages, links, festival greeting

    /** A random whole number from {@code min} to {@code max}, both included. */
    public static int randomInRange(int min, int max) {
        // max must be at least min, or max - min + 1 isn't positive and nextInt throws
        // IllegalArgumentException; a range wider than Integer.MAX_VALUE overflows the same way.
        // (1, 6) gives 1 to 6.
        return min + new java.util.Random().nextInt(max - min + 1);
    }

    /** The device's clock pattern: "HH:mm" when it shows 24 hours, "hh:mm a" otherwise. */
    public static String getTimePattern(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
    }

    /** The locale the context's resources are shown in. */
    public static Locale getCurrentLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /** True when the process {@code processName} runs in the foreground (the app is open). */
    public static boolean isProcessRunning(Context context, String processName) {
        android.app.ActivityManager manager = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return false;
        }
        // From Android 5.1 the list holds only this app's own processes, so only those can be
        // found.
        for (android.app.ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.processName.equals(processName)
                    && info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /** True when the chosen app language is written right to left (the promo pages are mirrored for it). */
    public static boolean isLanguageInFirstList(SharedPreferences prefs) {
        // Judged from the locale: "ar" or "ur" is right to left and "hi" isn't. No choice means
        // English, left to right.
        return android.text.TextUtils.getLayoutDirectionFromLocale(getLocaleOrEnglish(prefs, true)) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Shows the text with its simple HTML marks (bold, italic, colour) applied. */
    public static void applyTextFormatting(android.widget.TextView textView, String text) {
        // FROM_HTML_MODE_LEGACY separates block elements with blank lines, as fromHtml did before
        // its flags existed.
        textView.setText(android.text.Html.fromHtml(text, android.text.Html.FROM_HTML_MODE_LEGACY));
    }

    /** Plays the view animation {@code animRes} on the view (nothing once the screen is gone). */
    public static void startAnimationRes(Context context, View view, int animRes) {
        if (context == null) {
            return;
        }
        view.startAnimation(android.view.animation.AnimationUtils.loadAnimation(context, animRes));
    }

    /** Scales the view to {@code scale} and back, one pulse per {@code duration} ms, without end. */
    public static android.animation.ObjectAnimator scalePulseRepeat(View view, int repeatMode, int duration, float scale) {
        // Each cycle runs 1, then scale, then 1, so REVERSE and RESTART look alike. The animator
        // repeats until it is cancelled, so callers keep the returned one and cancel it
        // (clearPulse does this for pulseView).
        android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofPropertyValuesHolder(view,
                android.animation.PropertyValuesHolder.ofFloat(View.SCALE_X, 1F, scale, 1F),
                android.animation.PropertyValuesHolder.ofFloat(View.SCALE_Y, 1F, scale, 1F));
        animator.setDuration(duration);
        animator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        animator.setRepeatMode(repeatMode);
        animator.start();
        return animator;
    }

    /** A gentle grow-and-back pulse of the view, once a second, without end. */
    public static android.animation.ObjectAnimator pulseRepeatedly(View view, int repeatMode) {
        return scalePulseRepeat(view, repeatMode, 1000, 1.08F);
    }

    /** Turns the view round once every {@code duration} ms, without end. */
    public static android.animation.ObjectAnimator spinRepeat(View view, int duration, int repeatMode) {
        android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofFloat(view, View.ROTATION, 0F, 360F);
        // A linear interpolator keeps the speed even; the default one would slow down and pause at
        // every full turn.
        animator.setInterpolator(new android.view.animation.LinearInterpolator());
        animator.setDuration(duration);
        animator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        animator.setRepeatMode(repeatMode);
        animator.start();
        return animator;
    }

    /** Makes the view blink (fade out and in), starting after {@code startDelay} ms, without end. */
    public static android.animation.ObjectAnimator blinkView(View view, int repeatMode, int startDelay) {
        android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofFloat(view, View.ALPHA, 1F, 0.2F, 1F);
        // 800 ms per cycle, alpha going 1, then 0.2, then 1.
        animator.setDuration(800);
        animator.setStartDelay(startDelay);
        animator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        animator.setRepeatMode(repeatMode);
        animator.start();
        return animator;
    }

    /** Moves the view up and down a little, without end; {@code listener} (may be null) hears the animation. */
    public static android.animation.ObjectAnimator bobVertical(View view, android.animation.Animator.AnimatorListener listener) {
        // TRANSLATION_Y is in pixels, not dp, so the 12 px move looks smaller on denser screens.
        android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0F, -12F, 0F);
        animator.setDuration(1200);
        animator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        return animator;
    }

    /** Counts the number shown in the text view up from {@code from} to {@code to} over {@code duration} ms. */
    public static void animateTextCount(android.widget.TextView textView, int from, int to, int duration) {
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        // Plain digits without grouping; a from greater than to counts down.
        animator.addUpdateListener(animation -> textView.setText(String.valueOf(animation.getAnimatedValue())));
        animator.start();
    }

    /** Opens the web page in the browser. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // When no app handles the URL, the ActivityNotFoundException is logged and dropped.
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            System.out.println("No app opens " + url);
        }
    }

    /**
     * Opens the web page in a Chrome custom tab: the view intent with the custom-tabs session extra, as
     * androidx.browser's CustomTabsIntent builds it (that library is not in the build).
     */
    public static void openCustomTab(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url));
        android.os.Bundle extras = new android.os.Bundle();
        // The session extra, even with a null binder, asks a browser that supports it for a custom
        // tab. Other browsers ignore it and open the page as usual.
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            System.out.println("No app opens " + url);
        }
    }

    /** True when in-app billing cannot be reached: the Play Store is not on the device. */
    public static boolean isBillingDisabled(Context context) {
        try {
            // com.android.vending is the Play Store's package name.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return false;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    // ---------------------------------------------------------------- food channels: toasts, media, permissions

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastResWithLength(Context context, int messageRes, int duration) {
        Toast.makeText(context, messageRes, duration).show();
    }

    /** Shows a toast and hands it back, so that the caller can cancel it. */
    public static Toast makeToast(Context context, CharSequence message, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        toast.show();
        return toast;
    }

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    /** Date and time of posts and comments, in the device's zone. */
    public static SimpleDateFormat getDateTimeFormat(Context context) {
        // hh:mm a is a 12-hour clock whatever the device setting.
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault());
    }

    /** Sorts channels from the given index on: by followers (most first) or by their latest post (newest first). */
    public static ArrayList sortChannels(ArrayList channels, boolean byPopularity, int fromIndex) {
        // subList is a view, so the sort reorders channels in place from fromIndex on, and the
        // entries before it keep their places. A fromIndex above size() throws
        // IndexOutOfBoundsException, and every element from there on must be a ChannelInfo.
        // Collections.sort is stable, so equal counts or times keep their order.
        java.util.List<channel.ChannelInfo> part = channels.subList(fromIndex, channels.size());
        if (byPopularity) {
            java.util.Collections.sort(part, (a, b) -> Integer.compare(b.getFollowersCount(), a.getFollowersCount()));
        } else {
            // A missing or non-numeric timestamp counts as 0, so those channels end up last.
            java.util.Collections.sort(part, (a, b) -> Long.compare(parseTime(b.getRecentPostTimeStamp()), parseTime(a.getRecentPostTimeStamp())));
        }
        return channels;
    }

    private static long parseTime(String timeStamp) {
        try {
            return Long.parseLong(timeStamp);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The text shown for a post tag. */
    public static String getTagStringRes(String tag) {
        return tag == null ? "" : tag.trim().replace(' ', '_');
    }

    public static boolean isVideoFileName(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.ENGLISH);
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mkv") || lower.endsWith(".webm")
                || lower.endsWith(".mov") || lower.contains("video");
    }

    public static boolean isImageFile(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.toLowerCase(Locale.ENGLISH);
        // Likewise any name containing "image" counts, as media-store image URIs have no
        // extension.
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".webp")
                || lower.endsWith(".bmp") || lower.endsWith(".heic") || lower.contains("image");
    }

    public static boolean isVideoUri(android.net.Uri uri) {
        return uri != null && isVideoFileName(uri.toString());
    }

    public static int indexOfUri(ArrayList list, android.net.Uri uri) {
        return list == null ? -1 : list.indexOf(uri);
    }

    public static ArrayList removeDuplicates(ArrayList list) {
        // LinkedHashSet drops later duplicates (by equals) and keeps the first-seen order.
        return list == null ? new ArrayList() : new ArrayList(new java.util.LinkedHashSet(list));
    }

    public static ArrayList toArrayList(boolean nullAsEmpty, ArrayList<String> list) {
        if (list == null) {
            return nullAsEmpty ? new ArrayList() : null;
        }
        return new ArrayList(list);
    }

    public static boolean isAtLeastQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroid14OrLater() {
        return Build.VERSION.SDK_INT >= 34;
    }

    /** Motorola phones on Android 8 hand camera pictures back in a form that is saved another way. */
    public static boolean isMotorolaOreo() {
        // API 26 and 27 are Android 8.0 and 8.1.
        return "motorola".equalsIgnoreCase(Build.MANUFACTURER)
                && (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1);
    }

    public static boolean isPhotoPickerAvailable() {
        return androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable();
    }

    public static boolean isDownloadsProviderUri(android.net.Uri uri) {
        return uri != null && "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /** True when the picture would take more than 100 MB once decoded. */
    public static boolean isBitmapTooLarge(Context context, android.net.Uri uri) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the header into outWidth and outHeight, so no pixels are
        // allocated.
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            android.graphics.BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return false;
        }
        // 4 bytes per ARGB_8888 pixel. The long cast keeps the product from overflowing int. 4000
        // x 3000 gives 48,000,000 bytes, under 104,857,600; 6000 x 5000 gives 120,000,000, over
        // it. An unreadable picture leaves the sizes at -1, so it gives 4 bytes and counts as not
        // too large.
        return (long) options.outWidth * options.outHeight * 4 > 100L * 1024 * 1024;
    }

    /** True when the file at the path is a video that the platform can read. */
    public static boolean hasVideoMetadata(Context context, String path) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // METADATA_KEY_HAS_VIDEO holds "yes" when the file has a video track.
            return "yes".equals(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
        } catch (Exception e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** A picked file that is neither a picture nor a video (or a GIF) is not supported. */
    public static boolean isUnsupportedMediaFormat(Context context, android.net.Uri uri) {
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            String name = uri.toString();
            return !isImageFile(name) && !isVideoFileName(name);
        }
        return type.equals("image/gif") || !(type.startsWith("image/") || type.startsWith("video/"));
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int height, int width) {
        // Takes height before width, while createScaledBitmap takes width first.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Where picked and taken pictures are kept before upload. */
    public static File getCacheDirectory(Context context) {
        // The external app-specific folder is null when external storage isn't mounted; the
        // internal cache is used then. Both are removed with the app.
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }

    public static boolean hasCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCameraPermission(Activity activity, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, requestCode);
    }

    /** True when the app may post notifications (asked for from Android 13 on). */
    public static boolean hasNotificationPermission(Context context) {
        // 33 is Android 13; below it the permission doesn't exist and counts as granted.
        return Build.VERSION.SDK_INT < 33 || ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.POST_NOTIFICATIONS) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public static void requestNotificationPermission(Activity activity, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity,
                new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, requestCode);
    }

    public static boolean hasRecordAudioPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    public static void requestRecordAudioPermission(Activity activity, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.RECORD_AUDIO}, requestCode);
    }

    private static String[] mediaPermissions() {
        if (Build.VERSION.SDK_INT >= 34) {
            // Order matters: getPermissionResultCode reads index 0 (images) for full access and
            // index 2 (user-selected media) for partial access, so any new permission goes at the
            // end.
            return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};
        }
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        }
        return new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /** 1: all pictures and videos may be read; 2: only those the user selected (Android 14); 0: none. */
    public static int getStoragePermissionLevel(Context context) {
        String[] permissions = mediaPermissions();
        int[] results = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
        }
        return getPermissionResultCode(results);
    }

    public static void requestMediaPermissions(Activity activity, int requestCode) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, mediaPermissions(), requestCode);
    }

    /** Reads the results of a media permission request: 1 all granted, 2 only selected media (the last one), 0 denied. */
    public static int getPermissionResultCode(int[] grantResults) {
        // An empty array comes back when the request was interrupted, and it counts as denied.
        if (grantResults == null || grantResults.length == 0) {
            return 0;
        }
        if (grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return 1;
        }
        // Only the Android 14 set has three entries. When the user allows only some photos, index
        // 2 is granted while images is denied: [DENIED, DENIED, GRANTED] gives 2. On Android 13
        // only images decides, and video isn't looked at.
        if (grantResults.length == 3 && grantResults[2] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return 2;
        }
        return 0;
    }

    /** Counts a denied permission; from the second denial on, offers the app's settings, where it can be granted. */
    public static boolean countAndPromptSettings(Activity activity, String prefKey, int messageRes, int iconRes) {
        SharedPreferences prefs = activity.getSharedPreferences("ccSharedPreference", Context.MODE_PRIVATE);
        // The count is kept per pref key and never reset here. The first denial is only counted
        // (false); the second and every later one show the dialog (true).
        int count = prefs.getInt(prefKey, 0) + 1;
        prefs.edit().putInt(prefKey, count).apply();
        if (count < 2) {
            return false;
        }
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setIcon(iconRes)
                .setMessage(messageRes)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            android.net.Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> dialog.dismiss())
                .show();
        return true;
    }

    // ---------------------------------------------------------------- reviews and shared media

    /** Date and time of a review or a shared photo/video, e.g. "11 Dec 2026, 14:05". */
    public static SimpleDateFormat getDateTimeFormatter(Context context) {
        // HH is a 24-hour clock whatever the device setting.
        return new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault());
    }

    /** A vote count in short form: 950, 1.2K, 3.4M. */
    public static String formatCompactNumber(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 1000000) {
            // Unlike formatCount this rounds to the nearest tenth: 1,260 gives "1.3K" here but
            // "1.2K" there.
            return String.format(Locale.ENGLISH, "%.1fK", count / 1000f).replace(".0K", "K");
        }
        return String.format(Locale.ENGLISH, "%.1fM", count / 1000000f).replace(".0M", "M");
    }

    /** Colours the stars of a rating bar: the accent colour once rated, grey while unrated. */
    public static void tintRatingBar(Context context, android.widget.RatingBar ratingBar, float rating) {
        int color = ContextCompat.getColor(context, rating > 0 ? R.color.colorAccent : R.color.upload_text_unselected);
        ratingBar.setProgressTintList(android.content.res.ColorStateList.valueOf(color));
    }

    /** Shrinks the pressed view a little and back; tells the callback when the animation starts and when it has ended. */
    public static void pressShrink(View view, callbacks.AnimationCallback callback) {
        // Unlike the other overloads, the callback must not be null here.
        callback.onAnimationStart();
        pressShrink(view, callback::onAnimationEnd);
    }

    /**
     * False, with a message, when the user is in the blocked-user list (pref sp_user_block_status); the list
     * (Firestore user_contribute_config/blocked_user_list) is read again each time, for the next check.
     */
    public static boolean checkUserNotBlocked(Activity activity, callbacks.CompletionCallback callback) {
        SharedPreferences prefs = GlobalApplication.getPreferences(activity);
        String userId = FirestoreHelper.getCurrentUserId();
        UserSession.checkBlockedUser(userId, userId, prefs.edit(), callback);
        if (prefs.getInt("sp_user_block_status", 0) == 1) {
            showToastRes(activity, R.string.user_blocked_msg);
            return false;
        }
        return true;
    }

    /** As checkUserNotBlocked; a blocked user is also reported to the callback (1). */
    public static boolean isUserNotBlocked(Activity activity, callbacks.ChoiceCallback callback) {
        if (checkUserNotBlocked(activity, null)) {
            return true;
        }
        // checkUserNotBlocked gets null here; this callback must not be null when the user is
        // blocked.
        callback.onChoice(1);
        return false;
    }

    /** Draws a drawable resource into a bitmap of its own size (at least 1 x 1). */
    public static Bitmap drawableToBitmap(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // Drawables with no intrinsic size, such as plain colours, report -1, which becomes 1 x 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** 1.6 times the width of one item of a grid with {@code itemsPerRow} items across the screen. */
    public static int getWidthTimes16(Activity activity, int itemsPerRow) {
        return (int) (getGridItemWidth(activity, itemsPerRow) * 1.6);
    }

    /**
     * Weak keys: an entry goes once its view is garbage-collected. The map isn't synchronized, so
     * pulseView and clearPulse are called from the UI thread only.
     */
    private static final Map<View, android.animation.Animator> pulses = new java.util.WeakHashMap<>();

    /** Pulses the view (as pulseRepeatedly) until clearPulse stops it. */
    public static void pulseView(View view, int repeatMode) {
        // A second pulse on the same view first cancels the first, which would otherwise keep
        // running untracked.
        clearPulse(view, null);
        pulses.put(view, pulseRepeatedly(view, repeatMode));
    }

    /** Stops the view's pulse and puts it back to its size, then tells the listener (may be null). */
    public static void clearPulse(View view, AnimationEndListener listener) {
        android.animation.Animator pulse = pulses.remove(view);
        if (pulse != null) {
            pulse.cancel();
        }
        // Cancelling leaves the view at whatever scale the pulse had reached.
        view.setScaleX(1F);
        view.setScaleY(1F);
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    // Under the names the review and photo/video screens call.

    public static void loadImageWithGlide(Context context, String url, ImageView imageView, int placeholderRes, boolean fitInside,
                                          ImageLoadCallback callback) {
        imageView.setImageResource(placeholderRes);
        loadRemoteImageWithCallback(context, url, imageView, fitInside, callback);
    }

    public static void loadImageUrlWithCallback(Context context, String url, ImageView imageView, int placeholderRes,
                                                boolean fitInside, ImageLoadCallback callback) {
        loadImageWithGlide(context, url, imageView, placeholderRes, fitInside, callback);
    }

    public static void requestStoragePermission(Activity activity, int requestCode) {
        requestMediaPermissions(activity, requestCode);
    }

    public static File getMediaDirectory(Context context) {
        return getCacheDirectory(context);
    }

    public static boolean isUnsupportedMedia(Context context, android.net.Uri uri) {
        return isUnsupportedMediaFormat(context, uri);
    }

    public static int getPermissionLevel(int[] grantResults) {
        return getPermissionResultCode(grantResults);
    }

    public static boolean showPermissionDeniedDialog(Activity activity, String prefKey, int messageRes, int iconRes) {
        return countAndPromptSettings(activity, prefKey, messageRes, iconRes);
    }

    public static String copyUriToFile(android.net.Uri uri, String fileName, Context context) {
        return copyToFile(uri, fileName, context);
    }

    public static String generateFileName() {
        return createFileName();
    }

    public static boolean isNewerAndroid() {
        return isPhotoPickerAvailable();
    }

    public static boolean isLowerDevice() {
        return useCameraThumbnail();
    }

    public static void showProgressNotification(Context context, String message, int notificationId, int progress, boolean ongoing) {
        showDailyNotification(context, message, notificationId, progress, ongoing);
    }

    /** A blocked user may not share a video (as checkUserNotBlocked). */
    public static boolean canAddVideo(Activity activity, callbacks.CompletionCallback callback) {
        return checkUserNotBlocked(activity, callback);
    }

    /** Newest shared photo or video first, by the media's own timestamp. */
    public static class TimestampComparator implements java.util.Comparator<model.MediaItem> {
        private final boolean isPhoto;

        public TimestampComparator(boolean isPhoto) {
            this.isPhoto = isPhoto;
        }

        @Override
        public int compare(model.MediaItem first, model.MediaItem second) {
            // The arguments are swapped so that the newest comes first.
            return Long.compare(mediaTime(second), mediaTime(first));
        }

        private long mediaTime(model.MediaItem item) {
            Object time = model.MediaMapCodec.parseMediaMap(isPhoto ? item.getPhotoData() : item.getVideoData()).get("mediaTimestamp");
            // The map's value, when present, must be whole-number text: "123.0" throws
            // NumberFormatException.
            return time == null ? item.getMediaTimestamp() : Long.parseLong(time.toString());
        }
    }

    // ---------------------------------------------------------------- contribute: media files, keyboard, messages

    /** A label with its value (a file copied for upload: its path and "0"). */
    public static class ActivityOption {
        public final String label;
        public final String value;

        public ActivityOption(String label, String value) {
            this.label = label;
            this.value = value;
        }
    }

    /** Offer the app's settings after a permission was denied (runtime permissions exist from Android 6). */
    public static boolean shouldShowPermissionDialog() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** From Android 11 the camera app is not visible to the app, so a photo is taken as the camera's thumbnail. */
    public static boolean useCameraThumbnail() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** A new file name for a picture copied for upload. */
    public static String createFileName() {
        // Names are unique only per millisecond: two copies made in the same millisecond share a
        // name, and the second overwrites the first.
        return "IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /** The file path behind a file or media-store uri; other content is first copied into the upload folder. */
    public static String getPathFromUri(android.net.Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // DATA gives a real path when the provider still fills it. A null value or a query
            // error falls back to copying.
            cursor = context.getContentResolver().query(uri, new String[]{android.provider.MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The copy is always named IMG_<millis>.jpg, for videos too.
        return copyToFile(uri, createFileName(), context);
    }

    /** Copies the content behind the uri into the upload folder under the given name; returns the copy's path, or null. */
    public static String copyToFile(android.net.Uri uri, String fileName, Context context) {
        File target = new File(getCacheDirectory(context), fileName);
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can give null, which gives null here.
            return in != null && copyStream(in, target) ? target.getAbsolutePath() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean copyFile(File source, File target) {
        try (java.io.InputStream in = new java.io.FileInputStream(source)) {
            return copyStream(in, target);
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean copyStream(java.io.InputStream in, File target) throws java.io.IOException {
        // FileOutputStream truncates an existing target. copyStream either returns true or throws.
        try (java.io.OutputStream out = new java.io.FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return true;
    }

    /** Runs a click's action after the delay, from the view's queue; the caller keeps the view disabled meanwhile. */
    public static void debounceClick(View view, int delayMs, Runnable action) {
        // Each call posts another run and nothing is cancelled, so only the caller's disabled view
        // stops repeats. The action runs on the UI thread.
        view.postDelayed(action, delayMs);
    }

    /** A frame of the video (from its file, else its uri), or null when none can be read. */
    public static Bitmap getVideoThumbnail(Context context, android.net.Uri uri, String path) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            if (path != null && new File(path).exists()) {
                retriever.setDataSource(path);
            } else {
                retriever.setDataSource(context, uri);
            }
            // getFrameAtTime() without a time gives a frame near the start.
            return retriever.getFrameAtTime();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isSupportedVideo(Context context, String path) {
        return isVideoFileName(path);
    }

    public static int getStorageGrantLevel(int[] grantResults) {
        return getPermissionResultCode(grantResults);
    }

    public static boolean isUnsupportedImage(Context context, android.net.Uri uri) {
        return isUnsupportedMediaFormat(context, uri);
    }

    /** A new bitmap of the given height and width drawn from the source, which the caller may then recycle. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        // Height comes before width here too. The source isn't recycled, and stays the caller's.
        Bitmap resized = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        new Canvas(resized).drawBitmap(bitmap, null, new Rect(0, 0, newWidth, newHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        return resized;
    }

    public static void hideKeyboard(Activity activity) {
        // With nothing focused, the decor view's window token is used, since hiding the keyboard
        // needs a token.
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** True while the soft keyboard is shown over the view's window. */
    public static boolean isKeyboardVisible(View view) {
        androidx.core.view.WindowInsetsCompat insets = androidx.core.view.ViewCompat.getRootWindowInsets(view);
        // Insets are null before the view is attached, which counts as hidden.
        return insets != null && insets.isVisible(androidx.core.view.WindowInsetsCompat.Type.ime());
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** The hashtags as one text, each with its '#', separated by spaces. */
    public static String joinHashList(ArrayList hashtags) {
        StringBuilder joined = new StringBuilder();
        for (Object tag : hashtags) {
            String text = String.valueOf(tag).trim();
            if (!text.isEmpty()) {
                // ["spicy", "#curry", " "] gives "#spicy #curry".
                joined.append(joined.length() > 0 ? " " : "").append(text.startsWith("#") ? text : "#" + text);
            }
        }
        return joined.toString();
    }

    // ---------------------------------------------------------------- health: activities, steps

    /** The activities a session can be tracked for (English names, the keys of the health documents and of the MET table). */
    private static final String[] HEALTH_ACTIVITIES = {
            "walking", "running", "running jogging", "running treadmill", "biking road", "biking mountain",
            "yoga", "meditation", "aerobics", "zumba", "weight lifting", "circuit training", "high intensity interval training",
            "jump rope", "stair climbing machine", "elliptical exercises", "kettlebell training", "crossfit exercises",
            "calisthenic exercises", "ergometer exercises", "pilates exercises", "curling exercises", "p90x exercises",
            "swimming pool", "swimming open water", "gardening"
    };

    /** Every activity that can be tracked: its name in the app language and its English name. */
    public static ArrayList<model.ActivityItem> getActivityList(Context context) {
        ArrayList<model.ActivityItem> items = new ArrayList<>();
        for (String name : HEALTH_ACTIVITIES) {
            // Items follow the order of HEALTH_ACTIVITIES; the English name stays the key.
            items.add(new model.ActivityItem(getActivityLabel(context, name), name));
        }
        return items;
    }

    /** Icon of an activity (by its English name); the steps counted by Google Fit have the steps icon. */
    public static int getActivityIconRes(String activityType) {
        String key = getActivityKey(activityType);
        // Prefixes are tested in this order: "running treadmill" gets the running icon, and yoga
        // and meditation share one icon.
        if (key.startsWith("walking")) {
            return R.drawable.icn_activity_walking;
        } else if (key.startsWith("running")) {
            return R.drawable.icn_activity_running;
        } else if (key.startsWith("biking")) {
            return R.drawable.icn_activity_biking;
        } else if (key.startsWith("swimming")) {
            return R.drawable.icn_activity_swimming;
        } else if (key.equals("yoga") || key.equals("meditation")) {
            return R.drawable.icn_activity_yoga;
        } else if (key.startsWith("steps")) {
            return R.drawable.icn_home_steps;
        }
        return R.drawable.icn_home_daily_activities;
    }

    /** The zone of the device, in which the health days begin and end. */
    public static java.time.ZoneId getZoneId() {
        return java.time.ZoneId.systemDefault();
    }

    /** Today, from midnight to 23:59:59 in the device's zone. */
    public static DateRange getTodayRange() {
        java.time.ZonedDateTime start = java.time.LocalDate.now(getZoneId()).atStartOfDay(getZoneId());
        // atStartOfDay(zone) and plusDays in zoned time keep days of 23 or 25 hours around a clock
        // change ending at 23:59:59 local time.
        return new DateRange(start, start.plusDays(1).minusSeconds(1));
    }

    /** The date as "yyyy-MM-dd". */
    public static String formatDateYmd(java.time.ZonedDateTime dateTime) {
        return dateTime.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH));
    }

    /** A duration in seconds as hours, minutes and seconds, e.g. "1 h 5 min 30 sec" (zero parts left out). */
    public static String formatDurationHms(Context context, float seconds) {
        // 3930.4 s gives "1 h 5 min 30 sec"; 3600 gives "1 h"; 59.6 rounds to 60 and gives "1
        // min"; 0 gives "0 sec".
        long total = Math.round(seconds);
        long hours = total / 3600;
        long minutes = (total % 3600) / 60;
        long secs = total % 60;
        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours).append(' ').append(context.getString(R.string.hour_short)).append(' ');
        }
        if (minutes > 0) {
            text.append(minutes).append(' ').append(context.getString(R.string.minute_short)).append(' ');
        }
        if (secs > 0 || text.length() == 0) {
            text.append(secs).append(' ').append(context.getString(R.string.second_short));
        }
        return text.toString().trim();
    }

    /** Numbers of the health screens: at most two decimals. */
    public static NumberFormat getNumberFormat() {
        NumberFormat format = NumberFormat.getNumberInstance(Locale.ENGLISH);
        // Locale.ENGLISH gives '.' and ',' grouping: 1234.567 gives "1,234.57". Rounding is
        // HALF_EVEN, so 1.125 gives "1.12".
        format.setMaximumFractionDigits(2);
        return format;
    }

    /** Calories as shown in the activity history: at most two decimals. */
    public static java.text.DecimalFormat getDecimalFormatter() {
        // No grouping: 3.0 gives "3" and 1234.567 gives "1234.57".
        return new java.text.DecimalFormat("0.##", java.text.DecimalFormatSymbols.getInstance(Locale.ENGLISH));
    }

    public static double milesToKm(double miles) {
        // 1.609344 km is the exact international mile.
        return miles * 1.609344;
    }

    public static double kmToMiles(double km) {
        return km / 1.609344;
    }

    /** True when the permission is granted (always before runtime permissions, Android 6). */
    public static boolean hasPermission(Context context, String permission) {
        return !DateFormatHelper.isAtLeastMarshmallow()
                || ContextCompat.checkSelfPermission(context, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** The Google Fit data the steps screen reads: steps, distance, calories and move minutes. */
    public static com.google.android.gms.fitness.FitnessOptions getFitnessOptions() {
        return com.google.android.gms.fitness.FitnessOptions.builder()
                .addDataType(com.google.android.gms.fitness.data.DataType.TYPE_STEP_COUNT_DELTA, com.google.android.gms.fitness.FitnessOptions.ACCESS_READ)
                .addDataType(com.google.android.gms.fitness.data.DataType.TYPE_DISTANCE_DELTA, com.google.android.gms.fitness.FitnessOptions.ACCESS_READ)
                .addDataType(com.google.android.gms.fitness.data.DataType.TYPE_CALORIES_EXPENDED, com.google.android.gms.fitness.FitnessOptions.ACCESS_READ)
                .addDataType(com.google.android.gms.fitness.data.DataType.TYPE_MOVE_MINUTES, com.google.android.gms.fitness.FitnessOptions.ACCESS_READ)
                .build();
    }

    // ---------------------------------------------------------------- recipe detail: the names its calls use

    public static boolean hasText(String text) {
        return CommonUtils.hasText(text);
    }

    /** The units of the recipe text are used as they are (English); other languages show the translated units. */
    public static boolean useDefaultUnits(SharedPreferences prefs) {
        return isEnglishLanguage(prefs);
    }

    public static SimpleDateFormat getDateFormat(Context context) {
        return getDateTimeFormat(context);
    }

    public static Locale getAppLocale(SharedPreferences prefs, boolean useAppLanguage) {
        return getLocaleOrEnglish(prefs, useAppLanguage);
    }

    /** The tap animation of the detail's buttons (scaleAndFade over {@code durationMs}). */
    public static void animateClick(View view, int durationMs, callbacks.AnimationCallback callback) {
        scaleAndFade(view, durationMs, callback);
    }

    public static void animateTap(View view, callbacks.AnimationCallback callback) {
        pressShrink(view, callback);
    }

    public static void animatePress(View view, callbacks.AnimationCallback callback) {
        pressShrink(view, callback);
    }

    public static void showNoNetworkMessage(Context context, String message) {
        showNetworkError(context, message);
    }

    /** The printed recipe is laid out right to left for such languages. */
    public static boolean shouldHidePoweredBy(SharedPreferences prefs) {
        return isLanguageInFirstList(prefs);
    }

    public static void setAppLocale(Context context) {
        applySavedLocale(context);
    }

    public static void launchPurchase(Context context, String inAppPurchaseId) {
        openPlayStore(context, inAppPurchaseId);
    }

    public static Intent getPremiumIntent(Context context, String inAppPurchaseId) {
        return createPremiumIntent(context, inAppPurchaseId);
    }

    public static boolean isRuntimePermissionSdk() {
        return shouldShowPermissionDialog();
    }

    public static String getSpeechLocale(SharedPreferences prefs) {
        return getLanguageCodeSafe(prefs);
    }

    /** An ingredient's name as the shared recipe text shows it. */
    public static String formatIngredientName(String name, String suffix) {
        return capitalizeWords(name) + suffix;
    }

    /** Reviews open for users who are not blocked. */
    public static boolean canOpenReviews(Activity activity, callbacks.CompletionCallback callback) {
        return checkUserNotBlocked(activity, callback);
    }

    public static void loadUserImage(Context context, String url, ImageView imageView, int placeholderRes, boolean fitInside) {
        loadImageUrl(context, url, imageView, placeholderRes, fitInside);
    }

    public static void loadRecipeImage(Context context, String image, ImageView imageView, boolean fitInside) {
        loadImage(context, image, imageView, fitInside);
    }

    /** Makes the view blink without end (the live view count's dot); {@code listener} (may be null) hears it. */
    public static android.animation.ObjectAnimator startBlinkAnimation(View view, android.animation.Animator.AnimatorListener listener) {
        android.animation.ObjectAnimator animator = blinkView(view, android.animation.ValueAnimator.REVERSE, 0);
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }

    /** Fades the text view in over {@code durationMs}; the callback changes the text when the fade ends. */
    public static void animateTextChange(android.widget.TextView textView, long durationMs, callbacks.AnimationCallback callback) {
        fadeIn(textView, (int) durationMs, callback);
    }

    public static void setAnimatedDrawable(Context context, ImageView imageView, int drawableRes) {
        imageView.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes));
        if (imageView.getDrawable() instanceof android.graphics.drawable.Animatable) {
            ((android.graphics.drawable.Animatable) imageView.getDrawable()).start();
        }
    }

    /** A related recipe's calories as the card shows them. */
    public static String formatRating(float calories) {
        return getCalorieValue(calories);
    }

    public static String formatNumber(String value, Locale locale) {
        return formatFloatString(value, locale);
    }

    /** A recipe's cooking time in minutes ("75") as the detail shows it ("1 h 15 min"); other text is kept. */
    public static String formatCookingTime(String minutes) {
        if (minutes == null || minutes.trim().isEmpty()) {
            // Blank text gives null, not "".
            return null;
        }
        try {
            int total = Integer.parseInt(minutes.trim());
            // 75 gives "1 h 15 min", 120 gives "2 h", and 45 gives "45 min".
            return total >= 60 ? (total / 60) + " h" + (total % 60 > 0 ? " " + (total % 60) + " min" : "") : total + " min";
        } catch (NumberFormatException e) {
            // Text such as "20-25" is kept, trimmed.
            return minutes.trim();
        }
    }

    /** The value of a fraction such as "1/2" or "1 1/2" in a recipe's method. */
    public static double parseFraction(String fraction) {
        String[] parts = fraction.trim().split("\\s+");
        double value = 0;
        for (String part : parts) {
            String[] nd = part.split("/");
            // "1 1/2" gives 1 + 0.5 = 1.5 and "3/4" gives 0.75. "1/0" gives Infinity without an
            // error, while "" or "1/2/3" throws NumberFormatException.
            value += nd.length == 2 ? Double.parseDouble(nd[0]) / Double.parseDouble(nd[1]) : Double.parseDouble(part);
        }
        return value;
    }

    // ---------------------------------------------------------------- settings (names SettingsActivity calls)

    public static void applyAppLocale(Context context) {
        applySavedLocale(context);
    }

    /** Starts the recipe image pack download (see downloadTorleNia). */
    public static void startImagePackageDownload(Context context, boolean useAssetDelivery) {
        downloadTorleNia(context, useAssetDelivery);
    }

    /** Opens the premium screen offering the in-app product {@code inAppPurchaseId}; buying goes through Play Billing there. */
    public static void startPurchase(Context context, String inAppPurchaseId) {
        openPlayStore(context, inAppPurchaseId);
    }

    /** 1 when the app shows light, 2 when dark (see DateFormatHelper.getThemeMode). */
    public static int getThemeMode(Context context) {
        return DateFormatHelper.getThemeMode(context);
    }

    /** Starts the app again from SplashActivity in a fresh task (after a change that needs the data reloaded). */
    public static void restartFromSplash(Context context) {
        AppSession.relaunch(context);
    }

    public static int getPermissionResult(int[] grantResults) {
        return getPermissionResultCode(grantResults);
    }

    public static boolean canShowPermissionDialog() {
        return shouldShowPermissionDialog();
    }

    public static boolean showPermissionSettingsDialog(Activity activity, String prefKey, int messageRes, int iconRes) {
        return countAndPromptSettings(activity, prefKey, messageRes, iconRes);
    }

    // ---------------------------------------------------------------- search, cook-with and recipe filter screens

    public static String getSpeechLanguage(SharedPreferences prefs) {
        return getLanguageCodeSafe(prefs);
    }

    /** The listening pulse of the speech dialog's background: one grow-and-back per {@code duration} ms, without end. */
    public static android.animation.ObjectAnimator pulseScale(View view, int repeatMode, int duration) {
        return DateFormatHelper.pulseScale(view, repeatMode, duration);
    }

    public static android.animation.ObjectAnimator startPulseAnimation(View view, int repeatMode, int duration) {
        return pulseScale(view, repeatMode, duration);
    }

    public static android.animation.ObjectAnimator scalePulseAnimation(View view, int repeatMode, int duration) {
        return pulseScale(view, repeatMode, duration);
    }

    /** A signed-in user may go on unless blocked (checkUserNotBlocked). */
    public static boolean checkLoginStatus(Context context, callbacks.CompletionCallback callback) {
        // The context must be an Activity, or the cast throws ClassCastException.
        return checkUserNotBlocked((Activity) context, callback);
    }

    public static boolean checkInternet(Context context, boolean showMessage) {
        return checkConnection(context, showMessage);
    }

    public static boolean shouldShowPermissionPrompt() {
        return shouldShowPermissionDialog();
    }

    public static boolean showPermissionDeniedDialog(Context context, String prefKey, int messageRes, int iconRes) {
        // The context must be an Activity, or the cast throws ClassCastException.
        return countAndPromptSettings((Activity) context, prefKey, messageRes, iconRes);
    }

    /** "Go premium" of the daily-limit dialogs: the premium screen offering the product. */
    public static void openPremiumActivity(Context context, String inAppPurchaseId) {
        openPlayStore(context, inAppPurchaseId);
    }

    /** True when the app language is not English: lists put names in its own script before the others. */
    public static boolean isLanguageSupportedAlt(SharedPreferences prefs) {
        return !isEnglishLanguage(prefs);
    }

    public static boolean isRightToLeft(SharedPreferences prefs) {
        return android.text.TextUtils.getLayoutDirectionFromLocale(getLocaleOrEnglish(prefs, true)) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean hasAudioPermission(Context context) {
        return hasRecordAudioPermission(context);
    }

    public static void requestAudioPermission(Activity activity, int requestCode) {
        requestRecordAudioPermission(activity, requestCode);
    }

    /** From Android 11 a twice-denied permission is no longer asked by the system: the app offers its settings. */
    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static String formatCountPlus(int count) {
        return formatCount(count);
    }

    // The health screens' names for members above
    public static String getActivityName(Context context, String activityType) {
        return getActivityLabel(context, activityType);
    }

    public static int getNotificationIcon() {
        return getNotificationIconRes();
    }

    public static boolean isRuntimePermissionSupported() {
        return DateFormatHelper.isAtLeastMarshmallow();
    }

    public static boolean needsRuntimePermissions() {
        return DateFormatHelper.isAtLeastMarshmallow();
    }

    public static boolean isAtLeastMarshmallow() {
        return DateFormatHelper.isAtLeastMarshmallow();
    }

    public static String formatTitle(String title) {
        return capitalizeFirst(title);
    }

    public static boolean isNotificationChannelSupported() {
        return isAtLeastOreo();
    }

    public static boolean canShowPermissionSettingsPrompt() {
        return shouldShowPermissionDialog();
    }

    public static boolean shouldCountPermissionDenials() {
        return shouldShowPermissionDialog();
    }

    public static boolean showPermissionSettingsPrompt(Activity activity, String prefKey, int messageRes, int iconRes) {
        return countAndPromptSettings(activity, prefKey, messageRes, iconRes);
    }

    public static void showMessage(Context context, int messageRes) {
        showToastRes(context, messageRes);
    }

    public static void showToast(Context context, String message) {
        showToastMessage(context, message);
    }

    public static Locale getLocale(Context context) {
        return getCurrentLocale(context);
    }

    public static java.time.ZoneId getSystemZone() {
        return getZoneId();
    }

    /** Squashes the pressed view a little and back, then runs {@code listener}. */
    public static void squashView(View view, AnimationEndListener listener) {
        pressShrink(view, listener);
    }
}
