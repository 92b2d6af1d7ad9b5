/*
 * Gathers the views of one layout into public final fields so calling code can work on them
 * directly. These include a pie chart from the charting library, a Material circular progress
 * indicator, two DatePickers and many text and image views. A subclass supplies the views through
 * the protected constructor, which passes the first three arguments to ViewDataBinding and stores
 * the rest unchanged. No variable or observed field is handled, so the views never change through
 * data binding and the screen's code must set every value itself.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CaloriesBurntBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final androidx.cardview.widget.CardView cardViewCaloriesBurntPieChart;
    /**
     * This is the only field of a Material component type. Its progress, maximum and indicator
     * state are not set here, so the owning code has to set them.
     */
    public final com.google.android.material.progressindicator.CircularProgressIndicator cpiCalories;
    public final android.widget.RelativeLayout cpiCaloriesLl;
    /**
     * Two DatePickers are held, and neither is initialised or given a listener here. Each shows
     * the date the layout or the platform default gives it until code changes it.
     */
    public final android.widget.DatePicker datePickerEndDate;
    public final android.widget.DatePicker datePickerStartDate;
    public final android.widget.ImageView ivActivitiesNumber;
    public final android.widget.ImageView ivBackCaloriesBurnt;
    public final android.widget.ImageView ivBackToDailyPerformance;
    public final android.widget.ImageView ivCaloriesChangeDuration;
    public final android.widget.ImageView ivMoveMinutes;
    public final android.widget.ImageView ivNextCaloriesBurnt;
    public final android.widget.LinearLayout llDatePickerMainEndDate;
    public final android.widget.LinearLayout llDatePickerMainStartDate;
    public final android.widget.LinearLayout llDateSelected;
    public final android.widget.LinearLayout llEndDate;
    public final android.widget.LinearLayout llMainPieChart;
    public final android.widget.LinearLayout llMainTodayCaloriesExpenditure;
    public final android.widget.LinearLayout llStartDate;
    public final android.widget.TextView noActivityText;
    public final android.widget.RelativeLayout noActivityTextLl;
    /**
     * The chart is passed in already built, and no data, legend or description is set on it here.
     * It stays empty until the owning code gives it data.
     */
    public final com.github.mikephil.charting.charts.PieChart pieChart;
    public final android.widget.RelativeLayout rrCaloriesText;
    public final android.widget.RelativeLayout rrDateCaloriesBurnt;
    public final android.widget.RelativeLayout rrIconCalories;
    /**
     * Nothing in this class ties this field to the root view passed to ViewDataBinding. It is
     * simply whatever view the subclass passes in this position.
     */
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView tvActivity;
    public final android.widget.TextView tvCaloriesBurnedOnChart;
    public final android.widget.TextView tvCaloriesBurnt;
    public final android.widget.TextView tvCaloriesText;
    public final android.widget.TextView tvDateCaloriesBurnt;
    public final android.widget.TextView tvEndDate;
    public final android.widget.TextView tvGoCustom;
    public final android.widget.TextView tvMoveMinutes;
    public final android.widget.TextView tvMoveMinutesOnChart;
    public final android.widget.TextView tvNumberActivitiesPerformed;
    public final android.widget.TextView tvNumberCaloriesBurned;
    public final android.widget.TextView tvNumberMoveMinutes;
    public final android.widget.TextView tvOkEndDate;
    public final android.widget.TextView tvOkStartDate;
    public final android.widget.TextView tvStartDate;
    public final android.widget.TextView tvToday;
    public final android.widget.TextView tvTotalCaloriesExpenditure;

    /**
     * Forty-three views follow the three ViewDataBinding arguments, in the same order as the
     * fields. Eighteen are TextViews, eight LinearLayouts, six RelativeLayouts and six ImageViews,
     * so the compiler cannot catch a swap between two of one type. A subclass must keep this order
     * exactly. Null arguments are stored without a check.
     */
    protected CaloriesBurntBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , androidx.cardview.widget.CardView cardViewCaloriesBurntPieChart
            , com.google.android.material.progressindicator.CircularProgressIndicator cpiCalories
            , android.widget.RelativeLayout cpiCaloriesLl
            , android.widget.DatePicker datePickerEndDate
            , android.widget.DatePicker datePickerStartDate
            , android.widget.ImageView ivActivitiesNumber
            , android.widget.ImageView ivBackCaloriesBurnt
            , android.widget.ImageView ivBackToDailyPerformance
            , android.widget.ImageView ivCaloriesChangeDuration
            , android.widget.ImageView ivMoveMinutes
            , android.widget.ImageView ivNextCaloriesBurnt
            , android.widget.LinearLayout llDatePickerMainEndDate
            , android.widget.LinearLayout llDatePickerMainStartDate
            , android.widget.LinearLayout llDateSelected
            , android.widget.LinearLayout llEndDate
            , android.widget.LinearLayout llMainPieChart
            , android.widget.LinearLayout llMainTodayCaloriesExpenditure
            , android.widget.LinearLayout llStartDate
            , android.widget.TextView noActivityText
            , android.widget.RelativeLayout noActivityTextLl
            , com.github.mikephil.charting.charts.PieChart pieChart
            , android.widget.RelativeLayout rrCaloriesText
            , android.widget.RelativeLayout rrDateCaloriesBurnt
            , android.widget.RelativeLayout rrIconCalories
            , android.widget.RelativeLayout rootLayout
            , android.widget.TextView tvActivity
            , android.widget.TextView tvCaloriesBurnedOnChart
            , android.widget.TextView tvCaloriesBurnt
            , android.widget.TextView tvCaloriesText
            , android.widget.TextView tvDateCaloriesBurnt
            , android.widget.TextView tvEndDate
            , android.widget.TextView tvGoCustom
            , android.widget.TextView tvMoveMinutes
            , android.widget.TextView tvMoveMinutesOnChart
            , android.widget.TextView tvNumberActivitiesPerformed
            , android.widget.TextView tvNumberCaloriesBurned
            , android.widget.TextView tvNumberMoveMinutes
            , android.widget.TextView tvOkEndDate
            , android.widget.TextView tvOkStartDate
            , android.widget.TextView tvStartDate
            , android.widget.TextView tvToday
            , android.widget.TextView tvTotalCaloriesExpenditure) {
        // Java requires this call before any field assignment. It receives the binding component,
        // the root view and the local field count untouched.
        super(_bindingComponent, _root, _localFieldCount);
        // Each view is assigned once here and, being final, cannot be replaced later. Binding a
        // different view needs a new binding object.
        this.adView = adView;
        this.cardViewCaloriesBurntPieChart = cardViewCaloriesBurntPieChart;
        this.cpiCalories = cpiCalories;
        this.cpiCaloriesLl = cpiCaloriesLl;
        this.datePickerEndDate = datePickerEndDate;
        this.datePickerStartDate = datePickerStartDate;
        this.ivActivitiesNumber = ivActivitiesNumber;
        this.ivBackCaloriesBurnt = ivBackCaloriesBurnt;
        this.ivBackToDailyPerformance = ivBackToDailyPerformance;
        this.ivCaloriesChangeDuration = ivCaloriesChangeDuration;
        this.ivMoveMinutes = ivMoveMinutes;
        this.ivNextCaloriesBurnt = ivNextCaloriesBurnt;
        this.llDatePickerMainEndDate = llDatePickerMainEndDate;
        this.llDatePickerMainStartDate = llDatePickerMainStartDate;
        this.llDateSelected = llDateSelected;
        this.llEndDate = llEndDate;
        this.llMainPieChart = llMainPieChart;
        this.llMainTodayCaloriesExpenditure = llMainTodayCaloriesExpenditure;
        this.llStartDate = llStartDate;
        this.noActivityText = noActivityText;
        this.noActivityTextLl = noActivityTextLl;
        this.pieChart = pieChart;
        this.rrCaloriesText = rrCaloriesText;
        this.rrDateCaloriesBurnt = rrDateCaloriesBurnt;
        this.rrIconCalories = rrIconCalories;
        this.rootLayout = rootLayout;
        this.tvActivity = tvActivity;
        this.tvCaloriesBurnedOnChart = tvCaloriesBurnedOnChart;
        this.tvCaloriesBurnt = tvCaloriesBurnt;
        this.tvCaloriesText = tvCaloriesText;
        this.tvDateCaloriesBurnt = tvDateCaloriesBurnt;
        this.tvEndDate = tvEndDate;
        this.tvGoCustom = tvGoCustom;
        this.tvMoveMinutes = tvMoveMinutes;
        this.tvMoveMinutesOnChart = tvMoveMinutesOnChart;
        this.tvNumberActivitiesPerformed = tvNumberActivitiesPerformed;
        this.tvNumberCaloriesBurned = tvNumberCaloriesBurned;
        this.tvNumberMoveMinutes = tvNumberMoveMinutes;
        this.tvOkEndDate = tvOkEndDate;
        this.tvOkStartDate = tvOkStartDate;
        this.tvStartDate = tvStartDate;
        this.tvToday = tvToday;
        this.tvTotalCaloriesExpenditure = tvTotalCaloriesExpenditure;
    }

    /**
     * Always returns false, so a change in any observed field never marks this binding dirty or
     * schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Always returns false: no variable id is accepted, so setting any variable on this binding is
     * ignored and the caller is told so.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
