/*
 * Lets the user plan a meal for a date and time, stores it as a menu plan and schedules an alarm
 * broadcast for it. onCreate checks the session, binds the layout, seeds today's date and only
 * then wires the click listeners, so the date and time holders exist before any handler can touch
 * them. Meal buttons set a type and a default time, and the pickers adjust the date and time. The
 * add button checks the name, the meal type and a daily quota before savePlannedMeal builds the
 * item. A saved plan leads to scheduleAlarm, which returns RESULT_OK to the caller and finishes
 * the activity.
 */
package cc.seltavik.com.chefchili.activity;

import app.binding.MealEntryBaseBinding;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.databinding.DataBindingUtil;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppSession;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.northIndia.R;

import app.recipes.db.DbFileManager;
import model.MenuPlanItem;
import resources.DrawableLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class MenuPlannerActivity extends BaseNavigationActivity {

    /**
     * Set from the clock each time savePlannedMeal runs; the same value is the plan's database key
     * and the alarm PendingIntent request code.
     */
    private int requestCode;
    private MealEntryBaseBinding binding;
    /**
     * Compared against the trimmed name input to detect a blank name, and used as the initial meal
     * label.
     */
    private final String emptyString = "";
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    private String mealLabel = emptyString;
    /**
     * 0 means no meal has been chosen yet and blocks adding; selectBreakfast, selectLunch and
     * selectDinner set 1, 2 and 3.
     */
    private int mealType = 0;
    /**
     * Both holders are created in initViews, and the handlers dereference them without null
     * checks, so the handlers depend on the setup order in onCreate.
     */
    private DateSelection selectedDate = null;
    private TimeSelection selectedTime = null;
    /**
     * Intent extras captured in checkSession; savePlannedMeal reads the recipeIdList and
     * recipePositionList entries from it.
     */
    private Bundle extras;
    private final Random random = new Random();

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.menu_planner_layout);
    }

    /**
     * Linear scan over every stored plan. A match needs the same year, month, day, hour and minute
     * plus a title that is equal ignoring case, so the same name at another minute is not a
     * duplicate.
     */
    private boolean isDuplicatePlannedMeal(MenuPlanItem item) {
        List<MenuPlanItem> existing = DbFileManager.getInstance(this).getMenuPlans();
        for (MenuPlanItem b : existing) {
            if (
                b.getYear() == item.getYear() &&
                b.getMonth() == item.getMonth() &&
                b.getDay() == item.getDay() &&
                b.getHour() == item.getHour() &&
                b.getMinute() == item.getMinute() &&
                b.getTitle().equalsIgnoreCase(item.getTitle())
            ) return true;
        }
        return false;
    }

    /**
     * Stores the picked time, which overrides the default time a meal button set while leaving the
     * meal type unchanged.
     */
    private void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        selectedTime.hour = hourOfDay;
        selectedTime.minute = minute;
        binding.timeInput.setText(AppUtils.formatTime(this, String.valueOf(hourOfDay), String.valueOf(selectedTime.minute)));
    }

    private void showTimePicker(View v) {
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        // The dialog opens at the current clock time, not at selectedTime, and uses 24-hour mode
        // when the device setting asks for it.
        TimePickerDialog tpd = new TimePickerDialog(this, (view, hourOfDay, minute1) -> onTimeSet(view, hourOfDay, minute1), hour, minute, DateFormat.is24HourFormat(this));
        tpd.show();
        binding.timeInput.clearFocus();
    }

    private void onAddClicked(View v) {
        dismissKeyboard();
        if(!binding.nameInput.getText().toString().trim().equalsIgnoreCase(emptyString)) {
            if (mealType != 0) {
                // Adding goes ahead when the user has the no-limit premium or the stored counter
                // is still 0.
                boolean isUnlimitedUser = GlobalApplication.isNoDailyLimitPremium(prefs);
                boolean isUnderDailyLimit = prefs.getInt("menu_planner_daily_value", 0) < 1;
                // Over the limit, the dialog offers premium or a rewarded video; the video path
                // saves through retryAddPlannedMeal without touching the counter.
                if (!(isUnlimitedUser || isUnderDailyLimit)) {
                    HomeActivity.ensureHelperInitialized(this);
                    new AlertDialog.Builder(this)
                        .setTitle(R.string.limit_over_title)
                        .setMessage(R.string.menu_planner_per_day_limit_over)
                        .setPositiveButton(R.string.go_premium_alert_txt, (dialog, v1) -> goPremium(dialog, v1))
                        .setNegativeButton(R.string.watch_video, (dialog, v1) -> watchVideoThenAdd(dialog, v1))
                        .show();
                } else {
                    // The counter rises before savePlannedMeal checks the date and duplicates, so
                    // an add rejected there still uses up the allowance; nothing in this class
                    // lowers the counter.
                    prefsEditor.putInt("menu_planner_daily_value", prefs.getInt("menu_planner_daily_value", 0) + 1).apply();
                    savePlannedMeal();
                }
            } else {
                AppUtils.showToastRes(this, R.string._menu_planner_type_not_entered_msg);
            }
        } else {
            AppUtils.showToastRes(this, R.string._menu_planner_name_not_entered_msg);
        }

    }

    /**
     * DatePicker months are zero-based like Calendar.MONTH, so the raw value is stored for
     * savePlannedMeal and only the display gets month + 1, e.g. March arrives as 2 and is shown as
     * 3.
     */
    private void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        selectedDate.day = dayOfMonth;
        selectedDate.month = month;
        selectedDate.year = year;
        binding.dateInput.setText(AppUtils.formatDate(this, dayOfMonth, month + 1, year));
    }

    private void showDatePicker(View v) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(
                this, (view, year1, month1, dayOfMonth) -> onDateSet(view, year1, month1, dayOfMonth), year, month, day
        );
        dpd.show();
        binding.dateInput.clearFocus();
    }

    /**
     * Each meal button sets a fixed default time, a label and a type: breakfast 08:00 type 1,
     * lunch 12:00 type 2, dinner 20:00 type 3. It then shows its own radio image as on and the
     * other two as off.
     */
    private void selectBreakfast(View v) {
        dismissKeyboard();
        selectedTime.hour = 8;
        selectedTime.minute = 0;
        mealLabel = getString(R.string.breakfast_planner_choice);
        mealType = 1;
        binding.timeInput.setText(AppUtils.formatTime(this, String.valueOf(selectedTime.hour), "0"));
        binding.breakfastRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_on));
        binding.lunchRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_off));
        binding.dinnerRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_off));
    }

    private void selectLunch(View v) {
        dismissKeyboard();
        selectedTime.hour = 12;
        selectedTime.minute = 0;
        mealLabel = getString(R.string.lunch_planner_choice);
        mealType = 2;
        binding.timeInput.setText(AppUtils.formatTime(this, String.valueOf(selectedTime.hour), "0"));
        binding.breakfastRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_off));
        binding.lunchRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_on));
        binding.dinnerRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_off));
    }

    private void selectDinner(View v) {
        dismissKeyboard();
        selectedTime.hour = 20;
        selectedTime.minute = 0;
        mealLabel = getString(R.string.dinner_planner_choice);
        mealType = 3;
        binding.timeInput.setText(AppUtils.formatTime(this, String.valueOf(selectedTime.hour), "0"));
        binding.breakfastRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_off));
        binding.lunchRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_off));
        binding.dinnerRadio.setImageDrawable(DrawableLoader.getDrawable(this, R.drawable.icn_radio_btn_on));
    }

    private void goPremium(DialogInterface dialog, int type) {
        Intent i_premium = AppUtils.createPremiumIntent(this, "com.ma.chefchili.premium");
        startActivity(i_premium);
    }

    private void retryAddPlannedMeal() {
        // A Handler built without a looper binds to the calling thread's looper, so the save runs
        // on that thread 20 ms after the reward callback.
        new Handler().postDelayed(() -> savePlannedMeal(), 20);
    }

    private void watchVideoThenAdd(DialogInterface dialog, int type) {
        // Nothing happens when there is no network or the rewarded ad manager is null; the meal is
        // saved only when the ad calls back.
        if (AppUtils.isNetworkAvailable(this, true) && HomeActivity.rewardedAdsManager != null) HomeActivity.rewardedAdsManager.showRewardedAd(this, () -> retryAddPlannedMeal());
    }

    private void savePlannedMeal() {
        // The current time doubles as a unique alarm request code
        requestCode = (int) System.currentTimeMillis();

        // The target starts as a copy of now, then every field from the hour up to the year is
        // overwritten and seconds and milliseconds are zeroed, so it marks exactly the chosen
        // minute.
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = (Calendar) nowCal.clone();
        targetCal.set(Calendar.HOUR_OF_DAY, selectedTime.hour);
        targetCal.set(Calendar.MINUTE, selectedTime.minute);
        targetCal.set(Calendar.SECOND, 0);
        targetCal.set(Calendar.MILLISECOND, 0);
        targetCal.set(Calendar.YEAR, selectedDate.year);
        targetCal.set(Calendar.MONTH, selectedDate.month);
        targetCal.set(Calendar.DATE, selectedDate.day);

        // Only a target strictly after now is saved. An earlier time today, or the current minute
        // once its seconds have begun, shows the choose-date message instead.
        if ((targetCal.compareTo(nowCal)) > 0) {
            final String title = binding.nameInput.getText().toString();
            final StringBuilder descriptionBuilder = new StringBuilder();
            String recipeIds = "";
            ArrayList<Integer> recipeIdList = extras.getIntegerArrayList("recipeIdList");
            // Each id gets a trailing '|' and the last one is then cut off, so ids 12 and 40 give
            // "12|40".
            for (Integer id : recipeIdList) recipeIds += id + "|";
            recipeIds = recipeIds.substring(0, recipeIds.length()-1);
            ArrayList<String> recipePosnList = extras.getStringArrayList("recipePositionList");
            // The description lists each title-cased recipe position followed by ", ", then "of",
            // the title-cased name and "for" the meal label.
            for (String position : recipePosnList) descriptionBuilder.append(AppUtils.toTitleCaseTokens(position + ", ", " "));
            descriptionBuilder.append("of ")
                    .append(AppUtils.toTitleCaseTokens(binding.nameInput.getText().toString(), " ").trim())
                    .append(" for ").append(mealLabel);
            // Built only for the duplicate check; the database insert below receives the same
            // values as separate arguments.
            MenuPlanItem item = new MenuPlanItem(
                    requestCode, title, descriptionBuilder.toString(), recipeIds, selectedDate.year, selectedDate.month, selectedDate.day, selectedTime.hour, selectedTime.minute, "", mealType
            );
            // On a duplicate nothing is stored and the activity stays open.
            if (!isDuplicatePlannedMeal(item)) {
                // Analytics failures are caught and printed so they cannot stop the insert and the
                // alarm.
                try { AnalyticsTracker.getInstance(this).logEvent("Added to Menu planner"); }
                catch (Exception e) { e.printStackTrace(); }
                // The plan is stored before the alarm is set, and scheduleAlarm finishes the
                // activity, so it has to stay the last step.
                DbFileManager.getInstance(this).addMenuPlan(title, descriptionBuilder.toString(), recipeIds, requestCode, selectedDate.year, selectedDate.month, selectedDate.day, selectedTime.hour, selectedTime.minute, "", mealType);
                scheduleAlarm(targetCal, requestCode, title, descriptionBuilder.toString(), recipeIds, mealType);
            } else AppUtils.showToastRes(this, R.string.can_t_add_duplicate_planned_recipe);
        } else AppUtils.showToastRes(this, R.string.choose_date_msg);
    }

    private void dismissKeyboard() {
        AppUtils.hideKeyboard(this);
    }
    private void setClickListeners() {
        binding.timeInput.setOnClickListener(this::showTimePicker);
        binding.dateInput.setOnClickListener(this::showDatePicker);
        binding.breakfastOption.setOnClickListener(this::selectBreakfast);
        binding.lunchOption.setOnClickListener(this::selectLunch);
        binding.dinnerOption.setOnClickListener(this::selectDinner);
        binding.addButton.setOnClickListener(this::onAddClicked);
    }

    private void initViews() {
        setActionBarTitle(getString(R.string.sub_title_menu_planner));
        // The date defaults to today with a zero-based month; the time fields stay 0 until a meal
        // button or the time picker sets them.
        selectedDate = new DateSelection();
        selectedTime = new TimeSelection();
        final Calendar c = Calendar.getInstance();
        selectedDate.day = c.get(Calendar.DAY_OF_MONTH);
        selectedDate.month = c.get(Calendar.MONTH);
        selectedDate.year = c.get(Calendar.YEAR);
        binding.dateInput.setText(AppUtils.formatDate(this, selectedDate.day, selectedDate.month + 1, selectedDate.year));
        // prefs and its editor are used by onAddClicked, so they must exist before
        // setClickListeners runs.
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();
        initBaseViews();
    }

    /**
     * Returns true when the session status is 0, after restarting the app and finishing, so
     * onCreate returns before binding any views.
     */
    private boolean checkSession() {
        AppSession.refresh();
        if (AppSession.status == 0) {
            AppSession.restartApp(this);
            finish();
            return true;
        } else {
            extras = getIntent().getExtras();
            AnalyticsTracker.getInstance(this).logEvent("Menu Planner Page");
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkSession()) return;
        initBinding();
        initViews();
        setClickListeners();
    }

    /**
     * Builds a broadcast intent to AlarmReceivedBroadcastReceiver carrying the plan's code, title,
     * recipe ids, description and meal type. It sets a one-shot RTC_WAKEUP alarm at the target
     * wall-clock time, keyed by requestCode. set() lets the system batch delivery, so the alarm
     * may fire somewhat late. It then reports bk_is_menu_planned as true with RESULT_OK and closes
     * the activity.
     */
    public void scheduleAlarm(
            Calendar targetCal,
            int requestCode,
            String title,
            String description,
            String recipeIdList,
            int type
    ) {
        Intent intent = new Intent(this, AlarmReceivedBroadcastReceiver.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("title", title);
        intent.putExtra("recipeIds", recipeIdList);
        intent.putExtra("description", description);
        intent.putExtra("bk_menu_planner_type", type);
        // The request code keeps each plan's PendingIntent distinct; MenuPlannerListActivity
        // cancels the alarm by rebuilding an intent to the same receiver with this code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, AppUtils.getPendingIntentFlags());
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, targetCal.getTimeInMillis(), pendingIntent);
        Intent result = new Intent();
        result.putExtra("bk_is_menu_planned", true);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * month is zero-based, as it comes from Calendar and DatePicker.
     */
    private static class DateSelection {
        int day;
        int month;
        int year;
    }

    /**
     * hour is in 24-hour form, 0 to 23.
     */
    private static class TimeSelection {
        int hour;
        int minute;
    }
}
