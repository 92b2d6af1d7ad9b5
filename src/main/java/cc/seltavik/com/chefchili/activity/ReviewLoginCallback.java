package cc.seltavik.com.chefchili.activity;

import callbacks.LoginResultListener;

/** Handed by the review screen's sign-in button through the link-account flow; after sign-in the screen takes the account. */
class ReviewLoginCallback implements LoginResultListener {
    final RecipeReviewsActivity activity;

    ReviewLoginCallback(RecipeReviewsActivity activity) {
        this.activity = activity;
    }

    // as on reopening the screen: the account's id and name, its review and the other users' reviews
    @Override
    public void onLoginSuccess() {
        activity.initViews();
        activity.loadReviews();
        activity.loadUserReview();
    }
}
