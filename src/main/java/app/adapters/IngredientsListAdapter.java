/*
 * Lists a recipe's ingredients with their amount, converted quantity and richness colour, and four
 * per-row actions. Tapping the image or the tips icon shows benefits, the nutrition icon opens
 * nutrition values, and the add/remove button toggles the item in the stored shopping list. The
 * constructor reads preferences once: unit system, premium flag, language subscription and locale.
 * It also loads translated units when the selected language is not English. No activity is started
 * here; each intent goes to the IntentListener with request code 203, 204, 205 or 206.
 */
package app.adapters;

import app.binding.IngredientItemBinding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.torlenia.BackgroundTask;
import app.recipes.db.RecipeDatabase;

import model.LanguageOption;
import model.ShoppingItem;

import resources.DrawableLoader;

import cc.seltavik.com.chefchili.activity.BenefitsActivity;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.NutritionValuesActivity;
import cc.seltavik.com.chefchili.activity.RecipeDetailActivity;
import cc.seltavik.com.chefchili.activity.ShoppingListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.MeasureFormatter;

import com.seltavik.cc.northIndia.R;
import com.google.android.material.snackbar.Snackbar;

import listeners.IntentListener;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.Executors;

public class IngredientsListAdapter extends RecyclerView.Adapter {

    /**
     * Must be an Activity: onShoppingToggle and the rewarded-ad calls cast it to one.
     */
    final Context context;
    final ArrayList ingredients;
    private final int servingCount;
    private final String recipeName;
    private final int recipeId;
    private final IntentListener listener;
    private final SharedPreferences prefs;
    /**
     * Used only to reset the daily tips and nutrition counters after a rewarded ad.
     */
    private final SharedPreferences.Editor prefsEditor;
    /**
     * Read once at construction, so a later change to the preference affects only a new adapter.
     */
    private final boolean mksEnabled;
    private final LayoutInflater inflater;
    private final MeasureFormatter formatter;
    /**
     * When true, both the tips limit and the nutrition limit are skipped.
     */
    private final boolean isPremium;
    /**
     * Becomes true only when the selected language reports a subscription; it controls whether the
     * tips icon is shown.
     */
    private boolean hasSubscription;
    /**
     * Remains null when no language is selected or the language is English; it is passed to the
     * formatter either way.
     */
    private ArrayList unitList;
    private final Locale locale;

    public class IngredientViewHolder extends RecyclerView.ViewHolder {

        final IngredientItemBinding binding;

        public IngredientViewHolder(IngredientItemBinding binding2) {
            super(binding2.getRoot());
            this.binding = binding2;
        }
    }

    public IngredientsListAdapter(ArrayList ingredients2, int servingCount2, Context context2, String recipeName2, int recipeId2, IntentListener listener2) {
        this.context = context2;
        this.ingredients = ingredients2;
        this.servingCount = servingCount2;
        this.recipeName = recipeName2;
        this.recipeId = recipeId2;
        this.listener = listener2;
        SharedPreferences preferences = GlobalApplication.getPreferences(context2);
        this.prefs = preferences;
        this.prefsEditor = preferences.edit();
        this.mksEnabled = preferences.getBoolean("mks_system_enabled", false);
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        this.formatter = new MeasureFormatter();
        this.isPremium = GlobalApplication.isNoDailyLimitPremium(preferences);
        LanguageOption selectedLanguage = AppUtils.getSelectedLanguageItem(this.prefs);
        if (selectedLanguage != null) {
            if (selectedLanguage.isSubscribed()) {
                this.hasSubscription = true;
            }
            // The comparison ignores case, so "English" and "english" both skip loading translated
            // units.
            if (!selectedLanguage.getName().equalsIgnoreCase("english")) {
                this.unitList = RecipeDatabase.getInstance(this.context).getUnitsWithTranslation();
            }
        }
        this.locale = AppUtils.getLocaleOrEnglish(this.prefs, true);
    }

