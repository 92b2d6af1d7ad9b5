/*
 * Tests creating a channel from the Channel screen through its first post. picture writes a small
 * real JPEG to the cache and returns its file URI; pickPicture drives the image source dialog and
 * answers the picker for a profile or cover image. The test walks Channel's create sheet,
 * UserChannel's images and description check, and AddChannelPost's picker and caption, forwarding
 * each result by hand. It then checks the channel document, the screen's preferences, the saved
 * post and a stored picture.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.seltavik.cc.northIndia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UserChannelTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    // A picture file, as the photo picker hands back.
    static Uri picture(Application app, String name) throws Exception {
        // Writes a 40 by 30 bitmap as JPEG at quality 90 into the cache directory under the given
        // name, overwriting any earlier file, and returns a file: URI; callers that need a plain
        // path use getPath.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    // Picks a picture for the profile or cover: the source dialog's "Choose from library", then the picker's answer.
    static void pickPicture(Activity screen, View target, Uri uri) throws Exception {
        target.performClick();
        // The tap on the target opens the source dialog, taken here as the latest dialog shown.
        AlertDialog source = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = source.getListView();
        // Position 1 is the library choice; the click is sent with row id 1.
        items.performItemClick(items.getChildAt(1), 1, 1);
        AppHost.settle();
        // The library choice starts a picker for a result, answered with RESULT_OK and the given
        // URI.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        AppHost.settle();
    }

    // From the Channel screen a signed-in user names a new channel, adds its photo and cover, is refused a short
    // description, writes the first post (two pictures and a caption); the channel goes for verification.
    @Test
    public void createChannelWithFirstPost() throws Exception {
        Application app = ChannelTest.signedIn("maker@example.com");
        // Grants the media read permissions so permission checks on media pass in this test.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        String me = UserSession.getCurrentUserId();
        Channel channels = Robolectric.buildActivity(Channel.class, new Intent(app, Channel.class)).setup().get();
        AppHost.settle();
        channels.binding.btnCreateChannel.performClick();
        AppHost.settle();
        View sheet = ((DialogFragment) channels.getSupportFragmentManager().findFragmentByTag("CreateChannelBottomSheet")).getView();
        ((EditText) sheet.findViewById(R.id.et_enter_channel_name)).setText("Masala Morning");
        sheet.findViewById(R.id.btn_start_channel).performClick();
        // The started intent is used to build UserChannel, whose header must show the entered
        // name.
        Intent create = shadowOf(channels).getNextStartedActivity();
        assertEquals(UserChannel.class.getName(), create.getComponent().getClassName());

        UserChannel screen = Robolectric.buildActivity(UserChannel.class, create).setup().get();
        AppHost.settle();
        assertEquals("Masala Morning", screen.binding.channelNameText.getText().toString());
        pickPicture(screen, screen.binding.profileImageFrame, picture(app, "profile.jpg"));
        pickPicture(screen, screen.binding.coverImage, picture(app, "cover.jpg"));

        // Drains intents left by the picture picks so the null check below sees only what the
        // rejected first-post click starts.
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // earlier launches
        }
        // The nine-character description is refused: the field gets an error and no activity is
        // started.
        screen.binding.descriptionInput.setText("Too short");
        screen.binding.firstPostButton.performClick();
        assertNotNull(screen.binding.descriptionInput.getError());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // A longer description is accepted and the add-post screen starts with request code 721
        // and is_first_post set.
        screen.binding.descriptionInput.setText("Breakfasts from a Punjabi kitchen");
        screen.binding.firstPostButton.performClick();
        ShadowActivity.IntentForResult addPost = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(721, addPost.requestCode);
        assertTrue(addPost.intent.getBooleanExtra("is_first_post", false));

        AddChannelPost post = Robolectric.buildActivity(AddChannelPost.class, addPost.intent).setup().get();
        post.binding.ivSelectPhotos.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(post).getNextStartedActivityForResult();
        Intent picked = new Intent();
        // plain paths: Robolectric's legacy graphics decodes no file or content picture for ImageView.setImageURI
        ClipData clip = ClipData.newRawUri("media", Uri.parse(picture(app, "paratha.jpg").getPath()));
        // Two items in the ClipData give two pictures, so photo_list must end with two names.
        clip.addItem(new ClipData.Item(Uri.parse(picture(app, "lassi.jpg").getPath())));
        picked.setClipData(clip);
        shadowOf(post).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        post.binding.etPostCaption.setText("Sunday paratha and lassi");
        post.binding.btnPost.performClick();
        // The post button finishes the add screen, so its result code and intent are set before
        // they are forwarded.
        assertTrue(post.isFinishing());
        shadowOf(screen).receiveResult(addPost.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        AppHost.settle();

        DocumentSnapshot channel = OtherUsersChannelTest.read(FirestoreHelper.getUserDetailDoc(me));
        assertEquals("Masala Morning", channel.get("channel_name"));
        assertEquals("Breakfasts from a Punjabi kitchen", channel.get("channel_description"));
        // After the first post the channel status is 0 and the verification-in-progress flag is
        // set.
        assertEquals(0L, ((Number) channel.get("channel_status")).longValue());
        assertTrue(screen.prefs.getBoolean("channel_verification_in_progress", false));
        // The post time the screen stored keys the saved post and the names of its pictures.
        String postTime = screen.prefs.getString("post_time", "");
        DocumentSnapshot saved = OtherUsersChannelTest.read(FirestoreHelper.getFoodContributionDoc().collection("user_collection")
                .document(me).collection("channel_collection").document("posts").collection("post_list").document(postTime));
        assertEquals("Sunday paratha and lassi", saved.get("caption"));
        assertEquals(2, ((java.util.List) saved.get("photo_list")).size());
        // The name ending in _1 is the second picture, e.g. owner id_T_1 for post time T; its
        // download URL must resolve after settle.
        com.google.android.gms.tasks.Task<Uri> uploaded = GlobalApplication.getStorage().getReference()
                .child("user_contribution/channel_media/" + me + "_" + postTime + "_1").getDownloadUrl();
        AppHost.settle();
        assertTrue(uploaded.isSuccessful());
    }
}
