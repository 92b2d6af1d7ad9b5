package cc.seltavik.com.chefchili.activity;

import android.view.View;

/** A review button of the recipe detail: as ReviewsClickCallback. */
class WriteReviewClickCallback extends ReviewsClickCallback {

    WriteReviewClickCallback(RecipeDetailActivity activity, View view) {
        super(activity, view);
    }
}
