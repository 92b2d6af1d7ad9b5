/*
 * Drives the steps flow end to end under Robolectric. The first test signs in a Firebase user,
 * stores a Google account and writes three Fit step records. It then goes from the home health
 * tile through the permission screen to StepsActivity and checks the totals, the charts, the
 * history sync to Firestore and a round trip of the steps goal. The second test clears any stored
 * Google account and checks that the screen starts a sign-in activity for a result instead of
 * reading. Both tests rely on shared static state such as FirebaseAuth, AppSession and the app
 * preferences, and the first test signs out of Firebase when it ends. recordSteps is the shared
 * helper that writes one step-count point per call.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.seltavik.cc.northIndia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StepsActivityTest {

    // From home, the steps tile asks for the location and activity permissions first; once they are granted the
    // steps screen reads Google Fit: today's 2000 steps (chart and total), the week's bars, and it syncs the step
    // history (5000 steps three days ago) to the health tree. A steps goal of 9000 is saved and fetched back.
    @Test
    public void stepsTileConnectsFitShowsStepsSyncsHistoryAndKeepsGoal() throws Exception {
        // launch returns the activities it reached in order, and the last one is on top, so it is
        // taken as the home screen.
        List<Activity> start = AppHost.launch("HomeActivity", false);
        Activity home = start.get(start.size() - 1);
        Application app = RuntimeEnvironment.getApplication();
        // Creating the user also signs it in, so the UserSession lookups later in the test have a
        // current user.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("stepper@example.com", "secret1");
        // signed in to Google with the Fit scopes granted (what Google Sign-In hands back after the Fit consent)
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", null, "stepper@example.com", "Stepper", null, null, null,
                Long.MAX_VALUE / 1000, "stepper", new java.util.HashSet<>(AppUtils.getFitnessOptions().getImpliedScopes()));
        // Saving the account as the default sign-in means Google Sign-In already reports a
        // signed-in account with the Fit scopes, so the steps screen can read history without
        // asking for consent.
        Storage.getInstance(app).saveDefaultGoogleSignInAccount(account, GoogleSignInOptions.DEFAULT_SIGN_IN);
        // midnight is the start of today in the system zone. The two records at 01:00 and 03:00
        // add up to 1200 + 800 = 2000, the total shown for today. The third record, at 10:00 three
        // days earlier, falls inside the week but outside today.
        long midnight = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        recordSteps(app, account, midnight + TimeUnit.HOURS.toMillis(1), 1200);
        recordSteps(app, account, midnight + TimeUnit.HOURS.toMillis(3), 800);
        recordSteps(app, account, midnight - TimeUnit.DAYS.toMillis(3) + TimeUnit.HOURS.toMillis(10), 5000);

        // Position 1 of the health metrics list is the steps tile.
        RecyclerView health = home.findViewById(R.id.health_metrics_list);
        health.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.settle();
        // The tile starts the permission screen for a result rather than the steps screen.
        // Robolectric only records started activities, so the test builds that screen itself from
        // the recorded intent.
        Intent ask = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(HomeHealthFitPermissionActivity.class.getName(), ask.getComponent().getClassName());
        HomeHealthFitPermissionActivity permission = Robolectric.buildActivity(HomeHealthFitPermissionActivity.class, ask).setup().get();
        // The connect tap asks for the two permissions. The shadow grants them first so any later
        // permission check passes, then the callback is fed by hand with request code 815 and two
        // results of 0, which is PackageManager.PERMISSION_GRANTED.
        permission.findViewById(R.id.ll_fit_connect).performClick();
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION};
        shadowOf(app).grantPermissions(asked);
        permission.onRequestPermissionsResult(815, asked, new int[]{0, 0});
        // On a grant the permission screen finishes with the granted flag set in its result.
        // Delivering that result to home as RESULT_OK is what makes home start StepsActivity.
        assertTrue(permission.isFinishing());
        Intent granted = shadowOf(permission).getResultIntent();
        assertTrue(granted.getBooleanExtra("bk_google_fit_permission_granted", false));
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, granted);
        AppHost.settle();

        // The StepsActivity intent is taken from the application's shadow, not from the home
        // activity's.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(StepsActivity.class.getName(), open.getComponent().getClassName());
        StepsActivity steps = Robolectric.buildActivity(StepsActivity.class, open).setup().get();
        // The test settles twice, so work queued during the first pass has also run before the
        // checks.
        AppHost.settle();
        AppHost.settle();
        assertEquals("2000", ((TextView) steps.findViewById(R.id.tv_steps_taken)).getText().toString());
        // The line chart has two entries, one for each of today's records.
        assertEquals(2, ((LineChart) steps.findViewById(R.id.line_chart)).getData().getDataSets().get(0).getValues().size());
        assertEquals("Daily Performance (2000 Steps)", ((TextView) steps.findViewById(R.id.tv_day_performance_text)).getText().toString());
        assertEquals("Weekly Report (5000 Steps)", ((TextView) steps.findViewById(R.id.tv_weekly_performance_text)).getText().toString());
        // Column 4 of the week bar chart is the bar that holds the 5000 steps recorded three days
        // ago.
        assertEquals(5000f, ((lecho.lib.hellocharts.view.ColumnChartView) steps.findViewById(R.id.week_bar_chart))
                .getColumnChartData().getColumns().get(4).getValues().get(0).getValue(), 0.1f);
        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        // The flag shows that the step history was synced. The synced value sits in that day's
        // health document, under activities / steps(google fit) / times / time_235959, in the
        // field "step".
        assertTrue(prefs.getBoolean("is_steps_historic_data_available", false));
        com.google.android.gms.tasks.Task<DocumentSnapshot> synced = UserSession.getHealthDayDocument(LocalDate.now().minusDays(3) + " 12:00:00")
                .collection("activities").document("steps(google fit)").collection("times").document("time_235959").get();
        // get() only returns a Task, so the test settles to let it complete before getResult is
        // read.
        AppHost.settle();
        assertEquals(5000, ((Number) synced.getResult().get("step")).intValue());

        // One plus tap and a submit store a goal of 9000 in the preferences.
        shadowOf(steps).clickMenuItem(R.id.nav_goal);
        Dialog goal = ShadowDialog.getLatestDialog();
        goal.findViewById(R.id.steps_quantity_plus).performClick();
        goal.findViewById(R.id.submit).performClick();
        AppHost.settle();
        assertEquals(9000, prefs.getInt("sp_steps_current_goal", 0));
        // The local goal is overwritten with 8000 before loadStepsGoal runs. Reading 9000 back
        // therefore proves the value came from the stored remote copy and not from the earlier
        // preference write.
        prefs.edit().putInt("sp_steps_current_goal", 8000).commit();
        boolean[] fetched = {false};
        UserSession.loadStepsGoal(prefs.edit(), new callbacks.CompletionCallback() {
            @Override
            public void onSuccess() {
                fetched[0] = true;
            }

            // onFailure does nothing, so a failed load shows up only as fetched staying false.
            @Override
            public void onFailure(Exception e) {
            }
        });
        AppHost.settle();
        assertTrue(fetched[0]);
        assertEquals(9000, prefs.getInt("sp_steps_current_goal", 0));
        // Signing out leaves the shared FirebaseAuth instance without a user for later tests.
        FirebaseAuth.getInstance().signOut();
    }

    // With the permissions granted but no Google account signed in, the steps screen asks Google Sign-In for the
    // Fit consent (request 1001) instead of reading.
    @Test
    public void withoutGoogleAccountAsksForFitConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        cc.seltavik.com.chefchili.utils.AppSession.sessionState = 1;
        // Signing out the Google Sign-In client clears any account stored by another test, so the
        // screen finds no account.
        com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(app, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        // The permissions are granted up front, so the screen moves past the permission step and
        // straight to the account check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        StepsActivity steps = Robolectric.buildActivity(StepsActivity.class, new Intent(app, StepsActivity.class)).setup().get();
        AppHost.settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult consent = shadowOf(steps).getNextStartedActivityForResult();
        assertEquals(1001, consent.requestCode);
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", consent.intent.getComponent().getClassName());
    }

    /**
     * Builds a raw TYPE_STEP_COUNT_DELTA source and a single point that starts at time, lasts
     * 60000 ms and carries count steps. It then inserts that point through the history client for
     * the given account. The returned insert task is not waited on.
     */
    private static void recordSteps(Application app, GoogleSignInAccount account, long time, int count) {
        DataSource source = new DataSource.Builder().setDataType(DataType.TYPE_STEP_COUNT_DELTA).setType(DataSource.TYPE_RAW).build();
        DataPoint point = DataPoint.builder(source).setTimeInterval(time, time + 60000, TimeUnit.MILLISECONDS)
                .setField(Field.FIELD_STEPS, count).build();
        Fitness.getHistoryClient(app, account).insertData(DataSet.builder(source).add(point).build());
    }
}
