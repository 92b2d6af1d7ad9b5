package app.adapters;

import android.content.Context;

import java.util.ArrayList;

/** The vitamins list of an article recipe's nutrition (ArticleRecipesDetailActivity): the same rows as the minerals list. */
public class SubRecipeAdapter extends RecipeCardAdapter {

    public SubRecipeAdapter(int layoutRes, Context context, ArrayList rows) {
        // This class adds nothing: layout, binding and rows behave exactly as in
        // RecipeCardAdapter.
        super(layoutRes, context, rows);
    }
}
