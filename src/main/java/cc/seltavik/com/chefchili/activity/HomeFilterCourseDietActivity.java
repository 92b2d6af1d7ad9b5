/*
 * Runs the second page of the home filter flow, where the user picks courses and diets from grids
 * fed by RecipeViewModel LiveData. Selections arrive as FilterSelection lists in the launching
 * intent, and saved food preferences add to them; options whose ids match are shown as selected.
 * The vegan and vegetarian options disable the related meat options. Submit or skip runs
 * ApplyFilterTask, which stores the four lists, saves the food-preference flags, updates
 * RecipeDatabase, opens HomeActivity and finishes. Every exit goes through finish(), which returns
 * is_to_exit_page to the caller.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.CourseFilterAdapter;
import app.adapters.DietFilterAdapter;
import app.binding.FilterBindingBase;
import app.torlenia.BackgroundTask;
import app.recipes.db.RecipeDatabase;
import app.viewmodel.RecipeViewModel;

import model.FilterItem2;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.DateFormatHelper;
import cc.seltavik.com.chefchili.utils.UserSession;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;
import java.util.Iterator;

public class HomeFilterCourseDietActivity extends BaseNavigationActivity  {

    /**
     * Obtained in readIntentExtras. It must be set before setupContent, because setupDietSection
     * reads food preferences from it; savePreferenceFlags and ApplyFilterTask write to it.
     */
    private SharedPreferences prefs14;
    private RecipeViewModel viewModel4;
    private FilterBindingBase binding;

    /**
     * Captured in setupContent and forwarded to HomeActivity by navigateHome.
     */
    private Bundle extras;
    /**
     * FilterSelection entries for the chosen courses. Starts as the intent's list, or a new empty
     * list if none was passed; toggleCourse edits it, and skip clears it and sets it to null.
     */
    private ArrayList courseList;
    /**
     * FilterSelection entries for the chosen diets, seeded from the intent and from saved
     * preferences. toggleDiet edits it and syncMeatOptions prunes it.
     */
    private ArrayList dietList;

    /**
     * The cuisine and allergy lists come only from the intent and are passed unchanged to storage
     * and to the database.
     */
    private ArrayList cuisineList;
    private ArrayList allergyList;
    /**
     * Returned as is_to_exit_page by finish(). It stays false unless skip is pressed or the apply
     * task completes.
     */
    private boolean exitToApp;

    /**
     * The FilterItem2 list from the latest diet LiveData emission. The diet adapter shows it, and
     * syncMeatOptions and onDietItemClicked read from it, so it is null until the first emission.
     */
    private ArrayList dietOptions;
    private DietFilterAdapter dietAdapter;

    /**
     * Builds a grid whose column count comes from an integer resource. Each course LiveData
     * emission goes to bindCourseAdapter; a null LiveData leaves the grid without an adapter.
     */
    private void setupCourseSection() {
        // toggleCourse needs a non-null list, and the intent may not have carried one.
        if (courseList == null) courseList = new ArrayList<>();
        binding.courseRecyclerView.setLayoutManager(new GridLayoutManager(this,
                getResources().getInteger(R.integer.home_filter_min_count_for_course)));
        binding.courseRecyclerView.setHasFixedSize(true);
        Observer courseObserver = courses -> bindCourseAdapter(
                (ArrayList) courses);
        LiveData courseLiveData = viewModel4.loadCourses();
        if (courseLiveData != null)
            courseLiveData.observe(this, courseObserver);
    }

    /**
     * Adds saved preferences to dietList before the options arrive, so bindDietAdapter marks them
     * as selected. Example: with "foodPrefVeg" saved and beef excluded, selections with ids 15 and
     * 38 are added unless ids already present.
     */
    private void setupDietSection() {
        if (dietList == null) dietList = new ArrayList<>();

        // A failure while reading preferences is only printed; any selections added so far remain,
        // and the grid is still set up.
        try {
            switch (GlobalApplication.getFoodPref(prefs14)) {

                case "foodPrefVegan":
                    addSelectionIfAbsent(dietList, 16,
                            getString(R.string.preference_vegan));
                    break;

                case "foodPrefVeg":
                    addSelectionIfAbsent(dietList, 15,
                            getString(R.string.preference_vegetarian));
                    break;
            }
            if (GlobalApplication.isBeefExcluded(prefs14)) {
                addSelectionIfAbsent(dietList, 38,
                        getString(R.string.home_filter_diet_beef_text));
            }
            if (GlobalApplication.isPorkExcluded(prefs14)) {
                addSelectionIfAbsent(dietList, 50,
                        getString(R.string.home_filter_diet_pork_text));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.dietRecyclerView.setLayoutManager(new GridLayoutManager(this,
                getResources().getInteger(R.integer.home_filter_min_count_for_diet)));
        binding.dietRecyclerView.setHasFixedSize(true);
        Observer dietObserver = diets -> bindDietAdapter(
                (ArrayList) diets);
        // Diet options come from loadPantryRecipes, and every emission rebuilds the adapter
        // through bindDietAdapter.
        LiveData dietLiveData = viewModel4.loadPantryRecipes();
        if (dietLiveData != null)
            dietLiveData.observe(this, dietObserver);
    }

    /**
     * When the courseBasedApp bool resource is true, the course section is hidden and never
     * loaded. The diet layout then gets match-parent width, zero height and weight 0.79, so its
     * height comes from the weight. The diet section is set up in both cases.
     */
    private void setupContent() {
        extras = getIntent().getExtras();
        if (!(getResources().getBoolean(R.bool.courseBasedApp))) {
            setupCourseSection();
        } else {
            binding.courseLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams dietLp =
                    new LinearLayout.LayoutParams(-1, 0, 0.790F);
            binding.dietLayout.setLayoutParams(dietLp);
        }

        setupDietSection();
    }

    /**
     * An AppSession state of 0 triggers restartApp and finish(). The method then loads prefs, logs
     * the screen and an event, and reads the four selection lists from parcelable extras; any of
     * those lists may be null.
     */
    private void readIntentExtras() {
        AppSession.refreshState();
        int configCode = AppSession.state;
        if (configCode == 0) {
            AppSession.restartApp(this);
            finish();
        }
        prefs14 = getPrefs(this);
        AnalyticsTracker.getInstance(this).logScreen("Home Filter Course Diet page");
        AnalyticsTracker.getInstance(this).logEvent("user_action", "home_filter_action", "second page show");
        cuisineList = getIntent().getParcelableArrayListExtra("bk_home_filter_cuisine_list");
        allergyList = getIntent().getParcelableArrayListExtra("bk_home_filter_allergy_list");
        dietList = getIntent().getParcelableArrayListExtra("bk_home_filter_diet_list");
        courseList = getIntent().getParcelableArrayListExtra("bk_home_filter_course_list");
    }

    /**
     * Applies the vegan and vegetarian rules to dietOptions, matching names case-insensitively
     * against string resources rather than ids. For vegan, the dependent options are vegetarian,
     * beef, pork, lactose-free, meat, poultry and seafood; for vegetarian, they are beef, pork,
     * meat, poultry and seafood. Any other label does nothing. Each dependent is unselected, and
     * it is disabled when isAdding is false or enabled when it is true. toggleDiet passes the
     * item's previous state as isAdding, so selecting vegan disables its dependents and
     * deselecting vegan re-enables them.
     */
    private void syncMeatOptions(final String label, final boolean isAdding,
                                 final boolean updateCollection) {
        if (label.equalsIgnoreCase(getString(R.string.preference_vegan))) {
            for (FilterItem2 item : (ArrayList<FilterItem2>) dietOptions) {
                if (!item.getName().equalsIgnoreCase(getString(R.string.preference_vegetarian))
                        && !item.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_beef_text))
                        && !item.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_pork_text))
                        && !item.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_lactose_free_text))
                        && !item.getName().equalsIgnoreCase(getString(R.string.type_of_diet_meat))
                        && !item.getName().equalsIgnoreCase(getString(R.string.type_of_diet_poultry))
                        && !item.getName().equalsIgnoreCase(getString(R.string.type_of_diet_seafood)))
                    continue;
                item.setDisabled(!isAdding);
                item.setSelected(false);
            }
            // Matches are collected first and removed afterwards, so dietList is not changed while
            // it is being iterated. Example: after vegan is selected, a dietList holding vegan,
            // pork and poultry keeps only vegan.
            if (updateCollection && !isAdding && dietList != null) {
                ArrayList toRemove = new ArrayList();
                for (Object sel : dietList) {
                    FilterSelection selection = (FilterSelection) sel;
                    if (!selection.getName().equalsIgnoreCase(getString(R.string.preference_vegetarian))
                            && !selection.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_beef_text))
                            && !selection.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_pork_text))
                            && !selection.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_lactose_free_text))
                            && !selection.getName().equalsIgnoreCase(getString(R.string.type_of_diet_meat))
                            && !selection.getName().equalsIgnoreCase(getString(R.string.type_of_diet_poultry))
                            && !selection.getName().equalsIgnoreCase(getString(R.string.type_of_diet_seafood)))
                        continue;
                    toRemove.add(selection);
                }
                dietList.removeAll(toRemove);
            }
        } else if (label.equalsIgnoreCase(getString(R.string.preference_vegetarian))) {
            for (FilterItem2 item : (ArrayList<FilterItem2>) dietOptions) {
                if (!item.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_beef_text))
                        && !item.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_pork_text))
                        && !item.getName().equalsIgnoreCase(getString(R.string.type_of_diet_meat))
                        && !item.getName().equalsIgnoreCase(getString(R.string.type_of_diet_poultry))
                        && !item.getName().equalsIgnoreCase(getString(R.string.type_of_diet_seafood)))
                    continue;
                item.setDisabled(!isAdding);
                item.setSelected(false);
            }
            if (updateCollection && !isAdding && dietList != null) {
                ArrayList toRemove = new ArrayList();
                for (Object sel : dietList) {
                    FilterSelection selection = (FilterSelection) sel;
                    if (!selection.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_beef_text))
                            && !selection.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_pork_text))
                            && !selection.getName().equalsIgnoreCase(getString(R.string.type_of_diet_meat))
                            && !selection.getName().equalsIgnoreCase(getString(R.string.type_of_diet_poultry))
                            && !selection.getName().equalsIgnoreCase(getString(R.string.type_of_diet_seafood)))
                        continue;
                    toRemove.add(selection);
                }
                dietList.removeAll(toRemove);
            }
        }
    }

    /**
     * Called from ApplyFilterTask.onPreExecute. It shows the progress layout, hides and disables
     * the buttons, and passes the header to animateView with 250. It then posts revealCourseView
     * at 200 ms and revealDietView at 400 ms so the two sections start one after the other.
     */
    private void animateTransition() {
        binding.progressLayout.setVisibility(View.VISIBLE);
        binding.buttonLayout.setVisibility(View.GONE);
        binding.submitButton.setEnabled(false);
        binding.skipButton.setEnabled(false);
        DateFormatHelper.animateView(binding.headerLayout, 250,
                null);
        Handler courseHandler = new Handler();
        courseHandler.postDelayed(
                () -> revealCourseView(), 200L);
        Handler dietHandler = new Handler();
        dietHandler.postDelayed(
                () -> revealDietView(), 400L);
    }

    /**
     * Derives one food-preference key and two flags from dietList, then saves them. A vegan or
     * vegetarian entry ends the scan at once, so beef or pork entries after it are not counted.
     * Example: [pork, vegetarian, beef] gives "foodPrefVeg", pork true and beef false. A null
     * list, as after skip, gives "foodPrefAll" with both flags false.
     */
    private void savePreferenceFlags() {
        boolean isBeefSelected = false;
        boolean isPorkSelected = false;
        String foodPrefKey = "foodPrefAll";
        if (dietList != null) {
            for (Object sel : dietList) {
                FilterSelection selection = (FilterSelection) sel;
                if (selection.getName().equalsIgnoreCase(getString(R.string.preference_vegan))) {
                    foodPrefKey = "foodPrefVegan";
                    break;
                }
                if (selection.getName().equalsIgnoreCase(getString(R.string.preference_vegetarian))) {
                    foodPrefKey = "foodPrefVeg";
                    break;
                }
                // Beef and pork each match either of two string resources, the filter label or the
                // preference label.
                if (selection.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_beef_text))
                        || selection.getName().equalsIgnoreCase(getString(R.string.beef_preference_text))) {
                    isBeefSelected = true;
                    continue;
                }
                if (!selection.getName().equalsIgnoreCase(getString(R.string.home_filter_diet_pork_text))
                        && !selection.getName().equalsIgnoreCase(getString(R.string.pork_preference_text)))
                    continue;
                isPorkSelected = true;
            }
        }
        GlobalApplication.saveFoodPref(prefs14, foodPrefKey);
        GlobalApplication.saveBeefExcluded(prefs14, isBeefSelected);
        GlobalApplication.savePorkExcluded(prefs14, isPorkSelected);
        // The first-time toast flag defaults to true when absent; once cleared, it is never
        // written again here.
        if (prefs14.getBoolean("first_time_preference_toast", true)) {
            prefs14.edit().putBoolean("first_time_preference_toast", false).apply();
        }
    }

    private void initViewModel() {
        // Scoped to this activity, so the same instance survives configuration changes.
        viewModel4 = new ViewModelProvider(this).get(RecipeViewModel.class);
    }

    /**
     * Matches by id only, so an existing entry keeps its old name even if the title differs.
     */
    private void addSelectionIfAbsent(ArrayList existing, int id, String title) {
        for (Object obj : existing) {
            if (((FilterSelection) obj).getId() == id) return;
        }
        FilterSelection toApply = new FilterSelection();
        toApply.setId(id);
        toApply.setName(title);
        existing.add(toApply);
    }

    /**
     * extras is null if setupContent never ran; an empty Bundle is sent in that case.
     */
    private void navigateHome() {
        Intent homeIntent = new Intent(this, HomeActivity.class);
        if (extras == null) {
            extras = new Bundle();
        }
        homeIntent.putExtras(extras);
        startActivity(homeIntent);
    }

    private void setClickListeners() {
        binding.skipButton.setOnClickListener(this::onSkipClicked);
        binding.submitButton.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * When currentlySelected is true, the first selection with the item's id is removed, and the
     * break stops the iterator from moving past the change. Otherwise a new selection is appended
     * without a duplicate check. Either way, the item's selected flag is then flipped.
     */
    private void toggleCourse(FilterItem2 item, boolean currentlySelected) {
        if (currentlySelected) {
            Iterator iter = courseList.iterator();
            while (iter.hasNext()) {
                FilterSelection sel = (FilterSelection) iter.next();
                if (item.getId() == sel.getId()) {
                    courseList.remove(sel);
                    break;
                }
            }
        } else {
            FilterSelection newSel = new FilterSelection();
            newSel.setId(item.getId());
            newSel.setName(item.getName());
            courseList.add(newSel);
        }
        item.setSelected(!currentlySelected);
    }

    /**
     * Adds or removes the selection as toggleCourse does, then runs syncMeatOptions with the
     * previous state. The whole adapter is refreshed because syncMeatOptions can change several
     * rows.
     */
    private void toggleDiet(FilterItem2 item, boolean currentlySelected) {
        if (currentlySelected) {
            Iterator iter = dietList.iterator();
            while (iter.hasNext()) {
                FilterSelection sel = (FilterSelection) iter.next();
                if (item.getId() == sel.getId()) {
                    dietList.remove(sel);
                    break;
                }
            }
            syncMeatOptions(item.getName(), currentlySelected, true);
            item.setSelected(!currentlySelected);
            dietAdapter.notifyDataSetChanged();
        } else {
            FilterSelection newSel = new FilterSelection();
            newSel.setId(item.getId());
            newSel.setName(item.getName());
            dietList.add(newSel);
            syncMeatOptions(item.getName(), currentlySelected, true);
            item.setSelected(!currentlySelected);
            dietAdapter.notifyDataSetChanged();
        }
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this,
                R.layout.activity_home_filter_course_diet);
    }

    /**
     * Clears and nulls both lists, so the apply task stores null for course and diet and
     * savePreferenceFlags falls back to "foodPrefAll". When opened from settings, the page only
     * finishes with is_to_exit_page true and saves nothing.
     */
    private void onSkipClicked(View v) {
        binding.skipButton.setEnabled(false);
        if (dietList != null) {
            dietList.clear();
            dietList = null;
        }
        if (courseList != null) {
            courseList.clear();
            courseList = null;
        }
        exitToApp = true;
        if ("bk_from_Settings_page".equalsIgnoreCase(
                getIntent().getStringExtra("intentFromPage"))) {
            finish();
        } else {
            AnalyticsTracker.getInstance(this).logEvent("user_action", "home_filter_action", "second page skip");
            new ApplyFilterTask().execute();
        }
    }

    /**
     * Saves the current selections as they are.
     */
    private void onSubmitClicked(View v) {
        AnalyticsTracker.getInstance(this).logEvent("user_action", "home_filter_action", "second page submit");
        new ApplyFilterTask().execute();
    }

    /**
     * Looks up the item by position in the same list the adapter was built with.
     */
    private void onCourseItemClicked(ArrayList courseItems, View row, int position, boolean selected) {
        FilterItem2 item = (FilterItem2) courseItems.get(position);
        toggleCourse(item, selected);
    }


    /**
     * A null emission is ignored. Items whose ids appear in courseList are marked as selected
     * before the adapter is created.
     */
    private void bindCourseAdapter(ArrayList courseItems) {
        if (courseItems != null) {
            if (courseList != null && courseList.size() > 0) {
                for (Object sel : courseList) {
                    FilterSelection sel2 = (FilterSelection) sel;
                    for (Object obj : courseItems) {
                        FilterItem2 item = (FilterItem2) obj;
                        if (item.getId() == sel2.getId()) {
                            item.setSelected(true);
                        }
                    }
                }
            }

            // The first item with id 16 is left out of the grid. Breaking right after the removal
            // avoids the ConcurrentModificationException a for-each loop would throw if it
            // continued.
            for (Object obj : courseItems) {
                FilterItem2 item = (FilterItem2) obj;
                if (item.getId() == 16) {
                    courseItems.remove(item);
                    break;
                }
            }

            HomeFilterCourseDietActivity activity = HomeFilterCourseDietActivity.this;
            CourseFilterAdapter courseAdapter =
                    new CourseFilterAdapter(
                            HomeFilterCourseDietActivity.this, courseItems,
                            (row, position, selected) -> activity.onCourseItemClicked(
                                    courseItems, row, position, selected));
            binding.courseRecyclerView.setAdapter(courseAdapter);
        }
    }


    /**
     * dietOptions is replaced on each emission together with the adapter, so positions match the
     * rows shown.
     */
    private void onDietItemClicked(View row, int position, boolean selected) {
        toggleDiet((FilterItem2) dietOptions.get(position), selected);
    }

    /**
     * For each option whose id is in dietList, the option is marked as selected and its rules are
     * applied with isAdding false and updateCollection false. Dependents are disabled and
     * unselected in the view, but their entries stay in dietList.
     */
    private void bindDietAdapter(ArrayList items) {
        if (items != null) {
            dietOptions = items;
            if (dietList != null && dietList.size() > 0) {
                for (Object sel : dietList) {
                    FilterSelection sel2 = (FilterSelection) sel;
                    for (Object obj : dietOptions) {
                        FilterItem2 item = (FilterItem2) obj;
                        if (item.getId() == sel2.getId()) {
                            item.setSelected(true);
                            syncMeatOptions(item.getName(), false, false);
                        }
                    }
                }
            }

            HomeFilterCourseDietActivity activity = HomeFilterCourseDietActivity.this;
            dietAdapter = new DietFilterAdapter(HomeFilterCourseDietActivity.this,
                    dietOptions,
                    (row, position, selected) -> activity.onDietItemClicked(row, position, selected));
            binding.dietRecyclerView.setAdapter(dietAdapter);
        }
    }

    /**
     * The reveal methods pass 600 and 700 to animateSection; both are posted from
     * animateTransition.
     */
    private void revealCourseView() {
        DateFormatHelper.animateSection(binding.courseLayout,
                600, null);
    }

    private void revealDietView() {
        DateFormatHelper.animateSection(binding.dietLayout,
                700, null);
    }

    /**
     * Every path that calls finish() returns a result, including the restart path in
     * readIntentExtras.
     */
    @Override
    public void finish() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("is_to_exit_page", exitToApp);
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    /**
     * Logs the back press and then defers to the base class; exitToApp is still false unless skip
     * set it.
     */
    @Override
    public void onBackPressed() {
        AnalyticsTracker.getInstance(this).logEvent("user_action", "home_filter_action", "second page backpress");

        super.onBackPressed();
    }

    /**
     * The window feature must be requested before the content view is set. readIntentExtras runs
     * before setupContent because the diet setup reads prefs14 and the lists, and setupContent
     * also needs the binding and the view model.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(1);//No title
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        readIntentExtras();
        DateFormatHelper.applyLocale(getBaseContext());
        initBinding();
        initViewModel();
        setupContent();
        setClickListeners();
    }

    /**
     * Asynchronous filter persistence + page exit.
     */
    private class ApplyFilterTask extends BackgroundTask {

        /**
         * The outer activity, passed to RecipeDatabase.getInstance.
         */
        Context context = HomeFilterCourseDietActivity.this;


        /**
         * Sets exitToApp so the result tells the caller to close as well, re-enables the buttons,
         * and finishes after HomeActivity has been started.
         */
        private void finishAndReturn() {
            navigateHome();
            exitToApp = true;
            binding.skipButton.setEnabled(true);
            binding.submitButton.setEnabled(true);
            finish();
        }

        /**
         * UserSession.isFilterStoredLocally decides the storage: four prefs keys written through
         * saveFilterList, or UserSession.saveHomeFilters. A failure there is printed and does not
         * stop the second block.
         */
        @Override
        protected void doInBackground() {
            try {
                if (UserSession.isFilterStoredLocally()) {
                    DateFormatHelper.saveFilterList(prefs14, "sp_home_filter_cuisine_list",
                            cuisineList);
                    DateFormatHelper.saveFilterList(prefs14,
                            "sp_home_filter_allergy_list", allergyList);
                    DateFormatHelper.saveFilterList(prefs14, "sp_home_filter_course_list",
                            courseList);
                    DateFormatHelper.saveFilterList(prefs14, "sp_home_filter_diet_list",
                            dietList);
                } else {
                    UserSession.saveHomeFilters(allergyList, cuisineList, courseList,
                            dietList, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                savePreferenceFlags();
                try {
                    // A database failure is caught on its own, so the applied flags below are
                    // still written; a failure in savePreferenceFlags skips both the database
                    // update and the flags.
                    RecipeDatabase.getInstance(context).updateCurrentSelection(
                            cuisineList,
                            dietList,
                            allergyList,
                            courseList);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // onPreExecute sets sp_home_filter_applied to false, and only this line sets it
                // back to true, so a false value marks an apply that did not reach this point.
                prefs14.edit()
                        .putBoolean("sp_home_filter_applied", true)
                        .putBoolean("sp_home_filter_app_path_used", true)
                        .apply();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected void onPostExecute() {
            // finishAndReturn is posted 10 ms later on a new Handler instead of running
            // immediately.
            new Handler().postDelayed(() -> finishAndReturn(), 10L);
        }

        @Override
        protected void onPreExecute() {
            // Marks the filter as not applied and locks the buttons before any saving starts.
            prefs14.edit().putBoolean("sp_home_filter_applied", false).apply();
            binding.submitButton.setEnabled(false);
            binding.skipButton.setEnabled(false);
            animateTransition();
        }
    }
}
