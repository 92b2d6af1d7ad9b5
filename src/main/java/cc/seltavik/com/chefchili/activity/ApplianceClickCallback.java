/*
 * Disables the list while the press animation plays, so a second press cannot start another one,
 * then enables it again and opens that appliance's recipe list.
 */
package cc.seltavik.com.chefchili.activity;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.AnimationCallback;

import model.ApplianceItem;

import java.util.ArrayList;

/** An appliance of the recipe detail was pressed: when the press animation ends, the appliance's recipe list opens. */
class ApplianceClickCallback implements AnimationCallback {
    final RecipeDetailActivity activity;
    final RecyclerView view;
    final ArrayList appliances;
    final int position;

    ApplianceClickCallback(RecipeDetailActivity activity, RecyclerView view, ArrayList appliances, int position) {
        this.activity = activity;
        this.view = view;
        this.appliances = appliances;
        this.position = position;
    }

    @Override
    public void onAnimationStart() {
        view.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        view.setEnabled(true);
        // position is read only when the animation ends, so appliances must still hold an
        // ApplianceItem at that index then.
        activity.openRecipeList(((ApplianceItem) appliances.get(position)).getName(), "appliance");
    }
}
