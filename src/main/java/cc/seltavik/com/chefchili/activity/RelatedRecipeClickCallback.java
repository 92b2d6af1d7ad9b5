package cc.seltavik.com.chefchili.activity;

import callbacks.AnimationCallback;

/** A related recipe was pressed: when the press animation ends, it opens in the detail (the 30/70 lock applies). */
class RelatedRecipeClickCallback implements AnimationCallback {
    final RecipeDetailActivity activity;
    final int position;

    RelatedRecipeClickCallback(RecipeDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAnimationStart() {
        activity.binding.rvRelatedRecipes.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        activity.binding.rvRelatedRecipes.setEnabled(true);
        activity.openRelatedRecipe(position, true);
    }
}
