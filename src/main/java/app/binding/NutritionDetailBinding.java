/*
 * Collects the six views of a nutrition detail row through mapBindings and passes them, root
 * included, to NutritionDetailBase. Unlike the other bindings here, it keeps no root field of its
 * own. The dirty flag is its only state. invalidateAll sets it and requests a rebind,
 * executeBindings resets it, and hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class NutritionDetailBinding extends NutritionDetailBase  {

    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with all bits set, so the row reports pending bindings until executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_nutrition, 1);
        sViewsWithIds.put(R.id.sub_nutrition_name, 2);
        sViewsWithIds.put(R.id.quantity, 3);
        sViewsWithIds.put(R.id.sub_nutrition_value, 4);
        sViewsWithIds.put(R.id.view, 5);
    }

    public NutritionDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at 0 and five mapped ids at 1 through 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // batch finished
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private NutritionDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root at slot 0 is handed to the base as its third view. The casts require slots 0, 1
        // and 3 to be RelativeLayouts and slots 2 and 4 to be TextViews.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[1]
                , (RelativeLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (View) bindings[5]
        );
        // Clears the tag of the base class's rlParent view before setRootTag attaches this binding
        // to the root.
        this.rlParent.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first rebind.
        invalidateAll();
    }


}
