/*
 * Binds the inflated shopping-list layout to ShoppingListBindingBase. The layout has a progress
 * bar, an expandable list, a no-items panel with image and text, and an as-required row with its
 * label. mapBindings fills eight slots from the id table, and all of them, including the root in
 * slot 0, go to the base. dirtyFlags only tracks a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class ShoppingListBindingImpl extends ShoppingListBindingBase  {

    /**
     * Seven ids fill slots 1 to 7, and the root RelativeLayout takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pb_shopping_list, 1);
        sViewsWithIds.put(R.id.expandable_shopping_list, 2);
        sViewsWithIds.put(R.id.no_items_layout, 3);
        sViewsWithIds.put(R.id.no_items, 4);
        sViewsWithIds.put(R.id.no_items_text_view, 5);
        sViewsWithIds.put(R.id.rr_as_required, 6);
        sViewsWithIds.put(R.id.tv_as_required, 7);
    }

    private long dirtyFlags = -1L;

    public ShoppingListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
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
    private ShoppingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 must be an ExpandableListView. The root in slot 0, passed second, must be a
        // RelativeLayout.
        super(bindingComponent, root, 0
                , (ExpandableListView) bindings[2]
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[4]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[5]
                , (ProgressBar) bindings[1]
                , (RelativeLayout) bindings[6]
                , (TextView) bindings[7]
        );
        // rootLayout is the base's field. This clears its tag, links the root to this binding and
        // schedules the first rebind.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
