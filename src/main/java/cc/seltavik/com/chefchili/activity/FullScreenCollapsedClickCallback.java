package cc.seltavik.com.chefchili.activity;

import android.view.View;

/** The photos-and-videos button on the recipe's picture (or in the collapsed bar): as UserPhotosClickCallback. */
class FullScreenCollapsedClickCallback extends UserPhotosClickCallback {

    /**
     * Adds nothing to UserPhotosClickCallback; only the type differs.
     */
    FullScreenCollapsedClickCallback(RecipeDetailActivity activity, View view) {
        super(activity, view);
    }
}
