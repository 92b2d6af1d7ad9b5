/*
 * Robolectric tests of the recipe photo and video screen, reached through the recipe detail's
 * user-photos button. Fixture media is written straight into Firestore and Storage with
 * UserSession's document and path helpers. Results are read back from those same documents, from
 * Room through the DAO on a worker thread, and from the screen's RecyclerViews. Video uploads go
 * to CompressAndUploadRecipeVideoService through the RecordingJobScheduler shadow, whose recorded
 * work the test runs itself. setUp creates a new email account named Ravi before each test, and
 * signOut ends the session after it.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import androidx.core.app.JobIntentService;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.RecordingJobScheduler;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.CompressAndUploadRecipeVideoService;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.seltavik.cc.northIndia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingJobScheduler.class)
public class RecipePhotoVideoActivityTest {


    /**
     * Set in setUp before each test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        // The recorded work is static and outlives a test, so it is cleared here; otherwise last()
        // in runUploadJob could return an earlier test's job.
        RecordingJobScheduler.work.clear();
        // The address contains System.nanoTime(), so every run asks for an address that has no
        // account yet.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cook" + System.nanoTime() + "@example.com", "secret1");
        FirebaseAuth.getInstance().getCurrentUser()
                .updateProfile(new UserProfileChangeRequest.Builder().setDisplayName("Ravi").build());
        AppHost.settle();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    // The recipe's detail, as a list opens it; its users' photos button opens the photos and videos.
    private RecipePhotoVideoActivity open(int recipeId, String name) throws Exception {
        Intent intent = new Intent(app, RecipeDetailActivity.class);
        // List.of gives an immutable list, and putIntegerArrayListExtra needs an ArrayList, hence
        // the copy.
        intent.putIntegerArrayListExtra("recipe_id_list", new ArrayList<>(List.of(recipeId)));
        // Position 0 of the one-element id list.
        intent.putExtra("selectedRecipePos", 0);
        RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get();
        AppHost.settle();
        detail.binding.btnUserPhotos.performClick();
        AppHost.settle();
        Intent media = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipePhotoVideoActivity.class.getName(), media.getComponent().getClassName());
        // The detail passes the recipe's name as term_name, which confirms the right recipe was
        // opened before the media screen is built.
        assertEquals(name, media.getStringExtra("term_name"));
        RecipePhotoVideoActivity screen = Robolectric.buildActivity(RecipePhotoVideoActivity.class, media).setup().get();
        AppHost.settle();
        return screen;
    }

    // Another user's photo of the recipe: its user_list entry in Firestore and its file in Storage.
    private static void sharePhoto(String userId, String name, int recipeId, long time) throws Exception {
        // The file name has the form userId_recipeId_time.jpg, for example
        // u_asha_105_1700000000000.jpg. The report check and the full-screen check later match
        // against exactly this form.
        String file = userId + "_" + recipeId + "_" + time + ".jpg";
        Map<String, Object> photo = new HashMap<>();
        photo.put("id", 1);
        photo.put("url", file);
        photo.put("upVote", 0);
        photo.put("downVote", 0);
        photo.put("approveStatus", 1);
        photo.put("mediaTimestamp", time);
        List<Object> photos = new ArrayList<>();
        photos.add(photo);
        Map<String, Object> doc = new HashMap<>();
        doc.put("user_id", userId);
        doc.put("user_name", name);
        doc.put("app_id", "927");
        doc.put("app_name", "ChefChili");
        doc.put("user_photo", photos);
        // None of the three writes is awaited on its own; the single settle at the end follows all
        // of them.
        UserSession.getRecipeUserDocument(userId, recipeId).set(doc);
        // This creates the count entry that a vote later increments. It is found again through
        // getRecipeCountEntry with the same user, recipe and time.
        UserSession.createMediaCount(userId, recipeId, time);
        // The path helper is called with true for photos here and with false for videos in
        // uploadsPhotoAndVideo.
        FirebaseStorage.getInstance().getReference().child(UserSession.getUserContributionPath(true) + file)
                .putBytes(new byte[]{1, 2, 3});
        AppHost.settle();
    }

    private static Map<String, Object> read(DocumentReference doc) throws Exception {
        Task<DocumentSnapshot> task = doc.get();
        AppHost.settle();
        // getResult is read only after settling. getData returns null when the document does not
        // exist.
        return task.getResult().getData();
    }

    private static void chooseItem(int position) throws Exception {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item view, position and id are all passed, matching what a real tap on that row
        // would deliver.
        items.performItemClick(items.getChildAt(position), position, items.getItemIdAtPosition(position));
        AppHost.settle();
    }

    // Two users' photos are listed; voting one up counts it (Firestore media_relation_count, Room vote row),
    // reporting it writes a report and hides it; tapping the other shows it full screen.
    @Test
    public void listsUsersPhotosVotesReportsAndShowsOneFullScreen() throws Exception {
        // Asha's photo is written first and has the larger time, and the list is expected to show
        // it at position 0.
        sharePhoto("u_asha", "Asha", 105, 1700000000000L);
        sharePhoto("u_dev", "Dev", 105, 1690000000000L);
        RecipePhotoVideoActivity screen = open(105, "Butter Chicken");
        RecyclerView photos = screen.findViewById(R.id.photo_recycler);
        assertEquals(2, photos.getChildCount());
        assertEquals("Asha", AppHost.texts(photos.getChildAt(0)).get(0));
        assertEquals("Dev", AppHost.texts(photos.getChildAt(1)).get(0));

        // The click goes to badge_image inside the vote-up badge, not to the badge view itself.
        photos.getChildAt(0).findViewById(R.id.vote_up_badge).findViewById(R.id.badge_image).performClick();
        AppHost.settle();
        Map<String, Object> count = read(UserSession.getRecipeCountEntry("u_asha", 105, 1700000000000L));
        assertEquals(1, ((Number) count.get("user_media_vote_up")).intValue());
        // Room is read on a separate single-thread executor, and get() blocks until the vote row
        // is returned. The key is the same user, recipe and media time as the Firestore count
        // entry.
        assertEquals(1, (int) Executors.newSingleThreadExecutor().submit(() ->
                GlobalApplication.getKetoDao().getMediaVote("u_asha", 105, 1700000000000L).getVote()).get());
        // The badge's first text is the new up-vote count.
        assertEquals("1", AppHost.texts(photos.getChildAt(0).findViewById(R.id.vote_up_badge)).get(0));

        photos.getChildAt(0).findViewById(R.id.rl_option_item).performClick();
        AppHost.settle();
        // The options menu is a popup window whose ListView is nested inside its content view, so
        // findList searches for it. Item 0 is the report entry.
        ListView menu = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        menu.performItemClick(menu.getChildAt(0), 0, menu.getItemIdAtPosition(0));
        AppHost.settle();
        boolean reported = false;
        // The whole report collection is scanned, and |= keeps the result true once any document
        // matches. Reports left by other tests therefore do not matter.
        Task<QuerySnapshot> reports = UserSession.getReportCollection().get();
        AppHost.settle();
        for (DocumentSnapshot report : reports.getResult()) {
            reported |= "photo".equals(report.get("content_type")) && "u_asha_105_1700000000000.jpg".equals(report.get("content"));
        }
        assertTrue(reported);
        // The reported photo is removed from the screen, leaving Dev's as the only row.
        assertEquals(1, photos.getChildCount());
        assertEquals("Dev", AppHost.texts(photos.getChildAt(0)).get(0));

        photos.getChildAt(0).findViewById(R.id.image).performClick();
        AppHost.settle();
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals(FullScreenViewUriActivity.class.getName(), full.getComponent().getClassName());
        // Only the suffix is checked: the photo folder plus the file name written by sharePhoto.
        assertTrue(full.getStringExtra("bk_image_name").endsWith("user_photo/u_dev_105_1690000000000.jpg"));
    }

    // A photo picked from a file is uploaded to Storage and shared (user_list); a picked video goes through
    // the upload service: "compressed" (copied), uploaded with its notifications, shared, the in-progress flag
    // set while it runs.
    @Test
    public void uploadsPhotoAndVideo() throws Exception {
        // Read-media permissions for newer Android levels and storage read for older ones are all
        // granted, so the picker path is not held up by a permission request.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.READ_EXTERNAL_STORAGE");
        RecipePhotoVideoActivity screen = open(106, "Jeera Rice");
        String uid = UserSession.getCurrentUserId();

        // A real 40 by 30 JPEG is written, rather than arbitrary bytes, as the picked photo.
        File picture = new File(app.getCacheDir(), "rice.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.findViewById(R.id.add_photo).performClick();
        // Position 1 of the chooser dialog starts an activity for result, which is taken on the
        // next line.
        chooseItem(1);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picked file's Uri comes back as the result of that exact pick intent, as a picker
        // app would return it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppHost.settle();
        List<?> shared = (List<?>) read(UserSession.getRecipeUserDocument(uid, 106)).get("user_photo");
        assertEquals(1, shared.size());
        String photoFile = ((Map<?, ?>) shared.get(0)).get("url").toString();
        // The shared entry's url must name a file that Storage holds under the photo folder.
        assertTrue(stored(UserSession.getUserContributionPath(true) + photoFile).isFile());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.photo_recycler)).getChildCount());

        SharedPreferences prefs = GlobalApplication.getPreferences(app);
        List<Boolean> inProgress = new ArrayList<>();
        SharedPreferences.OnSharedPreferenceChangeListener watch = (p, key) -> {
            if ("sp_is_video_upload_in_progress".equals(key)) {
                inProgress.add(p.getBoolean(key, false));
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(watch);
        File video = new File(app.getCacheDir(), "rice.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        screen.findViewById(R.id.video_title).performClick();
        AppHost.settle();
        screen.findViewById(R.id.add_video).performClick();
        chooseItem(1);
        pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        AppHost.settle();
        // Under the recording shadow the job does not run by itself, so it is run here. The
        // listener is removed only afterwards, so the values written by the service are captured.
        runUploadJob();
        prefs.unregisterOnSharedPreferenceChangeListener(watch);

        shared = (List<?>) read(UserSession.getRecipeUserDocument(uid, 106)).get("user_video");
        assertEquals(1, shared.size());
        String videoFile = ((Map<?, ?>) shared.get(0)).get("url").toString();
        assertEquals(4096, stored(UserSession.getUserContributionPath(false) + videoFile).length());
        // The flag was set once when the upload started and cleared once when it ended.
        assertEquals(List.of(true, false), inProgress);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(10026));
        assertEquals(app.getString(R.string.video_upload_complete),
                shadowOf(shadowOf(notifications).getNotification(10026)).getContentText());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.video_recycler)).getChildCount());
        // The service's static flag is back to false after the job.
        assertFalse(CompressAndUploadRecipeVideoService.uploadInProgress);
    }

    // The file Storage keeps at the path.
    private static File stored(String path) throws Exception {
        // The download URL's path is opened as a local File, which is what the size and existence
        // checks read.
        Task<Uri> url = FirebaseStorage.getInstance().getReference().child(path).getDownloadUrl();
        AppHost.settle();
        return new File(url.getResult().getPath());
    }

    // Runs the last enqueued upload job on a worker thread, as JobIntentService does.
    private static void runUploadJob() throws Exception {
        // This must run after the video pick has enqueued its job, because last() returns the most
        // recently recorded work.
        RecordingJobScheduler.runOnWorker(CompressAndUploadRecipeVideoService.class, RecordingJobScheduler.last());
    }

    /**
     * Depth-first search that returns the first ListView found in the view tree, or null when
     * there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
