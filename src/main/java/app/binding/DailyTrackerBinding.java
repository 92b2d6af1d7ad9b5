/*
 * Binds the daily-tracker layout, which holds a card for each tracked item, to typed view fields.
 * A static table maps 43 view ids to slots 1 to 43, the public constructor has mapBindings fill a
 * 44-slot array from the inflated view, and the private constructor casts each slot to its view
 * type and passes it to the base class. The dirty flags start at -1, invalidateAll sets them to 1
 * and requests a rebind, and executeBindings clears them, so hasPendingBindings is true only
 * between an invalidation and the next binding pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.northIndia.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public class DailyTrackerBinding  extends DailyTrackerBindingBase {

    /**
     * Static and filled in the class initializer, so every instance shares one read-only table.
     */
    private static final SparseIntArray TRACKER_VIEW_IDS = new SparseIntArray();

    private final android.widget.RelativeLayout rootLayout;
    /**
     * -1 sets every bit, so a fresh binding reports pending work before its first pass.
     */
    private long dirtyFlags = -1;

    // Maps each view id in the layout to its slot in the bindings array.
    static {
        // Slot numbering starts at 1 because mapBindings puts the root view in slot 0.
        TRACKER_VIEW_IDS.put(R.id.horizontal_scroll_view, 1);
        TRACKER_VIEW_IDS.put(R.id.card_view_daily_activity, 2);
        TRACKER_VIEW_IDS.put(R.id.ll_daily_activity, 3);
        TRACKER_VIEW_IDS.put(R.id.iv_daily_activity, 4);
        TRACKER_VIEW_IDS.put(R.id.tv_daily_text, 5);
        TRACKER_VIEW_IDS.put(R.id.tv_last_updated_daily, 6);
        // The calories card takes five consecutive slots, 7 to 11: card, layout, progress
        // indicator, value text and last-updated text. The steps card repeats this pattern in
        // slots 12 to 16.
        TRACKER_VIEW_IDS.put(R.id.card_view_calories, 7);
        TRACKER_VIEW_IDS.put(R.id.ll_calories, 8);
        TRACKER_VIEW_IDS.put(R.id.cpi_calories, 9);
        TRACKER_VIEW_IDS.put(R.id.tv_calories_burned, 10);
        TRACKER_VIEW_IDS.put(R.id.tv_last_updated_calories, 11);
        TRACKER_VIEW_IDS.put(R.id.card_view_steps, 12);
        TRACKER_VIEW_IDS.put(R.id.ll_steps, 13);
        TRACKER_VIEW_IDS.put(R.id.cpi_steps, 14);
        TRACKER_VIEW_IDS.put(R.id.tv_steps_taken, 15);
        TRACKER_VIEW_IDS.put(R.id.tv_last_updated_steps, 16);
        TRACKER_VIEW_IDS.put(R.id.ll_google_fit_name, 17);
        TRACKER_VIEW_IDS.put(R.id.google_fit_text, 18);
        TRACKER_VIEW_IDS.put(R.id.iv_google_fit_icon, 19);
        TRACKER_VIEW_IDS.put(R.id.card_view_bmi_calculator, 20);
        TRACKER_VIEW_IDS.put(R.id.ll_bmi_calculator, 21);
        TRACKER_VIEW_IDS.put(R.id.iv_bmi, 22);
        TRACKER_VIEW_IDS.put(R.id.tv_bmi, 23);
        TRACKER_VIEW_IDS.put(R.id.tv_last_updated_bmi, 24);
        TRACKER_VIEW_IDS.put(R.id.card_view_water, 25);
        TRACKER_VIEW_IDS.put(R.id.ll_water, 26);
        TRACKER_VIEW_IDS.put(R.id.iv_water, 27);
        // The water counter uses slots 28 to 31 in the order container, minus, text, plus. The
        // sleeping counter has the same shape in slots 38 to 41.
        TRACKER_VIEW_IDS.put(R.id.water_quantity_ll, 28);
        TRACKER_VIEW_IDS.put(R.id.water_quantity_minus, 29);
        TRACKER_VIEW_IDS.put(R.id.water_quantity_text, 30);
        TRACKER_VIEW_IDS.put(R.id.water_quantity_plus, 31);
        TRACKER_VIEW_IDS.put(R.id.tv_last_updated_water, 32);
        // Slots 33 and 34, like 42 and 43 for sleeping, hold a separate container and text inside
        // the same card.
        TRACKER_VIEW_IDS.put(R.id.coming_soon_water_ll, 33);
        TRACKER_VIEW_IDS.put(R.id.coming_soon_water, 34);
        TRACKER_VIEW_IDS.put(R.id.card_view_sleeping_activity, 35);
        TRACKER_VIEW_IDS.put(R.id.ll_sleeping_activity, 36);
        TRACKER_VIEW_IDS.put(R.id.iv_sleeping_activity, 37);
        TRACKER_VIEW_IDS.put(R.id.sleeping_quantity_ll, 38);
        TRACKER_VIEW_IDS.put(R.id.sleeping_quantity_minus, 39);
        TRACKER_VIEW_IDS.put(R.id.sleeping_quantity_text, 40);
        TRACKER_VIEW_IDS.put(R.id.sleeping_quantity_plus, 41);
        TRACKER_VIEW_IDS.put(R.id.coming_soon_ll, 42);
        TRACKER_VIEW_IDS.put(R.id.coming_soon_sleeping, 43);

    }


    public DailyTrackerBinding(DataBindingComponent component, View view) {
        // 44 slots = 43 table entries + slot 0 for the root. An id whose slot reaches 44 or more
        // would fall outside the array.
        this(component, view, mapBindings(component, view, 44, null, TRACKER_VIEW_IDS));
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
            // Reads the flags under the same lock that executeBindings and invalidateAll use when
            // writing them.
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
        // Asks the library to schedule executeBindings instead of binding immediately; it is
        // called after the lock is released.
        requestRebind();
    }
    private DailyTrackerBinding(DataBindingComponent component, View view, Object[] objects) {
        // Casts are listed in the base constructor's parameter order, not by slot. For example,
        // the first argument is objects[20], the BMI calculator card, and the last is objects[30],
        // the water quantity text. Reordering arguments, or changing a view's type in the layout
        // without changing its cast, fails with ClassCastException or assigns views to the wrong
        // fields.
        super(component,
                view,
                0,
                (CardView) objects[20],
                (CardView) objects[7],
                (CardView) objects[2],
                (CardView) objects[35],
                (CardView) objects[12],
                (CardView) objects[25],
                (RelativeLayout) objects[42],
                (TextView) objects[43],
                (TextView) objects[34],
                (RelativeLayout) objects[33],
                (CircularProgressIndicator) objects[9],
                (CircularProgressIndicator) objects[14],
                (TextView) objects[18],
                (HorizontalScrollView) objects[1],
                (ImageView) objects[22],
                (ImageView) objects[4],
                (ImageView) objects[19],
                (ImageView) objects[37],
                (ImageView) objects[27],
                (LinearLayout) objects[21],
                (LinearLayout) objects[8],
                (LinearLayout) objects[3],
                (RelativeLayout) objects[17],
                (LinearLayout) objects[36],
                (LinearLayout) objects[13],
                (LinearLayout) objects[26],
                (RelativeLayout) objects[38],
                (ImageView) objects[39],
                (ImageView) objects[41],
                (TextView) objects[40],
                (TextView) objects[23],
                (TextView) objects[10],
                (TextView) objects[5],
                (TextView) objects[24],
                (TextView) objects[11],
                (TextView) objects[6],
                (TextView) objects[16],
                (TextView) objects[32],
                (TextView) objects[15],
                (RelativeLayout) objects[28],
                (ImageView) objects[29],
                (ImageView) objects[31],
                (TextView) objects[30]
        );

        // The root, always in slot 0, is declared here as a RelativeLayout.
        rootLayout = (android.widget.RelativeLayout) objects[0];
        // Removes the tag that mapBindings used to locate the root before setRootTag attaches this
        // binding to the view.
        rootLayout.setTag(null);
        setRootTag(view);
        // Runs last so the first scheduled pass sees every field assigned.
        invalidateAll();
    }
}
