/*
 * Robolectric tests for browsing food channels: from Home's channel list to the Channel screen,
 * its two sort orders, and following then unfollowing a channel. putChannel seeds Firestore and
 * Storage for one verified channel, and signedIn prepares the app and creates a fresh user; the
 * other tests in this package reuse both helpers. The test writes its data, calls AppHost.settle,
 * builds each activity, lays its RecyclerView out by hand so cards exist, then clicks and reads
 * documents back. The @After sign-out keeps one test's user from still being current when the next
 * test starts.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.storage.StorageReference;
import com.google.android.gms.tasks.Task;
import com.seltavik.cc.northIndia.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    // A verified channel as the channel owner's user_detail document holds it.
    static void putChannel(String ownerId, String name, int followers, long recentPost) {
        Map<String, Object> channel = new HashMap<>();
        channel.put("channel_status", 1);
        channel.put("channel_id", ownerId);
        channel.put("channel_name", name);
        channel.put("channel_user_name", name + " owner");
        channel.put("channel_followers_count", followers);
        channel.put("channel_post_count", 1);
        channel.put("channel_profile_url", ownerId + "_Profile_0");
        channel.put("channel_cover_url", ownerId + "_Cover_0");
        channel.put("channel_description", "Home cooking from " + name);
        // Stored as a string, e.g. 95000L becomes "95000", and the latest sort below ranks
        // channels by this value.
        channel.put("recent_post_timeStamp", String.valueOf(recentPost));
        // The write is not awaited here; every caller runs AppHost.settle before opening a screen
        // that reads it.
        FirestoreHelper.getUserDetailDoc(ownerId).set(channel);
        // The profile and cover files get the same names the document holds in channel_profile_url
        // and channel_cover_url, under user_contribution/channel_media/.
        StorageReference media = GlobalApplication.getStorage().getReference().child("user_contribution/channel_media/");
        media.child(ownerId + "_Profile_0").putBytes(new byte[]{1});
        media.child(ownerId + "_Cover_0").putBytes(new byte[]{1});
    }

    /**
     * Returns the Application after requiring that language extraction reports success, setting
     * the session state and clearing preferences, so flags such as channel_status from an earlier
     * test do not carry over.
     */
    static Application signedIn(String email) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's content providers at start; Robolectric only on first use
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        GlobalApplication.getPreferences(app).edit().clear().commit();
        // The returned task is not kept; tests read UserSession.getCurrentUserId after this call.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
        return app;
    }

    /**
     * Joins the channel name of each laid-out card with ';' in child order, e.g. "Chaat
     * Corner;Tandoor Tales;"; with no laid-out children it returns an empty string, so the
     * ordering checks fail rather than pass.
     */
    private static String cardNames(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_channel_name)).getText()).append(';');
        }
        return names.toString();
    }

    // Home lists the food channels and its "view all" opens the Channel screen; channels list by popularity (most followers first) and by their
    // latest post; following a channel writes both follow documents and counts the follower.
    @Test
    public void browseSortAndFollow() throws Exception {
        Application app = signedIn("browser@example.com");
        // Tandoor Tales has more followers (90 against 20) but the older recent post (90000
        // against 95000), so the two sort orders must list the channels in opposite order.
        putChannel("c_tandoor", "Tandoor Tales", 90, 90000L);
        putChannel("c_chaat", "Chaat Corner", 20, 95000L);
        AppHost.settle();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        AppHost.settle();
        RecyclerView homeList = home.findViewById(R.id.food_channel_list);
        // The list only gets child views after a measure and layout pass; getChildAt and
        // AppHost.texts see no cards without it.
        homeList.measure(0, 0);
        homeList.layout(0, 0, 4000, 1000);
        assertTrue(AppHost.texts(homeList).toString(), AppHost.texts(homeList).contains("Chaat Corner"));
        home.findViewById(R.id.view_all_food_channel_ll).performClick();
        // The click's intent is taken from the shadow rather than started, and is then used to
        // build the Channel screen.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Channel.class.getName(), opened.getComponent().getClassName());

        Channel screen = Robolectric.buildActivity(Channel.class, opened).setup().get();
        AppHost.settle();
        RecyclerView list = screen.findViewById(R.id.rv_all_channels);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        String popular = cardNames(list);
        // Popularity order: Tandoor Tales must be present and come before Chaat Corner, 90
        // followers ahead of 20.
        assertTrue(popular, popular.indexOf("Tandoor Tales") >= 0 && popular.indexOf("Tandoor Tales") < popular.indexOf("Chaat Corner"));

        // Switches to latest-post order; the list is looked up and laid out again after the click
        // so the reordered cards are read.
        screen.binding.tvSortLatest.performClick();
        AppHost.settle();
        list = screen.findViewById(R.id.rv_all_channels);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        assertTrue(cardNames(list), cardNames(list).startsWith("Chaat Corner;Tandoor Tales;"));
        // The choice is kept in the screen's preferences; the default of true means a missing key
        // would also fail this check.
        assertFalse(screen.prefs.getBoolean("is_popularity_selected_for_channel", true));

        // Chaat Corner is the first card in latest order, so this click follows it.
        list.getChildAt(0).findViewById(R.id.cv_follow_channel).performClick();
        AppHost.settle();
        String me = UserSession.getCurrentUserId();
        // The three reads are started together and settled once before any getResult call.
        Task<DocumentSnapshot> follower = FirestoreHelper.getUserDetailDoc("c_chaat").collection("channel_followers").document(me).get();
        Task<DocumentSnapshot> following = FirestoreHelper.getUserDetailDoc(me).collection("channel_following").document("c_chaat").get();
        Task<DocumentSnapshot> channel = FirestoreHelper.getUserDetailDoc("c_chaat").get();
        AppHost.settle();
        assertTrue(follower.getResult().exists());
        assertTrue(following.getResult().exists());
        // Chaat Corner was seeded with 20 followers, so one follow gives 21.
        assertEquals(21L, ((Number) channel.getResult().get("channel_followers_count")).longValue());
        TextView followText = list.getChildAt(0).findViewById(R.id.tv_follow);
        assertEquals(app.getString(R.string.text_unfollow), followText.getText().toString());

        // A second click on the same card unfollows; only the removal of the follower document is
        // checked.
        list.getChildAt(0).findViewById(R.id.cv_follow_channel).performClick();
        AppHost.settle();
        Task<DocumentSnapshot> unfollowed = FirestoreHelper.getUserDetailDoc("c_chaat").collection("channel_followers").document(me).get();
        AppHost.settle();
        assertFalse(unfollowed.getResult().exists());
    }
}
