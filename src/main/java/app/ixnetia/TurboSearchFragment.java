/*
 * Lets the user build a list of ingredient picks across categories and search recipes that match
 * them. Categories come from RecipeDatabase into categoryList. Clicking a category fills
 * ingredientList and an initials index in alphabetList. Clicking an ingredient copies it into
 * selectedItems, which selectedGrid shows with a remove action. The search button groups the picks
 * by tab name into a filter map, allows one free search counted in preferences, and opens
 * RecipeListActivity when the database finds matches. onActivityCreated loads preferences and
 * categories and registers listeners before it simulates the first category click.
 */
package app.ixnetia;

import app.binding.AbstractCategorySelectionBinding;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import model.Category;
import model.IngredientInfo;

import app.adapters.AlphabetAdapter;
import app.adapters.CategoryAdapter;
import app.adapters.IngredientListAdapter2;
import app.adapters.SubcategoryAdapter;

import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.recipes.db.RecipeDatabase;

public class TurboSearchFragment extends Fragment {

    private AbstractCategorySelectionBinding binding;
    /**
     * Category rows from the database; each holds a tab name and a list of IngredientInfo items.
     */
    private ArrayList categories;
    /**
     * The user's picks; each entry is a new Category copying its source group's fields and holding
     * exactly one IngredientInfo.
     */
    private ArrayList selectedItems;
    /**
     * Index into categories of the group whose items ingredientList shows; addSelectedItem and the
     * click handlers read it.
     */
    private int selectedGroup;
    private SubcategoryAdapter ingredientAdapter;
    private CategoryAdapter categoryAdapter;
    private AlphabetAdapter subCategoryAdapter;
    private ArrayList subCategoryNames;
    private SharedPreferences prefs;
    /**
     * The categoryList row that currently carries the selected state, so the next category click
     * can clear it.
     */
    private int selectedPosition = 0;

