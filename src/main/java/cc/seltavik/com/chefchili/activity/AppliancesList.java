/*
 * Shows appliance categories from the local recipe database as a grid and opens a filtered recipe
 * list when one is tapped. onCreate first turns away logged-out sessions, then binds the layout
 * and starts AppliancesLoader, whose background query fills the shared appliances field that
 * onPostExecute and the click handler later read. A tap plays a shrink animation and keeps the
 * grid disabled while it runs, then launches RecipeListActivity for a result. A result reporting a
 * keto phase change reruns the loader.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.ApplianceAdapter;
import app.binding.DrawerActivityBindingBase;
import app.torlenia.BackgroundTask;
import app.recipes.db.RecipeDatabase;

import model.FilterItem2;

import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import callbacks.AnimationCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class AppliancesList extends BaseNavigationActivity {

    private DrawerActivityBindingBase binding;
    /**
     * Raw list written by the loader's background step and read on the UI thread by the adapter
     * and the click handler; it can be null when the query returns nothing.
     */
    private ArrayList appliances;
    /**
     * Launching intent's extras, captured in initViews and read in onResume for the toolbar title.
     */
    private Bundle extras;
    @Override
    public void onBackPressed() {
        // Back first closes an open navigation drawer and leaves the screen only when the drawer
        // is already shut.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START))
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        else
            super.onBackPressed();
    }

    private void openRecipeList(String name, String appliance) {
        Bundle bundle = new Bundle();
        // The filter maps one category key to its selected values, so tapping an appliance builds
        // the single-entry map {"appliance": [name]}.
        HashMap<String, ArrayList<String>> filters = new HashMap<>();
        ArrayList<String> applianceValue = new ArrayList<>();
        applianceValue.add(name);
        filters.put(appliance, applianceValue );
        RecipeFrom recipeFrom = new RecipeFrom.RecipeFromBuilder("bkFromCourseList")
                .setFilters(filters)
                .build();
        bundle.putParcelable("recipe_from_parcelable", recipeFrom);
        bundle.putString("title", name);
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtras(bundle);
        // Request code 1126 is what onActivityResult matches before deciding whether to reload.
        startActivityForResult(intent, 1126);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying a true keto-phase flag reloads; cancelled results and other
        // requests keep the current grid.
        if (requestCode == 1126 && resultCode == RESULT_OK && data != null) {
            if (data.getBooleanExtra("bk_is_keto_phase_changed", false)) {
                new AppliancesLoader().execute();
            }
        }
    }

    private class AppliancesLoader extends BackgroundTask {
        @Override
        protected void doInBackground() {
            int categoryItemThreshold = getResources().getInteger(R.integer.recipe_list_min_count_for_course);
            // Runs off the UI thread, and the result replaces appliances wholesale, so a reload
            // discards the previous list.
            appliances = RecipeDatabase.getInstance(binding.loadingView.getContext())
                    .getCategoryItemsWithCount("appliance", categoryItemThreshold);
        }

        @Override
        protected void onPostExecute() {
            binding.loadingView.setVisibility(View.INVISIBLE);
            // A null or empty result shows the empty layout with a faded image instead of the
            // grid.
            if (appliances != null && appliances.size() > 0) {

                binding.recyclerView.setAdapter(new ApplianceAdapter(appliances, binding.loadingView.getContext(), this::onItemClicked));
                binding.emptyLayout.setVisibility(View.GONE);
            } else {
                binding.emptyLayout.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyImage.setAlpha(0.2f);
            }
        }

        private void onItemClicked(View v, int position) {
            onApplianceClicked(position, v);
        }

        @Override
        protected void onPreExecute() {
            binding.loadingView.setVisibility(View.VISIBLE);
        }
    }
    private void onApplianceClicked(final int position, View v) {
        // A disabled grid means an earlier tap is still animating, so further taps are ignored
        // until onAnimationEnd re-enables it.
        if(binding.recyclerView.isEnabled()){
            AppUtils.pressShrink(v, new AnimationCallback() {
                @Override
                public void onAnimationStart() {
                    binding.recyclerView.setEnabled(false);
                }
                @Override
                public void onAnimationEnd() {
                    binding.recyclerView.setEnabled(true);
                    // position indexes appliances, the same list handed to the adapter, so the
                    // cast relies on the query returning FilterItem2 entries.
                    openRecipeList(((FilterItem2)appliances.get(position)).getName(), "appliance");
                }
            });
        }
    }
    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_applances_list);
        binding.navigationView.setNavigationItemSelectedListener(this);
    }

    private boolean finishIfGuest() {
        AppSession.refresh();
        // A login state of 0 sends the user to login and closes this screen before any layout is
        // bound.
        if (AppSession.loginState == 0) {
            AppSession.requireLogin(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackScreen("Appliance list page");
        return false;
    }

    private void initViews() {
        extras = this.getIntent().getExtras();
        binding.emptyLayout.setVisibility(View.GONE);
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.appliance_list_items)));
        binding.recyclerView.setHasFixedSize(true);
        setupAdBanner();
        new AppliancesLoader().execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (finishIfGuest())
            return;
        bindLayout();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title falls back to empty when the launching intent supplied none, and the toolbar
        // is set up again on every resume.
        String name = extras.getString("title", "");
        setupToolbar(name, true, binding.drawerLayout, binding.toolbar);
    }
}
