package cc.seltavik.com.chefchili.activity;

import app.binding.NutritionFooterBinding;

import android.animation.Animator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.NutrientAdapter;
import app.viewmodel.NutritionViewModel;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.util.List;

public class NutritionValuesActivity extends BaseNavigationActivity {

    NutritionFooterBinding binding;
    private int ingredientId;
    String imageName = "";
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    private int servingCount;
    private List ingredientList;

    private void initBinding() { binding = DataBindingUtil.setContentView(this, R.layout.nutrition_footer_layout); }

    private void onBackConfirmed(boolean ok) {
        // Same pattern as the planner list: a successful ad resets the counter, otherwise it stays
        // at or above 1.
        if (ok) prefsEditor.putInt("nutrient_values_interstitial_count", 0).apply();
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A non-premium user's first exit increments the counter without an ad. After that, each
        // exit shows an interstitial until it is reset.
        if (!GlobalApplication.isPremiumUser(prefs)) {
            try {
                int count = prefs.getInt("nutrient_values_interstitial_count", 0);
                if (count >= 1) showInterstitialAd(this::onBackConfirmed);
                else {
                    prefsEditor.putInt("nutrient_values_interstitial_count", count+1).apply();
                    super.onBackPressed();
                }
            } catch (Exception e) { e.printStackTrace(); super.onBackPressed(); }
        } else super.onBackPressed();
    }

    private void maybeShowInterstitial() {
        int count = prefs.getInt("nutrient_values_interstitial_count", 0);
        if (count >= 1) loadInterstitialAd();
    }

    private void showNutritionList(List nutritionList) {
        // An empty or null result closes the screen with a toast instead of showing a blank list.
        if (nutritionList != null && nutritionList.size() > 0) {
            binding.nutritionList.setAdapter(new NutrientAdapter(this, nutritionList));
            binding.loadingView.setVisibility(View.GONE);
            // Each successful display uses one view, counted even for no-limit premium users; only
            // the toast is skipped for them.
            prefsEditor.putInt("nutrition_view_daily_value", prefs.getInt("nutrition_view_daily_value", 0) + 1).apply();
            if (!GlobalApplication.isNoDailyLimitPremium(prefs)) {
                // Two free views: after the first the count is 1 and the toast reads "1" plus the
                // message; after the second it is 0 and the no-chances text is shown.
                int chances = 2 - prefs.getInt("nutrition_view_daily_value", 0);
                String msg = chances == 0 ? getString(R.string.no_more_chances_left)
                        : chances + getString(R.string.nutrition_free_chances_left_msg);
                AppUtils.showToastMessage(this, msg);
            }
        } else {
            AppUtils.showToastRes(this, R.string.no_nutrition_information_available_for_recipe_msg);
            finish();
        }
    }

    private void showUnusedIngredients(List unusedIngredients) {
        if (unusedIngredients != null && unusedIngredients.size() > 0) {
            StringBuilder unused = new StringBuilder();
            for (int k = 0; k < unusedIngredients.size(); k++) {
                if (k > 0) unused.append(", ");
                // Items are joined as "A, B, C", each title-cased.
                unused.append(AppUtils.toTitleCaseTokens((String) unusedIngredients.get(k), " "));
            }
            // One unused ingredient and several use different closing strings (msg2 and msg3).
            if (unusedIngredients.size() == 1) {
                String msg = getString(R.string.nutrition_not_used_msg1) + " " + unused + " " + getString(R.string.nutrition_not_used_msg2);
                binding.unusedIngredientsText.setText(msg);
            } else if (unusedIngredients.size() > 1) {
                String msg = getString(R.string.nutrition_not_used_msg1) + " " + unused + " " + getString(R.string.nutrition_not_used_msg3);
                binding.unusedIngredientsText.setText(msg);
            }
        } else binding.unusedIngredientsText.setHeight(0);
    }

