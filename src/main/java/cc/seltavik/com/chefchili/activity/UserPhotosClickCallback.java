package cc.seltavik.com.chefchili.activity;

import android.view.View;

/** A "user photos and videos" button of the recipe detail was pressed: the recipe's photos and videos open. */
class UserPhotosClickCallback extends ReviewsClickCallback {

    UserPhotosClickCallback(RecipeDetailActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        activity.openMediaContribution(view, "Recipe detail");
    }
}
