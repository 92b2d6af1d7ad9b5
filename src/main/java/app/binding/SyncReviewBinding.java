/*
 * Binds the sync review list screen: a progress area, a RecyclerView, an empty-state text view and
 * an ad container, each placed by id into a slot and passed to the superclass with the root from
 * slot 0. No data is bound; the flag methods only track whether a requested rebind has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.northIndia.R;

public class SyncReviewBinding extends SyncReviewBindingBase {

    /**
     * View id to slot table for mapBindings; ids fill slots 1 to 5, and the root occupies slot 0.
     */
    private static final SparseIntArray viewIndices = new SparseIntArray();

    static {
        viewIndices.put(R.id.sync_progress_layout,1);
        viewIndices.put(R.id.progress_bar,2);
        viewIndices.put(R.id.userRecycler,3);
        viewIndices.put(R.id.no_review,4);
        viewIndices.put(R.id.adView,5);

    }

    private long dirtyFlags = -1;

    public SyncReviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: five mapped views plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIndices));
    }
    private SyncReviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[5]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[4]
                , (ProgressBar) bindings[2]
                , (RelativeLayout) bindings[1]
                , (RecyclerView) bindings[3]
        );
        // rootLayout is inherited and set by super. Its tag is cleared, and then setRootTag links
        // this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override protected void executeBindings() {
        // Clearing the flags is the whole pass, since no variables exist.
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
