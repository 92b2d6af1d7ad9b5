package cc.seltavik.com.chefchili.utils;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.List;

import callbacks.SyncCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;

// Reads this app's cross-app mapping (app_detail/<appId>/mapping/app_list): the menu-feature ids
// listed under the source app key are kept in appList and loaded from the feature menu of the
// cross-app project. The time of the check is stored, so the sync runs at most once a week.
public class AppListListener implements OnSuccessListener<DocumentSnapshot> {
    private final int appId;
    private final String appKey;
    private final FirebaseFirestore firestore;
    private final List appList;
    private final SyncCallback callback;
    private final SharedPreferences.Editor editor;

    public AppListListener(int appId, String appKey, FirebaseFirestore firestore, List appList,
            SyncCallback callback, SharedPreferences.Editor editor) {
        this.appId = appId;
        this.appKey = appKey;
        this.firestore = firestore;
        this.appList = appList;
        this.callback = callback;
        this.editor = editor;
    }

    @Override
    public void onSuccess(DocumentSnapshot snapshot) {
        ArrayList menuIds = new ArrayList<>();
        // A missing document, a null key or a value that is not a list all give an empty list.
        Object mapped = snapshot != null && snapshot.exists() && appKey != null ? snapshot.get(appKey) : null;
        if (mapped instanceof List) {
            menuIds.addAll((List) mapped);
        }
        System.out.println("Cross app mapping of app " + appId + " for " + appKey + ": " + menuIds);
        if (appList != null) {
            // appList is replaced, not extended, so ids no longer mapped drop out.
            appList.clear();
            appList.addAll(menuIds);
        }
        // The check time is stored before any feature load, so an empty mapping or a later failed
        // load still counts as this week's check.
        editor.putLong("sp_cross_app_last_check_time", System.currentTimeMillis()).apply();
        // With no ids there is nothing to fetch, so the callback succeeds at once.
        if (menuIds.isEmpty()) {
            callback.onSuccess();
            return;
        }
        FirebaseFirestore crossFs = GlobalApplication.getCrossAppFirestore();
        // The main Firestore is used when no cross-app instance is set up.
        UserSession.fetchFeatureMenu(crossFs != null ? crossFs : firestore, callback, menuIds);
    }
}
