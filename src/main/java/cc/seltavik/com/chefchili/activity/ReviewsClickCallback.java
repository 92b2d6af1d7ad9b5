package cc.seltavik.com.chefchili.activity;

import android.view.View;

import callbacks.AnimationCallback;

/** A review button of the recipe detail (reviews, total, edit, write) takes no second tap while it animates. */
class ReviewsClickCallback implements AnimationCallback {
    final RecipeDetailActivity activity;
    final View view;

    ReviewsClickCallback(RecipeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart() {
        view.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        view.setEnabled(true);
    }
}
