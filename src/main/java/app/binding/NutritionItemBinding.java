/*
 * Binds a small nutrition row to NutritionItemBaseBinding; the row holds a name, a value and a
 * plain View. The three ids take slots 1 to 3, the root RelativeLayout takes slot 0, and one dirty
 * flag marks whether a rebind is still pending.
 */
package app.binding;

import android.view.View;

import com.seltavik.cc.northIndia.R;

public class NutritionItemBinding extends NutritionItemBaseBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sub_nutrition_name, 1);
        sViewsWithIds.put(R.id.sub_nutrition_value, 2);
        sViewsWithIds.put(R.id.view, 3);
    }
    private long dirtyFlags = -1L;

    public NutritionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Length 4 covers slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private NutritionItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] is cast only to View, so any view type carrying that id is accepted there.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings clears the flag.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }
}
