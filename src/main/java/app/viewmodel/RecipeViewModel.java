/*
 * Exposes recipe filter and category lists to the UI as LiveData that is filled off the main
 * thread. Each load method starts a BackgroundTask, which queries RecipeDatabase or the DAO and
 * posts the result with postValue. The method returns its LiveData field at once, before any value
 * arrives, and callers observe that object. Each field is created once in the constructor, so
 * repeated loads push new values to the same observers. Festival loading first runs
 * DatabaseInitializer and queries only after it reports success.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.torlenia.BackgroundTask;
import app.torlenia.DatabaseInitializer;
import app.recipes.db.RecipeDatabase;

import callbacks.CompletionCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;

public class RecipeViewModel extends BaseViewModel {

    /**
     * Supplies the context and resources that the inner tasks read from.
     */
    private final Application application;
    /**
     * Raw LiveData holding whatever ArrayList a task posts, so observers must cast what they
     * receive.
     */
    private final MutableLiveData festivalList;
    private final MutableLiveData applianceList;
    private final MutableLiveData courseList;
    private final MutableLiveData filteredRecipes;
    private final MutableLiveData courseRecipes;
    private final MutableLiveData allRecipes;
    /**
     * Filled with type-of-diet filters by PantryRecipesTask.
     */
    private final MutableLiveData pantryRecipes;

    public RecipeViewModel(Application application) {
        super(application);
        this.application = application;
        this.courseRecipes = new MutableLiveData();
        this.courseList = new MutableLiveData();
        this.filteredRecipes = new MutableLiveData();
        this.allRecipes = new MutableLiveData();
        this.pantryRecipes = new MutableLiveData();
        this.applianceList = new MutableLiveData();
        this.festivalList = new MutableLiveData();
    }

    /**
     * Only defers to the base class; this override does not cancel tasks that are already running.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public MutableLiveData loadAppliances(String query) {
        // The returned LiveData keeps its previous value, or has none, until the task posts.
        new ApplianceListTask(query).execute();
        return applianceList;
    }

    public MutableLiveData loadFestivals(String query) {
        // If initialization fails, nothing is queried or posted, and festivalList keeps its
        // previous value.
        new DatabaseInitializer(application.getApplicationContext(), new CompletionCallback() {
            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess() {
                new FestivalRecipesTask(query).execute();
            }
        }).execute();
        return festivalList;
    }

    // Course List
    public MutableLiveData loadCourses() {
        new CourseListTask().execute();
        return courseList;
    }

    public MutableLiveData loadFilteredRecipes(String category, ArrayList<String> recipeIds) {
        // The category becomes the task's query; a null category means nothing is posted.
        new FilteredRecipesTask(category, recipeIds).execute();
        return filteredRecipes;
    }

    public MutableLiveData loadAllRecipes() {
        new AllRecipesTask().execute();
        return allRecipes;
    }

    public MutableLiveData loadPantryRecipes() {
        new PantryRecipesTask().execute();
        return pantryRecipes;
    }

    public MutableLiveData loadRecipesByCourse(String course) {
        new CourseRecipesTask(course).execute();
        return courseRecipes;
    }

    /**
     * Builds festival SQL from a minimum recipe count and the current time, then runs it as a raw
     * query through the DAO.
     */
    public class FestivalRecipesTask extends BackgroundTask {

        private final String query;

        public FestivalRecipesTask(String query) {
            this.query = query;
        }

        @Override
        protected void doInBackground() {
            // A null query skips the work and leaves festivalList unchanged.
            if (query != null && applianceList != null) {
                Context context = application.getApplicationContext();
                int recipeListMinCount = context.getResources().getInteger(R.integer.home_filter_min_count_for_festival);
                // The current time is taken when the task runs, not when loadFestivals was called.
                final long currentTimestamp = System.currentTimeMillis();
                String festivalQuery = RecipeDatabase.getInstance(context).buildFestivalQuery(recipeListMinCount, currentTimestamp);

                SimpleSQLiteQuery sqLiteQuery = new SimpleSQLiteQuery(festivalQuery);
                // postValue is used because this runs off the main thread; observers receive the
                // list later on the main thread.
                ArrayList festivalRecipeList = (ArrayList) GlobalApplication.getKetoDao().getItemsByRawQuery(sqLiteQuery);
                festivalList.postValue(festivalRecipeList);
            }
        }

        /**
         * Nothing runs on completion; the result reaches the UI only through festivalList.
         */
        @Override
        protected void onPostExecute() {

        }

        @Override
        protected void onPreExecute() {

        }
    }

    public class ApplianceListTask extends BackgroundTask {

        private final String query;

        public ApplianceListTask(String query) {
            this.query = query;
        }

        @Override
        protected void doInBackground() {
            if (query != null && applianceList != null) {
                Context context = application.getApplicationContext();
                // Reads the appliance filter items, keyed by the literal "appliance" and limited
                // by a minimum recipe count from resources; a null query posts nothing.
                int recipeListMinCount = context.getResources().getInteger(R.integer.recipe_min_count_for_appliance);
                final ArrayList applianceData = RecipeDatabase.getInstance(context).getFilterItemsWithKeyVal("appliance", recipeListMinCount);
                applianceList.postValue(applianceData);
            }
        }

        @Override
        protected void onPostExecute() {

        }

        @Override
        protected void onPreExecute() {

        }
    }

    public class CourseListTask extends BackgroundTask {

        public CourseListTask() {
        }

        @Override
        protected void doInBackground() {
            if (courseList != null) {
                Context context = application.getApplicationContext();
                // Course categories are read without a minimum count, unlike the other filter
                // tasks.
                final ArrayList courseData = RecipeDatabase.getInstance(context).getFilterCategoryItems("course");
                courseList.postValue(courseData);
            }
        }

        @Override
        protected void onPostExecute() {

        }

        @Override
        protected void onPreExecute() {

        }
    }

    public class FilteredRecipesTask extends BackgroundTask {

        private final String query;
        private final ArrayList recipeIds;

        public FilteredRecipesTask(String query, ArrayList<String> recipeIds) {
            this.query = query;
            this.recipeIds = recipeIds;
        }

        @Override
        protected void doInBackground() {
            if (query != null && filteredRecipes != null) {
                Context context = application.getApplicationContext();
                int recipeListMinCount = context.getResources().getInteger(R.integer.recipe_list_min_count_for_course);
                // Combines the category, the given recipe ids, the user's diet preference labels
                // and the course minimum count into one top-items query.
                final ArrayList ethnicityData = RecipeDatabase.getInstance(context).getTopCategoryItems(query, recipeIds, AppUtils.getDietPreferenceLabels(context), recipeListMinCount);
                filteredRecipes.postValue(ethnicityData);
            }
        }

        @Override
        protected void onPostExecute() {

        }

        @Override
        protected void onPreExecute() {

        }
    }

    public class CourseRecipesTask extends BackgroundTask {

        private final String query;

        public CourseRecipesTask(String query) {
            this.query = query;
        }

        @Override
        protected void doInBackground() {
            if (query != null && courseRecipes != null) {
                Context context = application.getApplicationContext();
                // Uses the same course minimum-count resource as FilteredRecipesTask.
                int recipeListMinCount = context.getResources().getInteger(R.integer.recipe_list_min_count_for_course);
                final ArrayList courseData = RecipeDatabase.getInstance(context).getCategoryItemsWithCount(query, recipeListMinCount);
                courseRecipes.postValue(courseData);
            }
        }

        @Override
        protected void onPostExecute() {

        }

        @Override
        protected void onPreExecute() {

        }
    }

    public class AllRecipesTask extends BackgroundTask {

        public AllRecipesTask() {

        }

        @Override
        protected void doInBackground() {
            if (allRecipes != null) {
                Context context = application.getApplicationContext();
                // Posts the ethnicity filter list into allRecipes.
                final ArrayList ethnicityData = RecipeDatabase.getInstance(context).getEthnicityFilters();
                allRecipes.postValue(ethnicityData);
            }
        }

        @Override
        protected void onPostExecute() {

        }

        @Override
        protected void onPreExecute() {

        }
    }

    public class PantryRecipesTask extends BackgroundTask {

        public PantryRecipesTask() {

        }

        @Override
        protected void doInBackground() {
            if (pantryRecipes != null) {
                // Uses the base context and applies the saved locale to it before querying, unlike
                // the other tasks, which use the application context.
                Context context = application.getBaseContext();
                AppUtils.applySavedLocale(context);
                final ArrayList typeOfDietData = RecipeDatabase.getInstance(context).getTypeOfDietFilters();
                pantryRecipes.postValue(typeOfDietData);
            }
        }

        @Override
        protected void onPostExecute() {

        }

        @Override
        protected void onPreExecute() {

        }
    }

}
