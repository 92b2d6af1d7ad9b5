/*
 * First step of a two-screen home filter: it shows a grid of cuisines and three allergy toggles,
 * restores earlier picks, and forwards them to HomeFilterCourseDietActivity. The saved lists are
 * read from SharedPreferences, either at once for anonymous users or after
 * UserSession.loadHomeFilter reports back behind a progress dialog. restoreSelections then paints
 * the saved allergies and, unless a resource flag hides cuisines, observes the view model's
 * LiveData to fill the grid. Skip or submit sends all four lists as extras with request code 312,
 * and a positive result closes this screen as well. Pressing back, unless the screen was opened
 * from settings, clears every saved filter in a background task and opens HomeActivity.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.AbstractFilterBinding;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import model.FilterItem2;

import app.adapters.CuisineFilterAdapter;
import app.torlenia.BackgroundTask;
import app.recipes.db.RecipeDatabase;
import app.viewmodel.RecipeViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.UserSession;

import java.util.ArrayList;
import java.util.Iterator;

public class HomeFilterAllergyCuisineActivity extends BaseNavigationActivity {

    /**
     * Lists of FilterSelection that loadSavedList replaces wholesale; restoreSelections turns null
     * into empty lists. Courses and diets are never edited here, only carried through to the next
     * screen.
     */
    ArrayList selectedCuisines;
    ArrayList selectedAllergies;
    ArrayList selectedCourses;
    ArrayList selectedDiets;

    private RecipeViewModel viewModel;
    private SharedPreferences prefs;
    /**
     * Set in ExitConfirmation.onPreExecute and cleared in its onPostExecute; while true, back
     * shows a toast instead of starting a second reset.
     */
    private boolean exitPromptShown;
    /**
     * The list last handed to the adapter; adapter click positions index into it, so both must
     * stay the same object.
     */
    private ArrayList cuisineItems;

    /**
     * Incoming extras, forwarded to the next screen or HomeActivity; replaced by an empty Bundle
     * when absent.
     */
    private Bundle extras;
    private boolean fromSettingsPage;
    private AbstractFilterBinding binding;

    /**
     * Only cuisines and allergies are emptied, so saved courses and diets still travel to the next
     * screen.
     */
    private void onSkipClicked(View view) {
        if (selectedCuisines != null) {
            selectedCuisines.clear();
        }
        if (selectedAllergies != null) {
            selectedAllergies.clear();
        }
        AnalyticsTracker.getInstance(this).logEvent("user_action", "home_filter_action", "first page skip");
        openCourseDiet();
    }

    private void onSubmitClicked(View view) {
        AnalyticsTracker.getInstance(this).logEvent("user_action", "home_filter_action", "first page submit");
        openCourseDiet();
    }

    private void onCuisineClicked(View view, int position, boolean selected) {
        toggleCuisine((FilterItem2) cuisineItems.get(position), selected);
    }

    /**
     * Marks each item whose id equals a saved cuisine's id: saved ids {3, 7} against items 1..8
     * select items 3 and 7 and leave the rest untouched. It runs on every LiveData emission and
     * builds a new adapter each time.
     */
    private void showCuisines(ArrayList t) {
        if (t == null) return;

        if (selectedCuisines != null && selectedCuisines.size() > 0) {
            Iterator cuisinesIterator = selectedCuisines.iterator();
            while (cuisinesIterator.hasNext()) {
                FilterSelection selectedCuisine = (FilterSelection) cuisinesIterator.next();
                Iterator cuisineItemsIterator = t.iterator();
                while (cuisineItemsIterator.hasNext()) {
                    FilterItem2 cuisineItem = (FilterItem2) cuisineItemsIterator.next();
                    if (cuisineItem.getId() == selectedCuisine.getId()) {
                        cuisineItem.setSelected(true);
                    }
                }
            }
        }

        // Stored before the adapter exists, so a click can never index an older list.
        cuisineItems = t;
        binding.cuisineList.setAdapter(new CuisineFilterAdapter(HomeFilterAllergyCuisineActivity.this, t,
            (view, position, selected) -> onCuisineClicked(view, position, selected)));
    }

    /**
     * Reset run on back press: the background step wipes the saved filter selections, food
     * preference and beef/pork exclusions plus the database's current selection. Then the post
     * step flags the filter as applied and moves to HomeActivity.
     */
    private class ExitConfirmation extends BackgroundTask {
        private final Context context;

        public ExitConfirmation(Context context) {
            this.context = context;
        }

        @Override
        protected void doInBackground() {
            // Each store is wrapped separately so a failure is printed and the remaining resets
            // still run.
            try {
                UserSession.saveFilterSelections(
                        null, null,
                        null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Uses the activity's prefs, which initState assigns in onCreate before back can be
            // pressed.
            GlobalApplication.saveFoodPref(prefs, "foodPrefAll");
            GlobalApplication.saveBeefExcluded(prefs, false);
            GlobalApplication.savePorkExcluded(prefs, false);

            try {
                RecipeDatabase.getInstance(context).updateCurrentSelection(null, null, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute() {
            // apply() updates the in-memory preferences at once and writes to disk later, so
            // HomeActivity already sees both flags.
            prefs.edit()
                    .putBoolean("sp_home_filter_applied", true)
                    .putBoolean("sp_home_filter_app_path_used", true)
                    .apply();

            Intent goToHomePage = new Intent(context, HomeActivity.class);
            if (extras == null) {
                extras = new Bundle();
            }

            goToHomePage.putExtras(extras);
            startActivity(goToHomePage);
            exitPromptShown = false;
            closeActivity();
        }

        @Override
        protected void onPreExecute() {
            exitPromptShown = true;

        }

    }

    /**
     * Column count comes from an integer resource. The observer is tied to this activity's
     * lifecycle, so showCuisines runs on each emission while the screen is active; a null LiveData
     * leaves the grid empty.
     */
    private void observeSelections() {
        binding.cuisineList.setLayoutManager(new GridLayoutManager(this, this.getResources().getInteger(com.seltavik.cc.northIndia.R.integer.home_filter_min_count_for_cuisine)));
        binding.cuisineList.setHasFixedSize(true);
        LiveData observable = viewModel.loadAllRecipes();
        if (observable != null) {
            observable.observe(this, new Observer() {
                @Override
                public void onChanged(Object t) {
                    showCuisines((ArrayList) t);
                }
            });
        }

    }

    /**
     * Guarantees four non-null lists before any toggle or extra touches them, then paints saved
     * allergies. Ids 6, 8 and 52 map to the seafood, dairy and nut icons; any other id is ignored,
     * and icons are only ever set to the exclude state here.
     */
    final void restoreSelections() {

        if (selectedCuisines == null) {
            selectedCuisines = new ArrayList();
        }

        if (selectedAllergies == null) {
            selectedAllergies = new ArrayList();
        }

        if (selectedCourses == null) {
            selectedCourses = new ArrayList();
        }

        if (selectedDiets == null) {
            selectedDiets = new ArrayList();
        }

        if (selectedAllergies.size() > 0) {
            final Iterator allergyIterator = selectedAllergies.iterator();

            while (allergyIterator.hasNext()) {
                FilterSelection selectedAllergy = (FilterSelection) allergyIterator.next();
                switch (selectedAllergy.getId()) {
                    case 6:
                        setExcludeBackground(binding.seafoodFilterIcon, true);
                        break;
                    case 8:
                        setExcludeBackground(binding.dairyFilterIcon, true);
                        break;
                    case 52:
                        setExcludeBackground(binding.nutFilterIcon, true);
                        break;
                    default:
                        break;

                }
            }
        }

        // With this flag set the cuisine grid is never loaded, so selectedCuisines keeps only what
        // was restored from preferences. The allergy section takes the freed space through a 0.82
        // weight with zero height.
        if (getResources().getBoolean(com.seltavik.cc.northIndia.R.bool.countryBasedApp)) {
            binding.cuisineSection.setVisibility(View.GONE);
            LinearLayout.LayoutParams convertViewLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.82F);
            binding.allergySection.setLayoutParams(convertViewLayoutParams);
        } else {
            observeSelections();
        }
    }

    /**
     * If all three allergy flags are false, the whole allergy section is hidden and the cuisine
     * section gets the 0.82 weight. Otherwise each toggle is shown or hidden by its own flag.
     */
    private void setupFilterVisibility() {
        boolean showSeafood = getResources().getBoolean(com.seltavik.cc.northIndia.R.bool.showSeafoodFilter);
        boolean showNut = getResources().getBoolean(com.seltavik.cc.northIndia.R.bool.showNutFilter);
        boolean showDairy = getResources().getBoolean(com.seltavik.cc.northIndia.R.bool.showDairyFilter);
        if (!showSeafood && !showNut && !showDairy) {
            binding.allergySection.setVisibility(View.GONE);
            LinearLayout.LayoutParams convertViewLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.82F);
            binding.cuisineSection.setLayoutParams(convertViewLayoutParams);
        } else {
            binding.seafoodFilterLayout.setVisibility(showSeafood ? View.VISIBLE : View.GONE);
            binding.nutFilterLayout.setVisibility(showNut ? View.VISIBLE : View.GONE);
            binding.dairyFilterLayout.setVisibility(showDairy ? View.VISIBLE : View.GONE);
        }

        // Starts loading saved selections last, after visibility is set, because restoreSelections
        // may hide or resize sections again.
        loadLocalFilters(this);
    }

    private void initState() {
        AppSession.init();
        // no active session: restart the login flow
        if (AppSession.loginState == 0) {
            AppSession.startLogin(this);
            finish();
        }
        extras = getIntent().getExtras();
        prefs = getPrefs(this);
        AnalyticsTracker.getInstance(this).logScreen("Home Filter Allergy Cuisine page");
        AnalyticsTracker.getInstance(this).logEvent("user_action", "home_filter_action", "first page show");
        // Calling equalsIgnoreCase on the constant makes a missing extra give false rather than
        // throw.
        fromSettingsPage = "bk_from_Settings_page".equalsIgnoreCase(getIntent().getStringExtra("intentFromPage"));
    }

    final void clearList(ArrayList list) {
        if (list == null) list = new ArrayList();
        list.clear();
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Both buttons are disabled so a second tap cannot launch a second screen; onActivityResult
     * enables them again. Extras are copied first, so the four list extras override any same-named
     * keys already in the bundle. ArrayList goes in as Serializable, so its elements must be
     * serializable too.
     */
    private void openCourseDiet() {
        binding.skipButton.setEnabled(false);
        binding.submitButton.setEnabled(false);
        Intent intent = new Intent(this, HomeFilterCourseDietActivity.class);
        if (extras == null) {
            extras = new Bundle();
        }
        intent.putExtras(extras);
        intent.putExtra("bk_home_filter_cuisine_list", selectedCuisines);
        intent.putExtra("bk_home_filter_allergy_list", selectedAllergies);
        intent.putExtra("bk_home_filter_diet_list", selectedDiets);
        intent.putExtra("bk_home_filter_course_list", selectedCourses);
        if (fromSettingsPage) {
            intent.putExtra("intentFromPage", "bk_from_Settings_page");
        }
        startActivityForResult(intent, 312);
    }

    /**
     * Matches by name, case-insensitively, not by id. The loop stops right after remove so the
     * iterator is never advanced on a modified list. Example: with nut saved, a tap removes it and
     * found becomes true, so the icon reverts; a second tap adds a new selection with id 52 and
     * the exclude icon.
     */
    private void toggleAllergy(int allergyCode, String allertypeName, View button) {
        boolean found = false;
        Iterator i = selectedAllergies.iterator();
        while (i.hasNext()) {
            FilterSelection selection = (FilterSelection) i.next();
            if (allertypeName.equalsIgnoreCase(selection.getName())) {
                selectedAllergies.remove(selection);
                found = true;
                break;
            }
        }
        if (!found) {
            final FilterSelection selection = new FilterSelection();
            selection.setId(allergyCode);
            selection.setName(allertypeName);
            selectedAllergies.add(selection);
        }
        setExcludeBackground(button, !found);
    }

    /**
     * true selects the exclude drawable, false the normal selector.
     */
    private void setExcludeBackground(View button, boolean exclude) {
        button.setBackground(androidx.appcompat.content.res.AppCompatResources.getDrawable(this,
                exclude ? com.seltavik.cc.northIndia.R.drawable.icn_filter_selector_exclude
                        : com.seltavik.cc.northIndia.R.drawable.icn_filter_selector
        ));
    }

    /**
     * ViewModelProvider scoped to this activity returns the same RecipeViewModel across
     * onNewIntent and configuration changes.
     */
    private void initViewModel() {

        if (viewModel == null) {
            ViewModelProvider provider = new ViewModelProvider(this);
            viewModel = provider.get(RecipeViewModel.class);
        }
    }

    private void bindClickListeners() {
        binding.nutFilterLayout.setOnClickListener(view -> onFirstAllergyClicked(view));
        binding.dairyFilterLayout.setOnClickListener(view -> onSecondAllergyClicked(view));
        binding.seafoodFilterLayout.setOnClickListener(view -> onThirdAllergyClicked(view));
        binding.skipButton.setOnClickListener(view -> onSkipClicked(view));
        binding.submitButton.setOnClickListener(view -> onSubmitClicked(view));
    }

    /**
     * Reads the display name of a food_type id from the recipe database on the calling thread.
     */
    private String getFoodTypeName(int foodTypeId) {
        return RecipeDatabase.getInstance(this).getCategoryName("food_type", foodTypeId);
    }

    /**
     * Loads a saved filter list (cuisine / allergy / course / diet) from SharedPreferences,
     * falling back to a second loader and finally to an empty list.
     */
    private ArrayList loadSavedList(String key, String category, boolean isCategoryKey) {
        ArrayList list;
        try {
            list = AppUtils.loadFilterSelectionsObjects(prefs, key, this, category, isCategoryKey);
        } catch (Exception exp) {
            // Second loader is tried only when the first throws; an empty list is the last resort.
            // A null returned by a loader is passed on as is.
            try {
                list = AppUtils.getFilterSelectionsFromPrefs(
                        prefs,
                        key, this,
                        category, isCategoryKey);
            } catch (Exception e) {
                list = new ArrayList();
            }
        }
        return list;
    }

    /**
     * Restores local selections when already signed in, otherwise triggers
     * {@link UserSession#loadHomeFilter} to fetch them first.
     */
    private void loadLocalFilters(Context context) {
        // Anonymous users restore straight from preferences; all others wait for
        // UserSession.loadHomeFilter. Both paths end in restoreSelections.
        if (UserSession.isAnonymousUser()) {
            try {
                // Only the cuisine list passes true for the category-key flag; the other three
                // pass false.
                selectedCuisines = loadSavedList("sp_home_filter_cuisine_list", "ethnicity", true);
                selectedAllergies = loadSavedList("sp_home_filter_allergy_list", "food_type", false);
                selectedCourses = loadSavedList("sp_home_filter_course_list", "course", false);
                selectedDiets = loadSavedList("sp_home_filter_diet_list", "type_of_diet", false);

                System.out.println("HomeFilter: existing local filter available: selectedAllergies:"
                        + selectedAllergies.size()
                        + " selectedCourses:" + selectedCourses.size()
                        + " selectedCuisines:" + selectedCuisines.size()
                        + " selectedDiets:" + selectedDiets.size());
            } catch (Exception exp) {
                System.out.println("Guest login:getting local filters error:\n" + exp);
                exp.printStackTrace();
            }
            restoreSelections();
        } else {
            // Not cancelable, so the user cannot touch the filters until one of the callbacks
            // dismisses it.
            ProgressDialog progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getString(com.seltavik.cc.northIndia.R.string.firebase_getting_detail_msg));
            progressDialog.setCancelable(false);
            if (context != null) {
                progressDialog.show();
            }
            UserSession.loadHomeFilter(false, new UserSession.FilterLoadCallback() {
                @Override
                public void onSuccess() {

                    if (context != null) {
                        progressDialog.dismiss();
                    }
                    // On success the four lists are read from preferences again before painting.
                    laodSelections();
                }

                @Override
                public void onFailure() {

                    if (context != null) {
                        progressDialog.dismiss();
                    }
                    // On failure the lists stay as they were, null on a first run, and
                    // restoreSelections turns them into empty lists.
                    restoreSelections();
                }
            });
        }
    }

    private void laodSelections() {
        selectedCuisines = loadSavedList("sp_home_filter_cuisine_list", "ethnicity", true);
        selectedAllergies = loadSavedList("sp_home_filter_allergy_list", "food_type", false);
        selectedCourses = loadSavedList("sp_home_filter_course_list", "course", false);
        selectedDiets = loadSavedList("sp_home_filter_diet_list", "type_of_diet", false);
        restoreSelections();
    }


    /**
     * selected is the item's state before the tap. A selected item is removed by id; an unselected
     * one is added with id, name and group ids taken from the item's value. Example: unselected
     * item 5 is tapped, a selection with id 5 is added, then the item is set selected.
     */
    private void toggleCuisine(FilterItem2 cuisineItem, boolean selected) {
        if (selected) {
            // already selected, so remove it from the list
            Iterator i = selectedCuisines.iterator();
            while (i.hasNext()) {
                FilterSelection selection = (FilterSelection) i.next();
                if (cuisineItem.getId() == selection.getId()) {
                    selectedCuisines.remove(selection);
                    break;
                }
            }
        } else {
            // there is no selection, so add it in the list
            final FilterSelection selection = new FilterSelection();
            selection.setId(cuisineItem.getId());
            selection.setName(cuisineItem.getName());
            selection.setGroupIds(cuisineItem.getValue());
            selectedCuisines.add(selection);
        }
        // Flipped last so the item's flag always matches the list change just made.
        cuisineItem.setSelected(!selected);
    }

    private void initBinding() {
        // Inflates only once, so onNewIntent reuses the existing views instead of setting the
        // content again.
        if (binding == null) {
            binding = DataBindingUtil.setContentView(this, com.seltavik.cc.northIndia.R.layout.activity_home_filter_allergy_cuisine);
        }
    }

    private void onFirstAllergyClicked(View v) {
        toggleAllergy(52, getFoodTypeName(52), binding.nutFilterIcon);
    }

    private void onSecondAllergyClicked(View v) {
        toggleAllergy(8, getFoodTypeName(8), binding.dairyFilterIcon);
    }

    private void onThirdAllergyClicked(View v) {
        toggleAllergy(6, getFoodTypeName(6), binding.seafoodFilterIcon);
    }


    @Override
    public void finish() {
        super.finish();

    }

    /**
     * Buttons are enabled again on any result, including cancel. This screen closes only when the
     * course/diet screen returns OK for request 312 with is_to_exit_page true.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        binding.skipButton.setEnabled(true);
        binding.submitButton.setEnabled(true);
        if (requestCode == 312 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("is_to_exit_page", false)) {
            System.out.println("HomeFilterAllergyCuisineActivity : onActivityResult finish called");
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        System.out.println("HomeFilterAllergyCuisineActivity : onBackPressed called");
        // From settings, back just returns. Otherwise the first press starts the reset task, and
        // later presses during it only show a toast.
        if (fromSettingsPage) {
            super.onBackPressed();
        } else if (!exitPromptShown) {
            AnalyticsTracker.getInstance(this).logEvent("user_action", "home_filter_action", "first page backpress");
            new ExitConfirmation(this).execute();
        } else {
            AppUtils.showToastRes(this, com.seltavik.cc.northIndia.R.string.firebase_getting_detail_msg);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, which happens in initBinding.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);

        // Runs before setupFilterVisibility because loadLocalFilters needs prefs and the login
        // check.
        initState();

        // Locale is applied before the layout is inflated so strings load in the saved language.
        AppUtils.applySavedLocale(getBaseContext());

        initBinding();
        initViewModel();
        setupFilterVisibility();
        bindClickListeners();
    }

    /**
     * getIntent() still returns the first intent, and initState is not rerun, so extras and
     * fromSettingsPage keep their original values. The views, selections and click listeners are
     * set up again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("HomeFilterAllergyCuisineActivity : onNewIntent called");
        initBinding();
        initViewModel();
        setupFilterVisibility();
        bindClickListeners();
    }


}
