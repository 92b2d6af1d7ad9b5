package viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.recipes.db.RecipeDatabase;
import app.torlenia.BackgroundTask;
import app.viewmodel.BaseViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import model.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The recipe detail screen's data, read in the background: the recipe's row of the Room mirror (name, image, time,
 * servings, favourite state, ...) and its details from chefchili.db (ingredients, method, tags).
 */
public class RecipeDetailViewModel extends BaseViewModel {

    private final Application application;
    private final MutableLiveData<ListItem> recipe;
    private final MutableLiveData<model.RecipeDetail> recipeDetail;

    public RecipeDetailViewModel(Application application) {
        super(application);
        this.application = application;
        this.recipe = new MutableLiveData<>();
        this.recipeDetail = new MutableLiveData<>();
    }

    /**
     * Every call starts a new background read but returns the same LiveData, so observers see
     * whichever result is posted last.
     */
    public MutableLiveData<ListItem> getRecipe(int recipeId) {
        new BackgroundTask() {
            @Override
            protected void doInBackground() {
                ArrayList<Integer> ids = new ArrayList<>();
                ids.add(recipeId);
                // The id goes into a one-element list because the query builder takes a list of
                // ids.
                String query = RecipeDatabase.getInstance(application.getApplicationContext()).getRecipesByIds(ids);
                List<ListItem> items = GlobalApplication.getKetoDao().getRecipesByRawQuery(new SimpleSQLiteQuery(query));
                // Uses postValue because this runs off the main thread; posts null when the recipe
                // has no row.
                recipe.postValue(items.isEmpty() ? null : items.get(0));
            }
        }.execute();
        return recipe;
    }

    /** The recipe's ingredients, method and tags; {@code appName} stands for the app's name in the method text. */
    public MutableLiveData<model.RecipeDetail> getRecipeDetails(int recipeId, String appName) {
        new BackgroundTask() {
            @Override
            protected void doInBackground() {
                // Posted from the background thread; observers get whatever getRecipeDetail
                // returns, null included.
                recipeDetail.postValue(RecipeDatabase.getInstance(application.getApplicationContext()).getRecipeDetail(recipeId, appName));
            }
        }.execute();
        return recipeDetail;
    }
}
