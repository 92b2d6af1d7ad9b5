/*
 * Drives the screen that shows another user's channel through Robolectric, backed by the app's
 * Firebase Firestore and Storage. Each test seeds a channel with ChannelTest.putChannel and a post
 * with putPost, and waits with AppHost.settle. It then builds the activity and lays out its
 * RecyclerView by hand so that rows exist, and clicks views inside those rows. The first test
 * reaches the screen from a card in the channel list and checks liking and following by reading
 * the stored documents back through read. The second test opens the screen from a hand-built
 * intent and checks that each ViewPager page plays its own video.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.seltavik.cc.northIndia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OtherUsersChannelTest {

    @After
    public void signOut() {
        // Each test signs its own user in through ChannelTest.signedIn, so the session is cleared
        // here to keep it from carrying over into the next test.
        FirebaseAuth.getInstance().signOut();
    }

    // A verified post of the channel (status 1) with one picture in the channel media.
    static DocumentReference putPost(String ownerId, String postTime, String caption) {
        // The post is stored at
        // user_collection/{owner}/channel_collection/posts/post_list/{postTime}, so postTime is
        // both the document id and the timeStamp value.
        Map<String, Object> post = new HashMap<>();
        post.put("status", 1);
        post.put("caption", caption);
        post.put("timeStamp", postTime);
        // The picture name is owner_postTime_0, for example c_dhaba_1700000000000_0. The same name
        // is written under channel_media below, so the post's one picture has bytes to load.
        post.put("photo_list", new ArrayList<>(Arrays.asList(ownerId + "_" + postTime + "_0")));
        post.put("video_list", new ArrayList<>());
        post.put("vote_up", 0);
        post.put("comments_count", 0);
        post.put("language", new ArrayList<>(Arrays.asList("en")));
        post.put("food_type", new ArrayList<>(Arrays.asList("curry")));
        // Neither this upload nor the set below is awaited, so callers run AppHost.settle before
        // they read anything back.
        GlobalApplication.getStorage().getReference()
                .child("user_contribution/channel_media/" + ownerId + "_" + postTime + "_0").putBytes(new byte[]{1, 2, 3});
        DocumentReference doc = FirestoreHelper.getFoodContributionDoc().collection("user_collection").document(ownerId)
                .collection("channel_collection").document("posts").collection("post_list").document(postTime);
        doc.set(post);
        return doc;
    }

    static DocumentSnapshot read(DocumentReference doc) throws Exception {
        Task<DocumentSnapshot> task = doc.get();
        AppHost.settle();
        // Calling getResult on a Task that has not completed throws IllegalStateException, so
        // settle has to run between get and getResult.
        return task.getResult();
    }

    // From the channel list, a tap on a card opens that channel: its post shows, the post is liked, the channel followed.
    @Test
    public void openChannelLikePostAndFollow() throws Exception {
        Application app = ChannelTest.signedIn("visitor@example.com");
        ChannelTest.putChannel("c_dhaba", "Dhaba Diaries", 400, 2000L);
        DocumentReference post = putPost("c_dhaba", "1700000000000", "Smoky dal tonight");
        AppHost.settle();

        Channel list = Robolectric.buildActivity(Channel.class, new Intent(app, Channel.class)).setup().get();
        AppHost.settle();
        RecyclerView channels = list.findViewById(R.id.rv_all_channels);
        // A Robolectric RecyclerView has no children until it is measured and laid out. Without
        // these two calls getChildAt(0) would be null, and the 4000 height leaves room for the
        // rows.
        channels.measure(0, 0);
        channels.layout(0, 0, 1000, 4000);
        channels.getChildAt(0).findViewById(R.id.rr_main_card_item).performClick();
        AppHost.settle();
        // The card click only asks to start an activity. The shadow records that intent, and the
        // next screen is built from it so that it receives the card's extras.
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(OtherUsersChannel.class.getName(), opened.getComponent().getClassName());

        OtherUsersChannel screen = Robolectric.buildActivity(OtherUsersChannel.class, opened).setup().get();
        AppHost.settle();
        assertEquals("Dhaba Diaries", screen.binding.channelNameText.getText().toString());
        RecyclerView posts = screen.binding.postsRecyclerView;
        posts.measure(0, 0);
        posts.layout(0, 0, 1000, 6000);
        assertTrue(AppHost.texts(posts).toString(), AppHost.texts(posts).contains("Smoky dal tonight"));

        posts.getChildAt(0).findViewById(R.id.iv_likes).performClick();
        AppHost.settle();
        String me = UserSession.getCurrentUserId();
        // The like writes a document keyed by the liker's id under users_liked and raises vote_up
        // from the 0 that putPost wrote to 1.
        assertTrue(read(post.collection("users_liked").document(me)).exists());
        assertEquals(1L, ((Number) read(post).get("vote_up")).longValue());

        screen.binding.followButton.performClick();
        AppHost.settle();
        assertTrue(read(FirestoreHelper.getUserDetailDoc("c_dhaba").collection("channel_followers").document(me)).exists());
        // Following adds the visitor under channel_followers and raises the count seeded as 400 to
        // 401. The button then offers to unfollow.
        assertEquals(401L, ((Number) read(FirestoreHelper.getUserDetailDoc("c_dhaba")).get("channel_followers_count")).longValue());
        assertEquals(app.getString(R.string.text_unfollow), screen.binding.followButton.getText().toString());
    }

    // A post of two videos and no pictures opens; play on its second page plays that page's video
    // in that page's own player.
    @Test
    public void videoPostPlaysTheTappedVideo() throws Exception {
        Application app = ChannelTest.signedIn("viewer@example.com");
        ChannelTest.putChannel("c_tawa", "Tawa Talks", 10, 2000L);
        DocumentReference post = putPost("c_tawa", "1700000000000", "Two clips");
        ArrayList<String> videos = new ArrayList<>(Arrays.asList("c_tawa_1700000000000_v0.mp4", "c_tawa_1700000000000_v1.mp4"));
        // These two updates swap the one picture that putPost wrote for two videos. The videos'
        // bytes are stored under the same channel_media folder.
        post.update("photo_list", new ArrayList<>());
        post.update("video_list", videos);
        for (String name : videos) {
            GlobalApplication.getStorage().getReference().child("user_contribution/channel_media/" + name).putBytes(new byte[]{1});
        }
        AppHost.settle();

        // the extras a channel card sends (Channel.onCardItemClicked)
        Intent intent = new Intent(app, OtherUsersChannel.class).putExtra("other_users_user_id", "c_tawa")
                .putExtra("other_users_channel_name", "Tawa Talks").putExtra("other_users_user_name", "Tawa Talks owner");
        OtherUsersChannel screen = Robolectric.buildActivity(OtherUsersChannel.class, intent).setup().get();
        AppHost.settle();
        RecyclerView posts = screen.binding.postsRecyclerView;
        posts.measure(0, 0);
        posts.layout(0, 0, 1000, 6000);
        // Settling after layout lets the row's pager build its pages before they are looked up.
        AppHost.settle();
        androidx.viewpager.widget.ViewPager pager = posts.getChildAt(0).findViewById(R.id.viewPager);
        // each page's play button plays that page's video in that page's own player
        for (int page = 0; page < 2; page++) {
            android.view.View shown = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                // ViewPager places page n at a left edge of n times its width, so a pager 1000
                // wide would start page 1 at 1000. This loop finds the child laid out for the
                // current page.
                if (pager.getChildAt(i).getLeft() == page * pager.getWidth()) {
                    shown = pager.getChildAt(i);
                }
            }
            shown.findViewById(R.id.iv_play_video).performClick();
            AppHost.settle();
            String playing = shadowOf((android.widget.VideoView) shown.findViewById(R.id.video_view)).getVideoURIString();
            // The VideoView's URI must end in this page's file name, for example ..._v1.mp4 for
            // page 1, so a video started in the wrong page's player fails.
            assertTrue(String.valueOf(playing), playing != null && playing.endsWith(videos.get(page)));
        }
    }
}
