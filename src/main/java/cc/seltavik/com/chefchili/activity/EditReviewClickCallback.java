package cc.seltavik.com.chefchili.activity;

import android.view.View;

/** A review button of the recipe detail: as ReviewsClickCallback. */
class EditReviewClickCallback extends ReviewsClickCallback {

    /**
     * Adds nothing to ReviewsClickCallback; only the type differs.
     */
    EditReviewClickCallback(RecipeDetailActivity activity, View view) {
        super(activity, view);
    }
}
