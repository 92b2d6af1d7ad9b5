/*
 * Binds the daily activity layout, which has a date-range chooser with start and end pickers, an
 * activity list, a progress bar and an empty-state text. mapBindings fills a 19-slot array from
 * the id table, and the private constructor casts each entry for DailyActivityBase. No data is
 * pushed into views. The dirty flag only records whether a scheduled rebind is still outstanding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class DailyActivityBinding extends DailyActivityBase  {

    private static final SparseIntArray sViewsWithIds;
    /**
     * -1L marks every bit dirty, so a freshly built binding has pending bindings.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rr_main_layout, 1);
        sViewsWithIds.put(R.id.iv_calories_change_duration, 2);
        sViewsWithIds.put(R.id.ll_date_selected, 3);
        sViewsWithIds.put(R.id.ll_start_date, 4);
        sViewsWithIds.put(R.id.tv_start_date, 5);
        sViewsWithIds.put(R.id.ll_end_date, 6);
        sViewsWithIds.put(R.id.tv_end_date, 7);
        sViewsWithIds.put(R.id.tv_go_custom, 8);
        sViewsWithIds.put(R.id.rv_daily_recent_activities, 9);
        sViewsWithIds.put(R.id.no_activity_text, 10);
        sViewsWithIds.put(R.id.progress_bar, 11);
        sViewsWithIds.put(R.id.ll_date_picker_main_start_date, 12);
        sViewsWithIds.put(R.id.date_picker_start_date, 13);
        sViewsWithIds.put(R.id.tv_ok_start_date, 14);
        sViewsWithIds.put(R.id.ll_date_picker_main_end_date, 15);
        sViewsWithIds.put(R.id.date_picker_end_date, 16);
        sViewsWithIds.put(R.id.tv_ok_end_date, 17);
        sViewsWithIds.put(R.id.adView, 18);
    }

    public DailyActivityBinding(DataBindingComponent bindingComponent, View root) {
        // 19 = the root at slot 0 plus the 18 ids in the table; a missing id leaves a null slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // This runs on the scheduled rebind and only resets the flag to 0, because no
            // variables are declared.
            mDirtyFlags = 0L;
        }
        // batch finished
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock used by the writers, so the check sees the latest
            // value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting 1L makes hasPendingBindings true until the rebind that requestRebind
            // schedules has run.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private DailyActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows DailyActivityBase's parameters. Slots 16 and 13 must be DatePickers
        // and slot 9 an ExpandableListView, or the cast fails with a ClassCastException.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[18]
                , (DatePicker) bindings[16]
                , (DatePicker) bindings[13]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[10]
                , (ProgressBar) bindings[11]
                , (RelativeLayout) bindings[1]
                , (ExpandableListView) bindings[9]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[17]
                , (TextView) bindings[14]
                , (TextView) bindings[5]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root; invalidateAll then queues the first rebind.
        setRootTag(root);
        invalidateAll();
    }

}
