/*
 * Keeps the menu planner button disabled while its animation runs, then re-enables it and opens
 * the planner, first showing a one-time hint toast when menuPlannerFirstLoad is unset or true.
 */
package cc.seltavik.com.chefchili.activity;

import android.view.View;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.AnimationCallback;

class MenuPlannerCallback implements AnimationCallback {
    final RecipeDetailActivity activity;
    final View view;

     MenuPlannerCallback(RecipeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart() {
        activity.binding.menuPlannerButton.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        activity.binding.menuPlannerButton.setEnabled(true);
        // The flag defaults to true, so the hint keeps showing until false is written through
        // prefsEditor14.
        if (activity.prefs22.getBoolean("menuPlannerFirstLoad", true)) {
            AppUtils.showToastRes(view.getContext(), R.string.first_time_menu_planner_msg);
            activity.prefsEditor14.putBoolean("menuPlannerFirstLoad", false).apply();
        }
        activity.openMenuPlanner();
    }
}
