/*
 * Posts a daily recipe notification whose text is built from a word of the day, and keeps a
 * WorkManager job that repeats it every 24 hours. schedule computes the delay to the next chosen
 * time from the preferences and enqueues or cancels the uniquely named job. Both show and the
 * worker reach postNotification, which reads the recipe, builds the text and tap intent, and
 * posts. The preferences are the only shared state and are read fresh on each call.
 */
package notifications;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.recipes.db.RecipeDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import model.RecipeOfTheDay;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The "recipe of the day" notification: a recipe picked through the word of the day (RecipeDatabase.getWordOfDayRecipe,
 * e.g. "In the mood for something creamy? Try Dal Makhani"). A tap opens the app through SplashActivity with the
 * extras intentFromRecipeOfTheDay and entityId (the recipe id).
 * It is on while the pref showRecipeOfTheDayNotification is set, and comes daily at notification_rod_hour:notification_rod_minute.
 */
public class RecipeOfTheDayNotifier {

    private static final String CHANNEL_ID = "chefchili_recipe_of_the_day_notifications";
    private static final String WORK_NAME = "recipe_of_the_day_notification";
    /**
     * Also used as the PendingIntent request code; each new post replaces the earlier one shown
     * under this id.
     */
    private static final int NOTIFICATION_ID = 1101;

    private final Context context;
    private final SharedPreferences prefs;

    public RecipeOfTheDayNotifier(Context context) {
        // Keeps the application context whenever getApplicationContext returns one, so a notifier
        // built from an activity does not hold that activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = GlobalApplication.getPreferences(this.context);
    }

    private boolean isEnabled() {
        return prefs.getBoolean("showRecipeOfTheDayNotification", false);
    }

    /** Posts the recipe of the day now, when the notification is on, and keeps the daily one scheduled. */
    public void show() {
        if (isEnabled()) {
            postNotification();
        }
        // schedule runs even when the setting is off, so calling show after turning it off also
        // cancels the pending job.
        schedule();
    }

    /**
     * Schedules the daily notification at the chosen time, or cancels it when it is off. A new time
     * (pref rod_call_for_first_time, set by the callers when the setting changed) replaces the schedule;
     * otherwise a schedule already there is kept.
     */
    public void schedule() {
        try {
            WorkManager workManager = WorkManager.getInstance(context);
            if (!isEnabled()) {
                System.out.println("RecipeOfTheDayNotification cancelled");
                workManager.cancelUniqueWork(WORK_NAME);
                return;
            }
            int hour = prefs.getInt("notification_rod_hour", 8);
            int minute = prefs.getInt("notification_rod_minute", 0);
            Calendar next = Calendar.getInstance();
            next.set(Calendar.HOUR_OF_DAY, hour);
            next.set(Calendar.MINUTE, minute);
            next.set(Calendar.SECOND, 0);
            next.set(Calendar.MILLISECOND, 0);
            // Example: with 08:00 and now 09:30, today's 08:00 is past, so next becomes tomorrow
            // 08:00 and the delay is about 22.5 hours. At exactly 08:00:00.000 the time is not
            // after now either, so it also moves to tomorrow.
            if (!next.after(Calendar.getInstance())) {
                next.add(Calendar.DAY_OF_YEAR, 1);
            }
            long delay = next.getTimeInMillis() - System.currentTimeMillis();
            // With REPLACE the new delay takes effect at once. With KEEP an existing job keeps its
            // old time, so a changed hour only applies when this flag is set before the call.
            boolean timeChanged = prefs.getBoolean("rod_call_for_first_time", false);
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(DailyNotificationWorker.class, 24, TimeUnit.HOURS)
                    .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                    .build();
            workManager.enqueueUniquePeriodicWork(WORK_NAME,
                    timeChanged ? ExistingPeriodicWorkPolicy.REPLACE : ExistingPeriodicWorkPolicy.KEEP, request);
            // Cleared after enqueuing so the next call, e.g. from show, keeps the schedule instead
            // of restarting its delay.
            prefs.edit().putBoolean("rod_call_for_first_time", false).apply();
            System.out.println("RecipeOfTheDayNotification scheduled daily at " + hour + ":" + minute + ", new time:" + timeChanged);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first non-blank piece of words split on the literal separator, trimmed. Null
     * words or no such piece give an empty string, and a null or empty separator treats the whole
     * string as one piece. Example: "  , creamy, rich" with "," gives "creamy".
     */
    private static String firstWord(String words, String separator) {
        if (words == null) {
            return "";
        }
        String[] parts = separator == null || separator.isEmpty() ? new String[]{words} : words.split(java.util.regex.Pattern.quote(separator));
        for (String part : parts) {
            if (!part.trim().isEmpty()) {
                return part.trim();
            }
        }
        return "";
    }

    private void postNotification() {
        AppUtils.applySavedLocale(context);
        RecipeOfTheDay recipe = RecipeDatabase.getInstance(context).getWordOfDayRecipe();
        // A missing name or a recipe id of 0 or less means no usable recipe, so nothing is posted.
        if (recipe == null || recipe.getRecipeName() == null || recipe.getRecipeId() <= 0) {
            System.out.println("RecipeOfTheDayNotification: no recipe found");
            return;
        }
        String message = recipe.getRecipeName();
        String word = firstWord(recipe.getWordValue(), recipe.getSeparator());
        // The templated text needs both a non-blank word of the day and a first word; otherwise
        // the message stays the bare recipe name.
        if (recipe.getWordOfDay() != null && !recipe.getWordOfDay().trim().isEmpty() && !word.isEmpty()) {
            message = context.getString(R.string.rod_notification_text, recipe.getWordOfDay().trim(), word.toLowerCase(), recipe.getRecipeName());
        }
        String title = context.getString(R.string.rod_notification_title);

        Intent intent = AppUtils.createSplashIntent(context, 1);
        intent.putExtra("intentFromRecipeOfTheDay", true);
        intent.putExtra("entityId", String.valueOf(recipe.getRecipeId()));
        // A unique action makes each intent differ under Intent.filterEquals, so the PendingIntent
        // carries this recipe's extras rather than matching an older one.
        intent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, AppUtils.getPendingIntentFlags());

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Channels exist only from Android 8. Creating one that already exists with this id only
        // updates its name and description.
        if (AppUtils.isAtLeastOreo()) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.rod_notification_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Recipe of the day Notifications");
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(AppUtils.getLogoNotificationIcon())
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setColor(ContextCompat.getColor(context, R.color.headerColor))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Without the notification permission the notification is built but not posted, and
        // nothing is logged.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            notificationManager.notify(NOTIFICATION_ID, builder.build());
            System.out.println("RecipeOfTheDayNotification shown: " + message);
        }
    }

    /** Posts the daily notification (WorkManager runs it at the chosen time). */
    public static class DailyNotificationWorker extends Worker {

        public DailyNotificationWorker(@NonNull Context context, @NonNull WorkerParameters workParams) {
            super(context, workParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            // A fresh notifier reads the preferences at run time, so turning the setting off stops
            // posts even before the job is cancelled.
            RecipeOfTheDayNotifier notifier = new RecipeOfTheDayNotifier(getApplicationContext());
            if (notifier.isEnabled()) {
                notifier.postNotification();
            }
            // Success is returned even when nothing was posted, so the periodic job keeps running.
            return Result.success();
        }
    }
}