    private void onImageClicked(View v) {
        // The preview opens only when the fade-in ends, so a cancelled animation still ends up
        // opening it.
        AppUtils.fadeIn(v, 300, new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) { }
            @Override public void onAnimationEnd(Animator animation) {
                Intent intent = new Intent(NutritionValuesActivity.this, ImagePreviewActivity.class);
                intent.putExtra("imageName", imageName);
                intent.putExtra("is_old_ui", false);
                startActivity(intent);
                NutritionValuesActivity.this.overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit);
            }
            @Override public void onAnimationCancel(Animator animation) { }
            @Override public void onAnimationRepeat(Animator animation) { }
        });
    }

    private void setClickListeners() {
        binding.recipeImage.setOnClickListener(this::onImageClicked);
        binding.driInfoButton.setOnClickListener(this::showDriInfo);
    }

    private static void dismissDialog(DialogInterface dialog, int which) { dialog.dismiss(); }

    private void showDriInfo(View v) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.dri_text_msg)
                .setPositiveButton(R.string.ok_title_case, NutritionValuesActivity::dismissDialog)
                .show();
    }

    private void loadContent() {
        Bundle bundle = getIntent().getExtras();
        initBaseViews();
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.nutritionList.setLayoutManager(new LinearLayoutManager(this));
        binding.backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
        binding.backgroundImage.setVisibility(View.GONE);
        if (bundle != null) {
            boolean isRecipe = bundle.getBoolean("isRecipeImageClick");
            String analyticsTitle = isRecipe ? "Nutrition recipe page" : "Nutrition ingredient page";
            AnalyticsTracker.getInstance(this).logEvent(analyticsTitle);
            String title = bundle.getString("title");
            setupToolbar(getString(R.string.nutrition_title_prefix), true, null, binding.toolbar);
            if (isRecipe) {
                binding.titleText.setText(title);
                // Recipe mode needs "ingredient_list" and "bk_recipe_serving_count"; ingredient
                // mode needs "baseIngredientId".
                ingredientList = bundle.getParcelableArrayList("ingredient_list");
                servingCount = bundle.getInt("bk_recipe_serving_count");
            } else {
                binding.titleText.setText(AppUtils.capitalizeWords(title));
                ingredientId = bundle.getInt("baseIngredientId");
            }
            imageName = bundle.getString("bk_image_name");
            NutritionViewModel viewModel = new ViewModelProvider(this).get(NutritionViewModel.class);
            Observer nl = (Observer) data -> showNutritionList((List) data);
            Observer un = (Observer) data -> showUnusedIngredients((List) data);
            if (isRecipe) {
                // Nutrition for a recipe is requested only when an ingredient list was passed; the
                // unused list is observed regardless.
                if (ingredientList != null) viewModel.getRecipeNutrition(ingredientList, servingCount, false).observe(this, nl);
                viewModel.unusedIngredients.observe(this, un);
                binding.quantityHeader.setText(R.string.qty);
            } else {
                viewModel.getIngredientNutrition(ingredientId).observe(this, nl);
                binding.quantityHeader.setText(R.string.quantity_title_msg);
                // Single-ingredient mode never reports unused ingredients, so that text is
                // collapsed.
                binding.unusedIngredientsText.setHeight(0);
            }
            AppUtils.loadRemoteImage(this, imageName, binding.recipeImage, true);
        }
    }

    private boolean checkSession() {
        AppSession.refresh();
        if (AppSession.status == 0) {
            AppSession.restartApp(this);
            finish();
            return true;
        } else {
            prefs = getPrefs(this);
            prefsEditor = prefs.edit();
            // The ad is preloaded here, before the layout is inflated, so it may be ready by the
            // time the user presses back.
            maybeShowInterstitial();
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On an invalid session, the activity is finishing and prefs stay unset, so nothing else
        // is set up.
        if (checkSession()) return;
        initBinding();
        loadContent();
        setClickListeners();
    }
}
