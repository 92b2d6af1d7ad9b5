/*
 * Exercises the contribution form from filling to upload, with Firebase auth, Firestore and
 * Storage used in-process. Taps and typing go through the small type and tap helpers. Submitting
 * enqueues work through JobScheduler, which RecordingJobScheduler records instead of running. Each
 * test then runs the recorded work on a worker thread with runUploadJob and reads the results back
 * from Firestore, Storage or the Room queue. setUp and tearDown reset the static state that
 * outlives a test: the recorded work, JobIntentService's cached enqueuers, the auth session and
 * the app preferences.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.job.JobWorkItem;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.RecordingJobScheduler;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.UploadContributionToFirebaseService;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.seltavik.cc.northIndia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingJobScheduler.class)
public class ContributeActivityTest {


    private GlobalApplication app;

    @Before
    public void setUp() throws Exception {
        app = (GlobalApplication) RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        // work is static, so jobs recorded by an earlier test would otherwise be found by this
        // one's isEmpty checks and by last().
        RecordingJobScheduler.work.clear();
        // JobIntentService keeps each service's enqueuer (and its JobScheduler) from earlier tests; start afresh
        java.lang.reflect.Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        // Signing out first makes every test start as a guest; each test signs up again when it
        // needs an account.
        FirebaseAuth.getInstance().signOut();
    }

    // The app's preferences object is kept across tests (GlobalApplication caches it): leave it as a fresh
    // install has it, without this test's sign-in or blocked flag.
    @After
    public void tearDown() {
        GlobalApplication.getPreferences(app).edit().clear().commit();
        FirebaseAuth.getInstance().signOut();
    }

    // A signed-in user fills the form from the drawer (ingredients, steps added, edited and deleted, a photo)
    // and submits: the contribution and its photo land in Firestore and Storage through the upload service.
    @Test
    public void signedInUserContributesRecipeWithPhoto() throws Exception {
        // signUp also signs the new account in, so the form is submitted as a signed-in user.
        String uid = signUp("cook1@example.com");
        ContributeActivity screen = openFromDrawer();
        fillForm(screen);
        addStep(screen, "Fry", "Potato", "");
        ListView steps = screen.findViewById(R.id.list_method);
        // The row is built fresh from the adapter, because the ListView may not have laid out its
        // children; step 0 is the Boil step from fillForm.
        steps.getAdapter().getView(0, null, steps).findViewById(R.id.edit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_text)).setText("Boil Potato for 12 minutes");
        edit.findViewById(R.id.btn_ok_link).performClick();
        steps = screen.findViewById(R.id.list_method);
        // Position 2 is the Fry step added last, after fillForm's Boil and Roast. Deleting it
        // leaves two steps, which gives the stored "Boil Potato for 12 minutes|Roast Cumin".
        steps.getAdapter().getView(2, null, steps).findViewById(R.id.delete).performClick();
        // Deletion takes effect only after the confirm dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        takePhoto(screen);

        tap(screen, R.id.contribute_button);
        // Tapping submit only enqueues the upload; nothing reaches Firestore or Storage until the
        // recorded job is run here.
        runUploadJob();

        Map<String, Object> doc = onlyContribution(uid).getData();
        assertEquals("Jeera Aloo", doc.get("recipe_name"));
        // The value is compared as a long (4L), because Firestore hands whole numbers back as
        // Long.
        assertEquals(4L, doc.get("servings"));
        // Each ingredient is stored as one "name|quantity|unit" string, in the order it was added.
        assertEquals(Arrays.asList("Potato|2|cup", "Cumin|1|tsp"), doc.get("ingredients"));
        assertEquals("Boil Potato for 12 minutes|Roast Cumin", doc.get("steps"));
        // image_path holds only the file name; the photo itself lives under
        // user_contribution/user_photo/ in Storage.
        assertTrue(stored("user_contribution/user_photo/" + doc.get("image_path")));
        assertEquals(app.getString(R.string.your_contribution_has_been_made_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    // Each refusal says why: no name, servings above 8, a zero time, no ingredient, no step, an ingredient that
    // no step uses (sent only if confirmed), and a guest with no account is asked to sign in; nothing is sent.
    @Test
    public void incompleteFormsAndGuestsAreRefusedWithTheirMessage() throws Exception {
        signUp("cook2@example.com");
        ContributeActivity screen = openFromDrawer();
        // On an empty form the name is checked first, so its message comes before any other.
        tap(screen, R.id.contribute_button);
        assertEquals(app.getString(R.string.please_enter_the_name_recipe_contribution_msg), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.recipe_name, "Jeera Aloo");
        // Servings of 9 are refused and 8 is accepted next, so the upper limit is 8.
        type(screen, R.id.servings, "9");
        tap(screen, R.id.contribute_button);
        assertEquals(app.getString(R.string.enter_valid_servings), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.servings, "8");
        type(screen, R.id.cooking_time, "0");
        tap(screen, R.id.contribute_button);
        assertEquals(app.getString(R.string.enter_valid_cooking_time), ShadowToast.getTextOfLatestToast());
        // An empty cooking time passes this check and the ingredient check is reached instead, so
        // only a zero time is refused.
        type(screen, R.id.cooking_time, "");
        tap(screen, R.id.contribute_button);
        assertEquals(app.getString(R.string.add_atleast_one_ingredient_msg), ShadowToast.getTextOfLatestToast());

        addIngredient(screen, "Potato", "2", "cup");
        addIngredient(screen, "Cumin", "1", "tsp");
        // Continue and then the preparation selector switch the form to the step panel, where the
        // step fields and the list live.
        tap(screen, R.id.continue_button);
        tap(screen, R.id.preparation_smart_edit_selector);
        tap(screen, R.id.contribute_button);
        assertEquals(app.getString(R.string.add_atleast_one_preparation_step_msg), ShadowToast.getTextOfLatestToast());
        // This step uses only Potato, so Cumin is left unused by any step.
        addStep(screen, "Boil", "Potato", "");
        tap(screen, R.id.contribute_button);
        AlertDialog unused = ShadowAlertDialog.getLatestAlertDialog();
        // The message begins with the count of unused ingredients, here "1 ", followed by the text
        // from resources.
        assertEquals("1 " + app.getString(R.string.ingredient_missing_in_contribution1), shadowOf(unused).getMessage().toString());
        // Declining the dialog sends nothing, which the empty work list confirms.
        unused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle();
        assertTrue(RecordingJobScheduler.work.isEmpty());

        // Once signed out, the submit asks the guest to sign in instead of validating and
        // enqueuing.
        FirebaseAuth.getInstance().signOut();
        tap(screen, R.id.contribute_button);
        assertEquals(app.getString(R.string.contribute_login_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(RecordingJobScheduler.work.isEmpty());
    }

    // With a video attached from the gallery, the service compresses it (the stand-in copies it) and uploads it
    // to Storage with the contribution.
    @Test
    public void attachedVideoIsCompressedAndUploaded() throws Exception {
        String uid = signUp("cook3@example.com");
        // A 4096-byte file of zeros in the app's files directory is enough for the picker result;
        // its content is never checked.
        File video = new File(app.getFilesDir(), "jeera_aloo_steps.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        ContributeActivity screen = openFromDrawer();
        fillForm(screen);
        // The media read permissions are granted up front so that choosing the gallery starts the
        // picker directly.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        tap(screen, R.id.select_preparation_video);
        // Item 1 of the source dialog is the gallery choice; the next started activity for result
        // is the picker, and the file URI is returned as its data.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        AppHost.settle();

        tap(screen, R.id.contribute_button);
        runUploadJob();

        String videoName = (String) onlyContribution(uid).get("video_path");
        // The stored name ends in .mp4, and a file under that name must exist under
        // user_contribution/user_video/.
        assertTrue(videoName, videoName.endsWith(".mp4"));
        assertTrue(stored("user_contribution/user_video/" + videoName));
    }

    // Offline, the contribution waits in Room; the next start of the home screen starts the service with
    // bk_from_home, which sends the queue.
    @Test
    public void offlineContributionIsQueuedAndSentFromHome() throws Exception {
        String uid = signUp("cook4@example.com");
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network info is saved so it can be put back after the offline part.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the upload job stores the contribution in Room instead of
        // sending it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ContributeActivity screen = openFromDrawer();
        fillForm(screen);
        tap(screen, R.id.contribute_button);
        runUploadJob();
        assertEquals(1, queued());
        assertTrue(contributions(uid).isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Clearing the recorded work leaves only the jobs enqueued by the home screen's start.
        RecordingJobScheduler.work.clear();
        Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        AppHost.settle();
        Intent fromHome = null;
        // Of those jobs, the last one carrying the bk_from_home extra is taken as the one that
        // sends the queue.
        for (JobWorkItem item : RecordingJobScheduler.work) {
            if (item.getIntent().getBooleanExtra("bk_from_home", false)) {
                fromHome = item.getIntent();
            }
        }
        runUploadJob(fromHome);
        assertEquals("Jeera Aloo", onlyContribution(uid).get("recipe_name"));
        // After sending, the Room queue is empty again, so the contribution is neither lost nor
        // sent twice.
        assertEquals(0, queued());
    }

    // A guest signs in when submitting; the account is in the blocked-user list, so nothing is sent and the
    // screen closes.
    @Test
    public void blockedUserCannotSubmit() throws Exception {
        String uid = signUp("blocked@example.com");
        // The account exists but the user is a guest again; the blocked-list document is keyed by
        // the account's uid.
        FirebaseAuth.getInstance().signOut();
        Map<String, Object> entry = new HashMap<>();
        entry.put("user_id", uid);
        FirestoreHelper.getFoodContributionDoc().collection("user_contribute_config").document("blocked_user_list")
                .collection("list").document(uid).set(entry);
        ContributeActivity screen = openFromDrawer();
        fillForm(screen);
        tap(screen, R.id.contribute_button);
        // The positive button of the sign-in prompt opens the login dialog, which is then the
        // latest dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.edit_email)).setText("blocked@example.com");
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret1");
        login.findViewById(R.id.btn_ok_link).performClick();
        AppHost.settle();

        assertEquals(app.getString(R.string.user_blocked_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertTrue(RecordingJobScheduler.work.isEmpty());
        assertTrue(contributions(uid).isEmpty());
    }

    // A signed-in user whom the server now holds in the blocked-user list starts the app again: the drawer's
    // Contribute refuses at the first try (the flag saved earlier said not blocked) and no form opens.
    @Test
    public void blockedUserIsRefusedAtFirstTryAfterStart() throws Exception {
        String uid = signUp("blocked2@example.com");
        // Saving status 0 stores a "not blocked" flag, so the refusal must come from the server's
        // list and not from the saved preference.
        GlobalApplication.getPreferences(app).edit().putInt("sp_user_block_status", 0).commit();
        FirestoreHelper.getFoodContributionDoc().collection("user_contribute_config").document("blocked_user_list")
                .collection("list").document(uid).set(new HashMap<>());
        List<Activity> reached = AppHost.launch("HomeActivity", false);
        HomeActivity home = (HomeActivity) reached.get(reached.size() - 1);
        // The menu item comes from the real navigation view, so the handler sees the same item as
        // a user's tap.
        home.onNavigationItemSelected(home.binding.nv.getMenu().findItem(R.id.nav_contribute));

        assertEquals(app.getString(R.string.user_blocked_msg), ShadowToast.getTextOfLatestToast());
        // No activity is started, so the form never opens for the blocked user.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // The contributions in the Room queue, once a pending write (made on its own executor) has landed.
    private int queued() throws Exception {
        // Polls up to 50 times with 20 ms pauses, about one second in all, and returns the first
        // nonzero count or 0 if none appears. Each read runs on another thread, because Room by
        // default refuses queries on the main thread.
        int count = 0;
        for (int tries = 0; tries < 50; tries++) {
            count = Executors.newSingleThreadExecutor().submit(() -> GlobalApplication.getKetoDao().getContributedRecipes().size()).get();
            if (count > 0) {
                break;
            }
            Thread.sleep(20);
        }
        return count;
    }

    private String signUp(String email) {
        // The current user is read right after this call, so the account must already be signed in
        // when it returns.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    // The drawer's contribute item opens the screen by class name, without extras.
    private ContributeActivity openFromDrawer() throws Exception {
        Intent intent = new Intent();
        intent.setClassName(app, "cc.seltavik.com.chefchili.activity.ContributeActivity");
        ContributeActivity screen = Robolectric.buildActivity(ContributeActivity.class, intent).setup().get();
        AppHost.settle();
        return screen;
    }

    /**
     * Fills a form that passes every check: 4 servings, 20 minutes, two ingredients and two steps
     * that between them use both ingredients, so no unused-ingredient dialog appears.
     */
    private void fillForm(Activity screen) throws Exception {
        type(screen, R.id.recipe_name, "Jeera Aloo");
        type(screen, R.id.servings, "4");
        type(screen, R.id.cooking_time, "20");
        addIngredient(screen, "Potato", "2", "cup");
        addIngredient(screen, "Cumin", "1", "tsp");
        tap(screen, R.id.continue_button);
        tap(screen, R.id.preparation_smart_edit_selector);
        addStep(screen, "Boil", "Potato", "10 minutes");
        addStep(screen, "Roast", "Cumin", "");
    }

    private void addIngredient(Activity screen, String name, String quantity, String unit) throws Exception {
        type(screen, R.id.ingredient_name, name);
        type(screen, R.id.ingredient_quantity, quantity);
        type(screen, R.id.ingredient_unit, unit);
        tap(screen, R.id.add_ingredient_button);
    }

    /**
     * An empty time is allowed, which the Roast step uses.
     */
    private void addStep(Activity screen, String action, String ingredient, String time) throws Exception {
        type(screen, R.id.ingredient_actions, action);
        type(screen, R.id.contributed_ingredients, ingredient);
        type(screen, R.id.action_time, time);
        tap(screen, R.id.add_preparation_step_button);
    }

    // The camera (asked for through the photo dialog's first item) hands back its thumbnail.
    private void takePhoto(Activity screen) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tap(screen, R.id.contribute_image);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The camera's result carries an 80 by 60 bitmap under "data", the extra that holds a
        // camera thumbnail.
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, result);
        AppHost.settle();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * settle runs after every click, so the toasts and dialogs the click raised are in place
     * before the next check.
     */
    private static void tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        AppHost.settle();
    }

    // Runs the last enqueued upload job on a worker thread, as JobIntentService does.
    private void runUploadJob() throws Exception {
        // last() is the most recently recorded job, which is the one the latest submit enqueued.
        runUploadJob(RecordingJobScheduler.last());
    }

    private void runUploadJob(Intent work) throws Exception {
        RecordingJobScheduler.runOnWorker(UploadContributionToFirebaseService.class, work);
    }

    private List<DocumentSnapshot> contributions(String uid) {
        // The collection path combines the app_name_english_sort string, the suffix "_927" and the
        // uid, so it must match the path the upload service writes to.
        String path = "user_contribution/android/Food/" + app.getString(R.string.app_name_english_sort) + "_927/users/"
                + uid + "/contributions";
        List<DocumentSnapshot> docs = new ArrayList<>();
        // getResult is read at once, without waiting, so the query must have completed by the time
        // get() returns.
        for (DocumentSnapshot doc : (QuerySnapshot) GlobalApplication.getFirestore().collection(path).get().getResult()) {
            docs.add(doc);
        }
        return docs;
    }

    private DocumentSnapshot onlyContribution(String uid) {
        List<DocumentSnapshot> docs = contributions(uid);
        // Exactly one contribution must exist, which also shows that a submit was not stored
        // twice.
        assertEquals(1, docs.size());
        return docs.get(0);
    }

    private static boolean stored(String path) {
        // The download URL task is checked at once; isSuccessful is true only if the file exists
        // at that path when the call returns.
        return GlobalApplication.getDefaultStorage().getReference().child(path).getDownloadUrl().isSuccessful();
    }
}