    /**
     * A null or empty base name shows the toast right away without querying the database.
     * Otherwise doInBackground loads benefits by ingredient id, and onPostExecute either shows the
     * same toast for an empty result or builds the BenefitsActivity intent.
     */
    private void showIngredientTips(int clickPosition) {
        if (((Ingredient) this.ingredients.get(clickPosition)).getBaseName() == null || ((Ingredient) this.ingredients.get(clickPosition)).getBaseName().equalsIgnoreCase("")) {
            AppUtils.showToastRes(this.context, R.string.no_tips_found_for_this_ingredient);
        } else {
            new BackgroundTask() {
                private ArrayList benefits;

                @Override
                protected void doInBackground() {
                    this.benefits = RecipeDatabase.getInstance(IngredientsListAdapter.this.context).getBenefits(((Ingredient) IngredientsListAdapter.this.ingredients.get(clickPosition)).getId());
                }

                @Override
                protected void onPostExecute() {
                    if (this.benefits == null || this.benefits.size() <= 0) {
                        AppUtils.showToastRes(IngredientsListAdapter.this.context, R.string.no_tips_found_for_this_ingredient);
                        return;
                    }
                    Intent intent = new Intent(IngredientsListAdapter.this.context, BenefitsActivity.class);
                    Bundle b = new Bundle();
                    b.putString("baseIngredientName", ((Ingredient) IngredientsListAdapter.this.ingredients.get(clickPosition)).getBaseName());
                    b.putString("title", ((Ingredient) IngredientsListAdapter.this.ingredients.get(clickPosition)).getName());
                    b.putInt("baseIngredientId", ((Ingredient) IngredientsListAdapter.this.ingredients.get(clickPosition)).getId());
                    b.putParcelableArrayList("benefit_list", this.benefits);
                    // Any exception while picking the url is caught, and the extra is then stored
                    // as null.
                    String urlRandom = null;
                    if (((Ingredient) IngredientsListAdapter.this.ingredients.get(clickPosition)).getMediaUrls() != null) {
                        try {
                            // pick one of the comma separated media urls at random
                            String[] mediaUrls = ((Ingredient) IngredientsListAdapter.this.ingredients.get(clickPosition)).getMediaUrls().split(",");
                            if (mediaUrls.length > 1) {
                                // randomInRange(1, length) is shifted down by one to give a
                                // zero-based index; for example, with three urls a result of 3
                                // selects mediaUrls[2].
                                int mediaUrlIndex = AppUtils.randomInRange(1, mediaUrls.length) - 1;
                                urlRandom = mediaUrls[mediaUrlIndex].trim();
                                System.out.println("benefit url:" + urlRandom + " idx:" + mediaUrlIndex);
                            } else {
                                urlRandom = mediaUrls[0].trim();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    b.putString("bk_media_url", urlRandom);
                    intent.putExtras(b);
                    if (IngredientsListAdapter.this.listener != null) {
                        // Request code 203 marks the benefits screen; without a listener, the
                        // intent is built and then dropped.
                        IngredientsListAdapter.this.listener.onIntent(203, intent);
                    }
                }

                @Override
                protected void onPreExecute() {
                }
            }.execute();
        }
    }

    /**
     * Needs a non-null name because of trim(); passes the recipe serving count and sends the
     * intent with request code 204.
     */
    private void openNutritionValues(int clickPosition) {
        Intent intent = new Intent(this.context, NutritionValuesActivity.class);
        Bundle b = new Bundle();
        b.putString("title", ((Ingredient) this.ingredients.get(clickPosition)).getName().trim());
        b.putInt("baseIngredientId", ((Ingredient) this.ingredients.get(clickPosition)).getId());
        b.putInt("bk_recipe_serving_count", this.servingCount);
        b.putString("bk_image_name", ((Ingredient) this.ingredients.get(clickPosition)).getImageName());
        intent.putExtras(b);
        IntentListener intentListener = this.listener;
        if (intentListener != null) {
            intentListener.onIntent(204, intent);
        }
    }

    /**
     * Sent with request code 206 when the user chooses premium in either limit dialog.
     */
    private void openPremiumPage() {
        Intent intent = AppUtils.createPremiumIntent(this.context, "com.ma.chefchili.premium");
        IntentListener intentListener = this.listener;
        if (intentListener != null) {
            intentListener.onIntent(206, intent);
        }
    }

    @Override
    public int getItemCount() {
        return this.ingredients.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((IngredientViewHolder) holder, position);
    }

    public void bindItem(IngredientViewHolder holder, int position) {
        if (this.ingredients != null) {
            holder.binding.ingredientName.setText(AppUtils.toTitleCaseTokens(((Ingredient) this.ingredients.get(position)).getName(), ""));
            if (((Ingredient) this.ingredients.get(position)).getImageName() != null) {
                AppUtils.loadRemoteImage(this.context, ((Ingredient) this.ingredients.get(position)).getImageName().toLowerCase(), holder.binding.ingredientImage, true);
            }
            holder.binding.quantityText.setVisibility(View.VISIBLE);
            holder.binding.nutritionImage.setVisibility(View.VISIBLE);
            // getRichValue must not be null; "Green" and "Amber" match in any case, and any other
            // value keeps the default colour.
            String richness = ((Ingredient) this.ingredients.get(position)).getRichValue();
            int richColor = R.color.ingredient_rich_default;
            if (richness.equalsIgnoreCase("Green")) {
                richColor = R.color.ingredient_rich_green;
            } else if (richness.equalsIgnoreCase("Amber")) {
                richColor = R.color.ingredient_rich_amber;
            }
            holder.binding.ingredientRich.setBackgroundColor(ContextCompat.getColor(this.context, richColor));
            String quantityText = formatAmount((Ingredient) ingredients.get(position));
            holder.binding.quantityText.setText(quantityText);
            // The converted quantity is hidden when the formatted amount is blank or the main
            // quantity is not above zero; the negated comparison also hides NaN. For example,
            // 250.0 shows its rounded-up number followed by the unit suffix.
            if (formatter.isBlank(quantityText) || !(((Ingredient) ingredients.get(position)).getMainQuantity() > 0.0F)) {
                holder.binding.gramText.setVisibility(View.GONE);
            } else {
                holder.binding.gramText.setVisibility(View.VISIBLE);
                String gramText = AppUtils.formatNumberRoundUp(((Ingredient) ingredients.get(position)).getMainQuantity(), locale) + formatter.getUnitSuffix(unitList);
                holder.binding.gramText.setText(gramText);
            }
            // Depends on the language subscription, not on the premium flag.
            holder.binding.tipsImage.setVisibility(this.hasSubscription ? View.VISIBLE : View.GONE);
            // The icon is chosen from the ingredient's current flag, so a recycled row shows the
            // right add or minus state.
            holder.binding.addRemoveButton.setImageDrawable(DrawableLoader.load(this.context, ((Ingredient) this.ingredients.get(position)).isInShoppingList() ? R.drawable.icn_minus_icon : R.drawable.icn_add_icon));
            bindActions(holder, position);
        }
    }

    @Override
    public IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IngredientViewHolder(IngredientItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * Each lambda captures this holder and the position at bind time.
     */
    private void bindActions(IngredientViewHolder holder, int position) {
        holder.binding.ingredientImage.setOnClickListener(view -> onInfoClick(holder, position, view));
        holder.binding.tipsImage.setOnClickListener(view -> onBenefitsClick(holder, position, view));
        holder.binding.nutritionImage.setOnClickListener(view -> onNutritionClick(holder, position, view));
        holder.binding.addRemoveButton.setOnClickListener(view -> onShoppingToggle(position, holder, view));
    }

    private String formatAmount(Ingredient ingredient) {
        return formatter.format(mksEnabled, ingredient.getAmount(), ingredient.getUnit(), unitList, locale);
    }

    /**
     * Waits for the 300 ms fade, then opens tips only if the row's view is still attached to a
     * parent. This path does no daily-limit check.
     */
    private void onInfoClick(IngredientViewHolder holder, int position, View v) {
        AppUtils.fadeIn(v, 300, new Runnable() {
            @Override
            public void run() {
                if (holder != null && holder.itemView != null && holder.itemView.getParent() != null) {
                    showIngredientTips(position);
                }
            }
        });
    }

    /**
     * The button is disabled for 2000 ms to absorb repeated taps. The counter is only read here;
     * for example, a stored 1 opens tips, while 2 shows the limit dialog, whose choices are
     * premium or a rewarded video that resets the counter.
     */
    private void onBenefitsClick(IngredientViewHolder holder, int position, View v) {
        AppUtils.fadeIn(v, 400, (Runnable) null);
        holder.binding.tipsImage.setEnabled(false);
        new Handler().postDelayed(() -> enableBenefitsButton(holder), 2000L);
        // non-premium users get two tip views per day
        if (isPremium || 2 > this.prefs.getInt("view_tips_daily_use_value", 0)) {
            showIngredientTips(position);
            return;
        }
        HomeActivity.ensureHelperInitialized(this.context);
        new AlertDialog.Builder(this.context).setTitle(R.string.daily_limit_over)
                .setMessage(R.string.benefits_per_day_limit_over)
                .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> onTipsPremiumClick(dialog, which))
                .setNegativeButton(R.string.watch_video, (dialog, which) -> onTipsVideoClick(dialog, which)).show();
    }

    /**
     * Static and touches only the holder, so after 2 s it re-enables that view even if the holder
     * was rebound to another row meanwhile.
     */
    private static void enableBenefitsButton(IngredientViewHolder holder) {
        holder.binding.tipsImage.setEnabled(true);
    }

    private void onNutritionClick(IngredientViewHolder holder, int position, View v) {
        AppUtils.fadeIn(v, 400, (Runnable) null);
        holder.binding.nutritionImage.setEnabled(false);
        new Handler().postDelayed(() -> enableNutritionButton(holder), 2000L);
        // Has the same structure as the tips limit but reads a separate counter, so each feature
        // allows its own two views.
        int viewCount = this.prefs.getInt("nutrition_view_daily_value", 0);
        if (isPremium || viewCount < 2) {
            openNutritionValues(position);
            return;
        }
        HomeActivity.ensureHelperInitialized(this.context);
        new AlertDialog.Builder(this.context).setTitle(R.string.daily_limit_over)
                .setMessage(R.string.nutrition_view_daily_limit_over)
                .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> onNutritionPremiumClick(dialog, which))
                .setNegativeButton(R.string.watch_video, (dialog, which) -> onNutritionVideoClick(dialog, which)).show();
    }

    /**
     * Re-enables whichever row the holder shows after the 2000 ms delay.
     */
    private static void enableNutritionButton(IngredientViewHolder holder) {
        holder.binding.nutritionImage.setEnabled(true);
    }

    /**
     * The in-memory flag, icon and snackbar update at once, without waiting for the database write
     * on a new single-thread executor. Failures inside that task run on another thread and never
     * reach this catch.
     */
    private void onShoppingToggle(int position, IngredientViewHolder holder, View v) {
        try {
            if (((Ingredient) this.ingredients.get(position)).isInShoppingList()) {
                // Removal matches by recipe id and by the ingredient id looked up from the name,
                // not by the ingredient's own id.
                Executors.newSingleThreadExecutor().execute(() -> removeIngredientFromDb(position));
                // -1 is Snackbar.LENGTH_SHORT.
                Snackbar.make(v, (int) R.string.shopping_single_ingredient_removed_msg, -1).show();
                ((Ingredient) this.ingredients.get(position)).setInShoppingList(false);
                ((Activity) this.context).runOnUiThread(() -> showAddIcon(holder));
            } else {
                // Category and type both default to the same string, so the stored shopping item
                // never receives null for either.
                if (((Ingredient) this.ingredients.get(position)).getCategory() == null) {
                    ((Ingredient) this.ingredients.get(position)).setCategory(this.context.getString(R.string.base_ingredient_default_type));
                }
                if (((Ingredient) this.ingredients.get(position)).getType() == null) {
                    ((Ingredient) this.ingredients.get(position)).setType(this.context.getString(R.string.base_ingredient_default_type));
                }
                Executors.newSingleThreadExecutor().execute(() -> addIngredientToDb(position));
                // The snackbar action opens the shopping list through openShoppingList.
                Snackbar.make(v, this.context.getResources().getString(R.string.shopping_single_ingredient_added_msg), -1).setAction(this.context.getResources().getString(R.string.shopping_view_list), view -> openShoppingList(view)).setActionTextColor(ContextCompat.getColor(this.context, R.color.snackbar_action_color)).show();
                ((Ingredient) this.ingredients.get(position)).setInShoppingList(true);
                ((Activity) this.context).runOnUiThread(() -> showRemoveIcon(holder));
                AnalyticsTracker.getInstance(this.context).logEvent("Shopping list added");
            }
            // Only a RecipeDetailActivity host is told about the change, so it can refresh its
            // all-ingredients state.
            if (this.context instanceof RecipeDetailActivity) {
                ((RecipeDetailActivity) this.context).updateAllIngredientsSelected(this.ingredients);
            }
        } catch (Exception e) {
            System.out.println("IngredientsListAdapter : error while inserting and deleting data in/from Room DB : " + e);
            e.printStackTrace();
        }
    }

    /**
     * Runs on the executor thread and reads the list when it runs. The item carries both the id
     * looked up from the name and the ingredient's own id.
     */
    private void addIngredientToDb(int position) {
        GlobalApplication.getFoodDao().insertShoppingItem(new ShoppingItem(this.recipeId, this.recipeName, RecipeDatabase.getInstance(this.context).getIngredientId(((Ingredient) this.ingredients.get(position)).getName()), ((Ingredient) this.ingredients.get(position)).getName(), ((Ingredient) this.ingredients.get(position)).getAmount(), 0, ((Ingredient) this.ingredients.get(position)).getUnit(), ((Ingredient) this.ingredients.get(position)).getId(), ((Ingredient) this.ingredients.get(position)).getCategory(), ((Ingredient) this.ingredients.get(position)).getType()));
    }

    private void removeIngredientFromDb(int position) {
        GlobalApplication.getFoodDao().removeIngredient(this.recipeId, RecipeDatabase.getInstance(this.context).getIngredientId(((Ingredient) this.ingredients.get(position)).getName()));
    }

    private void showRemoveIcon(IngredientViewHolder holder) {
        holder.binding.addRemoveButton.setImageDrawable(DrawableLoader.load(this.context, R.drawable.icn_minus_icon));
    }

    private void showAddIcon(IngredientViewHolder holder) {
        holder.binding.addRemoveButton.setImageDrawable(DrawableLoader.load(this.context, R.drawable.icn_add_icon));
    }

    /**
     * Sent with request code 205; the tapped view is not used.
     */
    private void openShoppingList(View view) {
        Intent intent = new Intent(this.context, ShoppingListActivity.class);
        IntentListener intentListener = this.listener;
        if (intentListener != null) {
            intentListener.onIntent(205, intent);
        }
    }

    /**
     * Opens premium only when the network check passes; the dialog arguments are not used.
     */
    private void onTipsPremiumClick(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkAvailable(this.context, true)) {
            openPremiumPage();
        }
    }

    /**
     * Does nothing without network or a rewarded ads manager; only the reward callback resets the
     * counter.
     */
    private void onTipsVideoClick(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkAvailable(this.context, true) && HomeActivity.rewardedAdsManager != null) {
            HomeActivity.rewardedAdsManager.showRewardedAd((Activity) this.context, () -> resetTipsCount());
        }
    }

    /**
     * apply() writes asynchronously; a counter of 0 allows two more tip views.
     */
    private void resetTipsCount() {
        this.prefsEditor.putInt("view_tips_daily_use_value", 0).apply();
    }

    private void onNutritionPremiumClick(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkAvailable(this.context, true)) {
            openPremiumPage();
        }
    }

    private void onNutritionVideoClick(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkAvailable(this.context, true) && HomeActivity.rewardedAdsManager != null) {
            HomeActivity.rewardedAdsManager.showRewardedAd((Activity) this.context, () -> resetNutritionCount());
        }
    }

    /**
     * Resets only the nutrition counter, leaving the tips counter unchanged.
     */
    private void resetNutritionCount() {
        this.prefsEditor.putInt("nutrition_view_daily_value", 0).apply();
    }
}
