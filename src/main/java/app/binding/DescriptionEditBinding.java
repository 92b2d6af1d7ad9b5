/*
 * Wires the description-editing layout's views into a binding object. The public constructor has
 * mapBindings collect the views into a seven-slot array by id. The private constructor passes the
 * six id-mapped views to the superclass and keeps slot 0 as the root RelativeLayout. The dirty
 * flag tracks whether a rebind is outstanding, and since no data variables are bound, a rebind
 * only clears it.
 */
package app.binding;

import android.view.View;

import com.seltavik.cc.northIndia.R;

public class DescriptionEditBinding extends ChannelDescriptionBinding  {

    /**
     * Maps each view id to its array slot, 1 to 6, leaving slot 0 for the root.
     */
    private static final android.util.SparseIntArray VIEW_INDEXES = new android.util.SparseIntArray();
    static {
        VIEW_INDEXES.put(R.id.toolbar, 1);
        VIEW_INDEXES.put(R.id.title, 2);
        VIEW_INDEXES.put(R.id.btn_save, 3);
        VIEW_INDEXES.put(R.id.et_description, 4);
        VIEW_INDEXES.put(R.id.tv_description_counter, 5);
        VIEW_INDEXES.put(R.id.adView, 6);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    public DescriptionEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven is one past the highest slot, so adView at index 6 fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, VIEW_INDEXES));
    }
    private DescriptionEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the pending flag right after construction, so the first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0x0L;
        }
    }

}
