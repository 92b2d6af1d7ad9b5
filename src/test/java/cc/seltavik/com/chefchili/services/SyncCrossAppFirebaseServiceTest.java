/*
 * Tests the weekly cross-app feature sync. The main Firestore holds this app's mapping document
 * under app_detail/927/mapping/app_list. A second Firestore project holds menu features 7 and 8.
 * After HomeActivity is launched, one run of `SyncCrossAppFirebaseService.onHandleWork` must store
 * only the mapped feature, 7, in the Room table and record when it checked. Features are read back
 * with `storedFeatureIds`. A second run after the mapping grows to 7 and 8 must leave the stored
 * list unchanged, because less than a week has passed.
 */
package cc.seltavik.com.chefchili.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import b2.MenuFeature;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.google.firebase.firestore.FirebaseFirestore;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class SyncCrossAppFirebaseServiceTest {

    // The app's prefs and sign-in outlive the test (static caches): leave a first start for the next test.
    @After
    public void restoreFirstStart() {
        GlobalApplication.getPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Builds a feature document with the given id and name and `status` true.
     */
    private static Map<String, Object> feature(int id, String name) {
        Map<String, Object> feature = new HashMap<>();
        feature.put("id", id);
        feature.put("name", name);
        feature.put("status", true);
        return feature;
    }

    /**
     * The DAO call runs on a separate thread and the test waits for it, because Room refuses
     * queries on the main thread by default.
     */
    private static List<Integer> storedFeatureIds() throws Exception {
        List<Integer> ids = new ArrayList<>();
        for (MenuFeature feature : Executors.newSingleThreadExecutor().submit(() -> GlobalApplication.getKetoDao().reloadCachedData()).get()) {
            ids.add(feature.getId());
        }
        return ids;
    }

    // Home enqueues the cross-app sync. Run, it reads this app's mapping (app_detail/927/mapping/app_list) and
    // stores the mapped menu features of the second Firebase project in Room, with the time of the check;
    // within the week a second run reads nothing new.
    @Test
    public void homeSyncStoresMappedFeaturesAtMostWeekly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        // A cross-app API key must be present in preferences for the second project to be used.
        prefs.edit().putString("sp_cross_app_api_key", "test-key").apply();
        // The mapping lists only feature 7 under "app_927", so feature 8 exists remotely but is
        // not mapped.
        FirebaseFirestore.getInstance().collection("app_detail").document("927").collection("mapping").document("app_list")
                .set(Collections.singletonMap("app_927", Arrays.asList(7L)));
        FirebaseFirestore cross = GlobalApplication.getCrossAppFirestore();
        cross.collection("app_feature/menu_feature/list").document("7").set(feature(7, "Diwali sweets"));
        cross.collection("app_feature/menu_feature/list").document("8").set(feature(8, "Holi snacks"));
        AppHost.launch("HomeActivity", false);

        // Taken before the run so that the stored check time can be compared against it.
        long before = System.currentTimeMillis();
        SyncCrossAppFirebaseService service = Robolectric.buildService(SyncCrossAppFirebaseService.class).create().get();
        service.onHandleWork(new Intent());
        AppHost.settle();
        // The default of -1 makes the check fail if the time was never written.
        assertTrue(prefs.getLong("sp_cross_app_last_check_time", -1) >= before);
        assertEquals(Arrays.asList(7), storedFeatureIds());

        // Adding 8 to the mapping would store [7, 8] if the second run read again; it must instead
        // still give [7].
        FirebaseFirestore.getInstance().collection("app_detail").document("927").collection("mapping").document("app_list")
                .set(Collections.singletonMap("app_927", Arrays.asList(7L, 8L)));
        service.onHandleWork(new Intent());
        AppHost.settle();
        assertEquals(Arrays.asList(7), storedFeatureIds());
    }
}