    /**
     * While a finger is down in a nested list, this keeps the parent from stealing the gesture,
     * and on release it lets the parent intercept again. The event is still forwarded to the view
     * itself. It returns true, consuming the event, and any error is printed and ignored.
     */
    private static boolean handleTouchPassThrough(View v, MotionEvent event) {
        try {
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    //Disallow the parent to intercept touch events.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                    //Allow the parent to intercept touch events.
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }

            // Handle the view's own touch events.
            v.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void onIngredientItemClick(AdapterView<?> parent, View view, int pos, long id2) {
        try {
            ingredientAdapter.setSelectedPosition(pos);

            // With no picks there is nothing to compare against, so the item is added straight
            // away.
            if (selectedItems.size() == 0) {
                addSelectedItem(pos);
                setupSelectedList();
            } else {
                for (int i = 0; i < selectedItems.size(); i++) {
                    selectedItems.size();
                    String name = ((Category) selectedItems.get(i)).getTabName();
                    int id = ((IngredientInfo) ((Category) selectedItems.get(i)).getItems().get(0)).getId();

                    // A pick is a duplicate when its tab name matches the current group's,
                    // ignoring case, and its one item has the clicked item's id. For example, a
                    // pick with tab Veg and id 7 blocks a later click on id 7 in a group whose tab
                    // is veg.
                    if (((Category) categories.get(selectedGroup)).getTabName().equalsIgnoreCase(name)
                            && ((IngredientInfo) ((Category) categories.get(selectedGroup))
                            .getItems().get(pos)).getId() == id
                            && selectedItems.get(i) != null) {
                        AppUtils.showToastRes(getContext(), R.string.already_added);
                        return;
                    }
                }
                // Reached only when no existing pick matched; the grid adapter is rebuilt to show
                // the new entry.
                addSelectedItem(pos);
                setupSelectedList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSubCategoryClick(AdapterView<?> parent, View view, int pos, long id2) {
        int selectedLetterStartPos;
        // Index rows are initials, so this finds the first ingredient in the current group whose
        // name starts with the letter in either case, or row 0 when none does.
        String selectedLetter = (String) subCategoryNames.get(pos);
        if (((Category) categories.get(selectedGroup)).getItems().size() == 0) {
            selectedLetterStartPos = 0;
        } else {
            int itemToScrollTo = 0;
            for (int i = 0; i < ((Category) categories.get(selectedGroup)).getItems().size(); i++) {
                if (((IngredientInfo) ((Category) categories.get(selectedGroup)).getItems().get(i)).getName().startsWith(selectedLetter.toLowerCase(Locale.US)) || ((IngredientInfo) ((Category) categories.get(selectedGroup)).getItems().get(i)).getName().startsWith(selectedLetter.toUpperCase(Locale.US))) {
                    itemToScrollTo = i;
                    break;
                }
            }
            selectedLetterStartPos = itemToScrollTo;
        }
        // Centers the target row: with a list 800 px high and a 40 px tapped letter view, the row
        // is placed 380 px from the top.
        int selectorScrollBase = binding.ingredientList.getHeight();
        binding.ingredientList.setSelectionFromTop(selectedLetterStartPos, (selectorScrollBase / 2) - (view.getHeight() / 2));
    }

    private void onCategoryClick(AdapterView<?> parent, View arg1, int pos, long id) {
        try {
            // Input on the ingredient list and all its rows is turned off while its adapter is
            // replaced, and turned back on once everything is set.
            binding.ingredientList.setEnabled(false);
            setChildrenEnabled(binding.ingredientList, false);

            // Clears the selected state of the previously highlighted category row before marking
            // the clicked one.
            View li = getChildViewAt(selectedPosition, binding.categoryList);
            li.setSelected(false);
            arg1.setSelected(true);
            selectedPosition = pos;

            setupIngredientAdapter(pos);
            // The index list shows each distinct initial once, in the order the items give them.
            subCategoryNames = extractNames(((Category) categories.get(pos)).getItems());
            subCategoryAdapter = new AlphabetAdapter(getActivity(), subCategoryNames);
            binding.alphabetList.setAdapter(subCategoryAdapter);

            // selectedGroup changes only after the new adapters are set; later ingredient and
            // letter clicks read it.
            selectedGroup = pos;
            categoryAdapter.setSelectedPosition(pos);

            binding.ingredientList.setEnabled(true);
            setChildrenEnabled(binding.ingredientList, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onGoPremiumClick(DialogInterface dl, int which) {
        AppUtils.openPremiumActivity(getContext(), "com.ma.chefchili.premium");
    }

    /**
     * Runs the search 100 ms later on the current thread's looper; it is the callback of a
     * rewarded ad.
     */
    private void delayedSearch() {
        new Handler().postDelayed(this::performTurboSearch, 100);
    }

    /**
     * A search after a rewarded ad goes through delayedSearch and leaves the usage count
     * unchanged; nothing happens without a network or an ad manager.
     */
    private void onWatchVideoClick(DialogInterface dl, int which) {
        if (AppUtils.isNetworkAvailable(getContext(), true)) {
            if (HomeActivity.rewardedAdsManager != null) {
                HomeActivity.rewardedAdsManager.showRewardedAd(getActivity(), this::delayedSearch);
            }
        }
    }

    private void onTurboSearchClick(View v) {
        if (selectedItems == null || selectedItems.size() <= 0) {
            AppUtils.showToastRes(getContext(), R.string.add_categories_first_msg);
            return;
        }

        // Without the no-daily-limit premium, one search is free. On the first tap the stored
        // count goes from 0 to 1 and the search runs; on the next tap a count of 1 opens the limit
        // dialog. Premium users skip the dialog but still increment the count.
        if (!GlobalApplication.isNoDailyLimitPremium(prefs) && prefs.getInt("turbo_search_use_value", 0) >= 1) {
            HomeActivity.ensureHelperInitialized(getContext());
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.limit_over_title)
                    .setMessage(R.string.turbo_search_limit_over)
                    .setPositiveButton(R.string.go_premium_alert_txt, this::onGoPremiumClick)
                    .setNegativeButton(R.string.watch_video, this::onWatchVideoClick)
                    .show();
            return;
        } else {
            prefs.edit().putInt("turbo_search_use_value", prefs.getInt("turbo_search_use_value", 0) + 1).apply();
        }

        performTurboSearch();
    }

    /**
     * Removes the pick at the tapped grid position, rebuilds the grid, and shows the clear button
     * again once no picks remain.
     */
    private void onRemoveSelected(View view, int pos) {
        selectedItems.remove(pos);
        setupSelectedList();
        ingredientAdapter.notifyDataSetChanged();
        if (selectedItems.size() == 0) {
            setClearButtonVisible(true);
        }
    }

    private void loadCategories() {
        try {
            // Categories are filtered by the user's diet preference labels and a language check on
            // prefs, so prefs must already be loaded.
            String ingredient = getActivity().getString(R.string.ingredients_tab_name);
            categories = RecipeDatabase.getInstance(getActivity())
                    .getHomeFilterCategories(true, ingredient, AppUtils.getDietPreferenceLabels(getContext()), AppUtils.isLanguageSupportedAlt(prefs));
            categoryAdapter = new CategoryAdapter(getContext(), categories);
            binding.categoryList.setAdapter(categoryAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void enableTouchPassThrough(View list) {
        list.setOnTouchListener(TurboSearchFragment::handleTouchPassThrough);
    }

    private void performTurboSearch() {
        HashMap<String, ArrayList<String>> filteredHash = new HashMap<>();
        // Picks that share a tab name end up in one list, and base_ingredient is renamed to
        // base_ing. For example, picks base_ingredient:A, base_ingredient:B and cuisine:C give
        // {base_ing=[A, B], cuisine=[C]}.
        for (Category c : (ArrayList<Category>) selectedItems) {
            String selectedTabName = c.getTabName();
            if ("base_ingredient".equalsIgnoreCase(selectedTabName)) {
                selectedTabName = "base_ing";
            }
            String subCategoryName = ((IngredientInfo) c.getItems().get(0)).getName();
            boolean valueExists = false;
            // Keys are matched ignoring case; on a hit, the name is appended to that key's list
            // and the scan stops.
            Iterator it = filteredHash.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pairs = (Map.Entry) it.next();
                if (selectedTabName.equalsIgnoreCase(pairs.getKey().toString())) {
                    try {
                        ArrayList<String> tempValueList = new ArrayList<>();
                        if (pairs.getValue() != null) {
                            tempValueList = (ArrayList<String>) pairs.getValue();
                        }
                        tempValueList.add(subCategoryName);
                        filteredHash.put(selectedTabName, tempValueList);
                        valueExists = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }
            if (!valueExists) {
                ArrayList<String> valueList = new ArrayList<>();
                valueList.add(subCategoryName);
                filteredHash.put(selectedTabName, valueList);
            }
        }

        System.out.println("Turbo search list:" + filteredHash);
        RecipeFrom recipeFrom = new RecipeFrom.RecipeFromBuilder(getString(R.string.search_turbo_text)).setFilters(filteredHash).build();
        // The id lookup only decides whether any recipe matches; the list screen receives the
        // filters and title, not these ids.
        ArrayList results = RecipeDatabase.getInstance(getContext()).getFilteredRecipeIds(recipeFrom, 1);

        if (results == null || results.size() == 0) {
            AppUtils.showToastRes(getActivity(), R.string.no_recipes_found);
            return;
        }
        Intent intent = new Intent(getActivity(), RecipeListActivity.class);
        Bundle args = new Bundle();
        args.putParcelable("recipe_from_parcelable", recipeFrom);
        args.putString("title", getString(R.string.search_turbo_text));
        intent.putExtras(args);
        startActivity(intent);

        AnalyticsTracker.getInstance(getContext()).logEvent("Turbo Search clicked");
    }

    /**
     * Sets listeners.
     */
    private void setupListeners() {
        enableTouchPassThrough(binding.categoryList);
        enableTouchPassThrough(binding.ingredientList);
        enableTouchPassThrough(binding.alphabetList);
        enableTouchPassThrough(binding.selectedGrid);

        binding.ingredientList.setOnItemClickListener((parent, view, pos, id2) -> onIngredientItemClick(parent, view, pos, id2));

        binding.alphabetList.setOnItemClickListener((parent, view, pos, id2) -> onSubCategoryClick(parent, view, pos, id2));

        binding.categoryList.setOnItemClickListener((parent, arg1, pos, id) -> onCategoryClick(parent, arg1, pos, id));
        binding.searchButton.setOnClickListener(this::onTurboSearchClick);
    }

    /**
     * The copy keeps the group's id, name, image and tab name but gets a one-item list holding the
     * clicked ingredient, so each pick carries a single item at index 0.
     */
    private void addSelectedItem(int pos) {
        selectedItems.add(new Category(
                ((Category) categories.get(selectedGroup)).getId(),
                ((Category) categories.get(selectedGroup)).getName(),
                null,
                ((Category) categories.get(selectedGroup))
                        .getImage(),
                ((Category) categories.get(selectedGroup)).getTabName()));
        ArrayList dummyList = new ArrayList<>();
        dummyList.add(((Category) categories.get(selectedGroup))
                .getItems().get(pos));
        ((Category) selectedItems.get(selectedItems.size() - 1)).setItems(dummyList);
        // After an add the list always has at least one entry, so the clear button is hidden each
        // time.
        if (selectedItems.size() > 0) {
            setClearButtonVisible(false);
        }
    }

    /**
     * Recurses through the whole view tree below viewGroup, so nested children are enabled or
     * disabled too.
     */
    public static void setChildrenEnabled(ViewGroup viewGroup, boolean enabled) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) child, enabled);
            }
        }
    }

    private ArrayList extractNames(List<IngredientInfo> dtos) {
        ArrayList<String> strlist = new ArrayList<>();
        for (IngredientInfo dto : dtos) {
            String name = dto.getInitial();

            if (!strlist.contains(name)) {
                strlist.add(name);
            }
        }
        return strlist;
    }

    /**
     * Setups the selected items list.
     */
    public void setupSelectedList() {
        // A fresh adapter is built on each call, so the grid reflects the current contents of
        // selectedItems.
        binding.selectedGrid.setAdapter(new IngredientListAdapter2(getActivity(), selectedItems, (view, pos) -> onRemoveSelected(view, pos)));
    }

    /**
     * Setups the Ingredient adapter.
     *
     * @param group The position of the group.
     */
    public void setupIngredientAdapter(int group) {
        ingredientAdapter = new SubcategoryAdapter(getContext(), ((Category) categories.get(group)).getItems());
        binding.ingredientList.setAdapter(ingredientAdapter);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        prefs = GlobalApplication.getPreferences(getContext());
        // A spacing of -1 pulls the grid's columns one pixel closer together.
        binding.selectedGrid.setHorizontalSpacing(-1);
        setupSelectedList();
        selectedGroup = 0;
        selectedItems = new ArrayList<>();
        // Categories must be loaded before the first row is looked up and clicked below.
        loadCategories();

        View li = getChildViewAt(0, binding.categoryList);
        li.setSelected(true);
        selectedPosition = 0;
        setupListeners();

        // Simulating a click on row 0 runs onCategoryClick, which fills the ingredient and
        // initials lists; setupListeners has to run first for the click to be handled.
        binding.categoryList.performItemClick(binding.categoryList.getAdapter().getView(0, null, null), 0, binding.categoryList.getAdapter().getItemId(0));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.turbo_search, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * To set the visibility of the clear button.
     *
     * @param visibility Specify whether to show the clear button or not.
     */
    public void setClearButtonVisible(boolean visibility) {
        // False hides the button with INVISIBLE, so it keeps its space in the layout.
        binding.clearButton.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * ListView keeps child views only for visible rows. An index from the first visible position
     * to the last visible one maps to a child: with first visible 3 and 5 children, index 5 gives
     * child 2. Any other index gets a new view from the adapter that is not attached to the list.
     */
    public View getChildViewAt(int index, ListView lv) {
        int indexOffset = lv.getFirstVisiblePosition();

        int count = lv.getChildCount() + indexOffset - 1;
        if (index >= indexOffset && index <= count) {
            return lv.getChildAt(index - indexOffset);
        } else {
            return lv.getAdapter().getView(index, null, lv);
        }
    }
}
