/*
 * Shows the shopping list in two tabs: tab 0 lists ingredients by group with duplicate ingredients
 * merged, and tab 1 lists each recipe's ingredients unchanged. Picking a tab clears that tab's
 * collections, shows a loading overlay, restyles the tabs and starts a BackgroundTask. Its
 * doInBackground fills the collections from the food DAO, and its onPostExecute passes them to a
 * display method that builds an expandable-list adapter. A back-press counter in SharedPreferences
 * makes non-premium users see an interstitial ad on every second exit. onCreate has to run the
 * login check before anything else, because that check sets prefs, which the ad and back-press
 * logic read.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.AbstractShoppingListBinding;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.adapters.IngredientGroupAdapter;
import app.adapters.ShoppingListAdapter;
import app.torlenia.BackgroundTask;
import app.recipes.db.RecipeDatabase;

import model.IngredientQuantity;
import model.ShoppingItem;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ShoppingListActivity extends BaseNavigationActivity {

    private AbstractShoppingListBinding binding;

    /**
     * 0 is the items tab and 1 is the recipes tab; it starts on recipes and is used both to skip
     * repeat clicks and to choose the loader.
     */
    private int selectedTab = 1;

    /**
     * Group header items for tab 0, with groupedItemsByCategory mapping each header to its merged
     * ingredient list; loading only appends, so both must be replaced before a reload.
     */
    private List groupedItems = new ArrayList();
    private HashMap groupedItemsByCategory = new HashMap();

    /**
     * Recipe header items for tab 1, with recipeItemsByRecipe mapping each recipe item to its
     * ingredients; like the grouped collections, they are only appended to.
     */
    private List recipeItems = new ArrayList();
    private HashMap recipeItemsByRecipe = new HashMap();
    /**
     * Unit rows with their gram equivalents, null until loadAllItems first reads them from
     * RecipeDatabase.
     */
    private ArrayList allItems;
    /**
     * Set during a merge when an as-required or as-per-taste unit takes part; it stays set until
     * the items tab is clicked again and decides whether the note above the list is shown.
     */
    private boolean showAsRequiredNote = false;
    /**
     * Per-entry flag: the merge loop sets it, and the same pass that adds the entry clears it
     * after appending "*" to the quantity.
     */
    private boolean needsAsteriskFormat = false;
    private SharedPreferences prefs;


    /**
     * Loads the ad ahead of time when the stored count shows that the next back press will show
     * it.
     */
    private void showInterstitialIfNeeded() {
        int count = prefs.getInt("sp_shopping_list_interstitial_count", 0);
        if (count >= 1) {
            loadInterstitialAd();
        }
    }

    /**
     * Returns the grams for one unit of the item's unit by a case-insensitive linear scan of the
     * unit table; the first match wins and an unknown unit yields 0, so that entry adds nothing to
     * a gram sum.
     */
    private float getIngredientQuantity(ShoppingItem shoppingItem) {
        float grams = 0F;
        ArrayList<IngredientQuantity> allItems = loadAllItems();
        for (IngredientQuantity entry : allItems) {
            if (entry.getUnit().equalsIgnoreCase(shoppingItem.getUnit())) {
                grams = entry.getGrams();
                break;
            }
        }

        return grams;
    }

    /**
     * Reads the unit table once and then reuses it for every lookup made during a grouped load.
     */
    private ArrayList loadAllItems() {
        if (allItems == null) {
            allItems = RecipeDatabase.getInstance(this).getUnitsWithGramEquivalent();
        }

        return allItems;
    }

    private void inflateBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shopping);
    }

    /**
     * Hides the overlay only if it is still visible, and always restores the list's full opacity
     * after showLoading dimmed it.
     */
    private void hideLoadingOverlay() {
        if (binding.progressLayout != null && binding.progressLayout.getVisibility() == View.VISIBLE) {
            binding.progressLayout.setAlpha(0);
            binding.progressLayout.setVisibility(View.GONE);
        }
        binding.expandableListView.setAlpha(1);
    }

    /**
     * Called back by showInterstitialAd; it calls super.onBackPressed directly so the counter
     * logic in this class's onBackPressed is not run a second time.
     */
    private void finishAfterInterstitial(boolean shouldResetCount) {
        if (shouldResetCount) {
            prefs.edit().putInt("sp_shopping_list_interstitial_count", 0).apply();
        }
        super.onBackPressed();
    }

    /**
     * For non-premium users the stored count alternates: with count 0 it saves 1 and leaves
     * normally; with count 1 it shows the ad and finishAfterInterstitial may reset the count to 0.
     * Premium users always leave at once and the count never changes.
     */
    @Override
    public void onBackPressed() {
        if (!GlobalApplication.isPremiumUser(prefs)) {
            int count = prefs.getInt("sp_shopping_list_interstitial_count", 0);
            if (count >= 1) {
                showInterstitialAd(ShoppingListActivity.this::finishAfterInterstitial);
                return;
            }
            prefs.edit().putInt("sp_shopping_list_interstitial_count", count + 1).apply();
        }
        super.onBackPressed();
    }

    /**
     * Returns early on the active tab so a repeat click does not reload. The fresh collections
     * matter because loadGroupedItems appends; without them, every group would show twice after
     * switching back. The note flag is cleared here because only a grouped load sets it.
     */
    private void onItemsTabClicked(View view) {
        if (selectedTab == 0) {
            return;
        }
        selectedTab = 0;
        showAsRequiredNote = false;
        groupedItems = new ArrayList();
        groupedItemsByCategory = new HashMap();
        showLoading();
        updateTabStyles(selectedTab);
        loadTab(selectedTab);
    }

    /**
     * Same pattern for the recipes tab; showAsRequiredNote is left as is because
     * displayRecipeItems hides the note anyway.
     */
    private void onRecipesTabClicked(View view) {
        if (selectedTab == 1) {
            return;
        }
        selectedTab = 1;
        recipeItems = new ArrayList();
        recipeItemsByRecipe = new HashMap();
        showLoading();
        updateTabStyles(selectedTab);
        loadTab(selectedTab);
    }

    /**
     * The first load runs before the click listeners are attached, so a tap cannot start a second
     * load through the tab handlers during setup.
     */
    private void initScreen() {
        setupAdBanner();
        showInterstitialIfNeeded();
        setActionBarTitle(getString(R.string.shopping_list));
        selectedTab = 1;
        updateTabStyles(selectedTab);
        loadTab(selectedTab);
        setupTabListeners();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops before the layout is inflated when the user is redirected to login, because the
        // activity is already finishing.
        if (redirectIfNotLoggedIn()) {
            return;
        }

        inflateBinding();
        initScreen();
    }

    /**
     * Returns true after sending a signed-out user (session state 0) to login and finishing;
     * otherwise it logs the screen view and sets prefs, which the rest of the class needs.
     */
    private boolean redirectIfNotLoggedIn() {
        AppSession.refresh();
        if (AppSession.state == 0) {
            AppSession.redirectToLogin(this);
            finish();
            return true;
        }

        AnalyticsTracker.getInstance(this).trackScreen("Shopping list page");
        prefs = getPrefs(this);
        return false;
    }

    /*********************** Grouped Items START ********************************/


    private void loadGroupedItems() {
        // For each group from the DAO, adds the group as a header and maps it to its ingredients;
        // a group with one ingredient or none skips merging and is only copied.
        List<ShoppingItem> allData = new ArrayList<>();
        List<ShoppingItem> groupList = GlobalApplication.getFoodDao().getShoppingGroups();
        if (groupList.size() > 0) {
            for (int i = 0; i < groupList.size(); i++) {
                groupedItems.add(groupList.get(i));
                List<ShoppingItem> combinedList = new ArrayList<>();
                List<ShoppingItem> ingredientsList = GlobalApplication.getFoodDao().getShoppingItemsForGroup(groupList.get(i).getGroupId());
                if (ingredientsList.size() > 1) {
                    // English symbols keep "." as the decimal separator, so text made by df can be
                    // parsed again by Double.valueOf.
                    DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
                    DecimalFormat df = new DecimalFormat("#.##", otherSymbols);
                    // "#.##" with RoundingMode.UP keeps at most two decimals and rounds away from
                    // zero: 2.341 becomes "2.35" and 3.0 becomes "3".
                    df.setRoundingMode(RoundingMode.UP);
                    // Merge later entries of the same ingredient into the current one; an entry that fails is left out
                    for (int j = 0; j < ingredientsList.size(); j++) {
                        try {
                            for (int k = j + 1; k < ingredientsList.size(); k++) {
                                if (ingredientsList.get(j).getIngredientId() == ingredientsList.get(k).getIngredientId()) {
                                    // Different units for the same ingredient: quantities are
                                    // converted to grams when possible, otherwise the quantity
                                    // type decides which side survives.
                                    if (!ingredientsList.get(j).getUnit().equalsIgnoreCase(ingredientsList.get(k).getUnit())) {
                                        String update;
                                        //for grams
                                        if (ingredientsList.get(j).getQuantityType() == ingredientsList.get(k).getQuantityType()) {
                                            String gram1 = getIngredientQuantity(ingredientsList.get(j)) + "";
                                            String gram2 = getIngredientQuantity(ingredientsList.get(k)) + "";
                                            try {
                                                Double d = (Double.parseDouble(normalizeNumber(ingredientsList.get(j).getQuantity()))) * (Double.parseDouble(normalizeNumber(gram1)));
                                                Double d2 = (Double.parseDouble(normalizeNumber(ingredientsList.get(k).getQuantity()))) * (Double.parseDouble(normalizeNumber(gram2)));
                                                update = String.valueOf(d + d2);

                                            } catch (NumberFormatException nfe) {
                                                nfe.printStackTrace();
                                                update = null;
                                            }
                                            if (update != null) {
                                                update = normalizeNumber(df.format(Double.valueOf(update)));
                                            }
                                            // The k entry's unit is changed only so the
                                            // as-required check below still sees an as-required
                                            // unit after j's unit may have become "g".
                                            if (
                                                    ingredientsList.get(j).getUnit().equalsIgnoreCase("as required") ||
                                                            ingredientsList.get(j).getUnit().equalsIgnoreCase(this.getString(R.string.as_required_unit)) ||
                                                            ingredientsList.get(j).getUnit().equalsIgnoreCase("as per taste")
                                            ) {
                                                ingredientsList.get(k).setUnit(this.getString(R.string.as_required_unit));
                                            }
                                            // A sum of zero, as when neither unit is in the table,
                                            // keeps j's original unit.
                                            if (update != null && !update.trim().equalsIgnoreCase("0.0") && !update.trim().equalsIgnoreCase("0")) {
                                                ingredientsList.get(j).setUnit("g");
                                            }
                                        }
                                        else if (ingredientsList.get(j).getQuantityType() == 1 && ingredientsList.get(k).getQuantityType() != 1) {
                                            update = normalizeNumber(ingredientsList.get(k).getQuantity());
                                            ingredientsList.get(j).setQuantityType(0);
                                            ingredientsList.get(j).setUnit(ingredientsList.get(k).getUnit());
                                            ingredientsList.get(j).setQuantityType(0);
                                        } else if (ingredientsList.get(j).getQuantityType() != 1 && ingredientsList.get(k).getQuantityType() == 1) {
                                            update = normalizeNumber(ingredientsList.get(j).getQuantity());
                                        } else {
                                            update = null;
                                        }

                                        // The note and asterisk are used only when an as-required
                                        // or as-per-taste unit took part and a non-zero quantity
                                        // came out.
                                        if (
                                                (
                                                        ingredientsList.get(j).getUnit().equalsIgnoreCase("as required") ||
                                                                ingredientsList.get(j).getUnit().equalsIgnoreCase(this.getString(R.string.as_required_unit)) ||
                                                                ingredientsList.get(k).getUnit().equalsIgnoreCase("as required") ||
                                                                ingredientsList.get(k).getUnit().equalsIgnoreCase(this.getString(R.string.as_required_unit)) ||
                                                                ingredientsList.get(j).getUnit().equalsIgnoreCase("as per taste") ||
                                                                ingredientsList.get(k).getUnit().equalsIgnoreCase("as per taste")
                                                ) &&
                                                        update != null && !update.trim().equalsIgnoreCase("0.0")
                                        ) {
                                            showAsRequiredNote = true;
                                            this.needsAsteriskFormat = true;
                                        }

                                        ingredientsList.get(j).setQuantity((update) == null ? null : df.format(Double.valueOf(normalizeNumber(update))));

                                        // After merging, k is removed and then decremented, so the
                                        // entry that shifts into index k is checked on the next
                                        // pass instead of being skipped.
                                        ingredientsList.remove(k);
                                        k--;
                                    } else {
                                        String update;
                                        // Same unit and type: the quantities are added directly,
                                        // so "1,5" and "2" become 1.5 + 2 = 3.5 and are stored as
                                        // "3.5".
                                        if ((ingredientsList.get(j).getQuantityType() == ingredientsList.get(k).getQuantityType())) {
                                            update = String.valueOf((Double.parseDouble(normalizeNumber(ingredientsList.get(j).getQuantity()))) + (Double.parseDouble(normalizeNumber(ingredientsList.get(k).getQuantity()))));

                                        } else if (ingredientsList.get(j).getQuantityType() == 1 && ingredientsList.get(k).getQuantityType() != 1) {
                                            update = normalizeNumber(ingredientsList.get(k).getQuantity());
                                            ingredientsList.get(j).setQuantityType(0);
                                        } else if (ingredientsList.get(j).getQuantityType() != 1 && ingredientsList.get(k).getQuantityType() == 1) {
                                            update = normalizeNumber(ingredientsList.get(j).getQuantity());
                                        } else {
                                            update = null;
                                        }
                                        ingredientsList.get(j).setQuantity((update) == null ? null : df.format(Double.valueOf(normalizeNumber(update))));
                                        ingredientsList.remove(k);
                                        k--;
                                    }

                                }
                            }
                            // Runs once per j after all its duplicates are merged; clearing the
                            // flag first stops the next entry from inheriting it.
                            if (this.needsAsteriskFormat) {
                                this.needsAsteriskFormat = false;
                                if (!normalizeNumber(ingredientsList.get(j).getQuantity()).trim().equalsIgnoreCase("0.0") && !normalizeNumber(ingredientsList.get(j).getQuantity()).trim().equalsIgnoreCase("0")){
                                    try {
                                        String quantity = normalizeNumber(ingredientsList.get(j).getQuantity());
                                        // The "*" is added after formatting, because the quantity
                                        // is no longer numeric afterwards; it ties the value to
                                        // the as-required note.
                                        quantity = df.format(Double.valueOf(quantity)) + "*";
                                        ingredientsList.get(j).setQuantity(normalizeNumber(quantity));
                                    } catch (NumberFormatException nfe) {
                                        nfe.printStackTrace();
                                    }
                                }
                            }
                            // A new item is built with capitalised name and note and a normalised
                            // quantity; it carries the merged entry's recipe name and group
                            // fields.
                            combinedList.add(new ShoppingItem(
                                    ingredientsList.get(j).getId(),
                                    AppUtils.capitalizeWords(ingredientsList.get(j).getName()),
                                    ingredientsList.get(j).getIngredientId(),
                                    AppUtils.capitalizeWords(ingredientsList.get(j).getNote()),
                                    normalizeNumber(ingredientsList.get(j).getQuantity()),
                                    ingredientsList.get(j).getQuantityType(),
                                    ingredientsList.get(j).getUnit(),
                                    ingredientsList.get(j).getRecipeName(),
                                    ingredientsList.get(j).getGroupId(),
                                    ingredientsList.get(j).getGroupName())
                                    );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                else{
                    for (ShoppingItem item: ingredientsList) {
                        combinedList.add(new ShoppingItem(
                                item.getId(),
                                AppUtils.capitalizeWords(item.getName()),
                                item.getIngredientId(),
                                AppUtils.capitalizeWords(item.getNote()),
                                normalizeNumber(item.getQuantity()),
                                item.getQuantityType(),
                                item.getUnit(),
                                item.getRecipeName(),
                                item.getGroupId(),
                                item.getGroupName()
                        ));
                    }
                }
                groupedItemsByCategory.put(groupList.get(i), combinedList);
            }
        }
    }

    /**
     * Returns null for null or blank input; otherwise trims and changes every comma to a dot, so "
     * 1,5 " becomes "1.5" and Double.parseDouble can read it.
     */
    private String normalizeNumber(String dataInput) {
        String modifiedText = null;
        if (dataInput != null) {
            try {
                if (!dataInput.trim().equalsIgnoreCase("")) {
                    modifiedText = dataInput.trim().replace(",", ".");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return modifiedText;
    }

    /*********************** Grouped Items END ********************************/


    /*********************** Recipe Items START ********************************/
    private void loadRecipeItems() {
        List<ShoppingItem> allData = new ArrayList<>();
        // Each recipe row's id is used to fetch its ingredients; these are copied without merging
        // and keep their purchased flag.
        List<ShoppingItem> recipeList = GlobalApplication.getFoodDao().getShoppingRecipes();
        if (recipeList.size() > 0) {
            for (ShoppingItem item: recipeList) {
                recipeItems.add(item);
                List<ShoppingItem> ingredientsList = GlobalApplication.getFoodDao().getRecipeShoppingItems(item.getId());
                List<ShoppingItem> combinedList = new ArrayList<>();
                for (ShoppingItem ingredientItem: ingredientsList) {
                        combinedList.add(new ShoppingItem(
                                ingredientItem.getId(),
                                AppUtils.capitalizeWords(ingredientItem.getName()),
                                ingredientItem.getIngredientId(),
                                AppUtils.capitalizeWords(ingredientItem.getNote()),
                                normalizeNumber(ingredientItem.getQuantity()),
                                ingredientItem.getQuantityType(),
                                ingredientItem.getUnit()).withPurchased(ingredientItem.getPurchased()));
                }
                recipeItemsByRecipe.put(item, combinedList);
            }
        }
    }
    /*********************** Recipe Items END ********************************/

    private void updateTabStyles(int tabToEnable) {
        // Shows the indicator and dark text on the chosen tab and grey text on the other; any
        // value other than 0 or 1 changes nothing.
        switch (tabToEnable) {
            case 0:
                binding.itemsTabIndicator.setVisibility(View.VISIBLE);
                binding.recipesTabIndicator.setVisibility(View.GONE);
                binding.itemsTabText.setTextColor(ContextCompat.getColor(this, R.color.text_color_black_white));
                binding.recipesTabText.setTextColor(ContextCompat.getColor(this, R.color.subtitle_color_gray));
                break;
            case 1:
                binding.itemsTabIndicator.setVisibility(View.GONE);
                binding.recipesTabIndicator.setVisibility(View.VISIBLE);
                binding.recipesTabText.setTextColor(ContextCompat.getColor(this, R.color.text_color_black_white));
                binding.itemsTabText.setTextColor(ContextCompat.getColor(this, R.color.subtitle_color_gray));
                break;
        }
    }

    private void setupTabListeners() {
        binding.itemsTab.setOnClickListener(this::onItemsTabClicked);
        binding.recipesTab.setOnClickListener(this::onRecipesTabClicked);
    }

    /**
     * Dims the list to half opacity under the overlay; hideLoadingOverlay runs 100 ms later
     * whether or not the load has finished, and each load task also hides progressLayout in its
     * onPostExecute.
     */
    public void showLoading() {
        binding.progressLayout.setVisibility(View.VISIBLE);
        binding.progressLayout.setAlpha(1);
        binding.expandableListView.setAlpha(0.5f);
        new Handler().postDelayed(this::hideLoadingOverlay, 100);
    }

    /**
     * Each call makes a new task instance; the task fills the shared collections and then hands
     * those same fields to the display method.
     */
    public void loadTab(int selectedTab) {
        switch (selectedTab) {
            case 0:
                new GroupedItemsLoadTask().execute();
                break;
            case 1:
                new RecipeItemsLoadTask().execute();
                break;
        }
    }


    /*********************** TASKS START ********************************/
    private class GroupedItemsLoadTask extends BackgroundTask {

        @Override
        protected void onPreExecute() {
            binding.progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void doInBackground() {
            ShoppingListActivity.this.loadGroupedItems();
        }

        @Override
        protected void onPostExecute() {
            ShoppingListActivity.this.displayGroupedItems(groupedItems, groupedItemsByCategory);
            binding.progressLayout.setVisibility(View.GONE);
        }
    }

    private class RecipeItemsLoadTask extends BackgroundTask {

        @Override
        protected void onPreExecute() {
            binding.progressLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void doInBackground() {
            ShoppingListActivity.this.loadRecipeItems();
        }

        @Override
        protected void onPostExecute() {
            ShoppingListActivity.this.displayRecipeItems(recipeItems, recipeItemsByRecipe);
            binding.progressLayout.setVisibility(View.GONE);
        }
    }
    /*********************** TASKS END ********************************/


    /*********************** DISPLAY START ********************************/

    public void displayGroupedItems(List items, HashMap itemsByGroup) {
        // The null or empty branch hides the note as well, so a stale note never shows above the
        // empty view.
        if (items != null && items.size() > 0) {
            // Show note at top only if as-required flag is set
            if (showAsRequiredNote) {
                binding.asRequiredNote.setVisibility(View.VISIBLE);
            } else {
                binding.asRequiredNote.setVisibility(View.GONE);
            }
            binding.expandableListView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            // A new adapter is built on each load, and every group is expanded afterwards so all
            // ingredients are visible without tapping.
            IngredientGroupAdapter adapter = new IngredientGroupAdapter(this, items, itemsByGroup);
            adapter.notifyDataSetChanged();
            binding.expandableListView.setAdapter(adapter);
            for (int i = 0; i < items.size(); i++) {
                binding.expandableListView.expandGroup(i);
            }
        } else {
            binding.asRequiredNote.setVisibility(View.GONE);
            binding.expandableListView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same layout switching as the grouped view, but it uses ShoppingListAdapter for the
     * recipe-to-ingredients map.
     */
    public void displayRecipeItems(List items, HashMap itemsByGroup) {
        if (items != null && items.size() > 0) {
            binding.expandableListView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            ShoppingListAdapter adapter = new ShoppingListAdapter(this, items, itemsByGroup);
            adapter.notifyDataSetChanged();
            binding.expandableListView.setAdapter(adapter);
            for (int i = 0; i < items.size(); i++) {
                binding.expandableListView.expandGroup(i);
            }
        } else {
            binding.expandableListView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        }

        // The note is never shown on the recipes tab
        binding.asRequiredNote.setVisibility(View.GONE);
    }
    /*********************** DISPLAY END ********************************/
}
