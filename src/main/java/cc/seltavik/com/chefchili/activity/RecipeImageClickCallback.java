package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.view.View;

/** The recipe's image was pressed: it opens full screen (FullScreenViewActivity). */
class RecipeImageClickCallback extends ReviewsClickCallback {

    RecipeImageClickCallback(RecipeDetailActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        if (activity.recipe != null) {
            Intent intent = new Intent(activity, FullScreenViewActivity.class);
            intent.putExtra("bk_image_name", activity.recipe.getImageName());
            activity.startActivity(intent);
        }
    }
}
