/*
 * Holds the views of a date-filtered activity list as public final fields. These include start and
 * end DatePickers with their layouts, labels and done buttons, a filter panel, and an
 * ExpandableListView with loading and empty views. The constructor receives each view from a
 * subclass, passes the root and local field count to ViewDataBinding, then assigns every field
 * once. setVariable and onFieldChange return false, so no variable or observed field drives these
 * views; code holding the binding sets them directly.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DailyActivityBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    /**
     * The start and end dates each have a parallel set of fields: picker, layout, button, text and
     * done button. The sets are declared in a mixed order, so pairing them relies on names, not
     * position.
     */
    public final android.widget.DatePicker endDatePicker;
    public final android.widget.DatePicker startDatePicker;
    public final android.widget.ImageView toggleIcon;
    public final android.widget.LinearLayout endPickerLayout;
    public final android.widget.LinearLayout startPickerLayout;
    public final android.widget.LinearLayout dateSelectionLayout;
    public final android.widget.LinearLayout endDateButton;
    public final android.widget.LinearLayout startDateButton;
    public final android.widget.TextView emptyView;
    public final android.widget.ProgressBar loadingView;
    public final android.widget.RelativeLayout filterPanel;
    public final android.widget.ExpandableListView activityListView;
    public final android.widget.TextView endDateText;
    /**
     * searchButton, endDateDoneButton and startDateDoneButton are TextView fields rather than
     * Buttons, and endDateButton and startDateButton are LinearLayouts. Only View methods such as
     * click listeners apply to them as buttons.
     */
    public final android.widget.TextView searchButton;
    public final android.widget.TextView endDateDoneButton;
    public final android.widget.TextView startDateDoneButton;
    public final android.widget.TextView startDateText;

    /**
     * Parameter order mirrors field order. The date fields come as end then start in several
     * adjacent pairs of the same type, so swapping a pair compiles and stores the wrong picker or
     * label.
     */
    protected DailyActivityBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.DatePicker endDatePicker
            , android.widget.DatePicker startDatePicker
            , android.widget.ImageView toggleIcon
            , android.widget.LinearLayout endPickerLayout
            , android.widget.LinearLayout startPickerLayout
            , android.widget.LinearLayout dateSelectionLayout
            , android.widget.LinearLayout endDateButton
            , android.widget.LinearLayout startDateButton
            , android.widget.TextView emptyView
            , android.widget.ProgressBar loadingView
            , android.widget.RelativeLayout filterPanel
            , android.widget.ExpandableListView activityListView
            , android.widget.TextView endDateText
            , android.widget.TextView searchButton
            , android.widget.TextView endDateDoneButton
            , android.widget.TextView startDateDoneButton
            , android.widget.TextView startDateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.endDatePicker = endDatePicker;
        this.startDatePicker = startDatePicker;
        this.toggleIcon = toggleIcon;
        this.endPickerLayout = endPickerLayout;
        this.startPickerLayout = startPickerLayout;
        this.dateSelectionLayout = dateSelectionLayout;
        this.endDateButton = endDateButton;
        this.startDateButton = startDateButton;
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.filterPanel = filterPanel;
        this.activityListView = activityListView;
        this.endDateText = endDateText;
        this.searchButton = searchButton;
        this.endDateDoneButton = endDateDoneButton;
        this.startDateDoneButton = startDateDoneButton;
        this.startDateText = startDateText;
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
