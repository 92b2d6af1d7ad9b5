/*
 * Binds the bicycling screen's layout. It maps each view id in the inflated tree to a fixed slot,
 * casts each slot to its widget type and passes them to the superclass, keeping the root layout
 * for itself. No variables or observables are bound, so the dirty-flag methods only track whether
 * a scheduled rebind has run. The root must come from the matching layout, because every cast
 * assumes that layout's widget types.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class BicyclingActivityBinding extends BicyclingActivityBindingBase {

    /**
     * Shared by all instances; maps a layout view id to its slot in the array mapBindings returns.
     * Mapped slots run 1 to 35, and slot 0 is left out because the constructor reads the root from
     * it.
     */
    private static final SparseIntArray viewIndices = new SparseIntArray();

    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;

    static {
        viewIndices.put(R.id.rr_progress_bar,1);
        viewIndices.put(R.id.ll_bicycling_intro_layout,2);
        viewIndices.put(R.id.iv_activity_icon,3);
        viewIndices.put(R.id.tv_activity_name_intro_layout,4);
        viewIndices.put(R.id.ll_already_recorded,5);
        viewIndices.put(R.id.tv_bicycling_already_completed,6);
        viewIndices.put(R.id.ll_live_tracking,7);
        viewIndices.put(R.id.tv_start_recording_bicycling,8);
        viewIndices.put(R.id.ll_already_recorded_bicycling,9);
        viewIndices.put(R.id.activity_name_ll,10);
        viewIndices.put(R.id.iv_bicycling,11);
        viewIndices.put(R.id.tv_already_completed_activity_name,12);
        viewIndices.put(R.id.activity_detail_ll,13);
        viewIndices.put(R.id.tv_enter_time,14);
        viewIndices.put(R.id.cv_enter_distance,15);
        viewIndices.put(R.id.tv_enter_distance,16);
        viewIndices.put(R.id.distance_unit,17);
        viewIndices.put(R.id.or_text,18);
        viewIndices.put(R.id.tv_enter_calories_burned_directly,19);
        viewIndices.put(R.id.track_ll,20);
        viewIndices.put(R.id.button_track_bicycling_calories,21);
        viewIndices.put(R.id.ll_start_recording_bicycling,22);
        viewIndices.put(R.id.iv_activity_icon_live_tracking,23);
        viewIndices.put(R.id.tv_activity_name,24);
        viewIndices.put(R.id.tv_stopWatch,25);
        viewIndices.put(R.id.ll_distance,26);
        viewIndices.put(R.id.tv_distance_travelled,27);
        viewIndices.put(R.id.ll_speed,28);
        viewIndices.put(R.id.tv_speed,29);
        viewIndices.put(R.id.tv_calories_burned,30);
        viewIndices.put(R.id.ll_start_recording,31);
        viewIndices.put(R.id.button_start,32);
        viewIndices.put(R.id.ll_stop_recording,33);
        viewIndices.put(R.id.button_stop,34);
        viewIndices.put(R.id.adView,35);

    }

    public BicyclingActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 36 is the slot count: 35 mapped ids plus slot 0 for the root. If a mapped id is missing
        // from the inflated tree, its slot stays null and reaches the superclass as null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, null, viewIndices));
    }
    private BicyclingActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. For example,
        // R.id.adView maps to slot 35 and is passed third as a LinearLayout. If a widget's type
        // changes in the layout but its cast here does not, this throws ClassCastException.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[13]
                , (CardView) bindings[10]
                , (LinearLayout) bindings[35]
                , (ImageView) bindings[32]
                , (ImageView) bindings[34]
                , (Button) bindings[21]
                , (LinearLayout) bindings[15]
                , (TextView) bindings[17]
                , (ImageView) bindings[3]
                , (ImageView) bindings[23]
                , (ImageView) bindings[11]
                , (LinearLayout) bindings[5]
                , (RelativeLayout) bindings[9]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[26]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[28]
                , (LinearLayout) bindings[31]
                , (LinearLayout) bindings[22]
                , (LinearLayout) bindings[33]
                , (TextView) bindings[18]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[20]
                , (TextView) bindings[24]
                , (TextView) bindings[4]
                , (TextView) bindings[12]
                , (TextView) bindings[6]
                , (TextView) bindings[30]
                , (TextView) bindings[27]
                , (EditText) bindings[19]
                , (EditText) bindings[16]
                , (EditText) bindings[14]
                , (TextView) bindings[29]
                , (TextView) bindings[8]
                , (TextView) bindings[25]

        );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag once mapping is done, then setRootTag links this binding to the
        // root view so the library can find it from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first rebind; hasPendingBindings stays true until executeBindings runs.
        invalidateAll();
    }
    public void invalidateAll() {
        // Locking on this keeps writes here and in executeBindings ordered with the read in
        // hasPendingBindings.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    /**
     * Nothing is bound, so the only work is resetting the flags, which marks the requested rebind
     * as done.
     */
    @Override protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
