/*
 * Shows the premium tips page: tips loaded from the recipe database are split into tabs of a
 * ViewPager, with a premium button, interstitial ads and a search box for no-daily-limit premium
 * users. onCreate first checks the session state and relaunches instead when it is 0; otherwise it
 * binds the layout, and setupViews prepares ads and the premium button and then starts a
 * SearchTask with an empty query. SearchTask loads the tips and builds a TipsPagerAdapter on a
 * worker thread, storing both in the activity's fields, then attaches the adapter on the UI
 * thread. The query listener and startSearch cancel the running task before starting a new one.
 * Shared preferences drive the interstitial flag and the premium prompt counters.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.PremiumTabsBindingBase;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.adapters.TipsPagerAdapter;
import app.recipes.db.RecipeDatabase;

import com.seltavik.cc.northIndia.R;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TipsActivity extends BaseNavigationActivity {
    /**
     * Set only by bindLayout, so it stays null when redirectIfBlocked ends the activity early.
     */
    PremiumTabsBindingBase binding;
    private TipsPagerAdapter pagerAdapter;
    private Bundle intentExtras;
    /**
     * Holds the interstitial flag, the visit counter and the first-visit time; assigned in
     * setupViews, which must run before anything reads it.
     */
    private SharedPreferences prefs;

    private SearchView searchView;
    /**
     * The most recently started task; it is cancelled before a replacement is started from search
     * or startSearch.
     */
    private SearchTask searchTask;
    /**
     * Written on the worker thread by SearchTask and read in onResultsLoaded to choose between
     * pager and empty view.
     */
    private ArrayList tips = new ArrayList();
    /**
     * Last text the query listener searched for, compared ignoring case to skip repeated searches.
     */
    private StringBuilder lastQuery = new StringBuilder("");

    /**
     * The flag is only set by onBackPressed, so the ad is preloaded from the second visit of a
     * non-premium user onward.
     */
    private void maybeShowInterstitial() {
        if (this.prefs.getBoolean("sp_tips_interstitial_show", false)) {
            loadInterstitialAd();
        }
    }

    private void bindLayout() {
        this.binding = (PremiumTabsBindingBase) DataBindingUtil.setContentView(this, R.layout.tips_layout);
    }

    /**
     * Takes the dialog-listener parameters so it can serve as the dialog's positive button; the
     * premium button calls it with null and 0.
     */
    private void openPremium(DialogInterface di, int which) {
        AppUtils.openPlayStore(this, "com.ma.chefchili.premium");
    }

    /**
     * Callback for showInterstitialAd; whatever the flag, it leaves through the superclass so this
     * class's back handling is not run again.
     */
    private void exitAfterAd(boolean exit) {
        super.onBackPressed();
    }

    private void onTipsClicked(View view) {
        AppUtils.pressShrink(view, () -> openPremium(null, 0));
    }

    /**
     * prefs must be read before maybeShowInterstitial and the premium checks below use it.
     */
    private void setupViews() {
        this.intentExtras = getIntent().getExtras();
        this.prefs = getPrefs(this);
        setupAdBanner();
        maybeShowInterstitial();
        this.binding.progressBar.setVisibility(View.VISIBLE);
        setActionBarTitle(getString(R.string.sub_title_tips));
        this.binding.lumenIcon.setVisibility(View.GONE);
        if (!GlobalApplication.isNoDailyLimitPremium(this.prefs)) {
            ViewGroup.LayoutParams params = this.binding.premiumButton.getLayoutParams();
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the premium button takes its natural
            // height for users without no-daily-limit premium.
            params.height = -2;
            this.binding.premiumButton.setLayoutParams(params);
        } else {
            this.binding.premiumButton.setHeight(0);
            // Rebuilds the options menu so the search item, visible only for this premium, is
            // shown.
            invalidateOptionsMenu();
        }
        this.binding.premiumButton.setOnClickListener(view -> onTipsClicked(view));
        setupTabsAndLoad(false);
    }

    /**
     * Returns true after relaunching and finishing when the session state is 0; onCreate then
     * skips all setup.
     */
    private boolean redirectIfBlocked() {
        AppSession.refreshState();
        if (AppSession.state == 0) {
            AppSession.relaunch(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackScreen("Tips Page");
        return false;
    }

    public void finish() {
        super.finish();
    }

    public void setupTabsAndLoad(boolean searchAll) {
        this.binding.tabLayout.setupWithViewPager(this.binding.viewPager);
        // Keeps up to five pages on each side of the current one alive instead of recreating them.
        this.binding.viewPager.setOffscreenPageLimit(5);
        this.binding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white));
        // No source list, so the tips come from the database with an empty query.
        SearchTask task = new SearchTask(null, null, 0, 0);
        this.searchTask = task;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
    }

    private class SearchTask extends AsyncTask {
        /**
         * Page selected after loading; 0 leaves the pager on its first page.
         */
        private final int initialPage;
        List extraList;
        private final ArrayList sourceList;
        private final int pageCount;

        private SearchTask(List extras, ArrayList source, int page, int pages) {
            this.extraList = extras;
            sourceList = source;
            initialPage = page;
            pageCount = pages;
        }

        /**
         * Cancellation is checked before and after the 50 ms delay, so a task replaced during
         * typing stops before querying the database.
         */
        protected Void searchInBackground(String... args) {
            if (!isCancelled()) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                publishProgress(new Void[0]);
                if (!isCancelled()) {
                    TipsActivity activity = TipsActivity.this;
                    // Only a non-null empty list skips the query: with source holding three items
                    // the database is still searched, and with an empty list tips becomes empty
                    // and onResultsLoaded shows the empty view.
                    ArrayList source = sourceList;
                    // An empty given list is shown as is; otherwise the tips are loaded from the database
                    activity.tips = source != null && source.size() == 0 ? sourceList : RecipeDatabase.getInstance(TipsActivity.this.binding.progressBar.getContext()).getTipSubCategories("", args[0]);
                    // The adapter is built here but attached to the pager only in onResultsLoaded
                    // on the UI thread.
                    TipsActivity.this.pagerAdapter = new TipsPagerAdapter(args[0], "", TipsActivity.this.tips, extraList, pageCount, initialPage);
                }
            }
            return null;
        }

        /**
         * AsyncTask does not run onPostExecute for a cancelled task, so only a search that was not
         * replaced updates the views.
         */
        protected void onResultsLoaded(Void result) {
            super.onPostExecute(result);
            TipsActivity.this.binding.viewPager.setAdapter(TipsActivity.this.pagerAdapter);
            TipsActivity.this.binding.progressBar.setVisibility(View.GONE);
            if (TipsActivity.this.tips.size() == 0) {
                // INVISIBLE keeps the pager's space in the layout while the empty view shows.
                TipsActivity.this.binding.viewPager.setVisibility(View.INVISIBLE);
                TipsActivity.this.binding.emptyView.setVisibility(View.VISIBLE);
            } else {
                TipsActivity.this.binding.viewPager.setVisibility(View.VISIBLE);
                TipsActivity.this.binding.emptyView.setVisibility(View.GONE);
            }
            if (this.initialPage != 0) {
                TipsActivity.this.binding.viewPager.setCurrentItem(this.initialPage);
            }
        }

        protected Object doInBackground(Object[] params) {
            return searchInBackground((String[])params);
        }

        protected void onPostExecute(Object result) {
            onResultsLoaded((Void)result);
        }

        /**
         * Runs on the UI thread before the background work, showing the progress bar for each new
         * search.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            TipsActivity.this.binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the lumen icon only when request 1995 returns OK with the extra set to true.
        if (requestCode == 1995 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("is_to_disable_lumen_icon", false) && this.binding.lumenIcon != null) {
            this.binding.lumenIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: an open search box is collapsed first, premium users leave directly, and
     * otherwise the first exit only sets the interstitial flag while later exits show the ad and
     * leave through exitAfterAd.
     */
    public void onBackPressed() {
        if (this.searchView != null && !this.searchView.isIconified()) {
            // Clearing the text fires onQueryTextChange with "", so after a search for "dal" the
            // full tip list is loaded again.
            this.searchView.setQuery("", false);
            this.searchView.clearFocus();
            this.searchView.setIconified(true);
        } else if (GlobalApplication.isPremiumUser(this.prefs)) {
            super.onBackPressed();
        } else if (this.prefs.getBoolean("sp_tips_interstitial_show", false)) {
            showInterstitialAd(this::exitAfterAd);
        } else {
            this.prefs.edit().putBoolean("sp_tips_interstitial_show", true).apply();
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 50 ms sleep runs on the main thread before the layout is bound.
        if (!redirectIfBlocked()) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            bindLayout();
            setupViews();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_tips, menu);
        MenuItem searchItem = menu.findItem(R.id.nav_search);
        SearchManager searchManager = (SearchManager) getSystemService("search");
        this.searchView = (SearchView) menu.findItem(R.id.nav_search).getActionView();
        // The search item is shown only to no-daily-limit premium users.
        searchItem.setVisible(GlobalApplication.isNoDailyLimitPremium(this.prefs));
        this.searchView.setMaxWidth(Integer.MAX_VALUE);
        this.searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String newText) {
                // Null text or the same text ignoring case is skipped: typing "Dal" after "dal"
                // starts no search.
                if (!(newText == null || newText.equalsIgnoreCase(TipsActivity.this.lastQuery.toString()))) {
                    TipsActivity.this.lastQuery = new StringBuilder(newText);
                    if (TipsActivity.this.searchTask != null) {
                        // cancel(true) interrupts the worker; its sleep's InterruptedException is
                        // printed and the following isCancelled check ends the task.
                        TipsActivity.this.searchTask.cancel(true);
                    }
                    TipsActivity.this.searchTask = new SearchTask(null, null, 0, 0);
                    TipsActivity.this.searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{newText});
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        return true;
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * The premium prompt check runs on every start, and any exception from it is printed and
     * ignored.
     */
    protected void onStart() {
        super.onStart();
        try {
            checkPremiumPrompt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for other code to reload with its own list; pageLimit reaches the adapter as its
     * page count.
     */
    public void startSearch(ArrayList source, List extras, String query, int initialPage, int pageLimit) {
        if (this.searchTask != null) {
            this.searchTask.cancel(true);
        }
        SearchTask task = new SearchTask(extras, source, initialPage, pageLimit);
        this.searchTask = task;
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{query});
    }

    public void setProgressVisibility(int visible) {
        this.binding.progressBar.setVisibility(visible);
    }

    // Offers premium once a day has passed since the first logged visit and the page was opened at least three times
    private void checkPremiumPrompt() {
        // The counter grows on every call, the first included. Example: visits at hour 0, 2 and 30
        // give counts 1, 2 and 3; only the third is past 86400000 ms (24 hours) from the logged
        // time, so it shows the dialog.
        int clicks = this.prefs.getInt("tips_click_count", 0) + 1;
        this.prefs.edit().putInt("tips_click_count", clicks).apply();
        if (this.prefs.getLong("tips_initial_time_log", -1L) == -1L) {
            this.prefs.edit().putLong("tips_initial_time_log", System.currentTimeMillis()).apply();
        } else if (System.currentTimeMillis() - this.prefs.getLong("tips_initial_time_log", -1L) > 86400000) {
            if (clicks >= 3 && !GlobalApplication.isNoDailyLimitPremium(this.prefs)) {
                new AlertDialog.Builder(this).setMessage(R.string.tips_premium_msg).setTitle(R.string.title_for_lifetime_relationship_premium).setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> openPremium(dialog, which)).show();
                // Counter and start time are reset only when the dialog is shown, so with fewer
                // than three visits after 24 hours the next qualifying visit still prompts.
                this.prefs.edit().putInt("tips_click_count", 0).putLong("tips_initial_time_log", System.currentTimeMillis()).apply();
            }
        }
    }
}
