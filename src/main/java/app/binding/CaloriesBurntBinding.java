/*
 * Binds a calories-burnt screen whose layout holds daily totals, a circular progress indicator, a
 * pie chart, start and end date pickers with their OK texts, navigation arrows and an ad
 * container. The public constructor scans the inflated tree once with mapBindings into a 43-slot
 * array keyed by viewIdMap. The private constructor casts each slot to its widget type for the
 * base class, then flags the binding dirty. No binding expressions exist, so executeBindings only
 * resets dirtyFlags. The only state kept here is that flag, beside the views the base holds.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class CaloriesBurntBinding extends CaloriesBurntBindingBase {

    /**
     * Each id maps to a fixed array slot. Slot 0 is reserved for the root, so numbering runs 1 to
     * 42. Adding a view means adding an id here, raising the array size in the constructor, and
     * adding a matching cast in the super call.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.ll_main_today_calories_expenditure, 1);
        viewIdMap.put(R.id.tv_today, 2);
        viewIdMap.put(R.id.tv_total_calories_expenditure, 3);
        viewIdMap.put(R.id.iv_activities_number, 4);
        viewIdMap.put(R.id.tv_number_activities_performed, 5);
        viewIdMap.put(R.id.tv_activity, 6);
        viewIdMap.put(R.id.cpi_calories_ll, 7);
        viewIdMap.put(R.id.cpi_calories, 8);
        viewIdMap.put(R.id.rr_icon_calories, 9);
        viewIdMap.put(R.id.tv_number_calories_burned, 10);
        viewIdMap.put(R.id.tv_calories_text, 11);
        viewIdMap.put(R.id.iv_move_minutes, 12);
        viewIdMap.put(R.id.tv_number_move_minutes, 13);
        viewIdMap.put(R.id.tv_move_minutes, 14);
        viewIdMap.put(R.id.card_view_calories_burnt_pie_chart, 15);
        viewIdMap.put(R.id.ll_main_pie_chart, 16);
        viewIdMap.put(R.id.rr_calories_text, 17);
        viewIdMap.put(R.id.iv_back_to_daily_performance, 18);
        viewIdMap.put(R.id.tv_calories_burnt, 19);
        viewIdMap.put(R.id.tv_calories_burned_on_chart, 20);
        viewIdMap.put(R.id.tv_move_minutes_on_chart, 21);
        viewIdMap.put(R.id.iv_calories_change_duration, 22);
        viewIdMap.put(R.id.ll_date_selected, 23);
        viewIdMap.put(R.id.ll_start_date, 24);
        viewIdMap.put(R.id.tv_start_date, 25);
        viewIdMap.put(R.id.ll_end_date, 26);
        viewIdMap.put(R.id.tv_end_date, 27);
        viewIdMap.put(R.id.tv_go_custom, 28);
        viewIdMap.put(R.id.rr_date_calories_burnt, 29);
        viewIdMap.put(R.id.iv_back_calories_burnt, 30);
        viewIdMap.put(R.id.tv_date_calories_burnt, 31);
        viewIdMap.put(R.id.iv_next_calories_burnt, 32);
        viewIdMap.put(R.id.pie_chart, 33);
        viewIdMap.put(R.id.no_activity_text_ll, 34);
        viewIdMap.put(R.id.no_activity_text, 35);
        viewIdMap.put(R.id.ll_date_picker_main_start_date, 36);
        viewIdMap.put(R.id.date_picker_start_date, 37);
        viewIdMap.put(R.id.tv_ok_start_date, 38);
        viewIdMap.put(R.id.ll_date_picker_main_end_date, 39);
        viewIdMap.put(R.id.date_picker_end_date, 40);
        viewIdMap.put(R.id.tv_ok_end_date, 41);
        viewIdMap.put(R.id.adView, 42);
    }

    // Dirty flag
    private  long dirtyFlags = -1L;

    public CaloriesBurntBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 43 is the 42 mapped slots plus the root. A slot whose id does not occur in the inflated
        // tree stays null, and that null is what the base receives.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, null, viewIdMap));
    }
    private CaloriesBurntBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument positions follow the base constructor, not slot order. bindings[42], the ad
        // container, goes first, and bindings[0], the root RelativeLayout, is the 26th view
        // argument. Swapping two slots of the same type still compiles but binds the wrong view.
        // Swapping slots of different types fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[42]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.DatePicker) bindings[40]
            , (android.widget.DatePicker) bindings[37]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[35]
            , (android.widget.RelativeLayout) bindings[34]
            , (com.github.mikephil.charting.charts.PieChart) bindings[33]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // mapBindings read the root's tag to locate it. Clearing the tag and calling setRootTag
        // stores this binding on the root, so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Nothing is bound at this point. requestRebind defers the executeBindings call.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
            // Setting a single bit marks the binding dirty. The requestRebind call after the lock
            // asks the framework to run executeBindings later.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No variable feeds any view, so a rebind pass consists only of clearing the flag,
            // under the same lock the other two methods use.
            dirtyFlags = 0x0L;
        }
    }
}
