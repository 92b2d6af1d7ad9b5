package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.HomeRecipeAdapter;
import app.binding.SortingBindingBase;

import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;

import com.seltavik.cc.northIndia.R;

import model.ListItem;

import viewmodel.RecipeListViewModel;

import java.util.ArrayList;

/**
 * A list of recipes (layout recipe_list): the favourites (EduBank), Cook-With's results, all recipes, the recipes of
 * a course, cuisine, festival, diet, appliance or tag (bkFromCourseList) and a menu plan's recipes
 * (fromMenuPlannerAlarm), as the RecipeFrom in "recipe_from_parcelable" selects them; "title" names the list.
 * A recipe opens RecipeDetailActivity with the list's ids, so the detail can swipe through them.
 */
public class RecipeListActivity extends BaseNavigationActivity {

    private static final int REQUEST_RECIPE_DETAIL = 1121;
    private static final int MENU_FILTER = 1;

    private SortingBindingBase binding;
    private RecipeListViewModel viewModel;
    private RecipeFrom recipeFrom;
    private final ArrayList recipes = new ArrayList();
    private boolean resumedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSession.refresh();
        if (AppSession.loginState == 0) {
            AppSession.requireLogin(this);
            finish();
            return;
        }
        Bundle extras = getIntent().getExtras();
        recipeFrom = extras != null ? (RecipeFrom) extras.getParcelable("recipe_from_parcelable") : null;
        if (recipeFrom == null) {
            recipeFrom = new RecipeFrom.RecipeFromBuilder("AllRecipes").build();
        }
        String title = extras != null ? extras.getString("title", "") : "";

        binding = DataBindingUtil.setContentView(this, R.layout.recipe_list);
        setupToolbar(title, true, binding.drawerLayout, binding.toolbar);
        setupAdBanner();
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this,
                getResources().getInteger(R.integer.home_recipe_list_grid_items_row)));
        binding.recyclerView.setAdapter(new HomeRecipeAdapter(this, recipes, true, isRecipeLockOn() && !fromFavorites(), false, "recipe",
                (view, position, isViewAll) -> openRecipe(position),
                (view, count, added) -> {
                }));
        viewModel = new ViewModelProvider(this).get(RecipeListViewModel.class);
        loadRecipes();
        AnalyticsTracker.getInstance(this).trackScreen("Recipe list page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a favourite set or cleared in the detail shows here (and leaves the favourites list)
        if (resumedOnce && viewModel != null) {
            loadRecipes();
        }
        resumedOnce = true;
    }

    private void loadRecipes() {
        binding.progressBar.setVisibility(View.VISIBLE);
        viewModel.getRecipes(recipeFrom).observe(this, this::showRecipes);
    }

    private void showRecipes(ArrayList loaded) {
        binding.progressBar.setVisibility(View.GONE);
        recipes.clear();
        recipes.addAll(loaded);
        binding.recyclerView.getAdapter().notifyDataSetChanged();
        binding.title.setText(recipes.isEmpty() ? getString(R.string.no_recipes_found)
                : getString(R.string.recipe_list_count, recipes.size()));
    }

    private boolean fromFavorites() {
        return "EduBank".equalsIgnoreCase(recipeFrom.getFromType());
    }

    private void openRecipe(int position) {
        if (!fromFavorites() && showRecipeLock((ListItem) recipes.get(position))) {
            return;
        }
        ArrayList<Integer> recipeIds = new ArrayList<>();
        for (Object object : recipes) {
            recipeIds.add(((ListItem) object).getRecipeId());
        }
        Intent intent = new Intent(this, RecipeDetailActivity.class);
        intent.putIntegerArrayListExtra("recipe_id_list", recipeIds);
        intent.putExtra("selectedRecipePos", position);
        intent.putExtra("fromFavorites", fromFavorites());
        startActivityForResult(intent, REQUEST_RECIPE_DETAIL);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_FILTER, Menu.NONE, R.string.sub_title_filter).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_FILTER) {
            // RecipeListFilterActivity refines this list (the same extras) and opens the refined list
            startActivity(new Intent(this, RecipeListFilterActivity.class).putExtras(getIntent()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
