/*
 * Runs the daily activity tracker screen: a horizontal grid and a dropdown of activities to start,
 * and a list of what was logged today. Activity names are read from the local database on a worker
 * thread, padded with defaults to at least four, and posted back to the main thread to build the
 * grid. Today's entries come from FirestoreHelper in two stages, the names first and then one
 * request per name, and the list is built once the last request answers. Picking an activity opens
 * DailyPerformActivity and saves its usage count plus one in the background, while a stored
 * counter decides when a back press shows an interstitial.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.ActivityLogBindingBase;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.ActivityDropdownAdapter;
import app.adapters.DailyActivityAdapter;
import app.adapters.RecipeListAdapter;

import model.ActivityItem;
import model.ActivityRecord;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.DateRange;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import callbacks.ActivityLogListener;
import callbacks.ActivityNamesCallback;

import com.seltavik.cc.northIndia.R;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import database.ActivityDatabase;

public class DailyActivities extends BaseNavigationActivity {

    /**
     * Set in bindLayout, and every view access below goes through it, so nothing may touch it
     * before onCreate has inflated the layout.
     */
    private ActivityLogBindingBase binding;
    /**
     * Assigned in checkSessionAndTrack after the session check, so it stays null when that check
     * finishes the activity early.
     */
    private SharedPreferences prefs;

    /**
     * Used by loadActivityDetails: pending counts requests started, loaded counts answers (success
     * or error), and equality marks the last answer.
     */
    private int loadedAdCount, pendingAdCount;

    /**
     * Raw list that collects the records from every successful per-name request and is sorted in
     * place before it reaches RecipeListAdapter.
     */
    private final ArrayList activityRecords = new ArrayList();

    private SharedPreferences.Editor prefsEditor;


    /**
     * Runs on a worker thread because it queries the database; the handler carries the finished
     * list back to the main looper, where views may be changed.
     */
    private void loadActivitiesInBackground(Handler handler) {

        ArrayList<String> titles = (ArrayList<String>) GlobalApplication.getKetoDao().getActivityNames();

        // Each addDefaultActivity call adds at most one missing default, so up to four calls reach
        // four names: a stored list holding only yoga gains walking, running jogging and biking
        // road, and the last check is skipped at size four.
        if (titles.size() < 4) {
            addDefaultActivity(titles);
            if (titles.size() < 4) {
                addDefaultActivity(titles);
            }
            if (titles.size() < 4) {
                addDefaultActivity(titles);
            }
            if (titles.size() < 4) {
                addDefaultActivity(titles);
            }
        }

        ArrayList<ActivityItem> gridItems = new ArrayList<>();

        // Each item keeps the localized title for display and the English title, which is the key
        // used for counts, extras and analytics.
        for (String englishTitle : titles) {
            String localizedTitle = AppUtils.getActivityName(this, englishTitle);
            gridItems.add(new ActivityItem(localizedTitle, englishTitle));
        }

        handler.post(() -> showActivityList(gridItems));
    }

    // Adds the first default activity that is not yet in the list
    private void addDefaultActivity(ArrayList<String> titles) {

        if (!titles.contains("walking")) {
            titles.add("walking");
        } else if (!titles.contains("running jogging")) {
            titles.add("running jogging");
        } else if (!titles.contains("biking road")) {
            titles.add("biking road");
        } else if (!titles.contains("yoga")) {
            titles.add("yoga");
        }
    }

    private void setupDropdownListener() {
        binding.J.setOnItemClickListener((parent, view, position, id) ->
                onDropdownItemSelected(parent, view, position, id));
    }

    /**
     * Only preloads the ad; onBackPressed reads the same counter to decide whether to show it, so
     * an ad is loaded on the visit whose back press will display it.
     */
    private void maybeShowInterstitial() {

        int counter = prefs.getInt(
                "sp_home_health_interstitial_counter",
                0);

        if (counter >= 1) {
            loadInterstitialAd();
        }
    }

    /**
     * Rows that are not an ActivityItem are ignored.
     */
    private void onDropdownItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);

        if (obj instanceof ActivityItem) {
            ActivityItem item = (ActivityItem) obj;

            binding.J.setText(item.getTitle());
            openPerformActivity(item);
            saveActivityInBackground(item);
        }
    }

    /**
     * Runs off the main thread because the count update reads and writes the database.
     */
    final void saveActivityInBackground(ActivityItem item) {
        java.util.concurrent.Executors.newSingleThreadExecutor().execute(() -> incrementActivityCount(item));
    }

    /**
     * Reads the current count for the English title and saves a record with that count plus one,
     * so a first pick (count 0) stores 1; any failure is only logged.
     */
    private static void incrementActivityCount(ActivityItem item) {
        try {
            ActivityDatabase dao = GlobalApplication.getKetoDao();
            int count = dao.getActivityCount(item.getTitleEnglish());
            dao.saveRecord(new ActivityRecord(item.getTitleEnglish(), count + 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both title forms travel as extras, and the English one is also the analytics label.
     */
    final void openPerformActivity(ActivityItem item) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, DailyPerformActivity.class);
        bundle.putString("title", item.getTitle());
        bundle.putString("title_english", item.getTitleEnglish());
        intent.putExtras(bundle);
        startActivity(intent);
        AnalyticsTracker.getInstance(this).trackEvent(
                "health_fitness",
                "Activity tracker",
                item.getTitleEnglish());
    }

    /**
     * Fills the dropdown at once from AppUtils.getActivityList, separately from the grid, which is
     * built from the database list.
     */
    private void setupDropdown() {

        ArrayList<ActivityItem> items = AppUtils.getActivityList(this);

        ActivityDropdownAdapter adapter = new ActivityDropdownAdapter(
                this,
                R.layout.one_item_activities_dropdown,
                items);

        binding.J.setAdapter(adapter);
    }

    private void loadDropdownInBackground() {
        Executor executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> loadActivitiesInBackground(handler));
    }

    /**
     * Layout managers for E and F are set here, before loadTodayActivities can lead to an adapter
     * being attached to E.
     */
    private void initViews() {

        setupAdBanner();

        String title = getIntent().getStringExtra("title");

        // Falls back to the default screen title when the caller passed none.
        if (title == null) {
            title = getString(R.string.home_daily_activity_text);
        }

        setActionBarTitle(title);

        GridLayoutManager manager1 = new GridLayoutManager(this, 1);

        binding.E.setHasFixedSize(true);
        binding.E.setLayoutManager(manager1);

        GridLayoutManager manager2 = new GridLayoutManager(this, 1);

        binding.F.setHasFixedSize(true);
        binding.F.setLayoutManager(manager2);

        setupDropdown();
        loadDropdownInBackground();
        setupListeners();
        loadTodayActivities();
    }

    private void loadTodayActivities() {

        DateRange range = AppUtils.getTodayRange();
        // w is shown and x hidden before the load starts; only the start of the range goes into
        // the query below.
        binding.w.setVisibility(View.VISIBLE);
        binding.x.setVisibility(View.GONE);

        loadActivitiesForRange(range.getStart(), range.getEnd());
    }

    private void loadActivitiesForRange(ZonedDateTime start, ZonedDateTime end) {
        // Locale.ENGLISH keeps ASCII digits whatever the device locale, so the date string has the
        // same form on every device.
        String startDate = start.format(
                DateTimeFormatter.ofPattern(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.ENGLISH));
        FirestoreHelper.loadActivities(startDate, new ActivityNamesCallback() {

            @Override
            public void onLoaded(ArrayList activityNames) {

                // A null or empty answer means nothing was logged for the day, so C is shown and
                // no details are fetched.
                if (activityNames != null && activityNames.size() > 0) {
                    binding.D.setVisibility(View.VISIBLE);
                    loadActivityDetails(startDate, activityNames);
                } else {
                    binding.C.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Exception e) {
                binding.D.setVisibility(View.GONE);
            }
        });
    }

    // The list is shown once every started request has answered
    private void loadActivityDetails(String startDate, ArrayList<String> activityNames) {
        // Both counters are reset before the loop, so each load counts from zero.
        loadedAdCount = 0;
        pendingAdCount = 0;
        for (String activity : activityNames) {
            pendingAdCount++;
            FirestoreHelper.loadActivityTimes(this, startDate, activity, new ActivityLogListener() {

                @Override
                public void onSuccess(ArrayList records) {
                    loadedAdCount++;
                    activityRecords.addAll(records);
                    // Only the answer that brings loaded up to pending builds the list: with three
                    // names, the third answer, success or error, calls updateResultsList once.
                    if (pendingAdCount == loadedAdCount) {
                        binding.D.setVisibility(View.GONE);
                        updateResultsList();
                    }
                }

                @Override
                public void onError(Exception e) {
                    // An error still counts as an answer, so one failing name does not hold the
                    // list back; its records are just absent.
                    loadedAdCount++;
                    if (pendingAdCount == loadedAdCount) {
                        binding.D.setVisibility(View.GONE);
                        updateResultsList();
                    }
                }
            });
        }
    }

    private void setupListeners() {
        setupDropdownListener();
        setupFilterClick();
    }

    private void setupFilterClick() {
        binding.z.setOnClickListener(v -> onPickDateClick(v));
    }

    private void updateResultsList() {

        try {

            if (activityRecords.size() > 0) {
                // z is made visible only when there is at least one record.
                binding.z.setVisibility(View.VISIBLE);

                // Two stable sorts, first by time newest first and then by date newest first;
                // since Collections.sort keeps equal elements in order, the result is grouped by
                // date descending with each day's entries by time descending.
                Collections.sort(activityRecords, (p1, p2) -> {
                    ActivityItem recordLeft = (ActivityItem) p1;
                    ActivityItem recordRight = (ActivityItem) p2;
                    return recordRight
                            .getTime()
                            .compareTo(recordLeft.getTime());
                });

                Collections.sort(activityRecords, (p1, p2) -> {
                    ActivityItem recordLeft = (ActivityItem) p1;
                    ActivityItem recordRight = (ActivityItem) p2;
                    return recordRight
                            .getDate()
                            .compareTo(recordLeft.getDate());
                });

                RecipeListAdapter adapter = new RecipeListAdapter(this, activityRecords);

                binding.E.setAdapter(adapter);

                binding.w.setVisibility(View.VISIBLE);
                binding.C.setVisibility(View.GONE);

                adapter.l();
            } else {
                binding.C.setVisibility(View.VISIBLE);
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when onCreate must stop: the session is invalid, login is opened and this
     * activity finishes. Otherwise prefs and the editor are set before maybeShowInterstitial reads
     * them.
     */
    private boolean checkSessionAndTrack() {
        AppSession.checkSession();
        if (AppSession.status == 0) {
            AppSession.redirectToLogin(this);
            finish();
            return true;
        }

        prefs = getPrefs(this);
        prefsEditor = prefs.edit();

        maybeShowInterstitial();

        AnalyticsTracker
                .getInstance(this)
                .trackScreen("Daily activity page");
        return false;
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.daily_activities);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stops before inflating the layout when the activity is already finishing.
        if (checkSessionAndTrack()) return;

        bindLayout();

        initViews();
    }

    private void onPickDateClick(View v) {
        AppUtils.squashView(v, () -> {
            DateRange currentRange = (DateRange) v.getTag();
            pickDate(v, currentRange);
        });
    }

    // Other days: the recent activity history, where a date range can be picked
    private void pickDate(View v, DateRange currentRange) {
        startActivity(new Intent(this, DailyRecentActivities.class));
    }

    /**
     * One-row horizontal grid; with motion event splitting off, a multi-finger touch is not spread
     * across two items, so two screens cannot be opened together.
     */
    private void showActivityGrid(ArrayList<ActivityItem> gridItems) {
        binding.y.setHasFixedSize(false);
        binding.y.setLayoutManager(
                new GridLayoutManager(
                        this,
                        1,
                        GridLayoutManager.HORIZONTAL,
                        false
                )
        );
        binding.y.setMotionEventSplittingEnabled(false);
        DailyActivityAdapter adapter = new DailyActivityAdapter(this, gridItems, (v, p) -> handleItemClick(gridItems, v, p));

        binding.y.setAdapter(adapter);
    }

    /**
     * p indexes the same list the adapter was given, so it maps straight to the tapped item.
     */
    private void handleItemClick(ArrayList<ActivityItem> gridItems, View v, int p) {
        AppUtils.pressShrink(v, () -> {

            ActivityItem item = gridItems.get(p);

            openPerformActivity(item);

            saveActivityInBackground(item);
        });
    }

    private void showActivityList(ArrayList<ActivityItem> gridItems) {
        // An empty list leaves the grid without an adapter.
        if (gridItems.size() > 0) {
            showActivityGrid(gridItems);
        }
    }

    @Override
    public void finish() {
        // Every finish reports RESULT_OK with an empty intent to whatever started this screen.
        setResult(Activity.RESULT_OK, new Intent());
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Premium users go straight back. For others the counter alternates: at 0 the press just
        // goes back and stores 1, and at 1 or more the interstitial is shown.
        if (!GlobalApplication.isPremiumUser(prefs)) {

            int counter = prefs.getInt(
                    "sp_home_health_interstitial_counter",
                    0);

            if (counter >= 1) {
                showInterstitialAd(this::finishAfterAd);
            } else {
                prefsEditor.putInt(
                        "sp_home_health_interstitial_counter",
                        counter + 1
                ).apply();

                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Receives whether the ad appeared and goes back either way; the counter returns to 0 only
     * after a shown ad, so a failed one leaves it set and the next back press tries again.
     */
    private void finishAfterAd(boolean shown) {
        if (shown) {
            prefsEditor.putInt(
                    "sp_home_health_interstitial_counter",
                    0
            ).apply();
        }
        super.onBackPressed();
    }
}
