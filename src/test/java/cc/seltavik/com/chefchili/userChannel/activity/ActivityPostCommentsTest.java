/*
 * Drives the comments screen of a post from both sides. A visitor who owns a channel opens another
 * user's post from OtherUsersChannel, then adds and edits a comment. The visitor also likes one
 * comment, reports a second and reports the writer of the first, and each action is checked
 * against the Firestore documents it writes and the rows left on screen. The post's owner then
 * signs in, opens the same comments intent and replies to the visitor's comment. Rows are found by
 * text after `laidOut` forces a layout, and menu entries are tapped through the popup that
 * `chooseOption` opens.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.seltavik.cc.northIndia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActivityPostCommentsTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * A RecyclerView creates child rows only after measure and layout; the 1000×6000 box is tall
     * enough to hold every comment of this test.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 6000);
        return list;
    }

    // The row of the comment that shows the text.
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + AppHost.texts(list));
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // Taps an entry of the comment's options menu (0: report the comment, 1: report the user).
    private static void chooseOption(Application app, View row, int index) throws Exception {
        row.findViewById(R.id.rl_option_item).performClick();
        AppHost.settle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        // The popup's list is laid out so its item views exist; `performItemClick` needs the child
        // view at the index.
        items.measure(0, 0);
        items.layout(0, 0, 600, 600);
        items.performItemClick(items.getChildAt(index), index, items.getItemIdAtPosition(index));
        AppHost.settle();
    }

    // From another user's channel a visitor with a channel of their own opens a post's comments (each shown under its
    // writer): comments, edits the comment, likes and reports another comment, reports its writer; the channel owner
    // then replies to the visitor's comment, and the reply shows under the channel's name.
    @Test
    public void commentEditLikeReportAndReply() throws Exception {
        // The owner signs in first only so that the owner's user id can be captured; the test then
        // signs out and continues as the visitor.
        Application app = ChannelTest.signedIn("owner@example.com");
        String owner = UserSession.getCurrentUserId();
        FirebaseAuth.getInstance().signOut();
        // Creating the account signs the new user in, so the next line reads the visitor's id.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("commenter@example.com", "secret1");
        String me = UserSession.getCurrentUserId();
        ChannelTest.putChannel(me, "Masala Morning", 0, 1000L);
        // The visitor's own channel name is stored so comments made on screen show under "Masala
        // Morning".
        GlobalApplication.getPreferences(app).edit().putBoolean("channel_status", true)
                .putString("my_channel_name", "Masala Morning").apply();
        ChannelTest.putChannel(owner, "Paratha Point", 3, 3000L);
        DocumentReference post = OtherUsersChannelTest.putPost(owner, "1700000000001", "Aloo paratha with butter");
        Map<String, Object> other = new HashMap<>();
        other.put("user_id", "cu_asha");
        other.put("user_name", "Asha");
        other.put("comment", "Looks crisp");
        other.put("comment_timeStamp", "1700000000500");
        // Each comment document is named after its writer's user id; the visitor's comment is
        // later read from the document named after `me`.
        post.collection("comments").document("cu_asha").set(other);
        // Copies Asha's fields and then replaces writer, text and time, so Dev's comment differs
        // only in those fields.
        Map<String, Object> rude = new HashMap<>(other);
        rude.put("user_id", "cu_dev");
        rude.put("user_name", "Dev");
        rude.put("comment", "Nobody eats this");
        rude.put("comment_timeStamp", "1700000000600");
        post.collection("comments").document("cu_dev").set(rude);
        AppHost.settle();

        // the intent Channel.onCardItemClicked builds
        Intent channelIntent = new Intent(app, OtherUsersChannel.class);
        channelIntent.putExtra("other_users_user_id", owner);
        channelIntent.putExtra("other_users_channel_name", "Paratha Point");
        channelIntent.putExtra("other_users_user_name", "Paratha Point owner");
        channelIntent.putExtra("other_user_profile_url", owner + "_Profile_0");
        channelIntent.putExtra("other_user_cover_url", owner + "_Cover_0");
        OtherUsersChannel channel = Robolectric.buildActivity(OtherUsersChannel.class, channelIntent).setup().get();
        AppHost.settle();
        // The first post row's comments icon must start ActivityPostComments; that started intent
        // is recorded and not launched.
        laidOut(channel.binding.postsRecyclerView).getChildAt(0).findViewById(R.id.iv_comments).performClick();
        AppHost.settle();
        Intent commentsIntent = shadowOf(channel).getNextStartedActivity();
        ActivityPostComments screen = Robolectric.buildActivity(ActivityPostComments.class, commentsIntent).setup().get();
        // the comments show once a worker thread has read the like states, which settle() does not wait for
        for (int i = 0; i < 100 && screen.binding.rvComments.getAdapter() == null; i++) {
            // Polls up to 100 times at 50 ms, about five seconds, until the list gets its adapter.
            Thread.sleep(50);
            AppHost.settle();
        }
        assertTrue(AppHost.texts(screen.binding.tvCaption).contains("Aloo paratha with butter"));
        assertTrue(AppHost.texts(screen.binding.tvPostedBy).contains("by Paratha Point owner"));
        assertTrue(AppHost.texts(row(laidOut(screen.binding.rvComments), "Looks crisp")).contains("Asha"));

        screen.binding.etComment.setText("Adding pickle next time");
        screen.binding.btnSendComment.performClick();
        AppHost.settle();
        assertEquals("Adding pickle next time",
                OtherUsersChannelTest.read(post.collection("comments").document(me)).get("comment"));
        // The new comment's row must show the visitor's channel name as the writer.
        assertTrue(AppHost.texts(row(laidOut(screen.binding.rvComments), "Adding pickle next time")).contains("Masala Morning"));

        // The edit button puts the screen in edit mode, with its own input and update button.
        row(laidOut(screen.binding.rvComments), "Adding pickle next time").findViewById(R.id.iv_edit_comment).performClick();
        screen.binding.etEditComment.setText("Adding mango pickle next time");
        screen.binding.btnUpdateComment.performClick();
        AppHost.settle();
        assertEquals("Adding mango pickle next time",
                OtherUsersChannelTest.read(post.collection("comments").document(me)).get("comment"));

        row(laidOut(screen.binding.rvComments), "Looks crisp").findViewById(R.id.iv_like_comment).performClick();
        AppHost.settle();
        // A like is stored as a document named after the liker's id under the liked comment's
        // "comments_liked" collection.
        assertTrue(OtherUsersChannelTest.read(post.collection("comments").document("cu_asha")
                .collection("comments_liked").document(me)).exists());

        chooseOption(app, row(laidOut(screen.binding.rvComments), "Nobody eats this"), 0);
        // The report is recorded under the reporter's history, with the post keyed
        // "post_<owner>_<post time>" and the comment keyed "comment_<writer>_<comment time>", here
        // "comment_cu_dev_1700000000600"; `report_status` is read as a Number to compare it as a
        // long.
        assertEquals(1L, ((Number) OtherUsersChannelTest.read(FirestoreHelper.getFoodContributionDoc()
                .collection("user_collection").document(me).collection("channel_post_relation_history")
                .document("post_" + owner + "_1700000000001").collection("comment_like_history")
                .document("comment_cu_dev_1700000000600")).get("report_status")).longValue());
        // A reported comment is removed from the list at once.
        assertFalse(AppHost.texts(laidOut(screen.binding.rvComments)).contains("Nobody eats this"));

        chooseOption(app, row(laidOut(screen.binding.rvComments), "Looks crisp"), 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        assertTrue(OtherUsersChannelTest.read(FirestoreHelper.getFoodContributionDoc().collection("user_collection")
                .document(me).collection("reported_user").document("cu_asha")).exists());
        // After the report, Asha's comment is hidden as well.
        assertFalse(AppHost.texts(laidOut(screen.binding.rvComments)).contains("Looks crisp"));

        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("owner@example.com", "secret1");
        // A new screen built from the same recorded intent shows the post to its owner, who can
        // reply.
        ActivityPostComments ownerScreen = Robolectric.buildActivity(ActivityPostComments.class, commentsIntent).setup().get();
        AppHost.settle();
        row(laidOut(ownerScreen.binding.rvComments), "Adding mango pickle next time").findViewById(R.id.tv_reply).performClick();
        ownerScreen.binding.etReply.setText("Thank you!");
        ownerScreen.binding.btnSendReply.performClick();
        AppHost.settle();
        // The reply is stored as the "comment_reply" field of the visitor's comment document, not
        // as a document of its own.
        assertEquals("Thank you!", OtherUsersChannelTest.read(post.collection("comments").document(me)).get("comment_reply"));
        // The reply's row must show the owner's channel name, "Paratha Point".
        assertTrue(AppHost.texts(row(laidOut(ownerScreen.binding.rvComments), "Thank you!")).contains("Paratha Point"));
    }
}
