/*
 * Shows the user's recent activities over a span of days, grouped under keys and listed newest
 * first. On open it checks the session and then loads a default window ending today. The filter
 * panel lets the user pick a start day and an end day and search a range of at most 30 days.
 * Loading is a chain of asynchronous calls that walks back one day at a time: it fetches that
 * day's ids, then fetches the entries for each id and appends them to recipeList. It moves to the
 * previous day only after every call for the current day has answered.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.DailyActivityBase;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.RecentActivityAdapter;

import model.ActivityItem;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.DateRange;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.seltavik.cc.northIndia.R;

import callbacks.ActivityLogListener;
import callbacks.ActivityNamesCallback;

import resources.DrawableLoader;

import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class DailyRecentActivities extends BaseNavigationActivity {

    private DailyActivityBase binding;

    /**
     * Start is midnight of the picked day and end is 23:59:59, both in the system zone, set by the
     * two pickers' done buttons; a search is refused while either is null.
     */
    private ZonedDateTime startDate;
    private ZonedDateTime endDate;
    /**
     * False for the default load, true once a search reaches its order checks;
     * fetchRecipesForRange uses it to choose between its two stop rules.
     */
    private boolean rangeSelected = false;

    /**
     * Counts the day windows handled in the current walk; it starts at 1 for the default load and
     * a search resets it to 0.
     */
    private int windowIndex = 1;
    /**
     * Whole days between the picked start and end; a search fetches rangeDays + 1 days, so 2 gives
     * windows 0, 1 and 2 (the end day and the two days before it).
     */
    private int rangeDays = 0;

    /**
     * Holds every entry gathered in the current walk; a search replaces it with a new list.
     */
    private ArrayList<ActivityItem> recipeList;
    /**
     * Filled in showGroupedResults; maps each group key to its entries, with keys in reverse
     * natural order.
     */
    private TreeMap groupedRecipes;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Per-day counters: requestCount is the number of entry lookups sent for the current date,
     * completedCount the number answered, success or error.
     */
    private int requestCount = 0;
    private int completedCount = 0;
    /**
     * Incremented by each accepted search; every callback compares it with the value it captured
     * and returns early on a mismatch, so a slow reply from an earlier walk cannot add entries or
     * advance windowIndex. The first load runs as generation 0, and the first search makes it 1.
     */
    private int fetchGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the session check sends the user to log in, onCreate stops before the layout is
        // inflated.
        if (redirectIfBlocked()) return;

        inflateBinding();
        setupScreen();
        bindListeners();
    }

    private void inflateBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.daily_recent_activities);
    }

    private void setupScreen() {
        setupAdBanner();
        setActionBarTitle(getString(R.string.recent_activities));

        layoutManager = new GridLayoutManager(this, 1);
        // Both pickers are capped at the current time, so no future day can be chosen.
        binding.startDatePicker.setMaxDate(System.currentTimeMillis());
        binding.endDatePicker.setMaxDate(System.currentTimeMillis());

        recipeList = new ArrayList();

        DateRange range = AppUtils.getTodayRange();
        // Shows the loading view and hides the list until the walk ends.
        setResultsShown(false);
        // In default mode the walk stops when windowIndex reaches 7; starting from 1, it fetches
        // windows 1 to 6, which are today and the five days before it.
        rangeSelected = false;
        fetchRecipesForRange(range.getStart(), range.getEnd());
    }

    private void bindListeners() {
        bindToggleClick();
        bindStartPickerClick();
        bindApplyStartClick();
        bindCancelClick();
        bindApplyEndClick();
        bindSearchClick();
    }

    private void bindToggleClick() {
        binding.toggleIcon.setOnClickListener(v -> toggleDetailsPanel(v));
    }

    private void bindStartPickerClick() {
        binding.startDateButton.setOnClickListener(v -> openStartPicker(v));
    }

    private void bindApplyStartClick() {
        binding.startDateDoneButton.setOnClickListener(v -> applyStartDate(v));
    }

    private void bindCancelClick() {
        binding.endDateButton.setOnClickListener(v -> cancelDatePicker(v));
    }

    private void bindApplyEndClick() {
        binding.endDateDoneButton.setOnClickListener(v -> applyEndDate(v));
    }

    private void bindSearchClick() {
        binding.searchButton.setOnClickListener(v -> applyDateRange(v));
    }

    private boolean redirectIfBlocked() {
        AppSession.loadSession();
        // If the loaded session state is 0, the login screen opens, this activity finishes, and
        // true tells onCreate to stop; otherwise the screen view is logged.
        if (AppSession.state == 0) {
            AppSession.redirectToLogin(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this)
                .trackScreen("Daily Recent page");
        return false;
    }

    private void setResultsShown(boolean showList) {
        binding.loadingView.setVisibility(showList ? View.GONE : View.VISIBLE);
        binding.activityListView.setVisibility(showList ? View.VISIBLE : View.GONE);
    }

    private void toggleDetailsPanel(View view) {
        // Shows or hides the filter panel and swaps the toggle icon: minus while the panel is
        // open, plus while it is closed.
        if (binding.filterPanel.getVisibility() == View.GONE) {
            binding.filterPanel.setVisibility(View.VISIBLE);
            binding.toggleIcon.setImageDrawable(
                    DrawableLoader.getDrawable(this, R.drawable.icn_minus));
        } else {
            binding.filterPanel.setVisibility(View.GONE);
            binding.toggleIcon.setImageDrawable(
                    DrawableLoader.getDrawable(this, R.drawable.icn_plus));
        }
    }

    private void applyStartDate(View view) {
        int year = binding.startDatePicker.getYear();
        // DatePicker months start at 0, but ZonedDateTime.of expects 1 to 12, hence the + 1.
        int month = binding.startDatePicker.getMonth() + 1;
        int day = binding.startDatePicker.getDayOfMonth();

        startDate = ZonedDateTime.of(
                year, month, day, 0, 0, 0, 0, AppUtils.getSystemZone());

        String formatted = AppUtils.formatDateYmd(startDate);
        binding.startDateText.setText(formatted);

        // Returns from the picker to the summary row, which shows the chosen dates.
        binding.startPickerLayout.setVisibility(View.GONE);
        binding.endPickerLayout.setVisibility(View.GONE);
        binding.dateSelectionLayout.setVisibility(View.VISIBLE);
    }

    private void openStartPicker(View view) {
        binding.dateSelectionLayout.setVisibility(View.GONE);
        binding.endPickerLayout.setVisibility(View.GONE);
        binding.startPickerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Bound to the end-date button: shows the end-day picker and hides the start picker and the
     * summary row.
     */
    private void cancelDatePicker(View view) {
        binding.dateSelectionLayout.setVisibility(View.GONE);
        binding.startPickerLayout.setVisibility(View.GONE);
        binding.endPickerLayout.setVisibility(View.VISIBLE);
    }

    private void applyEndDate(View view) {
        int year = binding.endDatePicker.getYear();
        int month = binding.endDatePicker.getMonth() + 1;
        int day = binding.endDatePicker.getDayOfMonth();

        // Set to 23:59:59 so the whole end day falls inside the range.
        endDate = ZonedDateTime.of(
                year, month, day, 23, 59, 59, 0, AppUtils.getSystemZone());

        String formatted = AppUtils.formatDateYmd(endDate);
        binding.endDateText.setText(formatted);

        binding.startPickerLayout.setVisibility(View.GONE);
        binding.endPickerLayout.setVisibility(View.GONE);
        binding.dateSelectionLayout.setVisibility(View.VISIBLE);
    }

    private void applyDateRange(View view) {
        if (endDate == null || startDate == null) {
            AppUtils.showToastRes(this, R.string.select_start_end_date_first);
            return;
        }

        // toDays truncates and abs drops the sign, so a reversed pair still gives a positive count
        // and is rejected only by the order checks below. For example, one day from 00:00:00 to
        // 23:59:59 gives 0; day 1 to day 31 of a month gives 30, which is still allowed.
        long diffDays = Math.abs(
                Duration.between(startDate, endDate).toDays()
        );

        if (diffDays > 30) {
            showMaxRangeWarning();
            return;
        }

        // These are set before the order checks below, which only decide whether a new walk
        // starts.
        rangeSelected = true;
        rangeDays = (int) diffDays;
        recipeList = new ArrayList();

        // The end must not come before the start. Year is compared first, then month, then day of
        // month; for example, start day 10 and end day 5 in the same month reach the day check and
        // get the warning.
        if (endDate.getYear() != startDate.getYear()) {

            if (endDate.getYear() > startDate.getYear()) {

                binding.startPickerLayout.setVisibility(View.GONE);
                binding.endPickerLayout.setVisibility(View.GONE);
                binding.dateSelectionLayout.setVisibility(View.VISIBLE);
                binding.filterPanel.setVisibility(View.GONE);
                binding.toggleIcon.setImageDrawable(
                        DrawableLoader.getDrawable(this, R.drawable.icn_plus));

                setResultsShown(false);

                windowIndex = 0;
                fetchGeneration++;
                ZonedDateTime rangeBase = endDate;
                // The walk starts at endDate and goes backwards, so the first day's key carries
                // the 23:59:59 time. Resetting windowIndex to 0 and bumping the generation starts
                // a fresh walk that ignores callbacks from any earlier one.
                fetchRecipesForRange(rangeBase, rangeBase.plusHours(23).minusMinutes(59));

            } else {
                showInvalidRangeWarning();
            }

        } else {

            // Same year: when the months differ, the end month must be the later one.
            if (endDate.getMonth().getValue() != startDate.getMonth().getValue()) {

                if (endDate.getMonth().getValue() >= startDate.getMonth().getValue()) {

                    binding.startPickerLayout.setVisibility(View.GONE);
                    binding.endPickerLayout.setVisibility(View.GONE);
                    binding.dateSelectionLayout.setVisibility(View.VISIBLE);
                    binding.filterPanel.setVisibility(View.GONE);
                    binding.toggleIcon.setImageDrawable(
                            DrawableLoader.getDrawable(this, R.drawable.icn_plus));

                    setResultsShown(false);

                    windowIndex = 0;
                    fetchGeneration++;
                    ZonedDateTime rangeBase = endDate;
                    fetchRecipesForRange(rangeBase, rangeBase.plusHours(23).minusMinutes(59));

                } else {
                    showInvalidRangeWarning();
                }

            } else {

                // Same year and month: accepted when the end day equals or follows the start day.
                if (endDate.getDayOfMonth() >= startDate.getDayOfMonth()) {

                    binding.startPickerLayout.setVisibility(View.GONE);
                    binding.endPickerLayout.setVisibility(View.GONE);
                    binding.dateSelectionLayout.setVisibility(View.VISIBLE);
                    binding.filterPanel.setVisibility(View.GONE);
                    binding.toggleIcon.setImageDrawable(
                            DrawableLoader.getDrawable(this, R.drawable.icn_plus));

                    setResultsShown(false);

                    windowIndex = 0;
                    fetchGeneration++;
                    ZonedDateTime rangeBase = endDate;
                    fetchRecipesForRange(rangeBase, rangeBase.plusHours(23).minusMinutes(59));

                } else {
                    showInvalidRangeWarning();
                }
            }
        }
    }

    private void showMaxRangeWarning() {
        AppUtils.showToastRes(this, R.string.date_not_exceed_30_day_more_msg);
    }

    /**
     * Shows the order warning and returns to the summary row; the loading view and any earlier
     * list are left as they were.
     */
    private void showInvalidRangeWarning() {
        AppUtils.showToastRes(this, R.string.invalid_end_date_warning_msg);

        binding.startPickerLayout.setVisibility(View.GONE);
        binding.endPickerLayout.setVisibility(View.GONE);
        binding.dateSelectionLayout.setVisibility(View.VISIBLE);
        binding.toggleIcon.setImageDrawable(
                DrawableLoader.getDrawable(this, R.drawable.icn_plus));
    }

    // Loads one day at a time, walking backwards until the selected range
    // (or the default seven days) is covered, then shows the results.
    private void fetchRecipesForRange(ZonedDateTime rangeStart, ZonedDateTime rangeEnd) {
        // Hides the empty-state view while a walk is running.
        binding.emptyView.setVisibility(View.GONE);

        if (rangeSelected) {
            if (windowIndex <= rangeDays) {
                fetchDayRecipes(rangeStart, rangeEnd);
            } else {
                showGroupedResults();
            }
        } else {
            if (windowIndex < 7) {
                fetchDayRecipes(rangeStart, rangeEnd);
            } else {
                showGroupedResults();
            }
        }
    }

    private void fetchDayRecipes(ZonedDateTime rangeStart, ZonedDateTime rangeEnd) {
        // The lookup key is the window start, formatted with date and time in English digits, so
        // the time part of rangeStart is part of the key.
        String dateKey = rangeStart.format(
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH));

        // Captures the current generation so replies that arrive after a newer search are dropped.
        final int generation = fetchGeneration;
        FirestoreHelper.loadActivities(dateKey, new ActivityNamesCallback() {
            @Override
            public void onLoaded(ArrayList recipeIds) {
                if (generation != fetchGeneration) return;
                fetchRecipesForDate(rangeStart, rangeEnd, dateKey, recipeIds);
            }

            @Override
            public void onError(Exception e) {
                if (generation != fetchGeneration) return;
                // A failed id lookup is treated like a day with no ids, and the walk goes on to
                // the previous day.
                fetchRecipesForDate(rangeStart, rangeEnd, dateKey, null);
            }
        });
    }

    private void fetchRecipesForDate(ZonedDateTime rangeStart,
                                     ZonedDateTime rangeEnd,
                                     String dateKey,
                                     ArrayList recipeIds) {

        // Counters reset for each date; each lookup sent adds one to requestCount, and each reply,
        // success or error, adds one to completedCount.
        requestCount = 0;
        completedCount = 0;
        final int generation = fetchGeneration;

        if (recipeIds != null && recipeIds.size() > 0) {
            for (String recipeId : (ArrayList<String>) recipeIds) {
                requestCount++;

                FirestoreHelper.loadActivityTimes(
                        DailyRecentActivities.this,
                        dateKey,
                        recipeId,
                        new ActivityLogListener() {
                            @Override
                            public void onSuccess(ArrayList activities) {
                                if (generation != fetchGeneration) return;
                                completedCount++;

                                recipeList.addAll(activities);

                                // Moves on to the previous day once every lookup for this date has returned
                                if (requestCount == completedCount) {
                                    windowIndex++;
                                    fetchRecipesForRange(
                                            rangeStart.minusDays(1),
                                            rangeStart.minusMinutes(1));
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                if (generation != fetchGeneration) return;
                                // An error still counts as a reply, so a failed id does not stall
                                // the walk; only its entries are missing.
                                completedCount++;

                                if (requestCount == completedCount) {
                                    windowIndex++;
                                    fetchRecipesForRange(
                                            rangeStart.minusDays(1),
                                            rangeStart.minusMinutes(1));
                                }
                            }
                        });
            }

        } else {
            // With no ids (null or empty) the walk moves straight to the previous day, one day
            // earlier than rangeStart.
            windowIndex++;
            fetchRecipesForRange(rangeStart.minusDays(1), rangeStart.minusMinutes(1));
        }
    }


    private void showGroupedResults() {
        setResultsShown(true);

        // Collections.sort is stable, so after the second pass entries are ordered by group key
        // descending and, within each key, still by time descending from the first pass.
        Collections.sort(recipeList, (a, b) -> compareByTimeDesc(a, b));
        Collections.sort(recipeList, (a, b) -> compareByGroupDesc(a, b));

        ArrayList groupKeysRaw = new ArrayList();
        // Reverse natural key order, so the map iterates from the largest key, matching the sort
        // above.
        groupedRecipes = new TreeMap(Collections.reverseOrder());

        for (ActivityItem item : (ArrayList<ActivityItem>) recipeList) {
            groupKeysRaw.add(item.getGroupKey());
        }

        // Lists the distinct keys in first-seen order, which after the sort is descending; the
        // adapter receives this list together with the map.
        ArrayList groupKeys = (ArrayList) groupKeysRaw.stream().distinct().collect(Collectors.toList());

        for (Object obj : groupKeys) {
            String groupKey = (String) obj;
            for (int i = 0; i < recipeList.size(); i++) {
                // An entry joins a group when its key matches ignoring case; distinct above
                // compares keys case-sensitively.
                if (groupKey.equalsIgnoreCase(((ActivityItem) recipeList.get(i)).getGroupKey())) {
                    addToGroup(groupKey, (ActivityItem) recipeList.get(i));
                }
            }
        }

        RecentActivityAdapter adapter =
                new RecentActivityAdapter(DailyRecentActivities.this, groupKeys, groupedRecipes);

        binding.activityListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Expands every group so all entries show without tapping headers.
        for (int z = 0; z < groupKeys.size(); z++) {
            binding.activityListView.expandGroup(z);
        }

        // When no entries were collected, the empty view replaces the list.
        if (recipeList.size() > 0) {
            binding.emptyView.setVisibility(View.GONE);
            binding.activityListView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.activityListView.setVisibility(View.GONE);
        }
    }

    /**
     * Comparing b to a gives descending order; getTime must not return null, or compareTo throws.
     */
    private static int compareByTimeDesc(ActivityItem a, ActivityItem b) {
        return b.getTime().compareTo(a.getTime());
    }

    private static int compareByGroupDesc(ActivityItem a, ActivityItem b) {
        return b.getGroupKey().compareTo(a.getGroupKey());
    }

    /**
     * Adds the item under its key, creating the list when the key gets its first item.
     */
    public synchronized void addToGroup(String groupKey, ActivityItem item) {
        ArrayList list = (ArrayList) groupedRecipes.get(groupKey);

        if (list == null) {
            list = new ArrayList();
            list.add(item);
            groupedRecipes.put(groupKey, list);
        } else {
            list.add(item);
        }
    }
}
