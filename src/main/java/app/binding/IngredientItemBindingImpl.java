/*
 * Concrete binding for the ingredient row. mapBindings fills nine slots from the id table, and the
 * private constructor casts them into IngredientItemBinding's fields, with slot 0 as the row's
 * root LinearLayout. The layout has no variables or observed fields, so setVariable and
 * onFieldChange turn everything down, and dirtyFlags only tracks whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class IngredientItemBindingImpl extends IngredientItemBinding  {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_remove_ingredient, 1);
        sViewsWithIds.put(R.id.ingredient_rich, 2);
        sViewsWithIds.put(R.id.ingredient_image, 3);
        sViewsWithIds.put(R.id.ingredient_name, 4);
        sViewsWithIds.put(R.id.ingredient_quan, 5);
        sViewsWithIds.put(R.id.ingredient_gram, 6);
        sViewsWithIds.put(R.id.tips_image, 7);
        sViewsWithIds.put(R.id.nutrition_image, 8);
    }

    private long dirtyFlags = -1L;

    public IngredientItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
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
    private IngredientItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes in as rootLayout, seventh in the parameter list. Slot 2 (ingredient_rich) is
        // passed as a plain View.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[6]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (View) bindings[2]
                , (LinearLayout) bindings[0]
                , (ImageView) bindings[8]
                , (ImageView) bindings[7]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns false for every field change, since nothing here is observed, so no change triggers
     * a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returning false tells the caller the layout has no variable with this id. Every id is
     * rejected, so nothing can be bound into this row.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
