/*
 * Binds the sorting screen's 24 mapped views to the base class's typed fields, including the
 * drawer, two radio groups with their buttons and the floating button. mapBindings fills a 25-slot
 * array from the id table, and the private constructor casts each slot into the base constructor
 * in parameter order. A dirty-flag long guarded by the instance lock links invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.seltavik.cc.northIndia.R;

public class SortingBinding extends SortingBindingBase  {

    /**
     * Slots 1 to 24 follow this table, and slot 0 holds the root. For example, sorting_by_group
     * maps to slot 13 and sorting_order_group to slot 17, and both are cast to RadioGroup.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawer_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.rewarded_video_label, 4);
        sViewsWithIds.put(R.id.marquee_text_video, 5);
        sViewsWithIds.put(R.id.watch_video_button, 6);
        sViewsWithIds.put(R.id.sync_progress_layout, 7);
        sViewsWithIds.put(R.id.progress_bar1, 8);
        sViewsWithIds.put(R.id.data_layout, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
        sViewsWithIds.put(R.id.transparent_layout, 11);
        sViewsWithIds.put(R.id.sorting_layout, 12);
        sViewsWithIds.put(R.id.sorting_by_group, 13);
        sViewsWithIds.put(R.id.popularity_radio_button, 14);
        sViewsWithIds.put(R.id.calorie_radio_button, 15);
        sViewsWithIds.put(R.id.alphabet_radio_button, 16);
        sViewsWithIds.put(R.id.sorting_order_group, 17);
        sViewsWithIds.put(R.id.ascending_radio_button, 18);
        sViewsWithIds.put(R.id.descending_radio_button, 19);
        sViewsWithIds.put(R.id.sorting_button, 20);
        sViewsWithIds.put(R.id.progress_bar, 21);
        sViewsWithIds.put(R.id.ad_separator, 22);
        sViewsWithIds.put(R.id.nv, 23);
        sViewsWithIds.put(R.id.adView, 24);
    }
    // views
    @NonNull
    private final RelativeLayout mRootView;

    public SortingBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the root slot 0 plus the 24 mapped ids; the null means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }
    /**
     * Casts follow the base's parameter order: the first views passed are slot 22 (ad_separator)
     * and slot 24 (adView). The two ProgressBars come from slots 21 and 8, so swapping those ids
     * in the table would hand each field the other bar without any exception. A view of the wrong
     * class, by contrast, throws ClassCastException.
     */
    private SortingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[22]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RadioButton) bindings[19]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.navigation.NavigationView) bindings[23]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.ProgressBar) bindings[21]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[20]
            , (android.widget.RadioGroup) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.RadioGroup) bindings[17]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[6]
            );
        // The root from slot 0 must be a RelativeLayout.
        this.mRootView = (android.widget.RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, replacing the all-ones flags with 1 and requesting the
        // first rebind.
        invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only resets the flags to 0; nothing is bound to the views.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
