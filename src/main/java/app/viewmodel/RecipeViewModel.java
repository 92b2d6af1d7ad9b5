package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.s_2;

import app.torlenia.BackgroundTask;
import app.torlenia.DatabaseInitializer;
import app.recipes.db.RecipeDatabase;

import callback.CompletionCallback;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import e1.a_2;

import java.util.ArrayList;

public class RecipeViewModel extends BaseViewModel {

    private final Application application;
    private final s_2 festivalList;
    private final s_2 applianceList;
    private final s_2 courseList;
    private final s_2 filteredRecipes;
    private final s_2 courseRecipes;
    private final s_2 allRecipes;
    private final s_2 pantryRecipes;

    public RecipeViewModel(Application application) {
        super(application);
        this.application = application;
        this.courseRecipes = new s_2();
        this.courseList = new s_2();
        this.filteredRecipes = new s_2();
        this.allRecipes = new s_2();
        this.pantryRecipes = new s_2();
        this.applianceList = new s_2();
        this.festivalList = new s_2();
    }

    @Override
    protected void d() {
        super.d();
    }

    public s_2 loadAppliances(String query) {
        new ApplianceListTask(query).execute();
        return applianceList;
    }

    public s_2 loadFestivals(String query) {
        new DatabaseInitializer(application.getApplicationContext(), new CompletionCallback() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onComplete() {
                new FestivalRecipesTask(query).execute();
            }
        }).execute();
        return festivalList;
    }

    // Course List
    public s_2 loadCourses() {
        new CourseListTask().execute();
        return courseList;
    }

    public s_2 loadFilteredRecipes(String category, ArrayList<String> recipeIds) {
        new FilteredRecipesTask(category, recipeIds).execute();
        return filteredRecipes;
    }

    public s_2 loadAllRecipes() {
        new AllRecipesTask().execute();
        return allRecipes;
    }

    public s_2 loadPantryRecipes() {
        new PantryRecipesTask().execute();
        return pantryRecipes;
    }

    public s_2 loadRecipesByCourse(String course) {
        new CourseRecipesTask(course).execute();
        return courseRecipes;
    }

    public class FestivalRecipesTask extends BackgroundTask {

        private final String query;

        public FestivalRecipesTask(String query) {
            this.query = query;
        }

        @Override
        protected void doInBackground() {
            if (query != null && applianceList != null) {
                Context context = application.getApplicationContext();
                int recipeListMinCount = context.getResources().getInteger(R.integer.home_filter_min_count_for_festival);
                final long currentTimestamp = System.currentTimeMillis();
                String festivalQuery = RecipeDatabase.getInstance(context).buildFestivalQuery(recipeListMinCount, currentTimestamp);

                a_2 sqLiteQuery = new a_2(festivalQuery);
                ArrayList festivalRecipeList = (ArrayList) GlobalApplication.getKetoDao().getItemsByRawQuery(sqLiteQuery);
                festivalList.l(festivalRecipeList);
            }
        }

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
                int recipeListMinCount = context.getResources().getInteger(R.integer.recipe_min_count_for_appliance);
                final ArrayList applianceData = RecipeDatabase.getInstance(context).getFilterItemsWithKeyVal("appliance", recipeListMinCount);
                applianceList.l(applianceData);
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
                final ArrayList courseData = RecipeDatabase.getInstance(context).getFilterCategoryItems("course");
                courseList.l(courseData);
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
        private final ArrayList<String> recipeIds;

        public FilteredRecipesTask(String query, ArrayList<String> recipeIds) {
            this.query = query;
            this.recipeIds = recipeIds;
        }

        @Override
        protected void doInBackground() {
            if (query != null && filteredRecipes != null) {
                Context context = application.getApplicationContext();
                int recipeListMinCount = context.getResources().getInteger(R.integer.recipe_list_min_count_for_course);
                final ArrayList ethnicityData = RecipeDatabase.getInstance(context).getTopCategoryItems(query, recipeIds, AppUtils.getDietPreferenceLabels(context), recipeListMinCount);
                filteredRecipes.l(ethnicityData);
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
                int recipeListMinCount = context.getResources().getInteger(R.integer.recipe_list_min_count_for_course);
                final ArrayList courseData = RecipeDatabase.getInstance(context).getCategoryItemsWithCount(query, recipeListMinCount);
                courseRecipes.l(courseData);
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
                final ArrayList ethnicityData = RecipeDatabase.getInstance(context).getEthnicityFilters();
                allRecipes.l(ethnicityData);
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
                Context context = application.getBaseContext();
                AppUtils.applySavedLocale(context);
                final ArrayList typeOfDietData = RecipeDatabase.getInstance(context).getTypeOfDietFilters();
                pantryRecipes.l(typeOfDietData);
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
