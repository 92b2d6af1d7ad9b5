/*
 * Gives typed access to a seven-slot layout. The root RelativeLayout in slot 0 is kept in a field
 * here, and the six id-mapped views are passed to the superclass. Rebind state is one dirtyFlags
 * word guarded by the instance lock, set by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.northIndia.R;

public class PlanListBinding extends MenuPlannerListBinding {

    private static final SparseIntArray viewIdToIndex;
    /**
     * -1L is nonzero, so hasPendingBindings returns true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    private final RelativeLayout rootLayout;

    public PlanListBinding(DataBindingComponent component, View view) {
        // Seven slots cover the root plus indices 1 to 6 from the table. R.id.adView maps to 6 and
        // arrives as bindings[6], cast to LinearLayout.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, viewIdToIndex));
    }

    private PlanListBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (LinearLayout) bindings[6],
                (ImageView) bindings[4], (RelativeLayout) bindings[3],
                (TextView) bindings[5], (RecyclerView) bindings[2],
                (TextView) bindings[1]);
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then ties this binding to the view.
        rootLayout.setTag(null);
        setRootTag(view);
        // Comes last so the rebind it requests sees every view field assigned.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the same lock the writers use.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    // Maps each layout view id to its index in the bindings array.
    static {
        viewIdToIndex = new SparseIntArray();

        viewIdToIndex.put(R.id.title, 1);
        viewIdToIndex.put(R.id.plan_list_view, 2);
        viewIdToIndex.put(R.id.no_items_layout, 3);
        viewIdToIndex.put(R.id.no_items, 4);
        viewIdToIndex.put(R.id.no_items_text_view, 5);
        viewIdToIndex.put(R.id.adView, 6);
    }

}
