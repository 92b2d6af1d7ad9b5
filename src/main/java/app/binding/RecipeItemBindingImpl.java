/*
 * Binds the inflated course item layout to OneItemCoursesBinding. mapBindings fills four slots,
 * the three listed ids plus the root, and the private constructor casts them into the base as a
 * course name, a large recipe image and two RelativeLayouts. No variables are bound, so
 * setVariable and onFieldChange reject everything and dirtyFlags only tracks a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class RecipeItemBindingImpl extends OneItemCoursesBinding  {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_layout_id, 1);
        sViewsWithIds.put(R.id.large_recipe_image, 2);
        sViewsWithIds.put(R.id.course_name, 3);
    }

    private long dirtyFlags = -1L;

    public RecipeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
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
    private RecipeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root RelativeLayout, is the second argument and slot 1 is the fourth. Both
        // must be RelativeLayouts in the layout.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[0]
                , (ImageView) bindings[2]
                , (RelativeLayout) bindings[1]
        );
        // container is a base field. Clearing its tag and calling setRootTag must follow super so
        // that the fields exist.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every id, so no variable can be set on this item.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
