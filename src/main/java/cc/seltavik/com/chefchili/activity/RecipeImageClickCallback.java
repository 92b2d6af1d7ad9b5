package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.view.View;

import callbacks.AnimationCallback;

/** The recipe's image was pressed: it opens full screen (FullScreenViewActivity). */
class RecipeImageClickCallback implements AnimationCallback {
    final RecipeDetailActivity activity;
    final View view;

    RecipeImageClickCallback(RecipeDetailActivity activity, View view) {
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
        if (activity.recipe != null) {
            Intent intent = new Intent(activity, FullScreenViewActivity.class);
            intent.putExtra("bk_image_name", activity.recipe.getImageName());
            activity.startActivity(intent);
        }
    }
}
