/*
 * Binds a two-view layout, a list and a progress bar under a RelativeLayout root, by mapping their
 * ids to slots, casting the filled slots to typed views, and tracking only whether a rebind is
 * pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.northIndia.R;

public class ProgressBinding2  extends ProgressBindingBase {

    private static final SparseIntArray PROGRESS_VIEW_IDS = new SparseIntArray();

    private final android.widget.RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    // Maps each view id in the layout to its slot in the bindings array.
    static {
        // Slots start at 1; slot 0 is the root.
        PROGRESS_VIEW_IDS.put(R.id.recyclerView, 1);
        PROGRESS_VIEW_IDS.put(R.id.progressBar, 2);

    }


    public ProgressBinding2(DataBindingComponent component, View view) {
        // 3 slots = 2 id slots + the root.
        this(component, view, mapBindings(component, view, 3, null, PROGRESS_VIEW_IDS));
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
        requestRebind();
    }
    private ProgressBinding2(DataBindingComponent component, View view, Object[] objects) {
        // objects[2] is progressBar and objects[1] is recyclerView, passed in the order the base
        // constructor declares rather than by slot.
        super(component,
                view,
                0,
                (android.widget.ProgressBar) objects[2],
                (androidx.recyclerview.widget.RecyclerView) objects[1]
        );

        // Slot 0 is the root view; its tag is cleared, the binding is attached with setRootTag,
        // and the pending-rebind flag is set last.
        rootLayout = (android.widget.RelativeLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
