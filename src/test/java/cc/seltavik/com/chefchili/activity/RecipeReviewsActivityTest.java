/*
 * Robolectric tests of the recipe reviews screen, reached through the detail's write-review
 * button. They cover writing, editing and deleting one's own review, the no-account, guest and
 * blocked-user paths, signing in from the screen, and voting on and reporting another user's
 * review. prepare signs a user in (with email, or anonymously when email is null) and seeds
 * reviews by u_asha and u_dev into Firestore. open then builds the detail and the reviews screen
 * from the intent the detail starts. Outcomes are read back from Firestore through UserSession and
 * FirestoreHelper, from Room through db, and from the screen's bound views.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.AppHost;
import model.MediaItem;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.seltavik.cc.northIndia.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecipeReviewsActivityTest {

    /**
     * Each test starts from prepare's own sign-in, so the previous test's user is ended here.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    // Signs a user in with a name, and puts two other users' reviews of the recipe in Firestore (kept across tests,
    // so each test takes its own recipe).
    private Application prepare(String email, String name, int recipeId) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(AppHost.extractLanguage(app, "english")[0]);
        AppSession.sessionState = 1;
        // a blocked flag left by an earlier test's user would refuse this test's user
        GlobalApplication.getPreferences(app).edit().putInt("sp_user_block_status", 0).commit();
        // With a null email the user is anonymous, and the name argument is not used.
        if (email == null) {
            FirebaseAuth.getInstance().signInAnonymously();
        } else {
            // Each test passes its own address, so no two tests ask for the same account.
            FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, "secret1");
            FirebaseAuth.getInstance().getCurrentUser()
                    .updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(name).build());
        }
        Map<String, Object> review = new HashMap<>();
        review.put("entity_id", recipeId);
        review.put("user_id", "u_asha");
        review.put("user_name", "Asha");
        review.put("user_rate", 4);
        review.put("user_review", "Rich and creamy");
        review.put("time_stamp", 1700000000000L);
        review.put("app_id", "927");
        review.put("app_name", "ChefChili");
        review.put("user_review_vote_up", 2);
        review.put("user_review_vote_down", 0);
        // Asha's review goes to both her recipe user document and her review document; Dev's below
        // goes only to his recipe user document.
        UserSession.getRecipeUserDocument("u_asha", recipeId).set(review);
        UserSession.getReviewDoc("u_asha", recipeId).set(review);
        // Dev's review copies Asha's, then overrides user, name, text and time. It keeps rating 4
        // and the 2 up and 0 down votes.
        Map<String, Object> second = new HashMap<>(review);
        second.put("user_id", "u_dev");
        second.put("user_name", "Dev");
        second.put("user_review", "Too much butter");
        second.put("time_stamp", 1690000000000L);
        UserSession.getRecipeUserDocument("u_dev", recipeId).set(second);
        // A single settle follows all three writes.
        AppHost.settle();
        return app;
    }

    // The recipe's detail, as a list opens it; its "write a review" button opens the reviews.
    private RecipeReviewsActivity open(Application app, int recipeId, String name) throws Exception {
        Intent intent = new Intent(app, RecipeDetailActivity.class);
        intent.putIntegerArrayListExtra("recipe_id_list", new java.util.ArrayList<>(java.util.List.of(recipeId)));
        intent.putExtra("selectedRecipePos", 0);
        RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get();
        AppHost.settle();
        detail.binding.btnWriteReview.performClick();
        AppHost.settle();
        Intent reviews = shadowOf(app).getNextStartedActivity();
        assertEquals(RecipeReviewsActivity.class.getName(), reviews.getComponent().getClassName());
        // term_name carries the recipe's name, confirming which recipe the reviews screen was
        // opened for.
        assertEquals(name, reviews.getStringExtra("term_name"));
        RecipeReviewsActivity screen = Robolectric.buildActivity(RecipeReviewsActivity.class, reviews).setup().get();
        AppHost.settle();
        return screen;
    }

    // Room refuses the main thread: reads on a worker thread.
    private static <T> T db(java.util.concurrent.Callable<T> query) throws Exception {
        // get() blocks until the query finishes, and rethrows any failure wrapped in an
        // ExecutionException.
        return java.util.concurrent.Executors.newSingleThreadExecutor().submit(query).get();
    }

    private static Map<String, Object> read(DocumentReference doc) throws Exception {
        Task<DocumentSnapshot> task = doc.get();
        AppHost.settle();
        return task.getResult().getData();
    }

    // A signed-in user sees another user's review, rates and writes a review (Firestore and Room), edits it, deletes it.
    @Test
    public void userWritesEditsAndDeletesReview() throws Exception {
        Application app = prepare("reviewer@example.com", "Ravi", 102);
        RecipeReviewsActivity screen = open(app, 102, "Dal Makhani");
        String uid = UserSession.getCurrentUserId();
        assertTrue(AppHost.texts(screen.binding.reviewsRecyclerView).toString(),
                AppHost.texts(screen.binding.reviewsRecyclerView).contains("Rich and creamy"));
        // The header shows the display name given when the account was created.
        assertEquals("Ravi", screen.binding.userNameText.getText().toString());

        screen.binding.ratingBar.setRating(4);
        screen.binding.reviewEditText.setText("Loved it");
        screen.binding.submitButton.performClick();
        AppHost.settle();
        // The user's review is stored under their own id for this recipe. The rating is compared
        // as a double with a tolerance, whatever numeric type Firestore returns.
        Map<String, Object> stored = read(UserSession.getRecipeUserDocument(uid, 102));
        assertEquals("Loved it", stored.get("user_review"));
        assertEquals(4.0, ((Number) stored.get("user_rate")).doubleValue(), 0.01);
        assertEquals("Ravi", stored.get("user_name"));
        assertEquals("Loved it", read(UserSession.getReviewDoc(uid, 102)).get("user_review"));
        assertNotNull(db(() -> GlobalApplication.getKetoDao().getUserReview(102, uid)));
        assertEquals(View.VISIBLE, screen.binding.userReviewLayout.getVisibility());
        assertEquals("Loved it", screen.binding.userReviewText.getText().toString());

        // Editing reopens the input with the saved text. Submitting again overwrites the same
        // document, because the key is still this user and recipe.
        screen.binding.editButton.performClick();
        assertEquals(View.VISIBLE, screen.binding.reviewInputLayout.getVisibility());
        assertEquals("Loved it", screen.binding.reviewEditText.getText().toString());
        screen.binding.reviewEditText.setText("Loved it, even better the next day");
        screen.binding.submitButton.performClick();
        AppHost.settle();
        assertEquals("Loved it, even better the next day", read(UserSession.getRecipeUserDocument(uid, 102)).get("user_review"));
        assertEquals("Loved it, even better the next day", screen.binding.userReviewText.getText().toString());

        screen.binding.deleteButton.performClick();
        AppHost.settle();
        // After deletion the document still exists, but with rating 0 and no review field. The
        // Room row is gone, and the input shows again for a new review.
        stored = read(UserSession.getRecipeUserDocument(uid, 102));
        assertEquals(0.0, ((Number) stored.get("user_rate")).doubleValue(), 0.01);
        assertNull(stored.get("user_review"));
        assertNull(db(() -> GlobalApplication.getKetoDao().getUserReview(102, uid)));
        assertEquals(View.VISIBLE, screen.binding.reviewInputLayout.getVisibility());
    }

    // Without an account the detail asks to sign in first; a guest (no name) is offered the sign-in dialog on the
    // reviews; a user in the blocked-user list cannot post a review.
    @Test
    public void guestIsAskedToSignInAndBlockedUserIsRefused() throws Exception {
        Application app = prepare(null, null, 107);
        // prepare's anonymous session is ended here, so the detail is opened with no user at all.
        FirebaseAuth.getInstance().signOut();
        Intent intent = new Intent(app, RecipeDetailActivity.class);
        intent.putIntegerArrayListExtra("recipe_id_list", new java.util.ArrayList<>(java.util.List.of(107)));
        RecipeDetailActivity detail = Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup().get();
        AppHost.settle();
        detail.binding.btnWriteReview.performClick();
        AppHost.settle();
        // Without an account the button shows a dialog with the sign-in message and starts no
        // activity.
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(app.getString(R.string.sign_in_msg_review)));
        assertNull(shadowOf(app).getNextStartedActivity());

        // An anonymous user gets past the detail's check and reaches the reviews screen. There the
        // user has no name, and the sign-in button shows.
        FirebaseAuth.getInstance().signInAnonymously();
        RecipeReviewsActivity screen = open(app, 107, "Masala Chai");
        assertEquals(View.VISIBLE, screen.binding.signInButton.getVisibility());
        screen.binding.signInButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.edit_email));
        dialog.dismiss();

        String uid = UserSession.getCurrentUserId();
        FirestoreHelper.getFoodContributionDoc().collection("user_contribute_config").document("blocked_user_list")
                .collection("list").document(uid).set(new HashMap<>());
        screen.binding.editButton.performClick();
        AppHost.settle();
        screen.binding.ratingBar.setRating(5);
        screen.binding.submitButton.performClick();
        AppHost.settle();
        // The refused submit writes nothing: the document reads as null and no Room row exists.
        assertNull(read(UserSession.getRecipeUserDocument(uid, 107)));
        assertNull(db(() -> GlobalApplication.getKetoDao().getUserReview(107, uid)));
    }

    // A guest signs in (new account, named) from the reviews' sign-in button; the review written next is the
    // account's, under its id and name, and shows as the user's own.
    @Test
    public void guestSignsInOnReviewsThenWritesAsAccount() throws Exception {
        Application app = prepare(null, null, 105);
        RecipeReviewsActivity screen = open(app, 105, "Butter Chicken");
        screen.binding.signInButton.performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) login.findViewById(R.id.edit_email)).setText("newcook@example.com");
        ((android.widget.EditText) login.findViewById(R.id.edit_name)).setText("Neha");
        ((android.widget.EditText) login.findViewById(R.id.edit_password)).setText("secret1");
        // The dialog's email, name and password fields are filled before its confirm button is
        // pressed.
        login.findViewById(R.id.btn_ok_link).performClick();
        AppHost.settle();
        // The id is read after the sign-in, so it is the new account's id and not the earlier
        // anonymous one.
        String uid = UserSession.getCurrentUserId();
        assertEquals("Neha", screen.binding.userNameText.getText().toString());

        screen.binding.ratingBar.setRating(2);
        screen.binding.reviewEditText.setText("First try");
        screen.binding.submitButton.performClick();
        AppHost.settle();
        Map<String, Object> stored = read(UserSession.getRecipeUserDocument(uid, 105));
        assertEquals(uid, stored.get("user_id"));
        assertEquals("Neha", stored.get("user_name"));
        assertNotNull(db(() -> GlobalApplication.getKetoDao().getUserReview(105, uid)));
        assertEquals("First try", screen.binding.userReviewText.getText().toString());
    }

    // Voting another user's review up then down updates its counts in Firestore and the vote row in Room;
    // reporting the review writes a report document and hides it; reporting its author records the user.
    @Test
    public void votesAndReportsAnotherUsersReview() throws Exception {
        Application app = prepare("voter@example.com", "Meena", 104);
        RecipeReviewsActivity screen = open(app, 104, "Aloo Paratha");
        String uid = UserSession.getCurrentUserId();
        RecyclerView list = screen.binding.reviewsRecyclerView;
        View card = list.getChildAt(0);

        card.findViewById(R.id.vote_up_badge).findViewById(R.id.badge_image).performClick();
        AppHost.settle();
        // Voting up on the seeded count of 2 gives 3. The Room row is keyed by recipe, author and
        // the review's time_stamp, and its status becomes 1.
        assertEquals(3, ((Number) read(UserSession.getRecipeUserDocument("u_asha", 104)).get("user_review_vote_up")).intValue());
        assertEquals(1, (int) db(() -> GlobalApplication.getKetoDao().getReviewRecord(104, "u_asha", 1700000000000L).getLikeStatus()));
        // Switching to a down vote takes the up vote back (3 to 2) and adds a down vote (0 to 1).
        // The row's status becomes -1 and the badge shows 1.
        card.findViewById(R.id.vote_down_badge).findViewById(R.id.badge_image).performClick();
        AppHost.settle();
        Map<String, Object> votes = read(UserSession.getRecipeUserDocument("u_asha", 104));
        assertEquals(2, ((Number) votes.get("user_review_vote_up")).intValue());
        assertEquals(1, ((Number) votes.get("user_review_vote_down")).intValue());
        assertEquals(-1, (int) db(() -> GlobalApplication.getKetoDao().getReviewRecord(104, "u_asha", 1700000000000L).getLikeStatus()));
        assertEquals("1", AppHost.texts(card.findViewById(R.id.vote_down_badge)).get(0));

        chooseMenuItem(card, 0);
        AppHost.settle();
        Task<QuerySnapshot> reports = UserSession.getReportCollection().get();
        AppHost.settle();
        boolean reported = false;
        for (DocumentSnapshot report : reports.getResult()) {
            // Any report with this text filed by this user counts, so reports from other tests in
            // the shared collection do not matter.
            reported |= "Rich and creamy".equals(report.get("content")) && uid.equals(report.get("reporter_id"));
        }
        assertTrue(reported);
        assertEquals(1, (int) db(() -> GlobalApplication.getKetoDao().getReviewRecord(104, "u_asha", 1700000000000L).getReportStatus()));
        assertFalse(AppHost.texts(list).contains("Rich and creamy"));

        // With Asha's card hidden, child 0 is now Dev's card. Reporting the user asks for
        // confirmation, given here through the positive button of the androidx AlertDialog.
        chooseMenuItem(list.getChildAt(0), 1);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        // The report is kept under the reporter's own user root as reported_user/u_dev, and the
        // Room status for u_dev is 1.
        assertNotNull(read(FirestoreHelper.getUserRootDocument(uid).collection("reported_user").document("u_dev")));
        assertEquals(1, (int) db(() -> GlobalApplication.getKetoDao().getReportStatus("u_dev")));
        // With both seeded reviews hidden, the empty-list text shows.
        assertEquals(View.VISIBLE, screen.binding.noReviewsText.getVisibility());
    }

    // Taps a review's options button and the menu item at the position (0 = report comment, 1 = report user).
    private static void chooseMenuItem(View card, int position) throws Exception {
        // The helper does not settle after the item click; callers do that, or answer a
        // confirmation dialog first.
        card.findViewById(R.id.rl_option_item).performClick();
        AppHost.settle();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView items = findList(popup.getContentView());
        items.performItemClick(items.getChildAt(position), position, items.getItemIdAtPosition(position));
    }

    /**
     * Depth-first search that returns the first ListView in the view tree, or null when there is
     * none.
     */
    private static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The user's own rating without words (as synced to Room) opens in the editor with an empty text; the text
    // then written is saved.
    @Test
    public void ratingWithoutTextIsEdited() throws Exception {
        Application app = prepare("rater@example.com", "Mira", 103);
        String uid = UserSession.getCurrentUserId();
        // The row has entity, user and rating 3 but no text, and is inserted in Room before the
        // screen opens so that the screen finds it on load.
        MediaItem mine = new MediaItem();
        mine.setEntityId(103);
        mine.setUserId(uid);
        mine.setRating(3);
        db(() -> {
            GlobalApplication.getKetoDao().insertReview(mine);
            return null;
        });
        RecipeReviewsActivity screen = open(app, 103, "Chole");

        screen.binding.editButton.performClick();
        // The missing text opens as an empty string.
        assertEquals("", screen.binding.reviewEditText.getText().toString());
        screen.binding.reviewEditText.setText("Good with rice");
        screen.binding.submitButton.performClick();
        AppHost.settle();
        // The text written in the editor is saved to the user's Firestore document for this
        // recipe.
        assertEquals("Good with rice", read(UserSession.getRecipeUserDocument(uid, 103)).get("user_review"));
    }
}
