/*
 * Builds and keeps current the home screen from the local recipe database, its Room mirror, a view
 * model and remote lists. onCreate checks the session, resets the daily counters on a new day and
 * binds the static rows. It then starts HomeDataLoader, whose onPostExecute shows the categories
 * and recommended recipes and starts the trending, popular and diet loads. The shown recipe lists
 * and shownFavourites are shared by every loader and card click, and a favourite change on one
 * card is carried to the same recipe in the other lists. Each onResume after the first resets
 * counters when the day changed, reloads diets when flagged and rereads the favourite states,
 * reloading recommendations when recommendedDirty is set.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseUser;
import com.seltavik.cc.northIndia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.adapters.CategoryTileAdapter;
import app.adapters.FestivalAdapter;
import app.adapters.HomeRecipeAdapter;
import app.adapters.HomeTipsAdapter;
import app.binding.HomeBinding;
import app.recipes.db.RecipeDatabase;
import app.torlenia.BackgroundTask;
import app.viewmodel.RecipeViewModel;
import callbacks.LoginCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.userChannel.activity.Channel;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;
import cc.seltavik.com.chefchili.utils.UserSession;
import database.ActivityDatabase;
import model.ArticleSummary;
import model.CourseItem;
import model.FestivalItem;
import model.FilterItem;
import model.FilterItem2;
import model.HomeCategory;
import model.ListItem;
import models.HomeTip;

/**
 * The home screen (layout home_activity_new): the drawer, the category tiles with the items of the selected
 * category, Cook-With, the festivals in season, the trending, popular and recommended recipes, the diets, the
 * health, tips and article rows. Its lists come from RecipeDatabase (chefchili.db) and its Room mirror, for the
 * food preferences saved by the home filter screens. Reached from HomeLoginActivity and the home filter screens.
 */
