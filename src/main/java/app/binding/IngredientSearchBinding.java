/*
 * Binds the ingredient search layout's views through Android data binding, with no bound variables
 * or expressions. A static table gives each view id a slot in the array that mapBindings fills by
 * walking the root view. The private constructor casts each slot to its widget type and passes it
 * to the parent class. The dirty flag is raised at construction and cleared by the next binding
 * pass, which does nothing else.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class IngredientSearchBinding extends FilterLayoutBinding {

    /**
     * Maps each layout view id to a slot from 1 to 28 in the array mapBindings fills; slot 0 is
     * the root. Views whose ids are not listed here are left out of that array.
     */
    private static final SparseIntArray sViewsWithIds;
    private final RelativeLayout mboundView0;
    /**
     * -1L sets every bit, so the binding already counts as pending before the constructor calls
     * invalidateAll; after that, 1L is the only value set.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.labels1, 1);
        sViewsWithIds.put(R.id.textview1, 2);
        sViewsWithIds.put(R.id.ingredient_title_separator, 3);
        sViewsWithIds.put(R.id.txt_clear_ingredients, 4);
        sViewsWithIds.put(R.id.data1, 5);
        sViewsWithIds.put(R.id.card_view_search, 6);
        sViewsWithIds.put(R.id.search_ingredient_name, 7);
        sViewsWithIds.put(R.id.voice_input, 8);
        sViewsWithIds.put(R.id.txt_include_ing, 9);
        sViewsWithIds.put(R.id.txt_exclude_ing, 10);
        sViewsWithIds.put(R.id.data2, 11);
        sViewsWithIds.put(R.id.ll_included_ing, 12);
        sViewsWithIds.put(R.id.iv_included_ing, 13);
        sViewsWithIds.put(R.id.recycler_included_ing, 14);
        sViewsWithIds.put(R.id.ll_excluded_ing, 15);
        sViewsWithIds.put(R.id.iv_excluded_ing, 16);
        sViewsWithIds.put(R.id.recycler_excluded_ing, 17);
        sViewsWithIds.put(R.id.separator1, 18);
        sViewsWithIds.put(R.id.rl_main, 19);
        sViewsWithIds.put(R.id.ll_dietary_need, 20);
        sViewsWithIds.put(R.id.by_dietary_need, 21);
        sViewsWithIds.put(R.id.separator2, 22);
        sViewsWithIds.put(R.id.txt_clear_grid, 23);
        sViewsWithIds.put(R.id.recycler_type_of_diet, 24);
        sViewsWithIds.put(R.id.ingredients_list_view, 25);
        sViewsWithIds.put(R.id.ll_buttons, 26);
        sViewsWithIds.put(R.id.go_simple_search, 27);
        sViewsWithIds.put(R.id.progress, 28);
    }

    public IngredientSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 29 is the array length: the root at slot 0 plus the 28 mapped views. Adding a view means
        // changing this count, the static table and the parent's argument list together.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
    }

    private IngredientSearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Arguments follow the parent constructor's
        // parameter order, not slot order; for example the first is slot 21, the dietary-need
        // label. Each cast must match that slot's view type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[21]
                , (androidx.cardview.widget.CardView) bindings[6]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.Button) bindings[27]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.ListView) bindings[25]
                , (android.widget.ImageView) bindings[16]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.RelativeLayout) bindings[20]
                , (android.widget.RelativeLayout) bindings[15]
                , (android.widget.RelativeLayout) bindings[12]
                , (android.widget.ProgressBar) bindings[28]
                , (androidx.recyclerview.widget.RecyclerView) bindings[17]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (androidx.recyclerview.widget.RecyclerView) bindings[24]
                , (android.widget.RelativeLayout) bindings[19]
                , (android.widget.SearchView) bindings[7]
                , (android.widget.RelativeLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[8]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the data binding framework can look it up from
        // the view later.
        setRootTag(root);
        // Raises the dirty flag and schedules a rebind, so executeBindings runs once after
        // construction.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Locks on this, like the other two methods, so writes and reads of the flag from different
     * threads do not interleave.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
