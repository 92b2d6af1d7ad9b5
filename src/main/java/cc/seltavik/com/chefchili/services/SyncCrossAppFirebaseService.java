/*
 * Runs a cross-app data sync from a JobIntentService, at most once a week. enqueueSync queues the
 * job and stores the callback, source app id, preferences and online status in static fields.
 * onHandleWork starts CrossAppSyncTask, whose doInBackground reads those statics. When the last
 * check is recent or the device was offline, the callback just gets onSuccess; otherwise the data
 * from reloadCachedData goes to FirestoreHelper.syncCrossAppData with the preference editor and
 * callback.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.JobIntentService;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import callbacks.SyncCallback;

import app.torlenia.BackgroundTask;

import java.util.List;

public class SyncCrossAppFirebaseService extends JobIntentService {
    /**
     * All four statics are filled by enqueueSync and read by the task, so the latest call's values
     * apply to every queued job; online is captured at enqueue time, not when the job runs.
     */
    private static boolean online;
    private static SyncCallback callback;
    private static String sourceAppId;
    private static SharedPreferences preferences;

    public static void enqueueSync(final Context context, Intent intent, String sourceAppIdReceived, SyncCallback callback) {
        // With a null context nothing is enqueued and the statics keep their earlier values.
        if (context != null) {
            JobIntentService.enqueueWork(context, SyncCrossAppFirebaseService.class, 10088, intent);
            SyncCrossAppFirebaseService.callback = callback;
            SyncCrossAppFirebaseService.sourceAppId = sourceAppIdReceived;
            preferences = GlobalApplication.getPreferences(context);
            online = AppUtils.isOnline(context);
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        CrossAppSyncTask crossAppSyncTask = new CrossAppSyncTask();
        crossAppSyncTask.execute();
    }

    private class CrossAppSyncTask extends BackgroundTask {


        @Override
        protected void doInBackground() {
            try {
                // -1 means no check is recorded yet and forces a sync; 604800000 ms is 7 days, so
                // a check recorded 3 days ago skips and one 8 days ago syncs.
                long lastCheckTime = preferences.getLong("sp_cross_app_last_check_time", -1L);
                // Sync at most once a week
                if (lastCheckTime != -1L && System.currentTimeMillis() < (lastCheckTime + 604800000L)) {
                    //Do not sync yet
                    if (callback != null) {
                        // A skipped run still reports success.
                        callback.onSuccess();
                    }
                } else {
                    if (online) {
                        // The cache list and the preference editor are passed on; this class never
                        // writes sp_cross_app_last_check_time itself.
                        List cacheList = GlobalApplication.getKetoDao().reloadCachedData();

                        FirestoreHelper.syncCrossAppData(
                                927,
                                sourceAppId,
                                cacheList,
                                preferences.edit(),
                                callback
                        );
                    } else {
                        //No network
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                }
            } catch (Exception e) {
                // An exception is only logged; the callback gets no result from this path.
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute() {

        }
    }
}
