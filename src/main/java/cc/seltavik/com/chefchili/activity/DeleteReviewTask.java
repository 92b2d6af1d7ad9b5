/*
 * Deletes one review in two Room steps on a background thread. It first clears the recipe's review
 * entry by the review's entity id, then deletes the user_review row matched by user id and entity
 * id.
 */
package cc.seltavik.com.chefchili.activity;

import app.torlenia.BackgroundTask;

import model.MediaItem;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import database.ActivityDatabase;

/** Removes the user's deleted review of a recipe from Room (user_review), in the background. */
class DeleteReviewTask extends BackgroundTask {
    private final RecipeReviewsActivity activity;
    private final MediaItem review;

    DeleteReviewTask(RecipeReviewsActivity activity, MediaItem review) {
        this.activity = activity;
        this.review = review;
    }

    @Override
    protected void doInBackground() {
        ActivityDatabase db = GlobalApplication.getKetoDao();
        db.clearRecipeReview(review.getEntityId());
        db.deleteUserReview(review.getUserId(), review.getEntityId());
    }
}