public class HomeActivity extends BaseNavigationActivity implements NavigationView.OnNavigationItemSelectedListener,
        app.ixnetia.ThemeSelectBottomSheet.ThemeListener, app.ixnetia.GetInTouchDialog.BottomSheetListener {

    /** The rewarded-video helper of the daily-limit dialogs; made by ensureHelperInitialized. */
    public static RewardedAdsManager rewardedAdsManager;

    /** Set when the user changed diets in a recipe filter: the home diet list is reloaded on return. */
    public static boolean pendingDietRefresh = false;

    /** The counters of the daily-limit pattern (a use per day each), set back to 0 on the first home visit of a day. */
    private static final String[] DAILY_COUNTER_KEYS = {
            "edubank_daily_value",
            "handsfree_daily_value",
            "nutrition_view_daily_value",
            "view_tips_daily_use_value",
            "ingredient_search_daily_use_value",
            "menu_planner_daily_value",
            "recipe_filter_daily_value",
            "recipe_print_use_value",
            "turbo_search_use_value",
            "cook_with_daily_value"
    };
    /**
     * Holds the yyyy-MM-dd string of the last reset; the reset runs whenever today's string
     * differs from it, including when it is missing.
     */
    private static final String DAILY_RESET_DATE_KEY = "sp_daily_counters_reset_date";

    /**
     * The health fragment is added once under this tag and found again by it when the steps tile
     * is tapped.
     */
    private static final String HEALTH_FRAGMENT_TAG = "home_health";

    /**
     * Only REQUEST_APP_EXIT is examined in onActivityResult; the other two codes just mark which
     * screen was opened for a result.
     */
    private static final int REQUEST_APP_EXIT = 1120;
    private static final int REQUEST_RECIPE_DETAIL = 1121;
    private static final int REQUEST_RECIPE_LIST = 1126;

    /**
     * Stays null when onCreate finishes early for a missing session, which is why onResume and
     * onBackPressed check it.
     */
    HomeBinding binding;
    private SharedPreferences homePrefs;
    private RecipeViewModel recipeViewModel;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * HomeCategory rows; selectedCategoryPosition indexes this list and is reset to 0 when a
     * reload makes it too short.
     */
    private final ArrayList categories = new ArrayList();
    /**
     * The table of the selected category; category observers compare arriving data against it, so
     * a late result for an earlier tab is not shown.
     */
    private String selectedTable;
    private int selectedCategoryPosition = 0;
    // the selected category's items as cards, and their names for RecipeLookupCallback
    private final ArrayList categoryItems = new ArrayList();
    private final ArrayList categoryCourseItems = new ArrayList();
    private final ArrayList festivals = new ArrayList();
    private final ArrayList dietItems = new ArrayList();
    private final ArrayList dietCourseItems = new ArrayList();
    /**
     * These three lists are handed to their adapters as they are, so showRecipeList refills them
     * in place instead of replacing them.
     */
    private final ArrayList trendingRecipes = new ArrayList();
    private final ArrayList popularRecipes = new ArrayList();
    private final ArrayList recommendedRecipes = new ArrayList();
    private final ArrayList tipTiles = new ArrayList();
    private final ArrayList healthTiles = new ArrayList();

    // favourite state of the recipes as last shown: a change made on one card is carried to the other lists
    private final HashMap<Integer, Boolean> shownFavourites = new HashMap<>();
    /**
     * Every LiveData already observed; observe() checks it so that a repeat load call never adds a
     * second observer.
     */
    private final ArrayList observedData = new ArrayList();
    /**
     * Set by a card's count callback or by applyPendingFavourites; onResume hands it to
     * FavouriteStateLoader to reload recommendations and then clears it.
     */
    private boolean recommendedDirty = false;
    /**
     * The first onResume follows onCreate, which has already started every load, so that first
     * pass is skipped.
     */
    private boolean resumedOnce = false;
    /**
     * Written by HomeDataLoader on its background thread and read in its onPostExecute for the
     * "view all" label.
     */
    private int allRecipesCount = 0;

    // ---------------------------------------------------------------- statics used by other screens

    /** Creates the rewarded-video helper (which starts loading an ad) the first time a daily limit needs it. */
    public static void ensureHelperInitialized(Context context) {
        // Only an Activity context creates the helper; the static field then keeps one instance
        // for every later screen.
        if (rewardedAdsManager == null && context instanceof Activity) {
            rewardedAdsManager = RewardedAdsManager.getInstance(context);
        }
    }

    /** A daily limit was reached on the calling screen: the video offer must be ready; the event is logged. */
    public static void trackLimitReached(Context context) {
        ensureHelperInitialized(context);
        // Logs the event with the calling screen's simple class name as its label, so each limited
        // feature can be told apart.
        AnalyticsTracker.getInstance(context).trackEvent("daily_limit", "limit reached", context.getClass().getSimpleName());
    }

    /** Sets the daily counters back to 0 once per calendar day (the day is kept under DAILY_RESET_DATE_KEY). */
    private static void resetDailyCountersIfNewDay(Context context) {
        SharedPreferences prefs = GlobalApplication.getPreferences(context);
        // Locale.ENGLISH keeps the digits ASCII, so the string compares equal to what was stored
        // under any device language.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        if (!today.equals(prefs.getString(DAILY_RESET_DATE_KEY, ""))) {
            SharedPreferences.Editor editor = prefs.edit();
            // All ten keys become 0 and the new date is written in the same editor, so the
            // counters and the date change together.
            for (String key : DAILY_COUNTER_KEYS) {
                editor.putInt(key, 0);
            }
            editor.putString(DAILY_RESET_DATE_KEY, today).apply();
            System.out.println("Daily counters reset for " + today);
        }
    }

    // ---------------------------------------------------------------- lifecycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a relaunch the activity is already finishing, so nothing below may run.
        if (finishIfNoSession()) {
            return;
        }
        homePrefs = GlobalApplication.getPreferences(this);
        binding = (HomeBinding) DataBindingUtil.setContentView(this, R.layout.home_activity_new);
        // Runs before any section can read a counter, so the first screen of the day starts from
        // 0.
        resetDailyCountersIfNewDay(this);
        ensureHelperInitialized(this);
        setupToolbarAndDrawer();
        setupSections();
        showUserInfo();
        // the blocked-user flag (sp_user_block_status) is read at start, before the user goes on to contribute or review
        UserSession.checkBlockedUser(UserSession.getCurrentUserId(), UserSession.getCurrentUserId(), homePrefs.edit(), null);
        // The view model is scoped to this activity; its LiveData outlive a view-model reload but
        // not the screen.
        recipeViewModel = (RecipeViewModel) new ViewModelProvider(this).get(RecipeViewModel.class);
        // Festivals arrive whenever the view model posts them; observe() registers this handler
        // only once.
        observe(recipeViewModel.loadFestivals("festival"), value -> showFestivals((ArrayList) value));
        // Reads categories, counts and recipe lists off the main thread; its onPostExecute fills
        // the sections and starts the follow-up loads.
        new HomeDataLoader().execute();
        setupAdBanner();
        // A saved state means the activity was recreated, so the notification that opened it has
        // already been acted on and is not handled twice.
        if (savedInstanceState == null) {
            handleNotificationExtras(getIntent().getExtras());
        }
        // contributions queued in Room while offline are sent from home (UploadContributionToFirebaseService, bk_from_home)
        androidx.core.app.JobIntentService.enqueueWork(this, cc.seltavik.com.chefchili.services.UploadContributionToFirebaseService.class,
                10092, new Intent().putExtra("bk_from_home", true));
        // the menu features shared by the cross-app project, at most once a week (sp_cross_app_last_check_time)
        cc.seltavik.com.chefchili.services.SyncCrossAppFirebaseService.enqueueSync(this, new Intent(), "app_927", new callbacks.SyncCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                // The sync result is only logged; the home screen does not wait for it.
                System.out.println("Cross app sync done");
            }

            @Override
            public void onFailure() {
                System.out.println("Cross app sync failed");
            }
        });
        AnalyticsTracker.getInstance(this).trackScreen("Home page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null binding means onCreate ended early for a missing session.
        if (binding == null) {
            return;
        }
        if (!resumedOnce) {
            resumedOnce = true;
            return;
        }
        // Covers a day change while the app stayed open in the background.
        resetDailyCountersIfNewDay(this);
        showUserInfo();
        if (pendingDietRefresh) {
            // The flag is cleared before the loader starts, so one filter change gives one reload.
            pendingDietRefresh = false;
            new DietListLoader().execute();
        }
        // The flag is read into the loader and then cleared, so recommendations are rebuilt only
        // when a card changed since the last resume.
        new FavouriteStateLoader(recommendedDirty).execute();
        recommendedDirty = false;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a second back opens the exit dialog.
        if (binding != null && binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        // the exit dialog (AppExitActivity) answers with is_to_app_exit
        startActivityForResult(new Intent(this, AppExitActivity.class), REQUEST_APP_EXIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the exit dialog's answer with is_to_app_exit true closes home, passing the same
        // flag on to the screen that started it; other results are ignored.
        if (requestCode == REQUEST_APP_EXIT && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("is_to_app_exit", false)) {
            Intent result = new Intent();
            result.putExtra("is_to_app_exit", true);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /**
     * The same session check as the other screens: state 0 relaunches the app and reports true so
     * the caller stops.
     */
    private boolean finishIfNoSession() {
        AppSession.refresh();
        if (AppSession.state == 0) {
            AppSession.relaunch(this);
            finish();
            return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- toolbar, drawer, static sections

    private void setupToolbarAndDrawer() {
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        binding.title.setText(getString(R.string.app_name));
        // The toggle draws the drawer icon on the toolbar; syncState after adding the listener
        // shows the icon for the drawer's current state.
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                R.string.nav_drawer_open, R.string.nav_drawer_close);
        binding.drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        binding.nv.setNavigationItemSelectedListener(this);
    }

    private void setupSections() {
        // The progress bar stays until HomeDataLoader's onPostExecute hides it.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.blankBg.setVisibility(View.GONE);

        // Every home row scrolls sideways with its own layout manager.
        binding.catTitleList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.catItemList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.festivalList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.trendingRecipeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.popularRecipesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.recommendedRecipeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.healthyDietPrefList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.articleTipsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.healthMetricsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.healthWellnessList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.foodChannelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        binding.trendingRecipeTxt.setText(getString(R.string.home_trending_recipes));
        binding.popularRecipesTxt.setText(getString(R.string.home_popular_recipes));
        binding.recommendedRecipeTxt.setText(getString(R.string.home_recommended_recipes));
        binding.festivalTxt.setText(getString(R.string.home_festival_title));
        binding.healthyDietPrefTxt.setText(getString(R.string.home_healthy_diet_title));
        binding.healthMetricsTxt.setText(getString(R.string.home_health_metrics_title));
        binding.healthWellnessTxt.setText(getString(R.string.home_health_wellness_title));
        binding.exploreYoga.setText(getString(R.string.home_explore_yoga));
        binding.viewAllYoga.setText(getString(R.string.home_view_all));
        binding.articleText.setText(getString(R.string.home_articles_title));
        binding.viewAllArticle.setText(getString(R.string.home_view_all));
        binding.foodChannelText.setText(getString(R.string.home_food_channel_title));
        binding.foodChannelPopularity.setText(getString(R.string.home_food_channel_popularity));
        binding.foodChannelNewest.setText(getString(R.string.home_food_channel_newest));
        binding.viewAllFoodChannel.setText(getString(R.string.home_view_all));
        binding.cookWithTxt.setText(getString(R.string.home_cook_with_title));
        binding.cookWithDesc.setText(getString(R.string.home_cook_with_desc));
        binding.viewAllRecipe.setText(getString(R.string.home_view_all));

        // lists that stay hidden until their data is there
        setVisible(false, binding.festivalSeparatorTop, binding.festivalTxt, binding.festivalList, binding.festivalSeparator);
        setVisible(false, binding.trendingRecipeTxtLl, binding.trendingRecipeList, binding.trendingSeparator);
        setVisible(false, binding.popularSeparator, binding.popularRecipeTxtLl, binding.popularRecipesList);
        setVisible(false, binding.recommendedSeparator, binding.recommendedRecipeTxt, binding.recommendedRecipeList);
        setVisible(false, binding.healthyDietPrefTxt, binding.healthyDietPrefList);
        setVisible(false, binding.catDetailLl, binding.catItemList);
        setVisible(false, binding.llArticle, binding.articleSeparator);
        // the food channels show once they are read (loadFoodChannels)
        setVisible(false, binding.foodChanelSwitch, binding.foodChannelList, binding.channelProgress);
        // Starts the remote channel read; the rows hidden just above are shown from its success
        // callback.
        loadFoodChannels();
        // the yoga categories are listed on the Yoga screen
        setVisible(false, binding.healthWellnessList);
        // The promo row starts hidden; its close button also hides it.
        binding.chefchiliPromoLl.setVisibility(View.GONE);
        binding.healthMetricsFrag.setVisibility(View.GONE);

        // tips and articles row
        tipTiles.clear();
        // The order of these five tiles must match the screens array in onTipTileClicked, which
        // maps a tapped position to a screen by index.
        tipTiles.add(new HomeTip(getString(R.string.home_tile_tips), getString(R.string.home_tile_tips_detail),
                R.drawable.icn_home_tips, R.drawable.home_tile_color_bg1));
        tipTiles.add(new HomeTip(getString(R.string.home_tile_articles), getString(R.string.home_tile_articles_detail),
                R.drawable.icn_home_articles, R.drawable.home_tile_color_bg2));
        tipTiles.add(new HomeTip(getString(R.string.home_tile_shopping_list), getString(R.string.home_tile_shopping_list_detail),
                R.drawable.icn_home_shopping_list, R.drawable.home_tile_color_bg3));
        tipTiles.add(new HomeTip(getString(R.string.home_tile_menu_planner), getString(R.string.home_tile_menu_planner_detail),
                R.drawable.icn_home_menu_planner, R.drawable.home_tile_color_bg1));
        tipTiles.add(new HomeTip(getString(R.string.home_tile_unit_conversion), getString(R.string.home_tile_unit_conversion_detail),
                R.drawable.icn_home_unit_conversion, R.drawable.home_tile_color_bg2));
        binding.articleTipsList.setAdapter(new HomeTipsAdapter(this, tipTiles, this::onTipTileClicked));

        // health row
        healthTiles.clear();
        // Position 1 is the steps tile, which onHealthTileClicked sends to the health fragment;
        // the other positions open screens by index.
        healthTiles.add(new HomeTip(getString(R.string.home_tile_daily_activities), getString(R.string.home_tile_daily_activities_detail),
                R.drawable.icn_home_daily_activities, R.drawable.home_tile_color_bg3));
        healthTiles.add(new HomeTip(getString(R.string.home_tile_steps), getString(R.string.home_tile_steps_detail),
                R.drawable.icn_home_steps, R.drawable.home_tile_color_bg1));
        healthTiles.add(new HomeTip(getString(R.string.home_tile_about_you), getString(R.string.home_tile_about_you_detail),
                R.drawable.icn_home_about_you, R.drawable.home_tile_color_bg2));
        binding.healthMetricsList.setAdapter(new HomeTipsAdapter(this, healthTiles, this::onHealthTileClicked));
        // the steps tile goes through the health fragment: Google Fit permissions first, then the steps screen
        if (getSupportFragmentManager().findFragmentByTag(HEALTH_FRAGMENT_TAG) == null) {
            // commitNow adds the fragment at once, so a tap can find it by tag; the tag check
            // stops a recreated activity from adding a second one.
            getSupportFragmentManager().beginTransaction().add(new app.ixnetia.HomeHealthFragment(), HEALTH_FRAGMENT_TAG).commitNow();
        }

        binding.cookWithLl.setOnClickListener(this::onCookWithClicked);
        binding.viewAllRecipeLayout.setOnClickListener(v -> openAllRecipes());
        binding.viewAllArticleLl.setOnClickListener(v -> openScreen(ArticleListActivity.class, null));
        binding.viewAllFoodChannelLl.setOnClickListener(v -> openScreen(Channel.class, null));
        binding.viewAllYogaLl.setOnClickListener(v -> openScreen(YogaActivity.class, null));
        binding.exploreYoga.setOnClickListener(v -> openScreen(YogaActivity.class, null));
        binding.userSignIn.setOnClickListener(v -> onSignInClicked());
        binding.promoClose.setOnClickListener(v -> binding.chefchiliPromoLl.setVisibility(View.GONE));
    }

    // The verified food channels as cards (most followed first, or newest), each opening its channel
    private void loadFoodChannels() {
        // A one-element array lets the anonymous callback reach the list that loadChannelStatus
        // returns; onSuccess reads channels[0].
        ArrayList[] channels = new ArrayList[1];
        channels[0] = UserSession.loadChannelStatus(cc.seltavik.com.chefchili.utils.FirestoreHelper.getCurrentUserId(),
                new callbacks.CompletionCallback() {
                    @Override
                    public void onSuccess() {
                        // An empty list, or a screen already closing, leaves the channel rows
                        // hidden.
                        if (isFinishing() || channels[0].isEmpty()) {
                            return;
                        }
                        // The first display is sorted by popularity; the two switch buttons
                        // re-sort the same list in place.
                        AppUtils.sortChannels(channels[0], true, 0);
                        binding.foodChannelList.setAdapter(new app.bridator.ChannelAdapter(HomeActivity.this, channels[0]));
                        setVisible(true, binding.foodChanelSwitch, binding.foodChannelList);
                        binding.foodChannelPopularity.setOnClickListener(v -> sortFoodChannels(channels[0], true));
                        binding.foodChannelNewest.setOnClickListener(v -> sortFoodChannels(channels[0], false));
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failed read is only logged and the channel rows stay hidden.
                        System.out.println("Home food channels not loaded : " + e);
                    }
                });
    }

    private void sortFoodChannels(ArrayList channels, boolean byPopularity) {
        AppUtils.sortChannels(channels, byPopularity, 0);
        // The adapter was given this same list, so an in-place sort followed by the notify is
        // enough to reorder the cards.
        binding.foodChannelList.getAdapter().notifyDataSetChanged();
    }

    private static void setVisible(boolean visible, View... views) {
        for (View view : views) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void showUserInfo() {
        FirebaseUser user = UserSession.getCurrentUser();
        // A signed-in, non-anonymous user is greeted by display name, then by email when the name
        // is blank, and then by the guest name. A null or anonymous user gets the guest greeting
        // and the sign-in button.
        if (user != null && !user.isAnonymous()) {
            String name = user.getDisplayName();
            if (name == null || name.trim().isEmpty()) {
                name = user.getEmail() != null ? user.getEmail() : getString(R.string.home_guest_name);
            }
            binding.userName.setText(getString(R.string.home_user_greeting, name));
            binding.userDetail.setText(getString(R.string.home_signed_in_detail));
            binding.userSignIn.setVisibility(View.GONE);
        } else {
            binding.userName.setText(getString(R.string.home_user_greeting, getString(R.string.home_guest_name)));
            binding.userDetail.setText(getString(R.string.home_sign_in_detail));
            binding.userSignIn.setVisibility(View.VISIBLE);
        }
    }

    private void onSignInClicked() {
        // The header refreshes after a successful login and after every finished step, so a
        // partial sign-in also updates the greeting.
        showLoginDialog(true, getString(R.string.home_sign_in_detail), getString(R.string.skip_button_text),
                true, true, false, new LoginCallback() {
                    @Override
                    public void start() {
                    }

                    @Override
                    public void onLoginSuccess() {
                        AnalyticsTracker.getInstance(HomeActivity.this).trackEvent("login_behaviour", "Firebase login", "from home");
                        showUserInfo();
                    }

                    @Override
                    public void onLoginFailed() {
                    }

                    @Override
                    public void onStepFinished(int step, int resultType) {
                        showUserInfo();
                    }
                });
    }

    // ---------------------------------------------------------------- data

    /** Observes a list of the view model (each of its load methods hands back the same LiveData every time) once. */
    private void observe(MutableLiveData liveData, Observer observer) {
        // contains() compares LiveData by identity, so a second call with the same LiveData is a
        // no-op and the first observer stays the only one.
        if (!observedData.contains(liveData)) {
            observedData.add(liveData);
            liveData.observe(this, observer);
        }
    }

    /** The items of a category table arrive through the LiveData of its view model task; shown while it is selected. */
    private void observeCategory(MutableLiveData liveData, String table) {
        observe(liveData, value -> {
            // A course observer (table null) shows its data while the selected table is not one of
            // the three own tables. The others show only while their table is selected, ignoring
            // case; with "course" selected, a late "ethnicity" result is dropped.
            if (table == null ? !isOwnCategoryTable(selectedTable) : table.equalsIgnoreCase(selectedTable)) {
                showCategoryItems((ArrayList) value);
            }
        });
    }

    /** The tables whose items the view model lists with their own query; any other table is listed as a course. */
    private static boolean isOwnCategoryTable(String table) {
        // These three names pick their own view-model loads in selectCategory; every other table
        // goes through loadRecipesByCourse.
        return "ethnicity".equalsIgnoreCase(table) || "type_of_diet".equalsIgnoreCase(table)
                || "appliance".equalsIgnoreCase(table);
    }

    /** Loads the categories and the recipe lists; makes sure the Room mirror of the recipes is there. */
    private class HomeDataLoader extends BackgroundTask {
        /**
         * These fields are filled on the background thread and read only in onPostExecute, once
         * doInBackground has returned.
         */
        private final ArrayList loadedCategories = new ArrayList();
        private final ArrayList trending = new ArrayList();
        private final ArrayList recommended = new ArrayList();
        private final ArrayList allowedIds = new ArrayList();
        private String latestArticle;

        @Override
        protected void doInBackground() {
            RecipeDatabase database = RecipeDatabase.getInstance(HomeActivity.this);
            try {
                // The mirror is checked first because the trending and recommended queries below
                // read the Room recipe table.
                ensureRecipeMirror(database);
                loadedCategories.addAll(database.getHomeCategories());
                allRecipesCount = database.getRecipeCount(true);
                // The allowed ids are computed once here and passed to the recommended, trending
                // and popular loads, so all three follow the same preferences.
                allowedIds.addAll(getAllowedRecipeIds(database));
                trending.addAll(loadTopRankedRecipes(database));
                recommended.addAll(loadRecommendedRecipes(database, allowedIds));
                String foodPref = GlobalApplication.getFoodPref(homePrefs);
                // The newest article's title is chosen from categories filtered by a vegetarian or
                // vegan food preference.
                ArrayList articles = database.getArticleCategories(null, "foodPrefVeg".equals(foodPref), "foodPrefVegan".equals(foodPref));
                if (articles.size() > 0) {
                    latestArticle = ((ArticleSummary) articles.get(0)).getTitle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute() {
            // The background work can outlive the screen, so nothing is bound once it is finishing
            // or destroyed.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            binding.progressBar.setVisibility(View.GONE);
            showCategories(loadedCategories);
            binding.viewAllRecipe.setText(getString(R.string.home_view_all_recipes, AppUtils.formatRecipeCount(allRecipesCount)));
            // Recommended recipes are shown at once; trending and popular wait for the remote
            // lists, with this load's local trending list as a fallback.
            showRecipeList(recommendedRecipes, recommended, binding.recommendedRecipeList,
                    binding.recommendedSeparator, binding.recommendedRecipeTxt, binding.recommendedRecipeList);
            // Trending and popular are asked for separately; each answer starts its own
            // RemoteRecipeListLoader.
            loadRemoteRecipeList(true, trending, allowedIds);
            loadRemoteRecipeList(false, trending, allowedIds);
            showArticle(latestArticle);
            // The diet row loads last, after the category and recipe sections are in place.
            new DietListLoader().execute();
        }
    }

    /** When the Room mirror of chefchili.db's recipes is empty (a fresh extraction), fills it. */
    private static void ensureRecipeMirror(RecipeDatabase database) {
        try {
            ActivityDatabase dao = GlobalApplication.getKetoDao();
            // A limit-1 query is enough to tell whether the Room recipe table is empty.
            List mirrored = dao.getRecipesByRawQuery(new SimpleSQLiteQuery("select * from recipe limit 1"));
            // The copy runs only when the mirror is empty and chefchili.db has recipes, so later
            // launches skip it.
            if ((mirrored == null || mirrored.isEmpty()) && database.getRecipeCount(false) > 0) {
                System.out.println("Home: Room recipe mirror is empty, loading it");
                database.loadRecipesToRoom();
                // the mirror starts without the home filter's selection: keep in it the recipes chefchili.db keeps
                ArrayList allowed = getAllowedRecipeIds(database);
                if (allowed.size() > 0) {
                    // One update marks every allowed id, with the ids joined into the IN list,
                    // e.g. [3, 7, 12] gives "in (3, 7, 12)".
                    dao.runRawQuery(new SimpleSQLiteQuery("update recipe set current_selection = 99999 where recipe_id in ("
                            + joinIds(allowed) + ")"));
                }
            }
        } catch (Exception e) {
            // A failed copy is only printed; the home load goes on with whatever the mirror holds.
            e.printStackTrace();
        }
    }

    /** The ids of the recipes the saved food preferences and home filter keep (chefchili.db current_selection). */
    private static ArrayList getAllowedRecipeIds(RecipeDatabase database) {
        RecipeFrom allRecipes = new RecipeFrom.RecipeFromBuilder("AllRecipes").build();
        // Math.max keeps the limit at least 1 when the database reports 0 recipes.
        return database.getFilteredRecipeIds(allRecipes, Math.max(1, database.getRecipeCount(false)));
    }

    private static String joinIds(List ids) {
        // Joins with ", ": [3, 7, 12] gives "3, 7, 12", and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (Object id : ids) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(id);
        }
        return sb.toString();
    }

    private int getListLimit() {
        // The cap on every home recipe row comes from a resource integer.
        return getResources().getInteger(R.integer.home_recipe_list_max_items);
    }

    /** The best ranked recipes for the current selection. */
    private ArrayList loadTopRankedRecipes(RecipeDatabase database) {
        ArrayList<Integer> ids = new ArrayList<>();
        // Stops at the first non-positive or repeated id: if ranks 0, 1 and 2 return 5, 9 and 5,
        // the list is [5, 9].
        for (int rank = 0; rank < getListLimit(); rank++) {
            int recipeId = database.getRankedRecipeId(rank);
            if (recipeId <= 0 || ids.contains(recipeId)) {
                break;
            }
            ids.add(recipeId);
        }
        return loadRecipesInOrder(database, ids);
    }

    /** Recipes like the user's favourites; without favourites, the recipes that fit the preferences best. */
    private ArrayList loadRecommendedRecipes(RecipeDatabase database, ArrayList allowedIds) {
        ActivityDatabase dao = GlobalApplication.getKetoDao();
        ArrayList result = new ArrayList();
        // Favourites are read from Room; similar recipes are found with the query that
        // chefchili.db builds from them.
        ArrayList<ListItem> favourites = new ArrayList<>(dao.getFavouriteRecipes());
        if (favourites.size() > 0) {
            String query = database.buildSimilarRecipesQuery(favourites);
            if (query != null && query.trim().length() > 0) {
                for (ListItem item : dao.getRecipesByRawQuery(new SimpleSQLiteQuery(query))) {
                    // Similar recipes outside the allowed ids are dropped, so the food preferences
                    // also hold for recommendations.
                    if (allowedIds.contains(item.getRecipeId())) {
                        result.add(item);
                    }
                }
            }
        }
        // Falls back when there are no favourites or none of the similar recipes is allowed.
        if (result.isEmpty() && allowedIds.size() > 0) {
            // The fallback orders by current_selection and then by rank descending, capped at the
            // list limit.
            String query = database.getRecipesByIds(allowedIds) + " order by current_selection, rank desc limit " + getListLimit();
            result.addAll(dao.getRecipesByRawQuery(new SimpleSQLiteQuery(query)));
        }
        return result;
    }

    /** The recipes of the mirror with the given ids, in the order of the ids. */
    private static ArrayList loadRecipesInOrder(RecipeDatabase database, ArrayList<Integer> ids) {
        ArrayList result = new ArrayList();
        // An empty id list returns an empty result without running a query.
        if (ids.isEmpty()) {
            return result;
        }
        List<ListItem> items = GlobalApplication.getKetoDao().getRecipesByRawQuery(new SimpleSQLiteQuery(database.getRecipesByIds(ids)));
        // Rebuilds the result in the order of ids, since the query's order may differ. With ids
        // [9, 5] and rows [5, 9] the result is [9, 5]; an id without a mirror row is left out.
        for (Integer id : ids) {
            for (ListItem item : items) {
                if (item.getRecipeId() == id) {
                    result.add(item);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The trending (true) or popular (false) recipes: the ids the app's Firestore lists hold, kept to the recipes the
     * preferences allow. When the list is empty or cannot be read, the local list is shown (best ranked for
     * trending, best rated for popular).
     */
    private void loadRemoteRecipeList(boolean trending, ArrayList localTrending, ArrayList allowedIds) {
        try {
            // Both success and failure start a loader, and failure passes an empty list, so a
            // local fallback always follows a failed read.
            UserSession.queryRecipeList(trending, "recipe_view_count", getListLimit(), new callbacks.ListCallback() {
                @Override
                public void onSuccess(ArrayList<Integer> ids) {
                    new RemoteRecipeListLoader(trending, ids, localTrending, allowedIds).execute();
                }

                @Override
                public void onListUpdated(boolean updated) {
                }

                @Override
                public void onFailure(Exception e) {
                    new RemoteRecipeListLoader(trending, new ArrayList<>(), localTrending, allowedIds).execute();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A synchronous exception from starting the query takes the same empty-list fallback.
            new RemoteRecipeListLoader(trending, new ArrayList<>(), localTrending, allowedIds).execute();
        }
    }

    private class RemoteRecipeListLoader extends BackgroundTask {
        private final boolean trending;
        private final ArrayList<Integer> remoteIds;
        private final ArrayList localTrending;
        private final ArrayList allowedIds;
        private final ArrayList loaded = new ArrayList();

        RemoteRecipeListLoader(boolean trending, ArrayList<Integer> remoteIds, ArrayList localTrending, ArrayList allowedIds) {
            this.trending = trending;
            // A null remote list is treated as empty, which leads to the local fallback.
            this.remoteIds = remoteIds != null ? remoteIds : new ArrayList<>();
            this.localTrending = localTrending;
            this.allowedIds = allowedIds;
        }

        @Override
        protected void doInBackground() {
            try {
                RecipeDatabase database = RecipeDatabase.getInstance(HomeActivity.this);
                ArrayList<Integer> ids = new ArrayList<>();
                for (Integer id : remoteIds) {
                    // Keeps the remote order, drops ids the preferences exclude and stops adding
                    // at the limit. With a limit of 2 and remote [4, 8, 6] all allowed, the ids
                    // are [4, 8].
                    if (allowedIds.contains(id) && ids.size() < getListLimit()) {
                        ids.add(id);
                    }
                }
                // With no usable remote ids, trending reuses HomeDataLoader's local ranked list,
                // and popular queries the allowed recipes.
                if (!ids.isEmpty()) {
                    loaded.addAll(loadRecipesInOrder(database, ids));
                } else if (trending) {
                    loaded.addAll(localTrending);
                } else if (allowedIds.size() > 0) {
                    // Popular's local list orders the allowed recipes by rating read as a real
                    // number, then by rank, capped at the limit.
                    String query = database.getRecipesByIds(allowedIds) + " order by cast(rating as real) desc, rank desc limit " + getListLimit();
                    loaded.addAll(GlobalApplication.getKetoDao().getRecipesByRawQuery(new SimpleSQLiteQuery(query)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute() {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Each kind refills its own shown list and toggles its own title, list and separator
            // views.
            if (trending) {
                showRecipeList(trendingRecipes, loaded, binding.trendingRecipeList,
                        binding.trendingRecipeTxtLl, binding.trendingRecipeList, binding.trendingSeparator);
            } else {
                showRecipeList(popularRecipes, loaded, binding.popularRecipesList,
                        binding.popularSeparator, binding.popularRecipeTxtLl, binding.popularRecipesList);
            }
        }
    }

    /** The diets for the healthy-diet row, the ones the user picks most first (Room diet_preference counts). */
    private class DietListLoader extends BackgroundTask {
        private final ArrayList topItems = new ArrayList();

        @Override
        protected void doInBackground() {
            try {
                ActivityDatabase dao = GlobalApplication.getKetoDao();
                // Each diet's pick count is read from Room by name, and diets with a count of zero
                // are left out.
                for (Object row : RecipeDatabase.getInstance(HomeActivity.this).getCategoryItemsWithImage("type_of_diet")) {
                    FilterItem2 diet = (FilterItem2) row;
                    int count = dao.getDietPrefCount(diet.getName());
                    if (count != 0) {
                        // getTopCategoryItems reads the id from the name and the weight from the id
                        topItems.add(new FilterItem(String.valueOf(diet.getId()), count));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute() {
            if (!isFinishing() && !isDestroyed()) {
                // observe() registers only on the first run; on later runs the already-registered
                // observer receives what the view model posts for the new counts.
                observe(recipeViewModel.loadFilteredRecipes("type_of_diet", topItems), value -> showDiets((ArrayList) value));
            }
        }
    }

    /** Reads the favourite state of the shown recipes back from Room (after the detail screen changed them). */
    private class FavouriteStateLoader extends BackgroundTask {
        private final boolean reloadRecommended;
        private final ArrayList favouriteIds = new ArrayList();
        private final ArrayList recommended = new ArrayList();

        FavouriteStateLoader(boolean reloadRecommended) {
            this.reloadRecommended = reloadRecommended;
        }

        @Override
        protected void doInBackground() {
            try {
                // The favourite ids are read fresh from Room, since the detail screen may have
                // changed them.
                favouriteIds.addAll(GlobalApplication.getKetoDao().getAllFavoriteRecipeIds());
                if (reloadRecommended) {
                    RecipeDatabase database = RecipeDatabase.getInstance(HomeActivity.this);
                    // Recommendations are rebuilt with freshly computed allowed ids only when the
                    // dirty flag was set.
                    recommended.addAll(loadRecommendedRecipes(database, getAllowedRecipeIds(database)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute() {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (reloadRecommended) {
                showRecipeList(recommendedRecipes, recommended, binding.recommendedRecipeList,
                        binding.recommendedSeparator, binding.recommendedRecipeTxt, binding.recommendedRecipeList);
            }
            // Sets each shown card's favourite flag from Room and records it as last shown, so
            // applyPendingFavourites compares against this state.
            for (ArrayList list : new ArrayList[]{trendingRecipes, popularRecipes, recommendedRecipes}) {
                for (Object object : list) {
                    ListItem item = (ListItem) object;
                    item.setFavourite(favouriteIds.contains(item.getRecipeId()));
                    shownFavourites.put(item.getRecipeId(), item.isFavourite());
                }
            }
            // The lists were changed in place, so their adapters only need to redraw.
            notifyRecipeLists();
        }
    }

    // ---------------------------------------------------------------- showing the lists

    /** The articles row: the newest article's title, and the way to the article list. */
    private void showArticle(String title) {
        // A null or blank title hides the article row and its separator.
        boolean hasArticle = title != null && !title.trim().isEmpty();
        setVisible(hasArticle, binding.articleSeparator, binding.llArticle);
        if (hasArticle) {
            binding.articleText.setText(title);
            binding.llArticle.setOnClickListener(v -> openScreen(ArticleListActivity.class, null));
        }
    }

    private void showCategories(ArrayList loaded) {
        categories.clear();
        categories.addAll(loaded);
        if (categories.isEmpty()) {
            setVisible(false, binding.catTitleList, binding.catDetailLl, binding.catItemList);
            return;
        }
        // The selected position is kept across reloads and falls back to the first category when
        // the list got shorter.
        if (selectedCategoryPosition >= categories.size()) {
            selectedCategoryPosition = 0;
        }
        binding.catTitleList.setVisibility(View.VISIBLE);
        binding.catTitleList.setAdapter(new CategoryTileAdapter(this, categories, selectedCategoryPosition, this::onCategoryClicked));
        selectCategory(selectedCategoryPosition);
    }

    private void onCategoryClicked(View view, int position) {
        // Tapping the category that is already selected does nothing.
        if (position != selectedCategoryPosition) {
            selectCategory(position);
        }
    }

    private void selectCategory(int position) {
        // selectedTable is set before the observer is attached, so data delivered at once is
        // matched against the new table.
        selectedCategoryPosition = position;
        HomeCategory category = (HomeCategory) categories.get(position);
        selectedTable = category.getTableName();
        binding.catDetail.setText(getString(R.string.home_category_detail, category.getLabel()));
        // Each of the three own tables is served by its own view-model load and observer; the
        // matching in observeCategory keeps them apart.
        if ("ethnicity".equalsIgnoreCase(selectedTable)) {
            observeCategory(recipeViewModel.loadAllRecipes(), "ethnicity");
        } else if ("type_of_diet".equalsIgnoreCase(selectedTable)) {
            observeCategory(recipeViewModel.loadPantryRecipes(), "type_of_diet");
        } else if ("appliance".equalsIgnoreCase(selectedTable)) {
            // Appliances are loaded with the selected table's name as the argument.
            observeCategory(recipeViewModel.loadAppliances(selectedTable), "appliance");
        } else {
            // courses, festivals and any other category table: items with their recipe counts
            observeCategory(recipeViewModel.loadRecipesByCourse(selectedTable), null);
        }
    }

    /** Category rows (FilterItem2) as the cards HomeRecipeAdapter shows, and their names for RecipeLookupCallback. */
    private static void toCards(ArrayList rows, ArrayList cards, ArrayList names) {
        // Both lists are cleared first, so null rows leave them empty and the section is hidden.
        cards.clear();
        names.clear();
        if (rows == null) {
            return;
        }
        for (Object row : rows) {
            FilterItem2 filterItem = (FilterItem2) row;
            ListItem card = new ListItem();
            // Cards and names are built side by side, so a card's position also indexes its name
            // for RecipeLookupCallback.
            card.setRecipeId(filterItem.getId());
            card.setRecipeName(filterItem.getName());
            card.setImage(filterItem.getImageName());
            cards.add(card);
            names.add(new CourseItem(filterItem.getName()));
        }
    }

    private void showCategoryItems(ArrayList rows) {
        toCards(rows, categoryItems, categoryCourseItems);
        boolean hasItems = !categoryItems.isEmpty();
        setVisible(hasItems, binding.catDetailLl, binding.catItemList);
        if (hasItems) {
            // The table is copied into a final local, so the click keeps the table the row was
            // built for.
            final String table = selectedTable;
            // The category cards use table-specific display settings and ignore the count
            // callback, unlike recipe cards.
            binding.catItemList.setAdapter(new HomeRecipeAdapter(this, categoryItems, false, false, false, table,
                    (view, position, isViewAll) -> onCategoryItemClicked(view, position, table, categoryCourseItems),
                    (view, count, added) -> {
                    }));
        }
    }

    private void showDiets(ArrayList rows) {
        toCards(rows, dietItems, dietCourseItems);
        boolean hasItems = !dietItems.isEmpty();
        setVisible(hasItems, binding.healthyDietPrefTxt, binding.healthyDietPrefList);
        if (hasItems) {
            // Diet cards always pass "type_of_diet" with their own name list.
            binding.healthyDietPrefList.setAdapter(new HomeRecipeAdapter(this, dietItems, false, false, false, "type_of_diet",
                    (view, position, isViewAll) -> onCategoryItemClicked(view, position, "type_of_diet", dietCourseItems),
                    (view, count, added) -> {
                    }));
        }
    }

    private void showFestivals(ArrayList loaded) {
        // A null result is taken as empty and hides the festival section.
        festivals.clear();
        if (loaded != null) {
            festivals.addAll(loaded);
        }
        boolean hasItems = !festivals.isEmpty();
        setVisible(hasItems, binding.festivalSeparatorTop, binding.festivalTxt, binding.festivalList, binding.festivalSeparator);
        if (hasItems) {
            binding.festivalList.setAdapter(new FestivalAdapter(this, festivals, this::onFestivalClicked));
        }
    }

    private void showRecipeList(ArrayList shown, ArrayList loaded, androidx.recyclerview.widget.RecyclerView list, View... section) {
        // The shown list is refilled in place because its adapter holds the same list object.
        shown.clear();
        shown.addAll(loaded);
        for (Object object : shown) {
            ListItem item = (ListItem) object;
            // Records each recipe's favourite state as last shown, the baseline for
            // applyPendingFavourites.
            shownFavourites.put(item.getRecipeId(), item.isFavourite());
        }
        boolean hasItems = !shown.isEmpty();
        setVisible(hasItems, section);
        if (hasItems) {
            // Recipe cards take the current lock state; a card's count change marks
            // recommendations for reload on the next resume.
            list.setAdapter(new HomeRecipeAdapter(this, shown, true, isRecipeLockOn(), false, "recipe",
                    (view, position, isViewAll) -> onRecipeClicked(shown, position, isViewAll),
                    (view, count, added) -> recommendedDirty = true));
        }
    }

    private void notifyRecipeLists() {
        for (androidx.recyclerview.widget.RecyclerView list : new androidx.recyclerview.widget.RecyclerView[]{
                binding.trendingRecipeList, binding.popularRecipesList, binding.recommendedRecipeList}) {
            // A list whose data never arrived has no adapter and is skipped.
            if (list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * A favourite was set or cleared on a home card: the same recipe in the other home lists takes the new state
     * (the card changed is the one whose state differs from the state last shown).
     */
    public void applyPendingFavourites() {
        // The first pass finds recipes whose card state differs from the last shown state. If
        // recipe 12 was shown unfavoured in trending and recommended and is hearted in trending,
        // changed becomes {12: true}. The second pass then sets recommended's recipe 12 to true.
        HashMap<Integer, Boolean> changed = new HashMap<>();
        ArrayList[] lists = new ArrayList[]{trendingRecipes, popularRecipes, recommendedRecipes};
        for (ArrayList list : lists) {
            for (Object object : list) {
                ListItem item = (ListItem) object;
                Boolean shown = shownFavourites.get(item.getRecipeId());
                if (shown != null && shown != item.isFavourite()) {
                    changed.put(item.getRecipeId(), item.isFavourite());
                }
            }
        }
        if (changed.isEmpty()) {
            return;
        }
        for (ArrayList list : lists) {
            for (Object object : list) {
                ListItem item = (ListItem) object;
                Boolean favourite = changed.get(item.getRecipeId());
                if (favourite != null) {
                    item.setFavourite(favourite);
                }
            }
        }
        // The new states become the baseline, so the same change is not found again on the next
        // call.
        shownFavourites.putAll(changed);
        recommendedDirty = true;
        // The redraw is posted to the main thread's queue, so it runs after the current click has
        // finished.
        binding.getRoot().post(this::notifyRecipeLists);
    }

    // ---------------------------------------------------------------- clicks

    private void onCategoryItemClicked(View view, int position, String table, ArrayList names) {
        // onAnimationStart runs at once, and onAnimationEnd runs when the press-shrink animation
        // on the tapped card finishes.
        RecipeLookupCallback callback = new RecipeLookupCallback(this, names, position, table, this);
        callback.onAnimationStart();
        AppUtils.pressShrink(view, callback::onAnimationEnd);
    }

    /** Whether any recipe of the current selection has {@code name} in its {@code table} column. */
    boolean hasRecipesForCourse(String name, String table) {
        // Builds a single filter of {table: [name]} and counts matching recipes on the calling
        // thread; any count above 0 means true.
        HashMap<String, ArrayList<String>> filters = new HashMap<>();
        ArrayList<String> values = new ArrayList<>();
        values.add(name);
        filters.put(table, values);
        RecipeFrom from = new RecipeFrom.RecipeFromBuilder("bkFromCourseList").setFilters(filters).build();
        return RecipeDatabase.getInstance(this).countRecipes(from) > 0;
    }

    /** Opens the recipe list of the items with {@code name} in their {@code table} column. */
    void openCourseRecipeList(String name, String table) {
        HashMap<String, ArrayList<String>> filters = new HashMap<>();
        ArrayList<String> values = new ArrayList<>();
        values.add(name);
        filters.put(table, values);
        RecipeFrom recipeFrom = new RecipeFrom.RecipeFromBuilder("bkFromCourseList").setFilters(filters).build();
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", recipeFrom);
        bundle.putString("title", name);
        // The list screen is opened for a result under REQUEST_RECIPE_LIST, which onActivityResult
        // does not act on.
        openScreenForResult(RecipeListActivity.class, bundle, REQUEST_RECIPE_LIST);
    }

    private void openAllRecipes() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("AllRecipes").build());
        // "All recipes" uses the AllRecipes source, the same one that defines the allowed ids.
        bundle.putString("title", getString(R.string.home_view_all));
        openScreenForResult(RecipeListActivity.class, bundle, REQUEST_RECIPE_LIST);
    }

    private void onFestivalClicked(View view, int position) {
        FestivalItem festival = (FestivalItem) festivals.get(position);
        // Names are built for every festival, so the tapped position indexes the same festival in
        // them.
        ArrayList names = new ArrayList();
        for (Object object : festivals) {
            names.add(new CourseItem(((FestivalItem) object).getTitle()));
        }
        onCategoryItemClicked(view, position, "festival", names);
        AnalyticsTracker.getInstance(this).trackEvent("home", "festival", festival.getTitle());
    }

    private void onRecipeClicked(ArrayList list, int position, boolean isViewAll) {
        // The "view all" card opens the full recipe list instead of a detail screen.
        if (isViewAll) {
            openAllRecipes();
            return;
        }
        // The whole list's ids are passed so the detail screen can page through them, starting at
        // the tapped position.
        ArrayList<Integer> recipeIds = new ArrayList<>();
        for (Object object : list) {
            recipeIds.add(((ListItem) object).getRecipeId());
        }
        openRecipeDetail(recipeIds, position);
    }

    private void openRecipeDetail(ArrayList<Integer> recipeIds, int position) {
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("recipe_id_list", recipeIds);
        bundle.putInt("selectedRecipePos", position);
        // The detail screen opens only if openRecipeUnlessLocked runs the given action for the
        // first recipe.
        openRecipeUnlessLocked(recipeIds.get(position), () -> openScreenForResult(RecipeDetailActivity.class, bundle, REQUEST_RECIPE_DETAIL));
    }

    private void onCookWithClicked(View view) {
        // The squash animation passes CookWithNavigationCallback to AppUtils.squashView.
        AppUtils.squashView(view, new CookWithNavigationCallback(this));
    }

    private void onTipTileClicked(View view, int position) {
        // Five tiles map by index to five screens, each given the tile's title.
        Class<?>[] screens = {TipsActivity.class, ArticleListActivity.class, ShoppingListActivity.class,
                MenuPlannerListActivity.class, UnitConversionActivity.class};
        openScreen(screens[position], titleExtras(((HomeTip) tipTiles.get(position)).getTitle()));
    }

    private void onHealthTileClicked(View view, int position) {
        // Position 1 (steps) goes through the health fragment, which asks for Google Fit
        // permissions first; other positions open their screen by index.
        if (position == 1) {
            ((app.ixnetia.HomeHealthFragment) getSupportFragmentManager().findFragmentByTag(HEALTH_FRAGMENT_TAG)).onStepsTileClicked(view);
            return;
        }
        Class<?>[] screens = {DailyActivities.class, StepsActivity.class, AboutYouActivity.class};
        openScreen(screens[position], titleExtras(((HomeTip) healthTiles.get(position)).getTitle()));
    }

    private static Bundle titleExtras(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        return bundle;
    }

    private void openScreen(Class<?> screen, Bundle extras) {
        // A request code of -1 starts the screen without expecting a result.
        openScreenForResult(screen, extras, -1);
    }

    private void openScreenForResult(Class<?> screen, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, screen);
        // Null extras leave the intent without any.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The drawer closes before any item is handled, including Home.
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        if (id == R.id.nav_home) {
            // Home is the current screen, so it only closes the drawer.
            return true;
        } else if (id == R.id.nav_favourites) {
            Bundle bundle = new Bundle();
            // Favourites open the recipe list with the EduBank source under the favourites title.
            bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("EduBank").build());
            bundle.putString("title", getString(R.string.nav_favourites));
            openScreenForResult(RecipeListActivity.class, bundle, REQUEST_RECIPE_LIST);
        } else if (id == R.id.nav_my_reviews) {
            openScreen(UserReviewsActivity.class, null);
        } else if (id == R.id.nav_search) {
            openScreen(SearchActivity.class, null);
        } else if (id == R.id.nav_cook_with) {
            openScreen(CookWithActivity.class, titleExtras(getString(R.string.sub_title_cook_with)));
        } else if (id == R.id.nav_appliance) {
            openScreen(AppliancesList.class, titleExtras(getString(R.string.nav_appliances)));
        } else if (id == R.id.nav_shopping_list) {
            openScreen(ShoppingListActivity.class, null);
        } else if (id == R.id.nav_menu_planner) {
            openScreen(MenuPlannerListActivity.class, null);
        } else if (id == R.id.nav_tips) {
            openScreen(TipsActivity.class, null);
        } else if (id == R.id.nav_articles) {
            openScreen(ArticleListActivity.class, null);
        } else if (id == R.id.nav_food_channel) {
            openScreen(Channel.class, null);
        } else if (id == R.id.nav_contribute) {
            // as the search's contribute offer: a signed-in user who is blocked does not get the form
            if (UserSession.getCurrentUser() == null || AppUtils.checkUserNotBlocked(this, null)) {
                // A guest, or a signed-in user who passes the block check, gets the contribution
                // form.
                openScreen(ContributeActivity.class, null);
            }
        } else if (id == R.id.nav_yoga) {
            openScreen(YogaActivity.class, null);
        } else if (id == R.id.nav_daily_activities) {
            openScreen(DailyActivities.class, titleExtras(getString(R.string.nav_daily_activities)));
        } else if (id == R.id.nav_steps) {
            openScreen(StepsActivity.class, titleExtras(getString(R.string.nav_steps)));
        } else if (id == R.id.nav_unit_conversion) {
            openScreen(UnitConversionActivity.class, null);
        } else if (id == R.id.nav_food_preferences) {
            // Food preferences are started without a request code; changes take effect through the
            // home filter screens.
            startActivity(new Intent(this, HomeFilterAllergyCuisineActivity.class));
        } else if (id == R.id.nav_know_how) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("bk_from_home", true);
            openScreen(KnowHowAppActivity.class, bundle);
        } else if (id == R.id.nav_premium) {
            // Opens the store page of the premium app id.
            AppUtils.openPlayStore(this, "com.ma.chefchili.premium");
        } else if (id == R.id.nav_settings) {
            openScreen(SettingsActivity.class, null);
        } else if (id == R.id.nav_theme) {
            new app.ixnetia.ThemeSelectBottomSheet().show(getSupportFragmentManager(), "theme_select_sheet");
        } else if (id == R.id.nav_get_in_touch) {
            app.ixnetia.GetInTouchDialog.newInstance().show(getSupportFragmentManager(), "get_in_touch_sheet");
        } else {
            // An unknown item returns false, so the drawer does not mark it as selected.
            return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- notification taps handed on by Splash

    private void handleNotificationExtras(Bundle extras) {
        if (extras == null) {
            return;
        }
        // A menu-planner alarm tap cancels its notification and opens the planned recipes.
        if (extras.getBoolean("fromMenuPlannerAlarm", false)) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(extras.getInt("notification_id_menu_planner", 1545));
            }
            ArrayList<Integer> recipeIds = new ArrayList<>();
            String ids = extras.getString("recipeIds");
            if (ids != null) {
                // Ids are split on "|" and trimmed: "12| 7|x" gives [12, 7], and the bad part is
                // only printed.
                for (String id : ids.split("\\|")) {
                    try {
                        recipeIds.add(Integer.parseInt(id.trim()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            // When no id could be read, no screen is opened.
            if (recipeIds.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("recipe_from_parcelable",
                        new RecipeFrom.RecipeFromBuilder("fromMenuPlannerAlarm").recipeIds(recipeIds).build());
                bundle.putString("title", getString(R.string.nav_menu_planner));
                openScreenForResult(RecipeListActivity.class, bundle, REQUEST_RECIPE_LIST);
            }
        } else if (extras.getBoolean("intentForChannel", false)
                && !homePrefs.getBoolean("sp_intent_for_channel_shown", false)) {
            // The channel screen is opened for this kind of notification only once, since the flag
            // is saved before opening.
            homePrefs.edit().putBoolean("sp_intent_for_channel_shown", true).apply();
            openScreen(Channel.class, null);
        } else if ((extras.getBoolean("fromGcm", false) || extras.getBoolean("intentFromRecipeOfTheDay", false))
                && extras.getString("entityId") != null) {
            try {
                // A push or recipe-of-the-day tap opens that one recipe; a non-positive id is
                // ignored, and a non-numeric one is logged.
                int recipeId = Integer.parseInt(extras.getString("entityId").trim());
                if (recipeId > 0) {
                    ArrayList<Integer> recipeIds = new ArrayList<>();
                    recipeIds.add(recipeId);
                    openRecipeDetail(recipeIds, 0);
                }
            } catch (NumberFormatException e) {
                System.out.println("Home: notification entity is not a recipe: " + extras.getString("entityId"));
            }
        }
    }
}
