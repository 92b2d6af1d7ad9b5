package cc.seltavik.com.chefchili.activity;

import callbacks.LoginResultListener;

/** Handed by the review screen's sign-in button through the link-account flow (no member is called on it). */
class ReviewLoginCallback implements LoginResultListener {
    final RecipeReviewsActivity activity;

    ReviewLoginCallback(RecipeReviewsActivity activity) {
        this.activity = activity;
    }
}
