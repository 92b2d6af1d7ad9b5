/*
 * Fetches this device's Firebase Cloud Messaging token in a background job and stores it with the
 * app version code in shared preferences. It then subscribes the device to two topics built from
 * the saved topic suffix. onHandleWork must assign preference and editor before the token task
 * completes, because the completion listener and saveRegistrationId write through them.
 */
package cc.seltavik.com.chefchili.notifications.fcmNotification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.JobIntentService;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class FcmRegistrationIntentService extends JobIntentService {
    private SharedPreferences preference;
    private SharedPreferences.Editor editor;

    // Gets the application version
    private int getVersionCode() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("Could not get package name: " + e);
            return Integer.MIN_VALUE;
        }
    }

    /**
     * A failed task is logged and dropped; a null token writes nothing.
     */
    private void onTokenComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("RegIntentService", "Fetching FCM registration token failed", task.getException());
            return;
        }

        try {
            String token = task.getResult();
            Log.d("RegIntentService", "fcm token received");
            if (token != null) {
                // Marks that a new token arrived before the token itself is saved.
                editor.putBoolean("fcm_token_generated_new", true).apply();
                saveRegistrationId(token);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String sanitizeToken(String token) {
        return "".trim();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        preference = GlobalApplication.getPreferences(this);
        editor = preference.edit();

        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> onTokenComplete(task));
    }

    // Saves the token and subscribes the client to the app's broadcast topics
    void saveRegistrationId(String token) {
        // Save the regid
        int currentVersion = getVersionCode();
        Log.i("RegIntentService", "Saving regId on app version " + currentVersion);
        editor.putString("REG_ID", token);
        editor.putInt("appVersion", currentVersion);
        editor.apply();

        try {
            sanitizeToken(token);
            try {
                // With no saved suffix this gives "927.1.0" and then "and.927.1.0";
                // FcmUpdateDbIntentService builds topics the same way when it moves the
                // subscription.
                String topic = "927." + preference.getString("subscribed_topic", "1.0");
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
                Log.d("RegIntentService", "Topic subscribed for app:- " + topic);

                String androidTopic = "and." + topic;
                FirebaseMessaging.getInstance().subscribeToTopic(androidTopic);
                Log.d("RegIntentService", "Topic subscribed for android app:- " + androidTopic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
