/*
 * Both getters start a background read and return the same nutritionList at once, so the values
 * arrive later by postValue. Because they share that one LiveData, a recipe result and an
 * ingredient result from the same view model replace each other. RecipeNutritionTask adds up the
 * values of each ingredient and then drops the zero entries.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.recipes.db.RecipeDatabase;
import app.torlenia.BackgroundTask;

import cc.seltavik.com.chefchili.dto.Ingredient;

import model.NutrientItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The nutrition values shown by NutritionValuesActivity: of a recipe (the sum over its ingredients, per serving)
 * or of one base ingredient. Recipe ingredients that have no nutrition data are handed on in {@link #unusedIngredients}.
 */
public class NutritionViewModel extends BaseViewModel {

    private final Application application;
    private final MutableLiveData nutritionList;
    public final MutableLiveData unusedIngredients;

    public NutritionViewModel(Application application) {
        super(application);
        this.application = application;
        this.nutritionList = new MutableLiveData();
        this.unusedIngredients = new MutableLiveData();
    }

    public MutableLiveData getRecipeNutrition(List ingredients, int servings, boolean isSkipCal) {
        new RecipeNutritionTask(ingredients, servings, isSkipCal).execute();
        return nutritionList;
    }

    public MutableLiveData getIngredientNutrition(int baseIngredientId) {
        new BackgroundTask() {
            @Override
            protected void doInBackground() {
                // A base ingredient's values are posted as read. They are not scaled by servings
                // and zero values are not filtered out.
                nutritionList.postValue(RecipeDatabase.getInstance(application).getNutritionValues(baseIngredientId));
            }
        }.execute();
        return nutritionList;
    }

    public class RecipeNutritionTask extends BackgroundTask {

        private final List ingredients;
        private final int servings;
        private final boolean isSkipCal;

        public RecipeNutritionTask(List ingredients, int servings, boolean isSkipCal) {
            this.ingredients = ingredients;
            this.servings = servings;
            this.isSkipCal = isSkipCal;
        }

        @Override
        protected void doInBackground() {
            RecipeDatabase db = RecipeDatabase.getInstance(application);
            List total = new ArrayList();
            ArrayList<String> unused = new ArrayList<>();
            for (Object item : ingredients) {
                // Every element of ingredients must be an Ingredient; any other type throws
                // ClassCastException inside the task.
                Ingredient ingredient = (Ingredient) item;
                // Servings below 1 are passed as 1, so 0 or a negative count never reaches the
                // scaling. isSkipCal is passed through unchanged.
                List values = db.getScaledNutritionValues(ingredient.getId(), ingredient.getMainQuantity(),
                        Math.max(1, servings), isSkipCal);
                // An ingredient with no nutrition rows is listed by name in unused and adds
                // nothing to the total.
                if (values.isEmpty()) {
                    unused.add(ingredient.getName());
                } else {
                    // The first non-empty list becomes the running total as it is; each later list
                    // is combined into it by NutrientItem.merge. Example: with three ingredients
                    // where the second has no data, total is the first list, the second's name
                    // goes to unused, and the third is merged in.
                    total = total.isEmpty() ? values : NutrientItem.merge(total, values);
                }
            }
            List shown = new ArrayList();
            for (Object item : total) {
                String value = ((NutrientItem) item).getValue();
                // The check compares text, so only the exact strings "0.0" and "0.00" count as
                // zero and are left out.
                if (value != null && !value.equals("0.0") && !value.equals("0.00")) {
                    shown.add(item);
                }
            }
            // unusedIngredients is posted before nutritionList, and both are posted even when
            // empty: an empty ingredient list posts two empty lists.
            unusedIngredients.postValue(unused);
            nutritionList.postValue(shown);
        }
    }
}
