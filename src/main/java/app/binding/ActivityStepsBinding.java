/*
 * Holds direct references to the views of a step-tracking screen. These include two circular
 * progress indicators for steps and calories, distance and percentage texts, and previous/next
 * controls for a day and a week. There are three charts built from two charting libraries, plus
 * two DatePickers with confirm texts for a custom date range. The protected constructor fills one
 * final field per view in declaration order, fixing the set for the binding's life. No layout
 * variables are bound and no observable fields trigger rebinding, so screen code writes to these
 * views directly.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract because executeBindings, hasPendingBindings and invalidateAll from ViewDataBinding are
 * still left to a subclass. Only onFieldChange and setVariable are settled below.
 */
public abstract class ActivityStepsBinding extends ViewDataBinding {

    /**
     * adView is typed as a plain LinearLayout, not an ad view class. Through this field it offers
     * only LinearLayout behaviour, such as adding child views.
     */
    public final android.widget.LinearLayout adView;
    public final androidx.cardview.widget.CardView cardViewCustomReportLineChart;
    public final androidx.cardview.widget.CardView cardViewDailyPerformanceLineChart;
    public final androidx.cardview.widget.CardView cardViewWeeklyReportLineChart;
    /**
     * These two are Material Components CircularProgressIndicator views. They differ from
     * weekProgress at the end of the list, which is a plain android ProgressBar.
     */
    public final com.google.android.material.progressindicator.CircularProgressIndicator caloriesProgress;
    public final com.google.android.material.progressindicator.CircularProgressIndicator stepsProgress;
    public final android.widget.RelativeLayout cpiStepsLl;
    /**
     * customLineChart comes from the hellocharts library, while stepsLineChart further down is an
     * MPAndroidChart LineChart. Each uses its own data classes, so chart data built for one cannot
     * be passed to the other.
     */
    public final lecho.lib.hellocharts.view.LineChartView customLineChart;
    /**
     * Start and end dates come from two separate DatePicker views. Nothing in this class links
     * them, so any rule such as start not after end has to be checked by the code reading both
     * pickers.
     */
    public final android.widget.DatePicker datePickerEndDate;
    public final android.widget.DatePicker datePickerStartDate;
    /**
     * The previous, next and distance controls are ImageView. Day navigation and week navigation
     * use separate buttons, so each pair needs its own listener.
     */
    public final android.widget.ImageView previousDayButton;
    public final android.widget.ImageView previousWeekButton;
    public final android.widget.ImageView ivDistanceTravelled;
    public final android.widget.ImageView nextDayButton;
    public final android.widget.ImageView nextWeekButton;
    public final android.widget.ImageView ivStepsChangeDuration;
    /**
     * MPAndroidChart LineChart. Its data is supplied through that library's LineData and dataset
     * classes, not the hellocharts models used by customLineChart and weeklyColumnChart.
     */
    public final com.github.mikephil.charting.charts.LineChart stepsLineChart;
    public final android.widget.LinearLayout llDatePickerMainEndDate;
    public final android.widget.LinearLayout llDatePickerMainStartDate;
    public final android.widget.LinearLayout llDateSelected;
    public final android.widget.LinearLayout llEndDate;
    public final android.widget.LinearLayout llMainTodayStepsTaken;
    public final android.widget.LinearLayout llStartDate;
    /**
     * Most rr* fields are RelativeLayout, but rrMainCustomLineChart is a LinearLayout. Treating
     * every rr* field as the same type would fail for that one.
     */
    public final android.widget.RelativeLayout rrCaloriesText;
    public final android.widget.RelativeLayout rrDateCustomPerformance;
    public final android.widget.RelativeLayout rrDateDailyPerformance;
    public final android.widget.RelativeLayout rrDateWeeklyPerformance;
    /**
     * stepsIcon is a RelativeLayout container, not an ImageView. An image cannot be set on it
     * through this field.
     */
    public final android.widget.RelativeLayout stepsIcon;
    public final android.widget.RelativeLayout rrMainBarChart;
    public final android.widget.LinearLayout rrMainCustomLineChart;
    /**
     * rootLayout and contentLayout are both RelativeLayout, so the compiler cannot catch a swap
     * between them in the constructor call.
     */
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.RelativeLayout contentLayout;
    public final android.widget.RelativeLayout rrMainLineChart;
    /**
     * A plain vertical ScrollView. Code that scrolls to a chart or picker goes through this field.
     */
    public final android.widget.ScrollView scrollView;
    public final android.widget.TextView tvCalorie;
    public final android.widget.TextView caloriesText;
    public final android.widget.TextView tvCustomPerformanceText;
    public final android.widget.TextView tvDateCustomPerformance;
    public final android.widget.TextView dayDateText;
    public final android.widget.TextView weekRangeText;
    public final android.widget.TextView dailyPerformanceTitle;
    public final android.widget.TextView distanceText;
    public final android.widget.TextView tvEndDate;
    /**
     * tvGoCustom, tvOkEndDate and tvOkStartDate are TextView. Any click behaviour on them comes
     * from listeners set elsewhere, since a TextView offers no button styling of its own.
     */
    public final android.widget.TextView tvGoCustom;
    public final android.widget.TextView tvKmText;
    public final android.widget.TextView tvOkEndDate;
    public final android.widget.TextView tvOkStartDate;
    public final android.widget.TextView tvPercentageStepsTaken;
    public final android.widget.TextView tvStartDate;
    public final android.widget.TextView stepsText;
    public final android.widget.TextView tvStepsText;
    public final android.widget.TextView tvToday;
    public final android.widget.TextView weeklyReportTitle;
    /**
     * A hellocharts ColumnChartView. Its column data model differs from the line model of
     * customLineChart even though both come from the same library.
     */
    public final lecho.lib.hellocharts.view.ColumnChartView weeklyColumnChart;
    /**
     * A plain indeterminate-capable ProgressBar, distinct from the two CircularProgressIndicator
     * fields above.
     */
    public final android.widget.ProgressBar weekProgress;

