package cc.seltavik.com.chefchili.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import callbacks.LoginListener;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.seltavik.cc.northIndia.R;

class LoginCallback implements LoginListener {
    final RecipeDetailActivity activity;
    final View view;

     LoginCallback(RecipeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    private void reloadRecipe() {
        activity.reloadRecipeDetails(false);
    }

    private void finishLoginAndRefresh(ProgressDialog dialog) {
        activity.updateReviewSection(true);
        dialog.dismiss();
        new Handler().postDelayed(this::reloadRecipe, 150L);
    }

    @Override
    public void start() {
    }

    @Override
    public void onError(int progress, int total) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onLoginSuccess() {
        AnalyticsTracker.getInstance(activity.activityContext).logEvent("login_behaviour", "Firebase login", "from recipe review");
        ProgressDialog dialog = new ProgressDialog(view.getContext());
        dialog.setMessage(activity.getString(R.string.loading_data));
        dialog.show();
        new Handler().postDelayed(() -> finishLoginAndRefresh(dialog), 2500L);
    }
}
