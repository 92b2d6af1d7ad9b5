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
        activity.binding.menuPlannerLayout.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        activity.binding.menuPlannerLayout.setEnabled(true);
        if (activity.preferences.getBoolean("menuPlannerFirstLoad", true)) {
            AppUtils.showToastRes(view.getContext(), R.string.first_time_menu_planner_msg);
            activity.preferencesEditor.putBoolean("menuPlannerFirstLoad", false).apply();
        }
        activity.showMenuPlanner();
    }
}
