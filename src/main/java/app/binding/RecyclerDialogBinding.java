/*
 * Binds a dialog layout holding a title, a close icon and a recycler view to
 * RecyclerDialogBindingBase; there are no data expressions. mapBindings fills four slots from the
 * id table. The root in slot 0 goes to the base class as a RelativeLayout, then its tag is cleared
 * and this binding is stored on it. A lock-guarded flag tracks whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.northIndia.R;

public class RecyclerDialogBinding extends RecyclerDialogBindingBase {
    private long mDirtyFlags = -1;

    /**
     * Three ids take slots 1 to 3, and slot 0 is the root, hence the array size of 4.
     */
    private static final SparseIntArray sViewsWithIds1;
    static {
        sViewsWithIds1 = new SparseIntArray();
        sViewsWithIds1.put(R.id.title, 1);
        sViewsWithIds1.put(R.id.close, 2);
        sViewsWithIds1.put(R.id.recycler_view, 3);
    }

    public RecyclerDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                null, sViewsWithIds1));
    }

    private RecyclerDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root (slot 0) is the second argument here, after the close ImageView, to match the
        // base constructor's order.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[0]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[1]
        );
        // rootLayout comes from the base class. Its plain tag is cleared before setRootTag stores
        // this binding on the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks the flag under the lock, then schedules a rebind whose executeBindings resets it to 0.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
