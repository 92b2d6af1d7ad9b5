/*
 * Maps the recipe search screen to typed views. These include a search card with a SearchView and
 * a voice input icon, a recipe count, a selections grid with an empty-state layout, and an
 * ingredients list. There are also a cooking pot image, a go button, a progress bar and an ad
 * container. The RelativeLayout root is kept here and the sixteen other views go to the
 * superclass. No variables are bound, so the binding's own work reduces to setting and clearing
 * the pending-rebind flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class RecipeSearchBinding extends AbstractRecipeSearchBinding  {

    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * The initial -1 keeps the binding pending until executeBindings first runs.
     */
    private long dirtyFlags = -1;
    private final RelativeLayout rootLayout;
    // view ids mapped to their slot in the bindings array
    static {
        viewIds.put(R.id.card_view_search, 1);
        viewIds.put(R.id.search_view, 2);
        viewIds.put(R.id.voice_input, 3);
        viewIds.put(R.id.no_of_recipes, 4);
        viewIds.put(R.id.separator_count, 5);
        viewIds.put(R.id.rl_grid, 6);
        viewIds.put(R.id.selections_grid_view, 7);
        viewIds.put(R.id.no_items_layout, 8);
        viewIds.put(R.id.no_item_image, 9);
        viewIds.put(R.id.ingredients_list_view, 10);
        viewIds.put(R.id.cooking_pot, 11);
        viewIds.put(R.id.separator_go_button, 12);
        viewIds.put(R.id.go_button, 13);
        viewIds.put(R.id.bottom_view, 14);
        viewIds.put(R.id.progress, 15);
        // adView takes the highest slot, 16, which is why the mapped array has 17 entries.
        viewIds.put(R.id.adView, 16);
    }
    public RecipeSearchBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 holds the root, so the array length must be one more than the largest slot in
        // viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, viewIds));
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // There are no expressions to evaluate; executing only clears the pending state.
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
        // Marks all bindings dirty, then lets the base class schedule executeBindings.
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    private RecipeSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bottom_view (slot 14) is cast to a plain View, and both separators to RelativeLayout.
        // Each cast must match the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[16]
            , (android.view.View) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Button) bindings[13]
            , (android.widget.ListView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.SearchView) bindings[2]
            , (android.widget.GridView) bindings[7]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Removes the layout tag after mapping; setRootTag then records this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dependencies
        invalidateAll();
    }
}
