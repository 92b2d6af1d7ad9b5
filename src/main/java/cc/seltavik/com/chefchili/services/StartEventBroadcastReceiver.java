/*
 * Schedules and shows a seasonal greeting notification. schedule arms a one-shot RTC alarm for
 * this receiver. onReceive handles only that action and posts one randomly chosen message from
 * thanks_giving_msgs that opens SplashActivity. From 23 to 25 November, with internalNotification
 * enabled, it also arms the same alarm again four hours later.
 */
package cc.seltavik.com.chefchili.services;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class StartEventBroadcastReceiver extends BroadcastReceiver {

    /**
     * Used for both the builder and the channel, so the posted notification lands on the channel
     * created for it.
     */
    private static final String GREETING_CHANNEL_ID = "thanksgiving_greetings";

    // Arms the greeting for 23 November at 9:00 (at once while 23-25 November lasts, next year once it is over);
    // when it fires on those days it re-arms itself every 4 hours.
    public static void schedule(Context context) {
        long now = System.currentTimeMillis();
        Calendar start = Calendar.getInstance();
        int year = start.get(Calendar.YEAR);
        start.set(year, Calendar.NOVEMBER, 23, 9, 0, 0);
        Calendar end = Calendar.getInstance();
        end.set(year, Calendar.NOVEMBER, 26, 0, 0, 0);
        // For a call on 24 November at 15:00, end is 26 November at 00:00 and still ahead, so the
        // year stays; start at 9:00 on the 23rd is already past and the max below fires at once.
        // On 1 December now has passed end, so start moves to the following year.
        if (now >= end.getTimeInMillis()) {
            start.add(Calendar.YEAR, 1);
        }
        Intent intent = new Intent(context, StartEventBroadcastReceiver.class);
        intent.setAction("FireEventActivityBrodCast");
        // Request code 0 and the fixed action make this the same PendingIntent as the one re-armed
        // in onReceive, so each new set replaces the pending alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, AppUtils.getPendingIntentFlags());
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device; the alarm is delivered when the device is next awake.
        am.set(AlarmManager.RTC, Math.max(now, start.getTimeInMillis()), pendingIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without an action would throw here; only the greeting action is handled.
        if (intent.getAction().equalsIgnoreCase("FireEventActivityBrodCast")) {
            SharedPreferences preferences = GlobalApplication.getPreferences(context);

            AppUtils.applySavedLocale(context);

            Calendar msgCal = Calendar.getInstance();
            final DateFormat monthFormat = new SimpleDateFormat("MM");
            // Month and day are read as numbers for the range check below; 24 November gives 11
            // and 24.
            int monthStr = Integer.parseInt(monthFormat.format(msgCal.getTime()));
            DateFormat dayFormat = new SimpleDateFormat("dd");
            int date = Integer.parseInt(dayFormat.format(msgCal.getTime()));
            Intent alertIntent = new Intent(context, SplashActivity.class);

            System.out.println("Checking App is running status");
            // The flags are added only when the process is running; otherwise the intent is used
            // as built.
            if (AppUtils.isProcessRunning(context, context.getPackageName())) {
                alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                //If the app is running
                System.out.println("App is Running");
            }
            Bundle extras = new Bundle();
            extras.putBoolean("thanksgiving", true);
            alertIntent.putExtras(extras);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, alertIntent, AppUtils.getPendingIntentFlags());

            // Notification

            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd " + AppUtils.getTimePattern(context), AppUtils.getCurrentLocale(context));
            // The subtext shows the current date as yyyy-MM-dd followed by the locale's time
            // pattern.
            String currentDate = sdf.format(new Date());

            final String title = context.getString(R.string.thanksgiving_title);
            String[] items = context.getResources().getStringArray(R.array.thanks_giving_msgs);
            // Math.random is below 1, so the index runs from 0 to length-1; the message array must
            // not be empty.
            int randomNumber = (int) (Math.random() * (items.length));
            Notification n = new NotificationCompat.Builder(context, GREETING_CHANNEL_ID).setContentTitle(title)
                    .setContentText(String.valueOf(items[randomNumber]))
                    .setSubText(currentDate)
                    .setSmallIcon(AppUtils.getLogoNotificationIcon())
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent).build();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (AppUtils.isAtLeastOreo()) {
                notificationManager.createNotificationChannel(new NotificationChannel(GREETING_CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            }

            // Id 0 makes every greeting replace the previous one, and the greeting is posted on
            // every fire, before any date check.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)
                notificationManager.notify(0, n);
            // From Nov 23 to 25, reschedule this broadcast every 4 hours while internal notifications are enabled
            if ((monthStr == 11 && date >= 23 && date <= 25)) {
                boolean internalNotification = preferences.getBoolean("internalNotification", false);
                if (internalNotification) {
                    Intent intent1 = new Intent(context, StartEventBroadcastReceiver.class);
                    intent1.setAction("FireEventActivityBrodCast");
                    PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, 0, intent1, AppUtils.getPendingIntentFlags());
                    AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // 4*60*60*1000 = 14400000 ms. A fire at 22:00 on the 25th re-arms for 02:00 on
                    // the 26th; that run still posts the greeting but fails the date check, which
                    // ends the chain.
                    am.set(AlarmManager.RTC, System.currentTimeMillis() + (4 * 60 * 60 * 1000), pendingIntent1);
                }
            }
        }
    }
}
