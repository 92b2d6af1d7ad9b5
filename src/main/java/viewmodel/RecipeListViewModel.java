package viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.recipes.db.RecipeDatabase;
import app.torlenia.BackgroundTask;
import app.viewmodel.BaseViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;

import database.ActivityDatabase;

import model.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The recipe lists, read in the background as rows (ListItem) of the Room mirror of chefchili.db's recipes:
 * the list a RecipeFrom selects (RecipeListActivity) and the recipes related to some recipes (RecipeDetailActivity).
 */
public class RecipeListViewModel extends BaseViewModel {

    private final Application application;
    /**
     * The list and the related recipes post to separate LiveData, so loading one never replaces
     * the other. Each call reposts to the same object, so observers see whichever load finished
     * last.
     */
    private final MutableLiveData<ArrayList> recipes;
    private final MutableLiveData<ArrayList> relatedRecipes;

    public RecipeListViewModel(Application application) {
        super(application);
        this.application = application;
        this.recipes = new MutableLiveData<>();
        this.relatedRecipes = new MutableLiveData<>();
    }

    /**
     * The recipes of a list: the favourites (EduBank) and Cook-With's ingredients are selected in the mirror, which
     * keeps the favourite state; every other type goes through buildFilterQuery in chefchili.db, which holds all
     * tag columns, and its recipes are shown in that order.
     */
    public MutableLiveData<ArrayList> getRecipes(RecipeFrom from) {
        // Each call starts a fresh background read and returns the LiveData at once. The rows
        // arrive later through postValue.
        new BackgroundTask() {
            @Override
            protected void doInBackground() {
                ArrayList list = new ArrayList();
                try {
                    RecipeDatabase database = RecipeDatabase.getInstance(application.getApplicationContext());
                    ActivityDatabase dao = GlobalApplication.getKetoDao();
                    if (from.getFromType().equalsIgnoreCase("EduBank")) {
                        list.addAll(dao.getRecipesByRawQuery(new SimpleSQLiteQuery(database.buildFavoriteRecipesQuery("", false))));
                    } else if (from.getFromType().equalsIgnoreCase("Cook With")) {
                        String query = database.buildRecipeQuery(from, "", false);
                        String orderBy = database.buildOrderByClause(from);
                        // A blank order clause leaves the query unordered rather than ending it
                        // with a dangling " order by ".
                        if (orderBy.trim().length() > 0) {
                            query += " order by " + orderBy;
                        }
                        list.addAll(dao.getRecipesByRawQuery(new SimpleSQLiteQuery(query)));
                    } else {
                        // The limit passed is at least 1, even when the recipe count is 0.
                        ArrayList<Integer> ids = database.getFilteredRecipeIds(from, Math.max(1, database.getRecipeCount(false)));
                        list.addAll(loadInOrder(database, ids));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after an exception too, so observers always get a list: what was read
                // so far, or empty.
                recipes.postValue(list);
            }
        }.execute();
        return recipes;
    }

    /** The recipes like the given ones (same course or taste), best matches first; the given ones are left out. */
    public MutableLiveData<ArrayList> getRecipesByIds(ArrayList recipeIds) {
        new BackgroundTask() {
            @Override
            protected void doInBackground() {
                ArrayList list = new ArrayList();
                try {
                    RecipeDatabase database = RecipeDatabase.getInstance(application.getApplicationContext());
                    ArrayList<ListItem> given = loadInOrder(database, recipeIds);
                    String query = database.buildSimilarRecipesQuery(given);
                    // A null or blank query posts an empty list without touching the mirror.
                    if (query != null && query.trim().length() > 0) {
                        list.addAll(GlobalApplication.getKetoDao().getRecipesByRawQuery(new SimpleSQLiteQuery(query)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                relatedRecipes.postValue(list);
            }
        }.execute();
        return relatedRecipes;
    }

    /** The mirror's rows of the given recipe ids, in the order of the ids. */
    private static ArrayList<ListItem> loadInOrder(RecipeDatabase database, ArrayList ids) {
        ArrayList<ListItem> result = new ArrayList<>();
        // Null or empty ids return an empty list and skip the query.
        if (ids == null || ids.isEmpty()) {
            return result;
        }
        List<ListItem> items = GlobalApplication.getKetoDao().getRecipesByRawQuery(new SimpleSQLiteQuery(database.getRecipesByIds(ids)));
        // Rows are matched to ids one by one, so ids [7, 3] over rows [3, 7] give [7, 3]. An id
        // with no row is skipped, and a repeated id adds its row twice. Every id must be an
        // Integer, or the cast throws.
        for (Object id : ids) {
            for (ListItem item : items) {
                if (item.getRecipeId() == ((Integer) id)) {
                    result.add(item);
                    break;
                }
            }
        }
        return result;
    }
}
