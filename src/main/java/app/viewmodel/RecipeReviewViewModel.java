package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.torlenia.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.UserSession;

import database.ActivityDatabase;

import model.MediaItem;
import model.ReviewRecord;
import model.UserReview;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The reviews of a recipe. The user's own reviews are kept in Room (user_review). The other users' reviews are
 * the recipe's user_list documents in Firestore (entity_collection/recipe_<id>/user_list), less blocked, reported
 * and deleted users and the reviews the user reported, each with the user's vote on it (Room review_record).
 */
public class RecipeReviewViewModel extends BaseViewModel {

    public RecipeReviewViewModel(Application application) {
        super(application);
    }

    /** The user's own review of the recipe (MediaItem), or null. */
    public LiveData getUserReview(int recipeId, String userId) {
        MutableLiveData data = new MutableLiveData();
        // Each call gets a fresh LiveData that is filled once from Room off the main thread; it
        // holds null until then, and also when there is no review.
        inBackground(() -> data.postValue(GlobalApplication.getKetoDao().getUserReview(recipeId, userId)));
        return data;
    }

    /** The signed-in user's own review, for the recipe screen (UserReview), or null. */
    public LiveData getUserReview(int recipeId, FirebaseUser user) {
        MutableLiveData data = new MutableLiveData();
        // A signed-out user (null) is looked up with a null id.
        String userId = user == null ? null : user.getUid();
        inBackground(() -> data.postValue(toUserReview(GlobalApplication.getKetoDao().getUserReview(recipeId, userId))));
        return data;
    }

    /** The newest review of another user, for the recipe screen (UserReview), or null. */
    public LiveData getLatestReview(int recipeId, FirebaseUser user) {
        MutableLiveData data = new MutableLiveData();
        loadReviews(recipeId, user == null ? null : user.getUid(), reviews -> {
            MediaItem latest = null;
            for (MediaItem review : (ArrayList<MediaItem>) reviews) {
                // Only a strictly newer review replaces the one kept, so on equal timestamps the
                // first one met wins.
                if (latest == null || review.getTimestamp() > latest.getTimestamp()) {
                    latest = review;
                }
            }
            data.postValue(toUserReview(latest));
        });
        return data;
    }

    /** The other users' reviews of the recipe (ArrayList of MediaItem). */
    public LiveData getReviews(int recipeId, String userId) {
        MutableLiveData data = new MutableLiveData();
        loadReviews(recipeId, userId, data::postValue);
        return data;
    }

    /** The user's rated or written reviews, newest first (a list of MediaItem, again on each change in Room). */
    public LiveData getUserReviews(String userId) {
        return GlobalApplication.getKetoDao().getUserReviews(userId);
    }

    // Room and the list building run off the main thread, one task after another.
    private static void inBackground(Runnable work) {
        new BackgroundTask() {
            @Override
            protected void doInBackground() {
                work.run();
            }
        }.execute();
    }

    private static UserReview toUserReview(MediaItem review) {
        if (review == null) {
            return null;
        }
        // The review id is userId_entityId; for example, user abc on recipe 12 gives abc_12.
        return new UserReview(review.getUserId() + "_" + review.getEntityId(), review.getUserId(), review.getUserName(),
                review.getUserImageUrl(), review.getRating(), review.getReviewText(), 1, review.getTimestamp(),
                review.getModifiedTime());
    }

    private static void loadReviews(int recipeId, String userId, Consumer<ArrayList> result) {
        // The Room checks in buildReviews run in a background task, not in the Firestore listener
        // itself.
        UserSession.getRecipeUserList(recipeId).get()
                .addOnCompleteListener(task -> inBackground(() -> result.accept(buildReviews(recipeId, userId, task))));
    }

    private static ArrayList buildReviews(int recipeId, String userId, Task task) {
        ArrayList reviews = new ArrayList();
        // A failed read gives an empty list, the same as a recipe with no reviews.
        if (!task.isSuccessful()) {
            System.out.println("Reviews not loaded: " + task.getException());
            return reviews;
        }
        ActivityDatabase db = GlobalApplication.getKetoDao();
        for (QueryDocumentSnapshot doc : (QuerySnapshot) task.getResult()) {
            Map data = doc.getData();
            // Documents without a user_id are skipped, and so is the user's own review (matched
            // ignoring case), since that one comes from Room.
            if (data.get("user_id") == null || data.get("user_id").toString().equalsIgnoreCase(userId)) {
                continue;
            }
            String reviewUserId = data.get("user_id").toString();
            // base_user_id falls back to user_id, and blocks and reports are checked against both
            // ids.
            String baseUserId = data.get("base_user_id") != null ? data.get("base_user_id").toString() : reviewUserId;
            if (db.getBlockedUserId(baseUserId) != null || db.getBlockedUserId(reviewUserId) != null
                    || db.getReportStatus(baseUserId) == 1 || db.getReportStatus(reviewUserId) == 1
                    || number(data.get("user_account_delete_status")) == 1) {
                continue;
            }
            // A missing rating counts as 0.
            float rating = data.get("user_rate") == null ? 0 : Float.parseFloat(data.get("user_rate").toString());
            String text = data.get("user_review") == null ? null : data.get("user_review").toString();
            // A review with no rating and blank or missing text has nothing to show, so it is
            // dropped.
            if (rating <= 0 && (text == null || text.trim().isEmpty())) {
                continue;
            }
            MediaItem review = new MediaItem();
            review.setEntityId(recipeId);
            review.setUserId(reviewUserId);
            review.setBaseUserId(baseUserId);
            review.setUserName(data.get("user_name") == null ? null : data.get("user_name").toString());
            review.setUserImageUrl(data.get("user_image_url") == null ? null : data.get("user_image_url").toString());
            review.setIsAnonymous((int) number(data.get("is_anonymous")));
            review.setRating(rating);
            review.setReviewText(text);
            review.setTimestamp(number(data.get("time_stamp")));
            review.setUpVoteCount((int) number(data.get("user_review_vote_up")));
            review.setDownVoteCount((int) number(data.get("user_review_vote_down")));
            // The user's record is looked up by recipe, base user id and timestamp, so a review
            // with a different time_stamp does not match it.
            ReviewRecord record = db.getReviewRecord(recipeId, baseUserId, review.getTimestamp());
            if (record != null) {
                // A review the user reported is left out; otherwise the stored like status becomes
                // its vote state.
                if (record.getReportStatus() == 1) {
                    continue;
                }
                review.setVoteState(record.getLikeStatus());
            }
            reviews.add(review);
        }
        return reviews;
    }

    private static long number(Object value) {
        // Firestore numbers may come as Long, Double or text, and parsing through Double takes
        // each of them. The result is truncated toward zero, so 4.7 gives 4, and null reads as 0.
        return value == null ? 0 : (long) Double.parseDouble(value.toString());
    }
}
