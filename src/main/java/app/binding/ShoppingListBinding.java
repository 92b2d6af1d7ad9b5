/*
 * Binds the shopping list screen: a progress bar, an ExpandableListView, an empty-state layout, an
 * "as required" row and an ad container. It also binds a navigation layout with two options, by
 * recipe and by ingredients, each with a container, a text and a plain view. All sixteen mapped
 * views, root included, are handed to the superclass. No data is bound, so the class only records
 * whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class ShoppingListBinding extends AbstractShoppingListBinding  {

    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * -1 until the first executeBindings, 1 after invalidateAll, and 0 once bound.
     */
    private long dirtyFlags = -1;
    // view ids mapped to their slot in the bindings array
    static {
        viewIds.put(R.id.pb_shopping_list, 1);
        viewIds.put(R.id.navigation_layout, 2);
        viewIds.put(R.id.ll_by_recipe, 3);
        viewIds.put(R.id.tv_by_recipe, 4);
        viewIds.put(R.id.view_by_recipe, 5);
        viewIds.put(R.id.ll_by_ingredients, 6);
        viewIds.put(R.id.tv_by_ingredients, 7);
        viewIds.put(R.id.view_by_ingredients, 8);
        viewIds.put(R.id.expandable_shopping_list, 9);
        viewIds.put(R.id.no_items_layout, 10);
        viewIds.put(R.id.no_items, 11);
        viewIds.put(R.id.no_items_text_view, 12);
        viewIds.put(R.id.rr_as_required, 13);
        viewIds.put(R.id.tv_as_required, 14);
        viewIds.put(R.id.adView, 15);
    }
    public ShoppingListBinding(DataBindingComponent bindingComponent, View root) {
        // Sixteen slots: the root at 0 plus viewIds 1 to 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIds));
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        // Asks the base class to schedule executeBindings; the flag stays 1 until that runs.
        requestRebind();
    }
    private ShoppingListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root RelativeLayout, bindings[0], is the fifth argument; the two plain View casts
        // take slots 8 and 5.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ExpandableListView) bindings[9]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[5]
            );
        // rootLayout is the inherited field that received bindings[0]. Clearing its tag after
        // mapping and then calling setRootTag leaves the root pointing to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dependencies
        invalidateAll();
    }
}
