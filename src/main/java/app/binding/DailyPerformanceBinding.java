/*
 * Binds the daily-performance layout to the ActivityStepsBinding superclass. That layout holds
 * progress indicators, several charts, date pickers and text views. The static table assigns each
 * of 54 view ids a slot, mapBindings fills a 55-element array from the inflated tree, and the
 * private constructor casts each slot to the view type that the superclass parameter list expects.
 * A one-bit dirty flag, read and written under the instance lock, is set by invalidateAll and
 * cleared by executeBindings; nothing else is bound.
 */
package app.binding;

import android.view.View;

import com.seltavik.cc.northIndia.R;

public class DailyPerformanceBinding extends ActivityStepsBinding {

    /**
     * Shared by every instance and filled once when the class loads; keys are resource ids, and
     * values are slots 1 through 54.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.rr_main_layout_scroll_view, 2);
        sViewsWithIds.put(R.id.ll_main_today_steps_taken, 3);
        sViewsWithIds.put(R.id.tv_today, 4);
        sViewsWithIds.put(R.id.tv_percentage_steps_taken, 5);
        sViewsWithIds.put(R.id.cpi_calories_burned, 6);
        sViewsWithIds.put(R.id.tv_calories_burned, 7);
        sViewsWithIds.put(R.id.tv_calorie, 8);
        sViewsWithIds.put(R.id.cpi_steps_ll, 9);
        sViewsWithIds.put(R.id.cpi_steps, 10);
        sViewsWithIds.put(R.id.rr_icon_steps, 11);
        sViewsWithIds.put(R.id.tv_steps_taken, 12);
        sViewsWithIds.put(R.id.tv_steps_text, 13);
        sViewsWithIds.put(R.id.iv_distance_travelled, 14);
        sViewsWithIds.put(R.id.tv_distance_travelled, 15);
        sViewsWithIds.put(R.id.tv_km_text, 16);
        sViewsWithIds.put(R.id.card_view_daily_performance_line_chart, 17);
        sViewsWithIds.put(R.id.rr_main_line_chart, 18);
        sViewsWithIds.put(R.id.tv_day_performance_text, 19);
        sViewsWithIds.put(R.id.rr_date_daily_performance, 20);
        sViewsWithIds.put(R.id.iv_back_daily_performance, 21);
        sViewsWithIds.put(R.id.tv_date_daily_performance, 22);
        sViewsWithIds.put(R.id.iv_next_daily_performance, 23);
        sViewsWithIds.put(R.id.line_chart, 24);
        sViewsWithIds.put(R.id.card_view_weekly_report_line_chart, 25);
        sViewsWithIds.put(R.id.rr_main_bar_chart, 26);
        sViewsWithIds.put(R.id.tv_weekly_performance_text, 27);
        sViewsWithIds.put(R.id.rr_date_weekly_performance, 28);
        sViewsWithIds.put(R.id.iv_back_weekly_performance, 29);
        sViewsWithIds.put(R.id.tv_date_weekly_performance, 30);
        sViewsWithIds.put(R.id.iv_next_weekly_performance, 31);
        sViewsWithIds.put(R.id.week_bar_chart, 32);
        sViewsWithIds.put(R.id.week_progress, 33);
        sViewsWithIds.put(R.id.card_view_custom_report_line_chart, 34);
        sViewsWithIds.put(R.id.rr_main_custom_line_chart, 35);
        sViewsWithIds.put(R.id.rr_calories_text, 36);
        sViewsWithIds.put(R.id.tv_custom_performance_text, 37);
        sViewsWithIds.put(R.id.iv_steps_change_duration, 38);
        sViewsWithIds.put(R.id.ll_date_selected, 39);
        sViewsWithIds.put(R.id.ll_start_date, 40);
        sViewsWithIds.put(R.id.tv_start_date, 41);
        sViewsWithIds.put(R.id.ll_end_date, 42);
        sViewsWithIds.put(R.id.tv_end_date, 43);
        sViewsWithIds.put(R.id.tv_go_custom, 44);
        sViewsWithIds.put(R.id.rr_date_custom_performance, 45);
        sViewsWithIds.put(R.id.tv_date_custom_performance, 46);
        sViewsWithIds.put(R.id.custom_line_chart, 47);
        sViewsWithIds.put(R.id.ll_date_picker_main_start_date, 48);
        sViewsWithIds.put(R.id.date_picker_start_date, 49);
        sViewsWithIds.put(R.id.tv_ok_start_date, 50);
        sViewsWithIds.put(R.id.ll_date_picker_main_end_date, 51);
        sViewsWithIds.put(R.id.date_picker_end_date, 52);
        sViewsWithIds.put(R.id.tv_ok_end_date, 53);
        // adView takes the highest slot, 54, which is why the array length passed below is 55.
        sViewsWithIds.put(R.id.adView, 54);
    }
    /**
     * Java runs this initializer only after the superclass constructor returns, and the
     * constructor then calls invalidateAll, so callers never see -1 once the object exists.
     */
    private long dirtyFlags = -1L;

    /**
     * Public entry point: it takes the inflated root, and the views are found by id and packed
     * into an array before the private constructor runs.
     */
    public DailyPerformanceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The null means no included layouts are described, so only the root and the ids in
        // sViewsWithIds are collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, null, sViewsWithIds));
    }
    /**
     * Takes the already-filled array; because Java allows no statements ahead of super, a second
     * constructor is how the array gets built before the superclass call.
     */
    private DailyPerformanceBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass parameters, not slot numbers, and every cast has
        // to agree with the view in the layout. For example, slot 47 (custom_line_chart) is a
        // hellocharts LineChartView, while slot 24 (line_chart) is a com.github.mikephil.charting
        // LineChart, so swapping them would throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[54]
            , (androidx.cardview.widget.CardView) bindings[34]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[25]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[6]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (lecho.lib.hellocharts.view.LineChartView) bindings[47]
            , (android.widget.DatePicker) bindings[52]
            , (android.widget.DatePicker) bindings[49]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[38]
            , (com.github.mikephil.charting.charts.LineChart) bindings[24]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.ScrollView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[27]
            , (lecho.lib.hellocharts.view.ColumnChartView) bindings[32]
            , (android.widget.ProgressBar) bindings[33]
            );
        // Clears any tag on rootLayout now that the views have been collected.
        this.rootLayout.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Comes last, so the first binding pass is scheduled only after every view has been handed
        // to the superclass.
        invalidateAll();
    }

    /**
     * Marks the binding dirty and schedules executeBindings; the flag is only touched while
     * holding the instance lock.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Called outside the synchronized block, after the flag is already 1.
        requestRebind();
    }

    /**
     * Example: right after construction dirtyFlags is 1, so this returns true; once
     * executeBindings has run, it is 0 and this returns false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With no bound expressions, nothing is written into the views; the method only resets the
     * flag so that hasPendingBindings turns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }
}
