/*
 * Loads the yoga screens' data off the main thread and hands it out through LiveData. Each getter
 * starts a BackgroundTask that reads rows from the RecipeDatabase singleton, wraps each row in a
 * view type and posts the whole list. The getter returns its LiveData at once, before the list
 * arrives, so callers must observe it rather than read it. Both getters post into fields created
 * once per view model, so calling one again re-posts into the same stream.
 */
package viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.recipes.db.RecipeDatabase;
import app.torlenia.BackgroundTask;
import app.viewmodel.BaseViewModel;

import model.Yoga;
import model.YogaCategory;
import model.YogaItem;

import java.util.ArrayList;

/**
 * The yoga screens' data from chefchili.db: the yoga types (yoga_type, grouped by activity) for YogaActivity and
 * the poses of one type (yoga joined with yoga_type) for YogaListActivity, read in the background.
 */
public class YogaViewModel extends BaseViewModel {

    private final Application application;
    private final MutableLiveData<ArrayList> categories;
    private final MutableLiveData<ArrayList> items;

    public YogaViewModel(Application application) {
        super(application);
        this.application = application;
        this.categories = new MutableLiveData<>();
        this.items = new MutableLiveData<>();
    }

    public MutableLiveData<ArrayList> getCategories() {
        new BackgroundTask() {
            @Override
            protected void doInBackground() {
                Context context = application.getApplicationContext();
                ArrayList<YogaCategory> list = new ArrayList<>();
                // The database returns untyped rows, so each is cast to Yoga; an empty result
                // still posts an empty list rather than nothing.
                for (Object o : RecipeDatabase.getInstance(context).getYogaTypes()) {
                    Yoga yoga = (Yoga) o;
                    list.add(new YogaCategory(yoga.getTypeName(), yoga.getActivityName(), yoga.getActivityId()));
                }
                // postValue, not setValue, because this runs on the background thread; if two
                // posts land before the main thread runs, observers get only the later list.
                categories.postValue(list);
            }

            @Override
            protected void onPostExecute() {
            }
        }.execute();
        return categories;
    }

    public MutableLiveData<ArrayList> getItems(String typeName) {
        new BackgroundTask() {
            @Override
            protected void doInBackground() {
                Context context = application.getApplicationContext();
                ArrayList<YogaItem> list = new ArrayList<>();
                // typeName selects the poses of one yoga type, and the list keeps the order the
                // database returns them in.
                for (Object o : RecipeDatabase.getInstance(context).getYogaList(typeName)) {
                    Yoga yoga = (Yoga) o;
                    list.add(new YogaItem(yoga.getId(), yoga.getName(), yoga.getDescription(), yoga.getYoutubeUrl(),
                            yoga.getYoutubeUrl()));
                }
                items.postValue(list);
            }

            @Override
            protected void onPostExecute() {
            }
        }.execute();
        return items;
    }
}
