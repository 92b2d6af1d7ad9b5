/*
 * Turns an inflated activity-log layout into typed view fields of ActivityLogBindingBase. The
 * public constructor has mapBindings fill a 20-slot array using the static id table, and the
 * private constructor casts each slot into the base constructor. With no layout variables,
 * dirtyFlags only marks a pending rebind: invalidateAll sets it and requests one, and
 * executeBindings clears it and binds nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView;

import com.seltavik.cc.northIndia.R;

public class ActivityLogBindingImpl extends ActivityLogBindingBase  {

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slots 1 to 19 are listed
     * here, and slot 0 is the root, which has no entry.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_frequent_activities_text, 1);
        sViewsWithIds.put(R.id.frequent_list, 2);
        sViewsWithIds.put(R.id.ll_text_or, 3);
        sViewsWithIds.put(R.id.rr_select_workout_activities, 4);
        sViewsWithIds.put(R.id.select_activities_act, 5);
        sViewsWithIds.put(R.id.sv_recent_activities, 6);
        sViewsWithIds.put(R.id.rr_recent_activities, 7);
        sViewsWithIds.put(R.id.tv_text_recent_activities, 8);
        sViewsWithIds.put(R.id.cv_today_recent_activities, 9);
        sViewsWithIds.put(R.id.tv_text_today, 10);
        sViewsWithIds.put(R.id.recycler_view_today, 11);
        sViewsWithIds.put(R.id.recent_progress, 12);
        sViewsWithIds.put(R.id.no_activity_text_ll, 13);
        sViewsWithIds.put(R.id.no_activity_text, 14);
        sViewsWithIds.put(R.id.cv_yesterday_recent_activities, 15);
        sViewsWithIds.put(R.id.tv_text_yesterday, 16);
        sViewsWithIds.put(R.id.recycler_view_yesterday, 17);
        sViewsWithIds.put(R.id.ll_customise_recent_activities, 18);
        sViewsWithIds.put(R.id.adView, 19);
    }

    /**
     * All bits start set, so hasPendingBindings reports true until the first executeBindings.
     * Every read and write is locked on this instance.
     */
    private long dirtyFlags = -1L;

    public ActivityLogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 20 is the 19 listed ids plus the root slot. Adding an id means raising this
        // count and passing the new slot in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    private ActivityLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so each cast
        // must match the layout's view type. Slot 19 comes first, and the root from slot 0 goes in
        // twelfth.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[19]
                , (CardView) bindings[9]
                , (CardView) bindings[15]
                , (RecyclerView) bindings[2]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[14]
                , (RelativeLayout) bindings[13]
                , (ProgressBar) bindings[12]
                , (RecyclerView) bindings[11]
                , (RecyclerView) bindings[17]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[4]
                , (ExtendedAutoCompleteTextView) bindings[5]
                , (ScrollView) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
                , (TextView) bindings[16]
        );
        // These steps run only after super has set every field. The root's tag is cleared, the
        // root is linked to this binding, and then the first rebind is scheduled.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
