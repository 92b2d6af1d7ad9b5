/*
 * Shows yoga categories from YogaViewModel in two grids. Type 1 entries are sorted by title in
 * descending order, and type 2 entries keep their received order. Each section's heading is the
 * localized category of its first entry. Tapping a tile plays a squash animation, then opens
 * YogaListActivity for that entry. At most once a week the screen asks FirestoreHelper to fetch
 * the document for the selected language, and on success it observes the categories again.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.YogaFragmentBindingBase;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.LanguageOption;
import model.YogaCategory;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import callbacks.CompletionCallback;

import com.seltavik.cc.northIndia.R;

import java.util.ArrayList;
import java.util.Collections;

import viewmodel.YogaViewModel;

import app.adapters.YogaTypeAdapter;

public class YogaActivity extends BaseNavigationActivity {

    private YogaFragmentBindingBase binding;
    private YogaViewModel yogaViewModel;
    private SharedPreferences prefs32;

    @Override
    protected void onCreate(final Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);

        // On an unready session the activity finishes early; prefs32 is set only past that check,
        // and checkYogaUpdates reads it.
        if (ensureAppReady()) return;

        initBinding();
        initViewModel();
        initViews();
    }

    private boolean ensureAppReady() {
        AppSession.refresh();
        if (AppSession.state == 0) {
            AppSession.restart(this);
            finish();
            return true;
        }

        prefs32 = getPrefs(this);
        AnalyticsTracker.getInstance(this).logScreen("Yoga page");
        return false;
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.yoga_activity);
    }

    private void initViewModel() {
        yogaViewModel = new ViewModelProvider(this).get(YogaViewModel.class);
    }

    private void initViews() {

        setupToolbar(getString(R.string.yoga_title), true, null, binding.toolbar);

        // Tints the toolbar's navigation icon with the text_color_black_white colour using
        // SRC_ATOP.
        binding.toolbar.getNavigationIcon().setColorFilter(
                ContextCompat.getColor(this, R.color.text_color_black_white), PorterDuff.Mode.SRC_ATOP);

        setupAdBanner();

        AppUtils.setDrawableBackground(this, binding.yogaTopBg, R.drawable.icn_yoga_top_banner_bg);

        observeData();
        checkYogaUpdates();
    }

    private void observeData() {

        // A new observer is created on each call; observeData runs once at start and again after
        // each successful update fetch.
        Observer categoriesObserver = data -> showCategories((ArrayList) data);

        if (yogaViewModel != null) {
            yogaViewModel.getCategories().observe(this, categoriesObserver);
        }
    }

    private void showCategories(ArrayList list) {

        ArrayList<YogaCategory> worldLabels = new ArrayList<>();

        ArrayList<YogaCategory> dietLabels = new ArrayList<>();

        // Entries of any other type are dropped. The type 1 list is re-sorted after each addition,
        // descending by title, so titles A, C, B end as C, B, A.
        for (YogaCategory item : (ArrayList<YogaCategory>) list) {
            if (1 == item.getType()) {
                worldLabels.add(item);

                Collections.sort(worldLabels, (first, second) ->
                        second.getTitle().compareTo(first.getTitle()));

            } else if (2 == item.getType()) dietLabels.add(item);
        }

        // A section is filled only when it has entries; an empty type leaves its heading and grid
        // untouched.
        if (worldLabels.size() > 0) {
            binding.type1Text.setText(localizeCategory(worldLabels.get(0).getCategory()));
            setupRecycler(binding.type1List, 1, worldLabels);
        }

        if (dietLabels.size() > 0) {
            binding.type2Text.setText(localizeCategory(dietLabels.get(0).getCategory()));
            setupRecycler(binding.type2List, 2, dietLabels);
        }
    }

    private void setupRecycler(RecyclerView view, int categoryId, ArrayList categories) {
        // Both ids used here get a grid whose column count comes from the
        // home_health_wellness_grid_items_row integer resource.
        if (categoryId == 1 ||
                categoryId == 2) {

            RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(this,
                    getResources().getInteger(R.integer.home_health_wellness_grid_items_row));

            view.setLayoutManager(gridLayoutManager);
            view.setHasFixedSize(true);
        }

        view.setAdapter(new YogaTypeAdapter(this, categoryId, categories, (v, pos) -> onItemClicked(
                view, categories, v, pos)));
    }

    private void onItemClicked(RecyclerView view, ArrayList categories, View v, int pos) {
        // Taps are ignored while the grid is disabled. Each tap disables it and re-enables it 2000
        // ms later, which swallows rapid repeat taps.
        if (view.isEnabled()) {
            AppUtils.squashView(v, new OpenYogaListAction(this, categories, pos));
        }
        view.setEnabled(false);
        new Handler().postDelayed(() -> view.setEnabled(true), 2000);
    }

    private String localizeCategory(String categoryName) {
        // Matching ignores case and surrounding spaces, so " Daily " maps to the daily string; any
        // other name is shown unchanged.
        switch (categoryName.trim().toLowerCase()) {
            case "body focus": return getString(R.string.yoga_body_focus);
            case "daily": return getString(R.string.yoga_daily);
            default: return categoryName;
        }
    }

    private void checkYogaUpdates() {

        // only check once a week
        if (prefs32.getLong("sp_yoga_last_check_time_log", 0) == 0 ||
                System.currentTimeMillis() - prefs32.getLong("sp_yoga_last_check_time_log", 0) > 604800000L) {

            // The check time is stored before the fetch, so a failed or skipped fetch still waits
            // a full week; a stored 0 means no check has run yet.
            prefs32.edit().putLong("sp_yoga_last_check_time_log", System.currentTimeMillis()).
                    apply();

            // check if video available
            LanguageOption lang = AppUtils.getSelectedLanguageItem(prefs32);

            // Without a selected language no fetch happens. Fetch failures are ignored, and
            // success re-observes the categories.
            if (lang != null) {
                FirestoreHelper.fetchUserDocument(this, lang.getCode(), new CompletionCallback() {
                    @Override
                    public void onFailure(Exception e) {}

                    @Override
                    public void onSuccess() {
                        observeData();
                    }
                });
            }
        } else {
            System.out.println("Yoga Video is up to date with firebase");
        }
    }

    final void openYogaList(final YogaCategory category) {
        Bundle bundle = new Bundle();
        bundle.putString("title", category.getTitle());
        // The subtitle uses the same localization as the section heading.
        bundle.putString("subtitle", localizeCategory(category.getCategory()));
        Intent intent = new Intent(this, YogaListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // After the pressed yoga type tile has squashed back, opens the list of that type's poses.
    static class OpenYogaListAction implements callbacks.AnimationCallback {

        private final YogaActivity activity;
        private final ArrayList categories;
        private final int position;

        OpenYogaListAction(YogaActivity activity, ArrayList categories, int position) {
            this.activity = activity;
            this.categories = categories;
            this.position = position;
        }

        @Override
        public void onAnimationStart() {
        }

        @Override
        public void onAnimationEnd() {
            // The category list and position are captured at tap time, so the tapped entry opens
            // even if the grid has been refilled since.
            activity.openYogaList((YogaCategory) categories.get(position));
        }
    }
}
