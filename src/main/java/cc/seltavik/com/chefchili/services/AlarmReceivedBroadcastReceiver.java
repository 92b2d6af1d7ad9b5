/*
 * Turns a menu planner alarm broadcast into an insistent, alarm-sounding notification. onReceive
 * cancels the stored alarm by its request code through DbFileManager, resets the
 * sp_menu_planner_alarm_shown preference, and builds a splash intent carrying the recipe ids and
 * that request code. The meal label comes from bk_menu_planner_type, or from the description text
 * when the type is 0, and recipe names are looked up in RecipeDatabase to build the message. The
 * channel is created on Oreo and later just before the notification is posted under the request
 * code.
 */
package cc.seltavik.com.chefchili.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import compat.ChannelHelper;
import compat.NotificationChannelFactory;

import app.recipes.db.DbFileManager;
import app.recipes.db.RecipeDatabase;

public class AlarmReceivedBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.applySavedLocale(context);

        // The broadcast must carry extras: getExtras() is dereferenced without a null check here
        // and below.
        String recipeIds = intent.getExtras().getString("recipeIds");

        DbFileManager dbFileManager = DbFileManager.getInstance(context);
        // A missing requestCode reads as 0 here but as 1545 for the notification id.
        dbFileManager.cancelAlarm(intent.getExtras().getInt("requestCode"));
        Intent alarmIntent = AppUtils.createSplashIntent(context, 1);
        Bundle extras = new Bundle();
        extras.putString("recipeIds", recipeIds);
        extras.putBoolean("fromMenuPlannerAlarm", true);
        extras.putBoolean("intentFromRecipeOfTheDay", false);
        // The same value is the id passed to notify at the end, so the opened screen can find the
        // notification it came from.
        extras.putInt("notification_id_menu_planner", intent.getExtras().getInt("requestCode", 1545));
        alarmIntent.putExtras(extras);
        // A fresh action each time makes this intent differ from earlier alarms' intents, so
        // request code 0 does not hand back an older PendingIntent with stale recipe extras.
        alarmIntent.setAction(Long.toString(System.currentTimeMillis()));

        GlobalApplication.getPreferences(context).edit().putBoolean("sp_menu_planner_alarm_shown",false).apply();

        PendingIntent alarmPendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, alarmIntent, AppUtils.getPendingIntentFlags());

        String title = AppUtils.toTitleCaseTokens(intent.getExtras().getString("title"), " ");
        String menuPlannerType = context.getString(R.string.lunch_planner_choice);
        // 1 is breakfast, 2 lunch, 3 dinner; any other non-zero value falls back to lunch, and 0
        // means the meal is read from the description instead.
        int type = intent.getExtras().getInt("bk_menu_planner_type", 0);

        if (type != 0) {
            switch (type) {
                case 1:
                    menuPlannerType = context.getString(R.string.breakfast_planner_choice);
                    break;
                case 2:
                    menuPlannerType = context.getString(R.string.lunch_planner_choice);
                    break;
                case 3:
                    menuPlannerType = context.getString(R.string.dinner_planner_choice);
                    break;
                default:
                    menuPlannerType = context.getString(R.string.lunch_planner_choice);
                    break;
            }
        } else {
            String desc = intent.getExtras().getString("description", "");

            // getString returns the default only when the key is absent, so an explicit null value
            // still needs this check.
            if (desc != null) {
                // Lunch is tested first: a description naming both lunch and dinner yields lunch,
                // and one naming none keeps the lunch default.
                if (desc.contains(context.getString(R.string.lunch_planner_choice))) {
                    menuPlannerType = context.getString(R.string.lunch_planner_choice);
                } else if (desc.contains(context.getString(R.string.breakfast_planner_choice))) {
                    menuPlannerType = context.getString(R.string.breakfast_planner_choice);
                } else if (desc.contains(context.getString(R.string.dinner_planner_choice))) {
                    menuPlannerType = context.getString(R.string.dinner_planner_choice);
                }
            }
        }

        StringBuilder titles = new StringBuilder("");
        if (recipeIds != null) {
            // Ids are pipe-separated and the bar is escaped because split takes a regex; "12|7"
            // looks up two names and joins them as "name12, name7". A non-numeric piece, an empty
            // recipeIds included, makes parseInt throw and nothing is posted.
            String[] recipeIdArr = recipeIds.split("\\|");
            for (int i = 0; i < recipeIdArr.length; i++) {
                if (i > 0)
                    titles.append(", ");
                titles.append(RecipeDatabase.getInstance(context).getRecipeName(Integer.parseInt(recipeIdArr[i])));
            }
        }

        // For lunch and those two recipes this gives "<lunch label>:- <prep text> name12,
        // name7!!".
        String message = menuPlannerType + ":- " + context.getString(R.string.hey_its_time_for_prep) + " " + titles + "!!";
        // The channel id keeps its leading space to match the channel created below.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, " chefchili_menu_planner_notifications");
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        builder.setContentIntent(alarmPendingIntent)
                .setSmallIcon(AppUtils.getLogoNotificationIcon())
                .setTicker(title)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(context, R.color.headerColor))
                .setSound(alarmSound, RingtoneManager.TYPE_ALARM)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message)
                .addAction(0, context.getResources().getString(R.string.view_recipes), alarmPendingIntent);
        // A failure loading the large icon is logged and the notification goes out without it.
        try {
            builder.setLargeIcon(AppUtils.getAppIconBitmap(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Notification notification = builder.build();
        // Assignment replaces every flag the builder set; FLAG_INSISTENT repeats the alarm sound
        // until the notification is cancelled or the notification shade is opened.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_INSISTENT;
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (AppUtils.isAtLeastOreo()) {
            ChannelHelper.ensureSetup();
            String channelId = " chefchili_menu_planner_notifications";
            String channelName = context.getResources().getString(R.string.app_name) + " Daily Notifications";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = NotificationChannelFactory.create(channelId, channelName, importance);
            notificationChannel.setDescription("Menu Planner Notifications");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.enableVibration(true);
            notifyMgr.createNotificationChannel(notificationChannel);
        }

        // Without the permission nothing is shown, though the alarm was already cancelled and the
        // preference reset above.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
            notifyMgr.notify(intent.getExtras().getInt("requestCode", 1545), notification);
    }
}
