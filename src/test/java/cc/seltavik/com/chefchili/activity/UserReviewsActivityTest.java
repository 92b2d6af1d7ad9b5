/*
 * Seeds two reviews for a new Firebase user, opens "My reviews" from the home drawer and checks
 * three things: the list, deleting one review by swiping it, and tapping through to the other
 * review's recipe. writeReview writes the seed data, waitForRows polls until the list reaches a
 * row count, and swipeLeft fakes a finger drag. The @After hook signs out of Firebase after each
 * test.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppHost;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.seltavik.cc.northIndia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class UserReviewsActivityTest {

    /**
     * JUnit runs this even when an assertion fails, so the shared FirebaseAuth instance never
     * keeps this test's user.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * The same map is written to two places, the review document and the recipe's user document,
     * both keyed by uid and recipeId. set() replaces whatever was stored there.
     */
    private static void writeReview(String uid, int recipeId, float rating, String text, long time) {
        Map<String, Object> review = new HashMap<>();
        review.put("entity_id", recipeId);
        review.put("user_id", uid);
        review.put("user_rate", rating);
        review.put("user_review", text);
        review.put("time_stamp", time);
        review.put("app_id", "927");
        UserSession.getReviewDoc(uid, recipeId).set(review);
        UserSession.getRecipeUserDocument(uid, recipeId).set(review);
    }

    // Room's list comes from its own worker thread: lets it arrive.
    private static void waitForRows(RecyclerView list, int rows) throws Exception {
        // Polls at most 20 times with 50 ms sleeps, about one second in total. A null adapter
        // counts as not ready. On timeout it returns silently, so the caller's count assertion is
        // what reports the failure.
        for (int i = 0; i < 20 && (list.getAdapter() == null || list.getAdapter().getItemCount() != rows); i++) {
            Thread.sleep(50);
            AppHost.settle();
        }
    }

    // Drags the row to the left by most of its width, as a finger would.
    private static void swipeLeft(RecyclerView list, View row) throws Exception {
        // uptimeMillis matches the time base MotionEvent expects. The finger goes down at 90% of
        // the row width on the row's vertical centre. Ten moves of 8% each then bring it to 10%,
        // and the up event lands at x minus 80% of the width, which is the same 10%.
        long start = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        float x = row.getWidth() * 0.9f;
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 10, MotionEvent.ACTION_MOVE,
                    x - step * row.getWidth() * 0.08f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 120, MotionEvent.ACTION_UP, x - row.getWidth() * 0.8f, y, 0));
        // Settling lets the swipe handler run and its confirm dialog appear.
        AppHost.settle();
    }

    // From the home drawer, "My reviews" lists the signed-in user's reviews (synced from Firestore); swiping one
    // away and confirming deletes it (Firestore and Room); tapping the other opens its recipe.
    @Test
    public void myReviewsListsSwipeDeletesAndOpensRecipe() throws Exception {
        List<Activity> reached = AppHost.launch("HomeActivity", false);
        HomeActivity home = (HomeActivity) reached.get(reached.size() - 1);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("mine@example.com", "secret1");
        String uid = UserSession.getCurrentUserId();
        // Review 105 has the later time stamp. The list shows it first, under its recipe title
        // "Butter Chicken", and shows 102's text second.
        writeReview(uid, 102, 4, "Silky and rich", 1700000000000L);
        writeReview(uid, 105, 5, "Best ever", 1710000000000L);
        AppHost.settle();

        Menu drawer = ((NavigationView) home.findViewById(R.id.nv)).getMenu();
        drawer.performIdentifierAction(R.id.nav_my_reviews, 0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserReviewsActivity.class.getName(), intent.getComponent().getClassName());
        UserReviewsActivity screen = Robolectric.buildActivity(UserReviewsActivity.class, intent).setup().get();
        AppHost.settle();
        RecyclerView list = screen.findViewById(R.id.userRecycler);
        waitForRows(list, 2);
        assertEquals(2, list.getChildCount());
        assertTrue(AppHost.texts(list.getChildAt(0)).toString(), AppHost.texts(list.getChildAt(0)).contains("Butter Chicken"));
        assertTrue(AppHost.texts(list.getChildAt(1)).contains("Silky and rich"));

        // Swiping the first row, review 105, opens a confirm dialog, and its positive button
        // performs the delete.
        swipeLeft(list, list.getChildAt(0));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        Task<DocumentSnapshot> deleted = UserSession.getReviewDoc(uid, 105).get();
        AppHost.settle();
        // After the delete the Firestore review document still exists, with user_rate set to 0.
        assertEquals(0.0, ((Number) deleted.getResult().get("user_rate")).doubleValue(), 0.01);
        // The Room row for 105 is gone. The query runs on its own executor thread because Room
        // rejects main-thread queries unless they are allowed.
        assertNull(Executors.newSingleThreadExecutor().submit(() -> GlobalApplication.getKetoDao().getUserReview(105, uid)).get());
        waitForRows(list, 1);
        assertEquals(1, list.getChildCount());

        list.getChildAt(0).performClick();
        AppHost.settle();
        // Tapping the remaining row starts the recipe detail for a result. The intent carries a
        // list of recipe ids and a position, and the id at that position must be 102.
        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecipeDetailActivity.class.getName(), detail.getComponent().getClassName());
        int position = detail.getIntExtra("selectedRecipePos", -1);
        assertEquals(102, (int) detail.getIntegerArrayListExtra("recipe_id_list").get(position));
    }
}
