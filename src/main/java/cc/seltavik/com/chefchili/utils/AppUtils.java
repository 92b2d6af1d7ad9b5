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

    private static final String APP_NOTIFICATION_CHANNEL_ID = "chefchili_app_notifications";

    private static final Map<String, Typeface> typefaceCache = new HashMap<>();

    // ---------------------------------------------------------------- locale

    /** Applies the app language chosen by the user (pref sp_selected_app_language_locale) to the context's resources. */
    public static void applySavedLocale(Context context) {
        if (context == null) {
            return;
        }
        String language = GlobalApplication.getPreferences(context).getString("sp_selected_app_language_locale", null);
        if (language == null || language.trim().isEmpty()) {
            return;
        }
        Locale locale = new Locale(language.trim());
        Locale.setDefault(locale);
        Resources resources = context.getResources();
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
        return getLocaleOrEnglish(prefs, true).getLanguage().equals(Locale.ENGLISH.getLanguage());
    }

    /** The app language's locale when {@code useAppLanguage} is set and a language was chosen, English otherwise. */
    public static Locale getLocaleOrEnglish(SharedPreferences prefs, boolean useAppLanguage) {
        if (useAppLanguage && prefs != null) {
            String language = prefs.getString("sp_selected_app_language_locale", null);
            if (language != null && !language.trim().isEmpty()) {
                return new Locale(language.trim());
            }
        }
        return Locale.ENGLISH;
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
        if (mode == 1) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        return intent;
    }

    public static int getPendingIntentFlags() {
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
        if (isAtLeastOreo()) {
            CharSequence name = context.getResources().getString(R.string.app_name) + " App Notifications";
            NotificationChannel notificationChannel = new NotificationChannel(APP_NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("General app Notifications");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(context, R.color.headerColor));
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, createSplashIntent(context, 1), getPendingIntentFlags());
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
        if (progress > 0 && progress < 100) {
            builder.setProgress(100, progress, false);
        }
        notificationManager.notify(notificationId, builder.build());
    }

    /** Opens the premium screen with the in-app product to offer ("Go premium" of the daily-limit dialogs). */
    public static void openPlayStore(Context context, String inAppPurchaseId) {
        Intent intent = new Intent(context, PremiumActivity.class);
        intent.putExtra("in_app_purchase_id", inAppPurchaseId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ---------------------------------------------------------------- app info

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return (int) packageInfo.getLongVersionCode();
            }
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // ---------------------------------------------------------------- text and numbers

    public static boolean isNotEmptyOrNull(String value) {
        return value != null && !value.trim().isEmpty() && !value.trim().equalsIgnoreCase("null");
    }

    /** Two-digit form of a day or month number ("05"). */
    public static String padTwoDigits(int value) {
        return String.format(Locale.ENGLISH, "%02d", value);
    }

    /** Grouped number in the current locale ("1,250"). */
    public static String formatNumber(int value) {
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
            return stripZeroDecimal(String.format(Locale.ENGLISH, "%.1f", Math.floor(count / 100.0) / 10.0)) + "K";
        }
        return stripZeroDecimal(String.format(Locale.ENGLISH, "%.1f", Math.floor(count / 100000.0) / 10.0)) + "M";
    }

    private static String stripZeroDecimal(String value) {
        return value.endsWith(".0") ? value.substring(0, value.length() - 2) : value;
    }

    /** Calories rounded to a whole number; blank when not known. */
    public static String getCalorieValue(float calories) {
        if (calories <= 0) {
            return "";
        }
        return String.valueOf(Math.round(calories));
    }

    /** The date in UTC as "yyyy-MM-dd" (the day key of entity_day_collection), or "yyyy-MM-dd HH:mm:ss" with the time. */
    public static String formatDateUtc(Date date, boolean withTime) {
        SimpleDateFormat format = new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** Upper-cases the first letter of every token of {@code text} split by {@code delimiter}. */
    public static String toTitleCaseTokens(String text, String delimiter) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        String[] tokens = text.split(Pattern.quote(delimiter), -1);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < tokens.length; i++) {
            if (i > 0) {
                builder.append(delimiter);
            }
            String token = tokens[i];
            if (!token.isEmpty()) {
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

    // ---------------------------------------------------------------- health activities

    /** Key of an activity type: its English name in lower case, as the health documents are named. */
    public static String getActivityKey(String activityType) {
        return activityType == null ? "" : activityType.trim().toLowerCase(Locale.ENGLISH);
    }

    /** Name of an activity type in the app language (string activity_&lt;key&gt;), else its English name in title case. */
    public static String getActivityLabel(Context context, String activityType) {
        String key = getActivityKey(activityType);
        String resName = "activity_" + key.replaceAll("[^a-z0-9]+", "_").replaceAll("^_+|_+$", "");
        int resId = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        if (resId != 0) {
            return context.getString(resId);
        }
        return capitalizeWords(key);
    }

    // ---------------------------------------------------------------- fonts

    /** Typeface from the assets path held in a string resource (e.g. R.string.font_berkshire_swash). */
    public static Typeface getFont(Context context, int fontPathRes) {
        String path = context.getString(fontPathRes);
        synchronized (typefaceCache) {
            Typeface typeface = typefaceCache.get(path);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), path);
                } catch (Exception e) {
                    System.out.println("Font not found in assets: " + path);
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
        return (double) getScreenWidthPixels(activity) / Math.max(1, itemsPerRow);
    }

    public static int getWidthDivided(Activity activity, int itemsPerRow) {
        return (int) getGridItemWidth(activity, itemsPerRow);
    }

    /** True on a tablet (smallest screen width of 600dp or more). */
    public static boolean isTablet(Context context) {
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
        return new model.LanguageOption(prefs.getString("sp_selected_app_language", ""), locale,
                prefs.getString("sp_selected_app_language_path_part", ""), "", 0, "", 0);
    }

    /** Loads an image URL into the view; the placeholder stays when the image cannot be loaded. */
    public static void loadImageUrl(Context context, String url, ImageView imageView, int placeholderRes, boolean fitInside) {
        imageView.setImageResource(placeholderRes);
        loadRemoteImageWithCallback(context, url, imageView, fitInside, null);
    }

    /** Fades the view in over {@code durationMs}, then runs {@code onEnd} (may be null). */
    public static void fadeIn(View view, int durationMs, Runnable onEnd) {
        view.setAlpha(0.3F);
        view.animate().alpha(1.0F).setDuration(durationMs).withEndAction(() -> {
            if (onEnd != null) {
                onEnd.run();
            }
        }).start();
    }

    /** Fades the view in over {@code durationMs}; tells the callback when the animation starts and when it has ended. */
    public static void fadeIn(View view, int durationMs, callbacks.AnimationCallback callback) {
        if (callback != null) {
            callback.onAnimationStart();
        }
        fadeIn(view, durationMs, callback == null ? null : (Runnable) callback::onAnimationEnd);
    }

    /** The value with one decimal place, e.g. "170.5". */
    public static String formatOneDecimal(float value) {
        return String.format(Locale.ENGLISH, "%.1f", value);
    }

    /** Centimetres to inches. */
    public static float cmToInch(float cm) {
        return cm / 2.54F;
    }

    /** Inches to centimetres. */
    public static float inchToCm(float inch) {
        return inch * 2.54F;
    }

    /** Kilograms to pounds. */
    public static float kgToLb(float kg) {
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
        if (file.isAbsolute() && file.exists()) {
            return file;
        }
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
        int width = Math.max(1, bitmap.getWidth() / 8);
        int height = Math.max(1, bitmap.getHeight() / 8);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            pixels = boxBlur(pixels, width, height, 2);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);

        Bitmap blurred = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(blurred);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.round(255 * Math.max(0F, Math.min(1F, alpha))));
        canvas.drawBitmap(small, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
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
        FilterSelection[] saved = new Gson().fromJson(json, FilterSelection[].class);
        if (saved == null) {
            return selections;
        }
        Map<Integer, String> groups = isCuisine ? getEthnicityGroups(context) : null;
        for (FilterSelection selection : saved) {
            if (selection == null) {
                continue;
            }
            String name = getFilterName(context, table, selection.getId());
            if (name != null) {
                selection.setName(name);
            } else if (selection.getName() == null) {
                selection.setName("");
            }
            if (groups != null && groups.containsKey(selection.getId())) {
                selection.setGroupIds(groups.get(selection.getId()));
            }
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
        Map<Integer, String> groups = isCuisine && !ids.isEmpty() ? getEthnicityGroups(context) : null;
        for (Integer id : ids) {
            FilterSelection selection = new FilterSelection();
            selection.setId(id);
            String name = getFilterName(context, table, id);
            selection.setName(name == null ? "" : name);
            if (groups != null) {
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
                int id = item instanceof Number ? ((Number) item).intValue() : (int) Double.parseDouble(item.toString().trim());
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
        long downloadId = GlobalApplication.getPreferences(context).getLong("downLoadId", 0L);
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
}
