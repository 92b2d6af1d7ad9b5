/*
 * Binds the activity-item layout to typed view fields. A static table gives each of 23 view ids a
 * slot from 1 to 23. The public constructor has the data-binding library fill a 24-slot array from
 * the inflated view, and the private constructor passes those slots to the base class as typed
 * views, with the root in slot 0. No variables are bound, so the dirty flags only track whether a
 * rebind is pending: they start at -1, invalidateAll sets them to 1 and schedules a rebind, and
 * executeBindings resets them to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

import com.seltavik.cc.northIndia.R;

public class ActivityItemBinding  extends ActivityItemBindingBase {

    /**
     * Shared by every instance and filled once when the class loads, so it is complete before any
     * constructor reads it.
     */
    private static final SparseIntArray ACTIVITY_VIEW_IDS = new SparseIntArray();

    private final android.widget.RelativeLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long dirtyFlags = -1;

    // Maps each view id in the layout to its slot in the bindings array.
    static {
        // Slots start at 1 because mapBindings keeps slot 0 for the root view.
        ACTIVITY_VIEW_IDS.put(R.id.main_layout, 1);
        ACTIVITY_VIEW_IDS.put(R.id.iv_activity_icon, 2);
        ACTIVITY_VIEW_IDS.put(R.id.tv_activity_name, 3);
        ACTIVITY_VIEW_IDS.put(R.id.tv_date, 4);
        ACTIVITY_VIEW_IDS.put(R.id.iv_calories_icon, 5);
        ACTIVITY_VIEW_IDS.put(R.id.tv_calories_burned, 6);
        ACTIVITY_VIEW_IDS.put(R.id.rr_time_details, 7);
        ACTIVITY_VIEW_IDS.put(R.id.iv_time_icon, 8);
        ACTIVITY_VIEW_IDS.put(R.id.tv_time, 9);
        ACTIVITY_VIEW_IDS.put(R.id.tv_time_value, 10);
        ACTIVITY_VIEW_IDS.put(R.id.rr_distance_details, 11);
        ACTIVITY_VIEW_IDS.put(R.id.iv_distance_icon, 12);
        ACTIVITY_VIEW_IDS.put(R.id.tv_distance, 13);
        ACTIVITY_VIEW_IDS.put(R.id.tv_distance_value, 14);
        ACTIVITY_VIEW_IDS.put(R.id.rr_speed_details, 15);
        ACTIVITY_VIEW_IDS.put(R.id.iv_speed_icon, 16);
        ACTIVITY_VIEW_IDS.put(R.id.tv_speed, 17);
        ACTIVITY_VIEW_IDS.put(R.id.tv_speed_value, 18);
        ACTIVITY_VIEW_IDS.put(R.id.chefchili_promo_ll, 19);
        ACTIVITY_VIEW_IDS.put(R.id.chefchili_promo_ll2, 20);
        ACTIVITY_VIEW_IDS.put(R.id.chefchili_promo, 21);
        ACTIVITY_VIEW_IDS.put(R.id.promo_close, 22);
        ACTIVITY_VIEW_IDS.put(R.id.adView, 23);

    }


    public ActivityItemBinding(DataBindingComponent component, View view) {
        // The array has 24 slots: 23 id slots plus slot 0 for the root. A new view id needs both a
        // table entry and a larger size, or its slot index falls past the end of the array.
        this(component, view, mapBindings(component, view, 24, null, ACTIVITY_VIEW_IDS));
    }

    // Nothing to bind; only clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1, and the read takes
            // the same lock as the writers.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Runs outside the lock and asks the library to schedule executeBindings rather than
        // running it here.
        requestRebind();
    }
    private ActivityItemBinding(DataBindingComponent component, View view, Object[] objects) {
        // Arguments follow the base constructor's parameter order, not slot order. Each cast pairs
        // a slot with the id from the static table, so objects[23] is adView and objects[1] is
        // main_layout. A view of another type in that slot fails here with ClassCastException.
        super(component,
                view,
                0,
                (LinearLayout) objects[23],
                (FragmentContainerView) objects[21],
                (CardView) objects[19],
                (RelativeLayout) objects[20],
                (ImageView) objects[2],
                (ImageView) objects[5],
                (ImageView) objects[12],
                (ImageView) objects[16],
                (ImageView) objects[8],
                (LinearLayout) objects[1],
                (ImageView) objects[22],
                (RelativeLayout) objects[11],
                (RelativeLayout) objects[15],
                (RelativeLayout) objects[7],
                (TextView) objects[3],
                (TextView) objects[6],
                (TextView) objects[4],
                (TextView) objects[13],
                (TextView) objects[14],
                (TextView) objects[17],
                (TextView) objects[18],
                (TextView) objects[9],
                (TextView) objects[10]
        );

        // Slot 0 always holds the root view, which this layout declares as a RelativeLayout.
        rootLayout = (android.widget.RelativeLayout) objects[0];
        // Clears the tag mapBindings used to find the root. setRootTag then links this binding to
        // the view, and invalidateAll comes last so the first rebind sees every field set.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
