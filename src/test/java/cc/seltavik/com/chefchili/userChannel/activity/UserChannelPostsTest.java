/*
 * Exercises the signed-in owner's own channel screen: seeing why a post was sent back, editing a
 * post's caption, deleting one of its pictures, and adding picture and video posts. Robolectric
 * does not pass results between activities. So each flow takes the intent the screen started,
 * builds the target activity from it, and hands the result code and intent back with
 * receiveResult. Video posts go through a job service whose work the RecordingJobScheduler shadow
 * records, and runVideoJob then runs that work. After the job, the stored post, the uploaded file
 * and the notification are checked, and Firestore and Storage writes are awaited with
 * AppHost.settle before any read.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.RecordingJobScheduler;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.services.CompressAndUploadChannelVideoService;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.seltavik.cc.northIndia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingJobScheduler.class)
public class UserChannelPostsTest {


    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    // Runs the enqueued video job on a worker thread, as JobIntentService does.
    private static void runVideoJob() throws Exception {
        // RecordingJobScheduler.last() gives the most recently recorded work, so the job that runs
        // here is the one enqueued by the latest post.
        RecordingJobScheduler.runOnWorker(CompressAndUploadChannelVideoService.class, RecordingJobScheduler.last());
    }

    // The owner of a verified channel sees why a post was sent back, edits its caption, deletes one of its pictures,
    // then adds a post with a video: the video is compressed and uploaded with the channel media progress notification,
    // and the post shows on the open screen.
    @Test
    public void repostReasonsEditDeleteAndVideoPost() throws Exception {
        // The recorded work list is shared, so emptying it means last() can only return work that
        // this test enqueued.
        RecordingJobScheduler.work.clear();
        Application app = ChannelTest.signedIn("vlogger@example.com");
        // The display name set here is what the post rows show after "by".
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(new UserProfileChangeRequest.Builder().setDisplayName("Vikram").build());
        String me = UserSession.getCurrentUserId();
        ChannelTest.putChannel(me, "Tadka Tales", 8, 6000L);
        // Setting channel_status to true in the app's preferences marks the owner's channel as
        // verified for the screen.
        GlobalApplication.getPreferences(app).edit().putBoolean("channel_status", true).apply();
        DocumentReference rejected = OtherUsersChannelTest.putPost(me, "1700000000002", "Blurry tadka");
        java.util.Map<String, Object> rejection = new java.util.HashMap<>();
        // Status 2 together with a repost message list makes this a post that was sent back.
        // putPost had written status 1.
        rejection.put("status", 2);
        rejection.put("repost_message_list", new ArrayList<>(Arrays.asList("Images Invalid")));
        // The second picture follows the owner_postTime_index pattern with index 1 and gets its
        // own bytes. That gives the post two pictures, so one can be deleted later.
        String second = me + "_1700000000002_1";
        rejection.put("photo_list", new ArrayList<>(Arrays.asList(me + "_1700000000002_0", second)));
        GlobalApplication.getStorage().getReference().child("user_contribution/channel_media/" + second).putBytes(new byte[]{4});
        // Merging keeps caption, video_list and the other fields from putPost while status, the
        // message list and photo_list are replaced.
        rejected.set(rejection, com.google.firebase.firestore.SetOptions.merge());
        // The same rejection data is also written to channel_post_collection, keyed as
        // owner_postTime.
        FirestoreHelper.getFoodContributionDoc().collection("channel_post_collection").document(me + "_1700000000002")
                .set(rejection);
        AppHost.settle();

        // the intent of the Channel screen's "my channel" button
        Intent intent = new Intent(app, UserChannel.class);
        intent.putExtra("channel_name", "");
        UserChannel screen = Robolectric.buildActivity(UserChannel.class, intent).setup().get();
        AppHost.settle();
        assertEquals("Tadka Tales", screen.binding.channelNameText.getText().toString());
        RecyclerView posts = screen.binding.postsRecycler;
        posts.measure(0, 0);
        posts.layout(0, 0, 1000, 6000);
        // The first row's error icon opens the sheet tagged RepostListBottomSheet. Its message
        // text must be longer than three characters, so an empty list fails the check.
        posts.getChildAt(0).findViewById(R.id.iv_error_post).performClick();
        AppHost.settle();
        View sheet = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("RepostListBottomSheet")).getView();
        assertTrue(((TextView) sheet.findViewById(R.id.tv_message_list)).getText().toString(),
                ((TextView) sheet.findViewById(R.id.tv_message_list)).getText().length() > 3);

        posts.getChildAt(0).findViewById(R.id.iv_edit_post).performClick();
        // The edit icon starts the editor for a result with request code 117. The recorded intent
        // is then used to build the editor, so the editor gets the same extras.
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(117, edit.requestCode);
        ActivityEditChannelPost editor = Robolectric.buildActivity(ActivityEditChannelPost.class, edit.intent).setup().get();
        AppHost.settle();
        ((TextView) editor.findViewById(R.id.et_post_caption)).setText("Tadka, now in focus");
        editor.findViewById(R.id.btn_post).performClick();
        AppHost.settle();
        // Saving writes the new caption to the post document before any result reaches the channel
        // screen, as this read shows.
        assertEquals("Tadka, now in focus", OtherUsersChannelTest.read(rejected).get("caption"));
        // The editor's result code and intent are handed to the channel screen here. After that,
        // the row shows the channel's name and "by" with the writer's name.
        shadowOf(screen).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        AppHost.settle();
        // Laying out again makes the rows rebound after the result attached children before their
        // text is read.
        posts.layout(0, 0, 1000, 6000);
        assertTrue(AppHost.texts(posts).toString(), AppHost.texts(posts).containsAll(Arrays.asList("Tadka Tales", "by Vikram")));

        // one of the post's two pictures is deleted
        posts.getChildAt(0).findViewById(R.id.iv_edit_post).performClick();
        edit = shadowOf(screen).getNextStartedActivityForResult();
        editor = Robolectric.buildActivity(ActivityEditChannelPost.class, edit.intent).setup().get();
        AppHost.settle();
        androidx.viewpager.widget.ViewPager media = editor.findViewById(R.id.viewPager);
        media.measure(0, 0);
        media.layout(0, 0, 1000, 1000);
        // Deleting a picture asks for confirmation, which the latest alert's positive button
        // gives. Saving then leaves one name in photo_list instead of two.
        media.getChildAt(0).findViewById(R.id.iv_delete_media).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        editor.findViewById(R.id.btn_post).performClick();
        AppHost.settle();
        assertEquals(1, ((List) OtherUsersChannelTest.read(rejected).get("photo_list")).size());

        screen.binding.addPostButton.performClick();
        ShadowActivity.IntentForResult addPost = shadowOf(screen).getNextStartedActivityForResult();
        // The add button starts AddChannelPost for a result with request code 721.
        assertEquals(721, addPost.requestCode);
        AddChannelPost post = Robolectric.buildActivity(AddChannelPost.class, addPost.intent).setup().get();
        post.binding.ivSelectPhotos.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(post).getNextStartedActivityForResult();
        // A file of 2048 zero bytes ending in .mp4 is returned as the picker's result through its
        // data URI.
        File video = new File(app.getCacheDir(), "tadka.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        shadowOf(post).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(video.getPath())));
        post.binding.etPostCaption.setText("Tadka in slow motion");
        post.binding.btnPost.performClick();
        // The post's result reaches the channel screen first. Only after settling is the
        // compress-and-upload job run on a worker.
        shadowOf(screen).receiveResult(addPost.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        AppHost.settle();
        runVideoJob();

        // The screen keeps the new post's time under post_time in its preferences. It is both the
        // post document id and part of the video name, for example owner_postTime_5.mp4.
        String postTime = screen.prefs.getString("post_time", "");
        DocumentSnapshot saved = OtherUsersChannelTest.read(FirestoreHelper.getFoodContributionDoc().collection("user_collection")
                .document(me).collection("channel_collection").document("posts").collection("post_list").document(postTime));
        assertEquals("Tadka in slow motion", saved.get("caption"));
        String videoName = me + "_" + postTime + "_5.mp4";
        assertEquals(Arrays.asList(videoName), saved.get("video_list"));
        Task<Uri> uploaded = GlobalApplication.getStorage().getReference().child("user_contribution/channel_media/" + videoName).getDownloadUrl();
        AppHost.settle();
        // A successful download URL shows that the video file was stored under channel_media.
        assertTrue(uploaded.isSuccessful());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Once the job has finished, notification 10029 carries the upload-complete text.
        assertEquals(app.getString(R.string.post_upload_complete),
                shadowOf(shadowOf(notifications).getNotification(10029)).getContentText());

        // the new post shows first on the open screen, with its video
        Thread.sleep(1000); // the screen checks the upload every half second
        // After the wait the rows are laid out again. The newest post is then the first child, and
        // its pager has one page for its one video.
        AppHost.settle();
        posts.layout(0, 0, 1000, 6000);
        View added = posts.getChildAt(0);
        assertTrue(AppHost.texts(added).toString(), AppHost.texts(added).contains("Tadka in slow motion"));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) added.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    // From the channel's add button: one picture and a caption are posted, and the screen gets the result.
    private static void addPhotoPost(Application app, UserChannel screen, String picture, String caption) throws Exception {
        // This follows the same add flow as the video test, but with a picture file from
        // UserChannelTest.picture and no job to run. It returns right after settling, so the
        // caller sleeps before reading rows.
        screen.binding.addPostButton.performClick();
        ShadowActivity.IntentForResult addPost = shadowOf(screen).getNextStartedActivityForResult();
        AddChannelPost post = Robolectric.buildActivity(AddChannelPost.class, addPost.intent).setup().get();
        post.binding.ivSelectPhotos.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(post).getNextStartedActivityForResult();
        shadowOf(post).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(UserChannelTest.picture(app, picture).getPath())));
        post.binding.etPostCaption.setText(caption);
        post.binding.btnPost.performClick();
        shadowOf(screen).receiveResult(addPost.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        AppHost.settle();
    }

    // The owner of a verified channel adds a post with a picture: it shows first, under the channel's and the writer's names;
    // a later post that cannot be stored is told as failed.
    @Test
    public void photoPostShowsChannelAndWriter() throws Exception {
        Application app = ChannelTest.signedIn("meera@example.com");
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(new UserProfileChangeRequest.Builder().setDisplayName("Meera").build());
        String me = UserSession.getCurrentUserId();
        ChannelTest.putChannel(me, "Masala Morning", 2, 1000L);
        OtherUsersChannelTest.putPost(me, "1700000000003", "Poha with peanuts");
        GlobalApplication.getPreferences(app).edit().putBoolean("channel_status", true).apply();
        AppHost.settle();

        Intent intent = new Intent(app, UserChannel.class);
        intent.putExtra("channel_name", "");
        UserChannel screen = Robolectric.buildActivity(UserChannel.class, intent).setup().get();
        AppHost.settle();
        addPhotoPost(app, screen, "poha.jpg", "Kanda poha");
        Thread.sleep(1000); // the screen checks the upload every half second
        AppHost.settle();

        RecyclerView posts = screen.binding.postsRecycler;
        posts.measure(0, 0);
        posts.layout(0, 0, 1000, 6000);
        // The first row must hold the new caption together with the channel's name and "by"
        // followed by the display name set above.
        List<String> added = AppHost.texts(posts.getChildAt(0));
        assertTrue(added.toString(), added.containsAll(Arrays.asList("Kanda poha", "Masala Morning", "by Meera")));

        // a post whose picture cannot be stored ends with the failure notice, not "uploaded"
        com.google.android.gms.tasks.Task<Uri> profile = GlobalApplication.getStorage().getReference()
                .child("user_contribution/channel_media/" + me + "_Profile_0").getDownloadUrl();
        AppHost.settle();
        // The path of the stored profile picture's download URL is read as a file on disk, and its
        // parent is the channel_media folder.
        java.io.File media = new java.io.File(profile.getResult().getPath()).getParentFile();
        // The folder is moved aside and a plain file is created in its place, so storing the next
        // picture under it fails. Both renameTo and createNewFile must succeed, or the test stops
        // before adding that post.
        assertTrue(media.renameTo(new java.io.File(media.getPath() + "_away")) && media.createNewFile());
        addPhotoPost(app, screen, "upma.jpg", "Upma");
        android.app.Notification notice = shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getNotification(10029);
        // Notification 10029 now carries the failure text instead of the upload-complete text.
        assertEquals(app.getString(R.string.upload_photo_video_failed_text), notice.extras.getCharSequence("android.text").toString());
        // The folder is put back in place so that later tests find channel_media's files.
        assertTrue(media.delete() && new java.io.File(media.getPath() + "_away").renameTo(media));
    }

    // The owner of a verified channel whose only post has no picture or video left opens it: the posts' load
    // ends, with no post to show, and the channel shows.
    @Test
    public void verifiedChannelWithoutMediaPostsOpens() throws Exception {
        Application app = ChannelTest.signedIn("starter@example.com");
        String me = UserSession.getCurrentUserId();
        ChannelTest.putChannel(me, "Fresh Pot", 0, 6000L);
        // putPost's video_list is already empty, so clearing photo_list leaves this post with no
        // media at all.
        OtherUsersChannelTest.putPost(me, "1700000000003", "Words only").update("photo_list", new ArrayList<>());
        GlobalApplication.getPreferences(app).edit().putBoolean("channel_status", true).apply();
        AppHost.settle();

        Intent intent = new Intent(app, UserChannel.class);
        intent.putExtra("channel_name", "");
        UserChannel screen = Robolectric.buildActivity(UserChannel.class, intent).setup().get();
        AppHost.settle();
        assertEquals("Fresh Pot", screen.binding.channelNameText.getText().toString());
        // One post is stored, yet the count reads 0. That shows the post without media was left
        // out and that loading the posts still finished.
        assertEquals("0", screen.binding.postsCountText.getText().toString());
    }
}
