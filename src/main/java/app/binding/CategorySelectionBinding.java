/*
 * Binds the category selection layout: a RelativeLayout root kept in this class, plus ten views
 * handed to the superclass (three lists, a grid, a button, a progress bar and others).
 * Construction maps the tree into an eleven-slot array. After that the only state is dirtyFlags,
 * which invalidateAll sets and executeBindings clears without binding any data.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class CategorySelectionBinding extends AbstractCategorySelectionBinding  {

    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags = -1;
    /**
     * Root view from slot 0, stored here rather than passed to the superclass constructor.
     */
    private final RelativeLayout rootLayout;
    // view ids mapped to their slot in the bindings array
    static {
        viewIds.put(R.id.main_layout, 1);
        viewIds.put(R.id.llwheel, 2);
        viewIds.put(R.id.category_list, 3);
        viewIds.put(R.id.sub_category_list, 4);
        viewIds.put(R.id.alphabets_list, 5);
        viewIds.put(R.id.gridViewSelectedSubCategories, 6);
        viewIds.put(R.id.no_items_selected_msg, 7);
        viewIds.put(R.id.divider, 8);
        viewIds.put(R.id.go_turbo_search, 9);
        viewIds.put(R.id.progress, 10);
    }
    public CategorySelectionBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the ten ids in viewIds plus slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIds));
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // There is nothing to apply, so running the bindings only clears the pending
                // state.
                dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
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
        requestRebind();
    }
    private CategorySelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives views in its own parameter order; for example alphabets_list, in
        // slot 5, is the first view argument.
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[5]
            , (android.widget.ListView) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.GridView) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.ListView) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root carried from the layout once mapBindings has read it; setRootTag
        // then ties the root to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dependencies
        invalidateAll();
    }
}