    /**
     * Passes the binding component, root view and observable-field count to ViewDataBinding, then
     * takes fifty-five views positionally in field order. Runs of same-typed parameters, such as
     * the TextViews near the end, compile even when swapped but then wire the wrong view. Nothing
     * is null-checked, so a null argument stays null in its field.
     */
    protected ActivityStepsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , androidx.cardview.widget.CardView cardViewCustomReportLineChart
            , androidx.cardview.widget.CardView cardViewDailyPerformanceLineChart
            , androidx.cardview.widget.CardView cardViewWeeklyReportLineChart
            , com.google.android.material.progressindicator.CircularProgressIndicator caloriesProgress
            , com.google.android.material.progressindicator.CircularProgressIndicator stepsProgress
            , android.widget.RelativeLayout cpiStepsLl
            , lecho.lib.hellocharts.view.LineChartView customLineChart
            , android.widget.DatePicker datePickerEndDate
            , android.widget.DatePicker datePickerStartDate
            , android.widget.ImageView previousDayButton
            , android.widget.ImageView previousWeekButton
            , android.widget.ImageView ivDistanceTravelled
            , android.widget.ImageView nextDayButton
            , android.widget.ImageView nextWeekButton
            , android.widget.ImageView ivStepsChangeDuration
            , com.github.mikephil.charting.charts.LineChart stepsLineChart
            , android.widget.LinearLayout llDatePickerMainEndDate
            , android.widget.LinearLayout llDatePickerMainStartDate
            , android.widget.LinearLayout llDateSelected
            , android.widget.LinearLayout llEndDate
            , android.widget.LinearLayout llMainTodayStepsTaken
            , android.widget.LinearLayout llStartDate
            , android.widget.RelativeLayout rrCaloriesText
            , android.widget.RelativeLayout rrDateCustomPerformance
            , android.widget.RelativeLayout rrDateDailyPerformance
            , android.widget.RelativeLayout rrDateWeeklyPerformance
            , android.widget.RelativeLayout stepsIcon
            , android.widget.RelativeLayout rrMainBarChart
            , android.widget.LinearLayout rrMainCustomLineChart
            , android.widget.RelativeLayout rootLayout
            , android.widget.RelativeLayout contentLayout
            , android.widget.RelativeLayout rrMainLineChart
            , android.widget.ScrollView scrollView
            , android.widget.TextView tvCalorie
            , android.widget.TextView caloriesText
            , android.widget.TextView tvCustomPerformanceText
            , android.widget.TextView tvDateCustomPerformance
            , android.widget.TextView dayDateText
            , android.widget.TextView weekRangeText
            , android.widget.TextView dailyPerformanceTitle
            , android.widget.TextView distanceText
            , android.widget.TextView tvEndDate
            , android.widget.TextView tvGoCustom
            , android.widget.TextView tvKmText
            , android.widget.TextView tvOkEndDate
            , android.widget.TextView tvOkStartDate
            , android.widget.TextView tvPercentageStepsTaken
            , android.widget.TextView tvStartDate
            , android.widget.TextView stepsText
            , android.widget.TextView tvStepsText
            , android.widget.TextView tvToday
            , android.widget.TextView weeklyReportTitle
            , lecho.lib.hellocharts.view.ColumnChartView weeklyColumnChart
            , android.widget.ProgressBar weekProgress) {
        // Must run before any field is set. The superclass stores the root view and allocates one
        // observer slot per local field from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final and assigned only here. After construction no field can be pointed
        // at another view.
        this.adView = adView;
        this.cardViewCustomReportLineChart = cardViewCustomReportLineChart;
        this.cardViewDailyPerformanceLineChart = cardViewDailyPerformanceLineChart;
        this.cardViewWeeklyReportLineChart = cardViewWeeklyReportLineChart;
        this.caloriesProgress = caloriesProgress;
        this.stepsProgress = stepsProgress;
        this.cpiStepsLl = cpiStepsLl;
        this.customLineChart = customLineChart;
        this.datePickerEndDate = datePickerEndDate;
        this.datePickerStartDate = datePickerStartDate;
        this.previousDayButton = previousDayButton;
        this.previousWeekButton = previousWeekButton;
        this.ivDistanceTravelled = ivDistanceTravelled;
        this.nextDayButton = nextDayButton;
        this.nextWeekButton = nextWeekButton;
        this.ivStepsChangeDuration = ivStepsChangeDuration;
        this.stepsLineChart = stepsLineChart;
        this.llDatePickerMainEndDate = llDatePickerMainEndDate;
        this.llDatePickerMainStartDate = llDatePickerMainStartDate;
        this.llDateSelected = llDateSelected;
        this.llEndDate = llEndDate;
        this.llMainTodayStepsTaken = llMainTodayStepsTaken;
        this.llStartDate = llStartDate;
        this.rrCaloriesText = rrCaloriesText;
        this.rrDateCustomPerformance = rrDateCustomPerformance;
        this.rrDateDailyPerformance = rrDateDailyPerformance;
        this.rrDateWeeklyPerformance = rrDateWeeklyPerformance;
        this.stepsIcon = stepsIcon;
        this.rrMainBarChart = rrMainBarChart;
        this.rrMainCustomLineChart = rrMainCustomLineChart;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.rrMainLineChart = rrMainLineChart;
        this.scrollView = scrollView;
        this.tvCalorie = tvCalorie;
        this.caloriesText = caloriesText;
        this.tvCustomPerformanceText = tvCustomPerformanceText;
        this.tvDateCustomPerformance = tvDateCustomPerformance;
        this.dayDateText = dayDateText;
        this.weekRangeText = weekRangeText;
        this.dailyPerformanceTitle = dailyPerformanceTitle;
        this.distanceText = distanceText;
        this.tvEndDate = tvEndDate;
        this.tvGoCustom = tvGoCustom;
        this.tvKmText = tvKmText;
        this.tvOkEndDate = tvOkEndDate;
        this.tvOkStartDate = tvOkStartDate;
        this.tvPercentageStepsTaken = tvPercentageStepsTaken;
        this.tvStartDate = tvStartDate;
        this.stepsText = stepsText;
        this.tvStepsText = tvStepsText;
        this.tvToday = tvToday;
        this.weeklyReportTitle = weeklyReportTitle;
        this.weeklyColumnChart = weeklyColumnChart;
        this.weekProgress = weekProgress;
    }

    /**
     * Returns false for every change, so an update to any observed object never schedules a rebind
     * of these views.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every variable id is reported as unused and ignored. setVariable therefore has no effect on
     * this binding and always returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
