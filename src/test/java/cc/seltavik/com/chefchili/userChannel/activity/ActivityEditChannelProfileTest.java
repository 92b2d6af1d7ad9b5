/*
 * Runs the channel-profile editor for the signed-in owner of a verified channel. The screen is
 * built from the same extras the channel screen sends, including profile and cover paths that end
 * in "_0". Picking a new photo or cover must write a change document named after the user and the
 * field, with the path suffix raised to "_1". The description is edited through
 * `DialogChannelDescription`, whose result the test hands back to the editor by hand before
 * saving. Changes are read back with `change`.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.userChannel.fragment.DialogChannelDescription;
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

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActivityEditChannelProfileTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Reads the pending change document with the given name from "channel_changes_collection" in
     * the food-contribution document.
     */
    private static DocumentSnapshot change(String docName) throws Exception {
        return OtherUsersChannelTest.read(FirestoreHelper.getFoodContributionDoc().collection("channel_changes_collection").document(docName));
    }

    // The owner of a verified channel changes its photo, cover and description; each goes for verification as a change.
    @Test
    public void editPhotoCoverAndDescription() throws Exception {
        // Signs the user in and returns the application used for the rest of the test.
        Application app = ChannelTest.signedIn("editor@example.com");
        // Android 14: access to the pictures the user selects
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        String me = UserSession.getCurrentUserId();
        ChannelTest.putChannel(me, "Kulfi Club", 6, 4000L);
        // Marks the user's channel as active in preferences, as the editor expects for a verified
        // channel.
        GlobalApplication.getPreferences(app).edit().putBoolean("channel_status", true).apply();

        // the intent of UserChannel's "edit profile" (request 727)
        Intent intent = new Intent(app, ActivityEditChannelProfile.class);
        intent.putExtra("channel_description", "Frozen desserts from old Delhi");
        intent.putExtra("other_users_user_id", me);
        intent.putExtra("channel_name", "Kulfi Club");
        intent.putExtra("other_users_user_name", "Neha");
        // Each path ends in "_0"; after a pick the stored path must end in "_1", so
        // "<id>_Profile_0" becomes "<id>_Profile_1".
        intent.putExtra("channel_profile_picture_path", me + "_Profile_0");
        intent.putExtra("channel_cover_picture_path", me + "_Cover_0");
        intent.putStringArrayListExtra("channel_repost_message_list", new ArrayList<>());
        ActivityEditChannelProfile screen = Robolectric.buildActivity(ActivityEditChannelProfile.class, intent).setup().get();
        AppHost.settle();

        // Picks a freshly created picture through the image view's chooser; the change must be
        // written before `pickPicture` returns.
        UserChannelTest.pickPicture(screen, screen.findViewById(R.id.iv_change_profile_pic), UserChannelTest.picture(app, "new_profile.jpg"));
        assertEquals(me + "_Profile_1", change(me + "_Profile").get("channel_profile_url"));
        UserChannelTest.pickPicture(screen, screen.findViewById(R.id.iv_change_cover_pic), UserChannelTest.picture(app, "new_cover.jpg"));
        assertEquals(me + "_Cover_1", change(me + "_Cover").get("channel_cover_url"));

        screen.findViewById(R.id.iv_edit_description).performClick();
        // The description button must start the dialog for a result, not as a plain activity.
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DialogChannelDescription.class.getName(), edit.intent.getComponent().getClassName());
        DialogChannelDescription dialog = Robolectric.buildActivity(DialogChannelDescription.class, edit.intent).setup().get();
        ((android.widget.EditText) dialog.findViewById(R.id.description_input))
                .setText("Kulfi, falooda and rabri from old Delhi");
        dialog.findViewById(R.id.save_button).performClick();
        // Robolectric does not route results between activities, so the dialog's result code and
        // intent are passed to the editor by hand.
        shadowOf(screen).receiveResult(edit.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        // The new description is written only when the changes are saved; the picture changes were
        // written when they were picked.
        screen.findViewById(R.id.cv_save_changes).performClick();
        AppHost.settle();
        assertEquals("Kulfi, falooda and rabri from old Delhi", change(me + "_Description").get("channel_description"));
    }
}
