package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DailyActivityBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.DatePicker datePickerEndDate;
    public final android.widget.DatePicker datePickerStartDate;
    public final android.widget.ImageView ivCaloriesChangeDuration;
    public final android.widget.LinearLayout llDatePickerMainEndDate;
    public final android.widget.LinearLayout llDatePickerMainStartDate;
    public final android.widget.LinearLayout llDateSelected;
    public final android.widget.LinearLayout llEndDate;
    public final android.widget.LinearLayout llStartDate;
    public final android.widget.TextView noActivityText;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RelativeLayout rrMainLayout;
    public final android.widget.ExpandableListView rvDailyRecentActivities;
    public final android.widget.TextView tvEndDate;
    public final android.widget.TextView tvGoCustom;
    public final android.widget.TextView tvOkEndDate;
    public final android.widget.TextView tvOkStartDate;
    public final android.widget.TextView tvStartDate;

    protected DailyActivityBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.DatePicker datePickerEndDate
            , android.widget.DatePicker datePickerStartDate
            , android.widget.ImageView ivCaloriesChangeDuration
            , android.widget.LinearLayout llDatePickerMainEndDate
            , android.widget.LinearLayout llDatePickerMainStartDate
            , android.widget.LinearLayout llDateSelected
            , android.widget.LinearLayout llEndDate
            , android.widget.LinearLayout llStartDate
            , android.widget.TextView noActivityText
            , android.widget.ProgressBar progressBar
            , android.widget.RelativeLayout rrMainLayout
            , android.widget.ExpandableListView rvDailyRecentActivities
            , android.widget.TextView tvEndDate
            , android.widget.TextView tvGoCustom
            , android.widget.TextView tvOkEndDate
            , android.widget.TextView tvOkStartDate
            , android.widget.TextView tvStartDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.datePickerEndDate = datePickerEndDate;
        this.datePickerStartDate = datePickerStartDate;
        this.ivCaloriesChangeDuration = ivCaloriesChangeDuration;
        this.llDatePickerMainEndDate = llDatePickerMainEndDate;
        this.llDatePickerMainStartDate = llDatePickerMainStartDate;
        this.llDateSelected = llDateSelected;
        this.llEndDate = llEndDate;
        this.llStartDate = llStartDate;
        this.noActivityText = noActivityText;
        this.progressBar = progressBar;
        this.rrMainLayout = rrMainLayout;
        this.rvDailyRecentActivities = rvDailyRecentActivities;
        this.tvEndDate = tvEndDate;
        this.tvGoCustom = tvGoCustom;
        this.tvOkEndDate = tvOkEndDate;
        this.tvOkStartDate = tvOkStartDate;
        this.tvStartDate = tvStartDate;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
