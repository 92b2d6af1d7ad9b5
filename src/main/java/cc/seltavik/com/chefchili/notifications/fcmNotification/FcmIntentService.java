/*
 * Receives Firebase Cloud Messaging pushes and turns them into system notifications; it also sends
 * topic pushes over FCM's HTTP endpoint and manages topic subscriptions. onMessageReceived is the
 * entry point. Payloads with a "title" data key are routed by that title to builders that turn a
 * delimited "content" string into localized text for showApprovalNotification or showNotification.
 * Other payloads carry either "newentity", handled by showEntityNotification, or a "gcmdata" JSON.
 * That JSON's fields are copied into instance fields and then either handed to
 * FcmUpdateDbIntentService or read back by showGcmNotification. prefs and prefsEditor are set in
 * onMessageReceived and must exist before any show method runs, because those methods read and
 * write a shared notification counter; all notifications share one channel id.
 */
package cc.seltavik.com.chefchili.notifications.fcmNotification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import model.ApprovalRecord;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import callbacks.CompletionCallback;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.PrefsTask;

/**
 * Service instance whose fields carry state from onMessageReceived into the show methods, so those
 * methods read the fields instead of taking every value as a parameter.
 */
public class FcmIntentService extends FirebaseMessagingService {

    /**
     * Fetched again inside each show method before use, so no method depends on another having set
     * it first.
     */
    private NotificationManager notificationManager;
    /**
     * Set only when showGcmNotification downloads and decodes the payload image; otherwise it
     * stays null.
     */
    private Bitmap largeIcon;
    /**
     * Filled from the gcmdata JSON in onMessageReceived and read by showGcmNotification;
     * notificationId is later passed to Integer.parseInt, so it must hold digits whenever a show
     * method reads it while non-null.
     */
    private String entity, message, imageUrl, notificationId;
    /**
     * Start empty rather than null so the string checks in showGcmNotification and
     * onMessageReceived work before any payload sets them. Unlike message, imageUrl and
     * notificationId, they are not reset at the start of each gcmdata payload.
     */
    private String packageName = "", tableName = "", dataQuery = "", topicReady = "";
    /**
     * Assigned at the start of onMessageReceived; showNotification and showApprovalNotification
     * dereference prefs and prefsEditor, so they may only be called after that assignment.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;


/**
 * Send push to topic
 */
    public static void sendPushToTopic(Context context,String title, String message,String topic, final SharedPreferences prefs) {

        // A new single-thread executor is made on each call, so the network request runs off the
        // calling thread (Android forbids network I/O on the main thread) and the method returns
        // at once; the outcome is only printed, never returned.
        Executor executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {

            @Override
            public void run() {

                try {
                    // Legacy FCM HTTP send endpoint, which authenticates with a server key sent as
                    // "key=<value>" in the authorization header.
                    URL url = new URL("https://fcm.googleapis.com/fcm/send");
                    // Wrapping with Firebase Performance records this request in its traces; the
                    // cast holds because the URL scheme is https.
                    final HttpsURLConnection conn = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                    // Read timeout of 10 seconds and connect timeout of 15 seconds; hitting either
                    // throws an IOException that the outer catch prints.
                    conn.setReadTimeout(10000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    // Output must be enabled before getOutputStream can be used to write the POST
                    // body below.
                    conn.setDoOutput(true);


                    // The server key comes from shared preferences; a null result sends control to
                    // the else branch, which tries again after PrefsTask runs.
                    String apiKey = prefs.getString("sp_cloud_messaging_key", null);
                    if(apiKey != null ){
                        // Request properties must be set before getOutputStream opens the
                        // connection; setting them afterwards throws.
                        conn.setRequestProperty("authorization", "key=" + apiKey);
                        conn.setRequestProperty("Content-Type", "application/json");

                        //Create JSON Object here
                        JSONObject jsonParam = new JSONObject();

                        // Builds a data-only message, so the receiver's onMessageReceived reads
                        // the same "title" and "content" keys it routes on. For topic "abc" the
                        // body is {"data":{"title":...,"content":...},"to":"/topics/abc"}.
                        JSONObject dataObject = new JSONObject();
                        dataObject.put("title", title);
                        dataObject.put("content", message);
                        jsonParam.put("data", dataObject);
                        jsonParam.put("to", "/topics/" +topic);


                        // The JSON text is written as UTF-8 so non-ASCII titles and messages
                        // survive.
                        OutputStream os = new BufferedOutputStream(conn.getOutputStream());
                        BufferedWriter writer = new BufferedWriter(
                                new OutputStreamWriter(os, "utf-8"));

                        writer.write(jsonParam.toString());
                        writer.flush();
                        // Closing the writer flushes and closes the stream beneath it; the request
                        // only counts as complete once the body stream is closed.
                        writer.close();
                        os.close();

                        // Asking for the status code sends the request if needed and blocks until
                        // the server replies or the read timeout expires.
                        int responseCode = conn.getResponseCode();
                        String responseMessage=conn.getResponseMessage();
                        System.out.println("Response : " +responseCode+" : "+responseMessage);
                        // For a status of 400 or higher HttpURLConnection throws IOException here,
                        // which skips the branch below and lands in the outer catch, so
                        // "Notification Error" is printed only for non-200 codes below 400.
                        InputStream inputStream = conn.getInputStream();

                        // HTTP_OK is 200; any other status is only printed and never retried.
                        if (responseCode == HttpsURLConnection.HTTP_OK) {
                            System.out.println("Notification Success");
                        }else{
                            System.out.println("Notification Error");
                        }


                    }else{
                        // Nothing has been written to conn yet, so the onSuccess callback below
                        // can still set headers on it and send the request once PrefsTask reports
                        // success.
                        System.out.println("Api key is missing");
                        new PrefsTask(prefs.edit(), new CompletionCallback() {
                            @Override
                            public void onSuccess() {
                                // The key is read again after PrefsTask finishes; if it is still
                                // null, the callback ends without sending anything.
                                String apiKey = prefs.getString("sp_cloud_messaging_key", null);
                                if(apiKey != null ) {
                                    try {
                                        // Same body and headers as the first branch, built again
                                        // because this code runs inside the callback rather than
                                        // the enclosing run method.
                                        conn.setRequestProperty("authorization", "key=" + apiKey);
                                        conn.setRequestProperty("Content-Type", "application/json");

                                        //Create JSON Object here
                                        JSONObject jsonParam = new JSONObject();

                                        JSONObject dataObject = new JSONObject();
                                        dataObject.put("title", title);
                                        dataObject.put("content", message);
                                        jsonParam.put("data", dataObject);
                                        jsonParam.put("to", "/topics/" + topic);


                                        OutputStream os = new BufferedOutputStream(conn.getOutputStream());
                                        BufferedWriter writer = new BufferedWriter(
                                                new OutputStreamWriter(os, "utf-8"));

                                        writer.write(jsonParam.toString());
                                        writer.flush();
                                        writer.close();
                                        os.close();

                                        int responseCode = conn.getResponseCode();
                                        String responseMessage = conn.getResponseMessage();
                                        System.out.println("Response : " + responseCode+" : "+responseMessage);
                                        InputStream inputStream = conn.getInputStream();

                                        if (responseCode == HttpsURLConnection.HTTP_OK) {
                                            System.out.println("Notification Success");
                                        } else {
                                            System.out.println("Notification Error");
                                        }
                                    } catch (Exception e) {
                                        // Any failure here, whether from the JSON, the I/O or an
                                        // error status thrown by getInputStream, is only printed.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            // When PrefsTask reports failure no request is sent and nothing is
                            // logged.
                            @Override
                            public void onFailure(Exception e) {

                            }
                        }).execute();

                    }

                } catch (IOException e) {
                    // Covers connection setup, write and response failures in the first branch;
                    // none of them are retried.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Posts a plain text notification whose tap opens the splash screen. bigtext fills both the
     * collapsed text and the expanded BigTextStyle, title goes to the subtext, and summaryText
     * becomes the expanded summary. Every caller in this service passes empty strings for
     * summaryText and title.
     */
    private void showNotification(String summaryText, String bigtext, String title) {
        int notificationID;
        Intent intent = null;
        // Same splash intent argument (0) as createEntityIntent uses; showEntityNotification
        // passes 1 instead.
        intent = AppUtils.createSplashIntent(this, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every show method uses request code 0, so intents that compare equal (extras are ignored
        // in that comparison) share one PendingIntent; the flags from getPendingIntentFlags decide
        // whether an existing one is updated.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, AppUtils.getPendingIntentFlags());
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // The same channel id is used by all four show methods, so they all share one user-visible
        // channel and its settings.
        String NOTIFICATION_CHANNEL_ID = "chefchili_app_notifications";

        // NotificationChannel exists only from API 26 on. Calling createNotificationChannel with
        // an id that already exists does not reset importance or user choices; only its name and
        // description can change.
        if ( AppUtils.isAtLeastOreo()) {
            CharSequence name = getResources().getString(R.string.app_name) +" App Notifications";
            String description = "General app Notifications";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            notificationChannel.setDescription(description);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.headerColor));
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // setWhen(0L) fixes the timestamp value, and no content title is set here, so the system
        // shows the text and the subtext.
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(AppUtils.getNotificationIconRes())
                .setTicker(getResources().getString(R.string.app_name))
                .setWhen(0L)
                .setAutoCancel(true)
                .setContentText(bigtext) //Same as Big Text
                .setSubText(title) //Summary Title
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bigtext).setSummaryText(summaryText))
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.headerColor))
                .setContentIntent(pendingIntent)
                .setSound(uri)
                .build();

        // The counter is read, incremented and used as the id so each notification gets a new id
        // and does not replace an earlier one. If the stored value is 4, this notification gets id
        // 5 and 5 is written back.
        int master_notification_number = prefs.getInt("notification_number", 0);
        master_notification_number += 1;
        notificationID = master_notification_number;
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        // Plain assignment replaces every flag the builder set with auto-cancel alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationID, notification);
        // apply writes asynchronously; showApprovalNotification reads and bumps the same key, so
        // both methods draw ids from one sequence.
        prefsEditor.putInt("notification_number", master_notification_number).apply();
    }

    /**
     * Posts approval or verification results with the app name as title, and records the
     * notification id when an edit-and-resubmit is pending. The tap intent carries
     * "intentForChannel".
     */
    private void showApprovalNotification(String notificationTitle, String title, boolean isResubmitPost) {
        int notificationID;
        Intent intent = null;
        intent = AppUtils.createSplashIntent(this, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intentForChannel", true);
        // The stored shown flag is reset before the notification is posted, so a later read sees
        // false until something sets it again.
        prefsEditor.putBoolean("sp_intent_for_channel_shown", false).apply();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, AppUtils.getPendingIntentFlags());
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_ID = "chefchili_app_notifications";

        if ( AppUtils.isAtLeastOreo()) {
            CharSequence name = getResources().getString(R.string.app_name) +" App Notifications";
            String description = "General app Notifications";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            notificationChannel.setDescription(description);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.headerColor));
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Notification notification = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(AppUtils.getNotificationIconRes())
                .setTicker(getResources().getString(R.string.app_name))
                .setWhen(0L)
                .setAutoCancel(true)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText(title) //Same as Big Text
                .setSubText("Approve Status") //Summary Title
                .setStyle(new NotificationCompat.BigTextStyle().bigText(title).setSummaryText(""))
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.headerColor))
                .setContentIntent(pendingIntent)
                .setSound(uri)
                .build();

        // Uses the same counter key as showNotification; for a stored 7 the id is 8, and that is
        // also the id put into the ApprovalRecord below.
        int master_notification_number = prefs.getInt("notification_number", 0);
        master_notification_number += 1;
        notificationID = master_notification_number;
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(notificationID, notification);
        /* store the notification record when an edit and resubmit is pending */
        ApprovalRecord apr = new ApprovalRecord();
        apr.setNotificationId(notificationID);
        // Only resubmit requests store a record. The insert runs on its own single-thread executor
        // so the database write does not block this method; apr is effectively final, which lets
        // the Runnable capture it.
        if(isResubmitPost){
            Executor myExecutor1 = Executors.newSingleThreadExecutor();
            myExecutor1.execute(new Runnable() {
                @Override
                public void run() {
                    GlobalApplication.getMealDao().insert(apr);
                }
            });
        }

        // The counter is saved whether or not a record was stored, so the next id moves on either
        // way.
        prefsEditor.putInt("notification_number", master_notification_number).apply();

    }

    /**
     * Builds the notification for a gcmdata payload from the fields onMessageReceived filled:
     * message, imageUrl, packageName, entity and notificationId. The image, when present, is
     * downloaded synchronously on the calling thread before the notification is built.
     */
    private void showGcmNotification() {
        Intent intent;
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        // The message doubles as the picture summary, shown below the image when the notification
        // is expanded.
        bigPictureStyle.setSummaryText(message);
        try {
            if(AppUtils.isNotEmptyOrNull(imageUrl)) {
                URL url = new URL(imageUrl);
                // The URL content is fetched through the Performance-instrumented helper and cast
                // to a stream; decodeStream returns null for data it cannot decode, and bigPicture
                // then gets null.
                InputStream inputStream = (InputStream) FirebasePerfUrlConnection.getContent(url);
                largeIcon = BitmapFactory.decodeStream(inputStream);
                bigPictureStyle.bigPicture(largeIcon);

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        PackageManager packageManager = getApplicationContext().getPackageManager();
        try {

            // Returns null when the package is not installed, has no launcher activity, or the
            // name is empty.
            @SuppressLint("QueryPermissionsNeeded") Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            // Picks the tap target in this order: own package plus entity opens the app with the
            // entity; another installed package plus entity opens that app with an "entity" extra;
            // another package otherwise opens its store page; only an entity opens this app with
            // it; nothing usable gives an empty Intent. Package names compare case-insensitively.
            // Example: package "x.y" not installed, so launchIntent is null and the store branch
            // is taken.
            if (
                    launchIntent != null &&
                            packageName != null &&
                            !packageName.equalsIgnoreCase("") &&
                            getPackageName().equalsIgnoreCase(packageName) &&
                            entity != null && !entity.equalsIgnoreCase("")
            ) {
                intent = createEntityIntent(entity);
            } else if (
                    launchIntent != null &&
                            packageName != null &&
                            !packageName.equalsIgnoreCase("") &&
                            !getPackageName().equalsIgnoreCase(packageName) &&
                            entity != null && !entity.equalsIgnoreCase("")) {
                intent = packageManager.getLaunchIntentForPackage(packageName);
                intent.putExtra("entity", entity);
            } else if (
                    packageName != null && !packageName.equalsIgnoreCase("") &&
                            !getPackageName().equalsIgnoreCase(packageName)
            ) {
                // ACTION_VIEW on the store details URL for the package, letting the system pick an
                // app or the browser to open it.
                intent = new Intent(Intent.ACTION_VIEW);
                String storeLink = "https://play.google.com/store/apps/details?id=" + packageName;
                intent.setData(Uri.parse(storeLink));
            } else if (entity != null && !entity.equalsIgnoreCase("")) {
                intent = createEntityIntent(entity);
            } else {
                intent = new Intent();
            }
        } catch (Exception ex) {
            if (entity != null && !entity.equalsIgnoreCase("")) {
                intent = createEntityIntent(entity);
            } else {
                intent = new Intent();
            }
        }

        // Whichever intent was chosen, it carries "fromGcm" so the receiving activity can tell it
        // came from a push.
        intent.putExtra("fromGcm", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, AppUtils.getPendingIntentFlags());

        String NOTIFICATION_CHANNEL_ID = "chefchili_app_notifications";
        if ( AppUtils.isAtLeastOreo()){
            CharSequence name = getResources().getString(R.string.app_name) +" App Notifications";
            String description = "General app Notifications";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            notificationChannel.setDescription(description);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.headerColor));
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);

        Notification notification;
        // The two branches differ only in the final setStyle. A builder holds one style, so in the
        // image branch BigPictureStyle replaces the BigTextStyle set earlier.
        if(AppUtils.isNotEmptyOrNull(imageUrl)) {
            notification = builder
                    .setSmallIcon(AppUtils.getNotificationIconRes())
                    .setTicker(getString(R.string.app_name))
                    .setWhen(0L)
                    .setAutoCancel(true)
                    .setContentTitle(getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setColor(ContextCompat.getColor(this, R.color.headerColor))
                    .setContentIntent(pendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentText(message)
                    .setStyle(bigPictureStyle)
                    .build();
        } else{
            notification = builder
                    .setSmallIcon(AppUtils.getNotificationIconRes())
                    .setTicker(getString(R.string.app_name))
                    .setWhen(0L)
                    .setAutoCancel(true)
                    .setContentTitle(getString(R.string.app_name))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setColor(ContextCompat.getColor(this, R.color.headerColor))
                    .setContentIntent(pendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentText(message)
                    .build();
        }

        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // notificationId is set to "927" in onMessageReceived before this method is called and
        // nothing else changes it, so each gcmdata notification uses id 927 and replaces the one
        // before it.
        notificationManager.notify(Integer.parseInt(notificationId), notification);
    }

    /**
     * Shows the body of the notification payload and opens the splash screen with argument 1,
     * carrying "fromGcm" and the entity id as "entityId". The message parameter shadows the field
     * of the same name.
     */
    private void showEntityNotification(String message, String entity) {
        Intent intent = null;
        intent = AppUtils.createSplashIntent(this, 1);
        intent.putExtra("fromGcm", true);
        intent.putExtra("entityId", entity);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, AppUtils.getPendingIntentFlags());
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String NOTIFICATION_CHANNEL_ID = "chefchili_app_notifications";
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

        if ( AppUtils.isAtLeastOreo()) {
            CharSequence name = getResources().getString(R.string.app_name) +" App Notifications";
            String description = "General app Notifications";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            notificationChannel.setDescription(description);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.headerColor));
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(AppUtils.getNotificationIconRes())
                .setTicker(getResources().getString(R.string.app_name))
                .setWhen(0L)
                .setAutoCancel(true)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setColor(ContextCompat.getColor(getApplicationContext(), R.color.headerColor))
                .setContentIntent(pendingIntent)
                .setSound(uri)
                .setContentText(message)
                .build();
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Falls back to 927 when notificationId is still null, for example when no gcmdata payload
        // has been handled by this instance; otherwise it holds "927" from an earlier payload, so
        // the id is 927 either way.
        notificationManager.notify(notificationId != null ? Integer.parseInt(notificationId) : 927, notification);
    }

    private Intent createEntityIntent(String entity) {
        // Built from the application context and returned to showGcmNotification, which adds
        // "fromGcm" before wrapping it in a PendingIntent.
        Intent intent = AppUtils.createSplashIntent(getApplicationContext(), 0);
        Bundle bundle = new Bundle();
        // The entity travels under the "entity" key, the same key the other-app branch of
        // showGcmNotification uses for its launch intent.
        bundle.putString("entity", entity);
        intent.putExtras(bundle);

        return intent;
    }

    /** A user who posts, comments or likes is subscribed to their own topic, where replies and likes are pushed. */
    public static void updateUserActivity(String userId) {
        // A null or empty id is ignored, since an empty topic name cannot be subscribed.
        if (userId != null && !userId.isEmpty()) {
            subscribeToTopic(userId);
        }
    }

    /**
     * Subscription is asynchronous and returns before it completes; the outcome is only logged by
     * onSubscribeComplete, so callers never learn whether it failed.
     */
    public static void subscribeToTopic(final String topic) {
        Task<Void> voidTask = FirebaseMessaging.getInstance().subscribeToTopic(topic);
        voidTask.addOnCompleteListener(task -> onSubscribeComplete(topic, task));
    }

    /**
     * Mirror of subscribeToTopic; an unsubscribe failure is logged and otherwise ignored.
     */
    public static void unsubscribeFromTopic(final String topic) {
        Task<Void> voidTask = FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
        voidTask.addOnCompleteListener(task -> onUnsubscribeComplete(topic, task));
    }

    /**
     * Logs the topic on success, or the task's exception on failure, such as a network error or an
     * invalid topic name.
     */
    private static void onSubscribeComplete(String name, Task<Void> task) {
        if (task.isSuccessful()) {
            System.out.println("subscribeTopic : " + name);
        } else {
            System.out.println("subscribeTopic : " + task.getException());
        }
    }

    /**
     * Same logging as onSubscribeComplete, for unsubscribe results.
     */
    private static void onUnsubscribeComplete(String name, Task<Void> task) {
        if (task.isSuccessful()) {
            System.out.println("UnsubscribeTopic : " + name);
        } else {
            System.out.println("UnsubscribeTopic : " + task.getException());
        }
    }


    /**
     * Called when a message is received
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Runs before any string resource is read below, so every resource-based message built in
        // this method is affected by what it applies.
        AppUtils.applySavedLocale(this);
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Must happen before any show method is called, since they read and update the counter
        // through these two fields.
        prefs = GlobalApplication.getPreferences(FcmIntentService.this);
        prefsEditor = prefs.edit();
        System.out.println("Notif Check : Title : "+remoteMessage.getData().get("title"));
        System.out.println("Notif Check : Community Name : "+remoteMessage.getData().get("communityName"));
        System.out.println("Notif Check : Community Name : "+remoteMessage.getData().get("userName"));
        System.out.println("Notif Check : Community Name : "+remoteMessage.getData().get("userId"));

        // Three routes: a missing title goes to the newentity or gcmdata handling at the end; the
        // five approval and activity titles are handled only for a signed-in user; "Global" is
        // shown to anyone. Any other title is dropped without a notification.
        if(remoteMessage.getData().get("title") != null){
            if(remoteMessage.getData().get("title").equalsIgnoreCase("Channel Verification Status")
                    || remoteMessage.getData().get("title").equalsIgnoreCase("Post Verification Status")
                    || remoteMessage.getData().get("title").equalsIgnoreCase("Follower")
                    || remoteMessage.getData().get("title").equalsIgnoreCase("Future Changes")
                    || remoteMessage.getData().get("title").equalsIgnoreCase("Post Like Comment Reply")){

            // With no current user id, payloads with the five titles above are dropped silently.
            if(FirestoreHelper.getCurrentUserId() != null){
                if(remoteMessage.getData().get("title").equalsIgnoreCase("Channel Verification Status")){
                    // The channel status is refreshed before the message is parsed, and again
                    // below when the "Has Been Verified" token is present.
                    FirestoreHelper.checkChannelStatus(FirestoreHelper.getCurrentUserId(),prefs,null);
                    String msg = (String) remoteMessage.getData().get("content");
                    String message ="";
                    boolean isResubmit=false;
                    // Content is '$'-separated: token 0 is replaced by the your_food_channel text,
                    // token 1 is the channel name, and later tokens are status keywords. Example:
                    // "x$Vegan World$Has Been Verified" gives your_food_channel, then "
                    // '<localized name>' ", then has_been_verified and a final period. Content
                    // without '$' shows nothing.
                    if (msg.contains("$")) {
                        String cmpnyArray[] = msg.split("\\$");
                        boolean isCommaNeeded = false;
                        ArrayList<String> cmpnyArrayList = new ArrayList<String>();
                        for (String s : cmpnyArray) {
                            cmpnyArrayList.add(s);
                        }
                        for(int i=0; i < cmpnyArrayList.size(); i++){

                            if(i == 0){
                                message = message.concat(getResources().getString(R.string.your_food_channel)
                                );

                            }else if(i == 1){
                                // Six known channel names, compared after trimming, are swapped
                                // for localized strings; any other name is quoted as it arrived.
                                if(cmpnyArray[i].toString().trim().equalsIgnoreCase("Salad Mania")){
                                    message = message.concat(" '"+getResources().getString(R.string.channel_name_salad_mania)+"' ");
                                }else if(cmpnyArray[i].toString().trim().equalsIgnoreCase("Vegan World")){
                                    message = message.concat(" '"+getResources().getString(R.string.channel_name_vegan_world)+"' ");
                                }else if(cmpnyArray[i].toString().trim().equalsIgnoreCase("Cheat With Keto")){
                                    message = message.concat(" '"+getResources().getString(R.string.channel_name_cheat_with_keto)+"' ");
                                }else if(cmpnyArray[i].toString().trim().equalsIgnoreCase("Fit Bytes")){
                                    message = message.concat(" '"+getResources().getString(R.string.channel_name_fit_bytes)+"' ");
                                }else if(cmpnyArray[i].toString().trim().equalsIgnoreCase("Adios Diabetes")){
                                    message = message.concat(" '"+getResources().getString(R.string.channel_name_adios_diabetes)+"' ");
                                }else if(cmpnyArray[i].toString().trim().equalsIgnoreCase("African Delights")){
                                    message = message.concat(" '"+getResources().getString(R.string.channel_name_african_delights)+"' ");
                                }else{
                                    message = message.concat(" '"+ cmpnyArray[i].toString() +"' ");
                                }
                            }else{
                                // Status keywords are compared case-insensitively but without
                                // trimming, so a token with surrounding spaces matches nothing and
                                // adds no text.
                                if("Has Been Verified".equalsIgnoreCase(cmpnyArrayList.get(i).toString())){
                                    message = message.concat(getResources().getString(R.string.has_been_verified));
                                    FirestoreHelper.checkChannelStatus(FirestoreHelper.getCurrentUserId(),prefs,null);
                                }else if("Has not been verified".equalsIgnoreCase(cmpnyArrayList.get(i).toString())){
                                    message = message.concat(getResources().getString(R.string.not_been_verified_due_to));
                                }else if("Images Invalid".equalsIgnoreCase(cmpnyArrayList.get(i).toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.invalid_image_final_msg));
                                }else if("Videos Invalid".equalsIgnoreCase(cmpnyArrayList.get(i).toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.invalid_video_final_msg));
                                }else if("Caption Invalid".equalsIgnoreCase(cmpnyArrayList.get(i).toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.invalid_caption_final_msg));
                                }else if("Invalid Channel Name".equalsIgnoreCase(cmpnyArrayList.get(i).toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.invalid_channel_name_final_msg_notification));
                                }else if("Invalid Channel Description".equalsIgnoreCase(cmpnyArrayList.get(i).toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.invalid_channel_description_final_msg_notification));
                                }else if("Invalid Profile".equalsIgnoreCase(cmpnyArrayList.get(i).toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.invalid_profile_final_msg));
                                }else if("Invalid Cover".equalsIgnoreCase(cmpnyArrayList.get(i).toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.invalid_cover_final_msg));
                                }else if("Blank Profile".equalsIgnoreCase(cmpnyArrayList.get(i).toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.blank_channel_profile));
                                    // Set by the blank-media tokens so that a later "Edit
                                    // Resubmit" picks the edit_and_repost_without_closing_app
                                    // wording; this works only if the blank token comes before
                                    // "Edit Resubmit".
                                    isCommaNeeded = true;
                                }else if("Blank Cover".equalsIgnoreCase(cmpnyArrayList.get(i).toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.blank_channel_cover));
                                    isCommaNeeded = true;
                                }else if("Blank Image".equalsIgnoreCase(cmpnyArrayList.get(i).toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.blank_image_msg));
                                    isCommaNeeded = true;
                                }else if("Blank Video".equalsIgnoreCase(cmpnyArrayList.get(i).toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.blank_video_msg));
                                    isCommaNeeded = true;
                                }else if("Edit Resubmit".equalsIgnoreCase(cmpnyArrayList.get(i).toString())){
                                    if(isCommaNeeded){
                                        message = message.concat(". ").concat(getResources().getString(R.string.edit_and_repost_without_closing_app));
                                    }else{
                                        message = message.concat(". ").concat(getResources().getString(R.string.edit_and_repost));
                                    }
                                    isResubmit = true;

                                }
                            }
                        }
                        // Appends a closing period, then collapses any ".." to ".", so a message
                        // already ending in a period gets only one. For example "Rejected."
                        // becomes "Rejected.." and then "Rejected.". Every ".." in the text is
                        // replaced, not just the last.
                        message = message.concat(".").replace("..",".");

                        //added to handle channel repost functionality
                        if(isResubmit) {
                            // Repost state for channel posts: both flags are set, the count is
                            // always set to 1, and the final localized message is saved so it can
                            // be read back later.
                            prefsEditor.putBoolean("channel_repost_status", true).apply();
                            prefsEditor.putBoolean("is_channel_post_for_repost", true).apply();
                            prefs.getInt("channel_post_repost_count", 0);
                            prefsEditor.putInt("channel_post_repost_count", 1).apply();

                            prefsEditor.putString("channel_post_repost_message", message).apply();
                        }
                        // isResubmit decides whether showApprovalNotification also stores an
                        // ApprovalRecord for this notification id.
                        showApprovalNotification(remoteMessage.getData().get("title"),message,isResubmit);
                    }

                }else if(remoteMessage.getData().get("title").equalsIgnoreCase("Post Verification Status")){
                    // Same '$' format as channel status, except token 0 is also a keyword, so text
                    // starts with the first recognized reason. Example: "Post Not Verified$Images
                    // Invalid$Edit Resubmit" gives post_not_verified_due_to, ", ",
                    // invalid_image_final_msg, ". ", edit_and_repost and ".".
                    String msg = (String) remoteMessage.getData().get("content");
                    String message ="";
                    boolean isResubmit=false;
                    if (msg.contains("$")) {
                        String cmpnyArray[] = msg.split("\\$");
                        boolean isCommaNeeded = false;
                        for(int i=0; i < cmpnyArray.length; i++){
                            if(i == 0){
                                if("Post Not Verified".equalsIgnoreCase(cmpnyArray[i].toString())){
                                    message = message.concat(getResources().getString(R.string.post_not_verified_due_to));
                                }else if("Images Invalid".equalsIgnoreCase(cmpnyArray[i].toString())){
                                    message = message.concat(getResources().getString(R.string.invalid_image_final_msg));
                                }else if("Videos Invalid".equalsIgnoreCase(cmpnyArray[i].toString())){
                                    message = message.concat(getResources().getString(R.string.invalid_video_final_msg));
                                }else if("Caption Invalid".equalsIgnoreCase(cmpnyArray[i].toString())){
                                    message = message.concat(getResources().getString(R.string.invalid_caption_final_msg));
                                }else if("Blank Image".equalsIgnoreCase(cmpnyArray[i].toString())){
                                    // A blank-media token in first position still adds ", ", so
                                    // such a message begins with a comma.
                                    message = message.concat(", ").concat(getResources().getString(R.string.blank_image_msg));
                                    isCommaNeeded = true;
                                }else if("Blank Video".equalsIgnoreCase(cmpnyArray[i].toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.blank_video_msg));
                                    isCommaNeeded = true;
                                }
                            }else{
                                if("Post Not Verified".equalsIgnoreCase(cmpnyArray[i].toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.post_not_verified_due_to));
                                }else if("Images Invalid".equalsIgnoreCase(cmpnyArray[i].toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.invalid_image_final_msg));
                                }else if("Videos Invalid".equalsIgnoreCase(cmpnyArray[i].toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.invalid_video_final_msg));
                                }else if("Caption Invalid".equalsIgnoreCase(cmpnyArray[i].toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.invalid_caption_final_msg));
                                }else if("Blank Image".equalsIgnoreCase(cmpnyArray[i].toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.blank_image_msg));
                                    isCommaNeeded = true;
                                }else if("Blank Video".equalsIgnoreCase(cmpnyArray[i].toString())){
                                    message = message.concat(", ").concat(getResources().getString(R.string.blank_video_msg));
                                    isCommaNeeded = true;
                                }else if("Edit Resubmit".equalsIgnoreCase(cmpnyArray[i].toString())){
                                    if(isCommaNeeded){
                                        message = message.concat(". ").concat(getResources().getString(R.string.edit_and_repost_without_closing_app));
                                    }else{
                                        message = message.concat(". ").concat(getResources().getString(R.string.edit_and_repost));
                                    }
                                    isResubmit = true;
                                }
                            }
                        }
                        message = message.concat(".").replace("..",".");
                        // Unlike the channel case, only is_channel_post_for_repost is set;
                        // channel_repost_status is left as it is.
                        if(isResubmit){
                            prefsEditor.putBoolean("is_channel_post_for_repost", true).apply();
                            prefs.getInt("channel_post_repost_count", 0);
                            prefsEditor.putInt("channel_post_repost_count", 1).apply();
                            prefsEditor.putString("channel_post_repost_message", message).apply();
                        }
                        showApprovalNotification(remoteMessage.getData().get("title"),message,isResubmit);
                    }else{
                        // Content without '$' means approval and shows the post_approve_message
                        // text.
                        showApprovalNotification(remoteMessage.getData().get("title"),getResources().getString(R.string.post_approve_message),false);
                    }


                }else if(remoteMessage.getData().get("title").equalsIgnoreCase("Follower")){
                    // Token 0 is the channel name, localized as above, and each later token
                    // appends uploaded_new_post whatever its text. "Fit Bytes$x" gives
                    // "'<localized name>' " followed by that string; two later tokens would append
                    // it twice.
                    String msg = (String) remoteMessage.getData().get("content");
                    String message ="";
                    if (msg.contains("$")) {
                        String cmpnyArray[] = msg.split("\\$");
                        for(int i=0; i < cmpnyArray.length; i++){
                            if(i == 0){
                                if(cmpnyArray[i].toString().trim().equalsIgnoreCase("Salad Mania")){
                                    message = message.concat("'"+getResources().getString(R.string.channel_name_salad_mania)+"' ");
                                }else if(cmpnyArray[i].toString().trim().equalsIgnoreCase("Vegan World")){
                                    message = message.concat("'"+getResources().getString(R.string.channel_name_vegan_world)+"' ");
                                }else if(cmpnyArray[i].toString().trim().equalsIgnoreCase("Cheat With Keto")){
                                    message = message.concat("'"+getResources().getString(R.string.channel_name_cheat_with_keto)+"' ");
                                }else if(cmpnyArray[i].toString().trim().equalsIgnoreCase("Fit Bytes")){
                                    message = message.concat("'"+getResources().getString(R.string.channel_name_fit_bytes)+"' ");
                                }else if(cmpnyArray[i].toString().trim().equalsIgnoreCase("Adios Diabetes")){
                                    message = message.concat("'"+getResources().getString(R.string.channel_name_adios_diabetes)+"' ");
                                }else if(cmpnyArray[i].toString().trim().equalsIgnoreCase("African Delights")){
                                    message = message.concat("'"+getResources().getString(R.string.channel_name_african_delights)+"' ");
                                }else{
                                    message = message.concat("'"+ cmpnyArray[i].toString() +"' ");
                                }
                            }else{
                                message = message.concat(getResources().getString(R.string.uploaded_new_post));
                            }
                        }
                        showNotification("",""+message,"");
                    }
                }else if(remoteMessage.getData().get("title").equalsIgnoreCase("Future Changes")){
                    // Exact case-insensitive match on six phrases. Any other content leaves
                    // message empty, and an empty notification is still posted.
                    String msg = (String) remoteMessage.getData().get("content");
                    String message ="";
                    if(msg.toString().equalsIgnoreCase("Description Approved")){
                        message = getResources().getString(R.string.msg_approved_description);
                    }else if(msg.equalsIgnoreCase("Description Rejected")){
                        message = getResources().getString(R.string.msg_rejected_description);
                    }else if(msg.equalsIgnoreCase("Profile Approved")){
                        message = getResources().getString(R.string.msg_approved_profile);
                    }else if(msg.equalsIgnoreCase("Profile Rejected")){
                        message = getResources().getString(R.string.msg_rejected_profile_photo);
                    }else if(msg.equalsIgnoreCase("Cover Approved")){
                        message = getResources().getString(R.string.msg_approved_cover);
                    }else if(msg.equalsIgnoreCase("Cover Rejected")){
                        message = getResources().getString(R.string.msg_rejected_cover_photo);
                    }
                    showApprovalNotification(remoteMessage.getData().get("title"),message,false);
                }else if(remoteMessage.getData().get("title").equalsIgnoreCase("Post Like Comment Reply")){
                    String msg = (String) remoteMessage.getData().get("content");
                    String message ="";
                    // Content is "action@channel". For example "Like@Vegan World" becomes the
                    // localized channel name, a space, and the liked-post string. An unknown
                    // action leaves message empty and still posts.
                    String cmpnyArray[] = msg.split("@");
                    String action = cmpnyArray[0];
                    String channelName = cmpnyArray[1];

                    if(channelName.toString().trim().equalsIgnoreCase("Salad Mania")){
                        channelName = getResources().getString(R.string.channel_name_salad_mania);
                    }else if(channelName.trim().equalsIgnoreCase("Vegan World")){
                        channelName = getResources().getString(R.string.channel_name_vegan_world);
                    }else if(channelName.trim().equalsIgnoreCase("Cheat With Keto")){
                        channelName = getResources().getString(R.string.channel_name_cheat_with_keto);
                    }else if(channelName.trim().equalsIgnoreCase("Fit Bytes")){
                        channelName = getResources().getString(R.string.channel_name_fit_bytes);
                    }else if(channelName.trim().equalsIgnoreCase("Adios Diabetes")){
                        channelName = getResources().getString(R.string.channel_name_adios_diabetes);
                    }else if(channelName.trim().equalsIgnoreCase("African Delights")){
                        channelName = getResources().getString(R.string.channel_name_african_delights);
                    }

                    if(action.equalsIgnoreCase("Comment")){
                        message = channelName+" "+
                                getResources().getString(R.string.msg_user_has_commented_on_channel_post);
                    }else if(action.equalsIgnoreCase("Like")){
                        message = channelName+" "+
                                getResources().getString(R.string.msg_user_has_liked_on_channel_post);
                    }else if(action.equalsIgnoreCase("Reply")){
                        message = channelName+" "+
                                getResources().getString(R.string.msg_user_has_replied_on_channel_post);
                    }else if(action.equalsIgnoreCase("Like Comment")){
                        message = channelName+" "+
                                getResources().getString(R.string.msg_user_has_liked_on_channel_post_comment);
                    }else if(action.equalsIgnoreCase("Follower")){
                        message = channelName+" "+
                                getResources().getString(R.string.msg_user_has_started_following_your_channel);
                    }else if(action.equalsIgnoreCase("Comment Edit")){
                        message = channelName+" "+
                                getResources().getString(R.string.msg_user_has_edited_commented_on_channel_post);
                    }else if(action.equalsIgnoreCase("Reply Edit")){
                        message = channelName+" "+
                                getResources().getString(R.string.msg_user_has_edited_reply_on_channel_post_comment);
                    }

                    showNotification("",""+message,"");
                }
            }
            }else if(remoteMessage.getData().get("title").equalsIgnoreCase("Global")){
                // Global content is shown as sent, with no parsing or sign-in check.
                showNotification("", remoteMessage.getData().get("content"), "");
            }
        }else{
            // Without a title, a "newentity" key selects the entity notification, whose text comes
            // from the notification payload body rather than the data map.
            if (remoteMessage.getData().containsKey("newentity")) {
                String entity = (String) remoteMessage.getData().get("newentity");
                showEntityNotification(remoteMessage.getNotification().getBody(), entity);
            } else {
                // gcmdata is a JSON string; if it is missing or fails to parse, jsonObject stays
                // null and nothing is shown.
                String gcmData = (String) remoteMessage.getData().get("gcmdata");
                JSONObject jsonObject = null;
                try {
                    jsonObject = gcmData != null ? new JSONObject(gcmData) : null;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonObject != null) {
                    // These three are reset for each payload; "927" is the default id that
                    // showGcmNotification later parses.
                    message = "";
                    imageUrl = "";
                    notificationId = "927";
                    try {
                        // Each key is read in its own try so a missing key throws JSONException
                        // only for that key, keeps its default, and does not stop the remaining
                        // reads.
                        message = jsonObject.getString("message");
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    try {
                        imageUrl = jsonObject.getString("image");
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    try {
                        packageName = jsonObject.getString("package");
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    try {
                        entity = jsonObject.getString("entity");
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    try {
                        // The table name is stored only when it is non-blank after trimming;
                        // otherwise the previous value stays.
                        if (jsonObject.getString("table") != null && !jsonObject.getString("table").trim().equalsIgnoreCase("")) {
                            tableName = jsonObject.getString("table");
                        }
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    try {
                        dataQuery = jsonObject.getString("dataquery");
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    try {
                        topicReady = jsonObject.getString("topic_ready");
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }

                    // A non-blank dataquery takes priority: the data goes to background work and
                    // no notification is built here. Otherwise a non-blank message is shown, and
                    // when both are blank nothing happens.
                    if (dataQuery != null && !dataQuery.trim().equalsIgnoreCase("")) {
                        // Data updates are handed to the background update service
                        try {
                            Intent intent = new Intent();
                            intent.putExtra("intent_fcm_message_str", message);
                            intent.putExtra("intent_fcm_update_data_body_str", dataQuery);
                            intent.putExtra("intent_fcm_next_ready_topic", topicReady);
                            intent.putExtra("imageName", imageUrl);
                            // JobIntentService requires the same job id for all work sent to one
                            // service class; this id (1032) differs from the one used for
                            // FcmRegistrationIntentService.
                            JobIntentService.enqueueWork(getApplicationContext(), FcmUpdateDbIntentService.class, 1032, intent);
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }

                    } else if (message != null && !message.trim().equalsIgnoreCase("")) {
                        try {
                            showGcmNotification();
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Called if updated token
     * @param token the new FCM token
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The new token is not put into the intent; registration work is queued under its own job
        // id (1031) with an empty intent.
        JobIntentService.enqueueWork(this, FcmRegistrationIntentService.class, 1031, new Intent());
    }
}
