package cc.seltavik.com.chefchili.activity;

import android.view.View;

import callbacks.AnimationCallback;

/** A "user photos and videos" button of the recipe detail was pressed: the recipe's photos and videos open. */
class UserPhotosClickCallback implements AnimationCallback {
    final RecipeDetailActivity activity;
    final View view;

    UserPhotosClickCallback(RecipeDetailActivity activity, View view) {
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
        activity.openMediaContribution(view, "Recipe detail");
    }
}
