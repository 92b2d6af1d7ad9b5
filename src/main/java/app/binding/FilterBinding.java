/*
 * Maps the filter screen layout to typed views: a skip control at the top, an allergy section and
 * a cuisine section with a RecyclerView, and a next control. The allergy section has nut, dairy
 * and seafood options, each with a holder, an icon, a background image and a label. All 28
 * id-matched views go to the superclass, while the LinearLayout root stays in this class. Nothing
 * is data-bound, so the class only tracks whether a rebind is pending, and view state must be set
 * by the code that uses these fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class FilterBinding extends AbstractFilterBinding  {

    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags = -1;
    /**
     * Root LinearLayout from slot 0, kept only so its tag can be cleared.
     */
    private final LinearLayout rootLayout;
    // view ids mapped to their slot in the bindings array
    static {
        // Each allergy option takes five consecutive slots: nut uses 7 to 11, dairy 12 to 16 and
        // seafood 17 to 21. Inserting an id means renumbering every slot after it and the casts
        // that read them.
        viewIds.put(R.id.skip_parent_ll, 1);
        viewIds.put(R.id.skip_ll, 2);
        viewIds.put(R.id.skip, 3);
        viewIds.put(R.id.filter_allergy, 4);
        viewIds.put(R.id.txt_allergies, 5);
        viewIds.put(R.id.divider_allergies, 6);
        viewIds.put(R.id.rl_allergies_nut, 7);
        viewIds.put(R.id.iv_allergies_nut_rl, 8);
        viewIds.put(R.id.iv_allergies_nut, 9);
        viewIds.put(R.id.iv_allergies_nut_bg, 10);
        viewIds.put(R.id.txt_allergies_nut, 11);
        viewIds.put(R.id.rl_allergies_dairy, 12);
        viewIds.put(R.id.iv_allergies_dairy_rl, 13);
        viewIds.put(R.id.iv_allergies_dairy, 14);
        viewIds.put(R.id.iv_allergies_dairy_bg, 15);
        viewIds.put(R.id.txt_allergies_dairy, 16);
        viewIds.put(R.id.rl_allergies_seafood, 17);
        viewIds.put(R.id.iv_allergies_seafood_rl, 18);
        viewIds.put(R.id.iv_allergies_seafood, 19);
        viewIds.put(R.id.iv_allergies_seafood_bg, 20);
        viewIds.put(R.id.txt_allergies_seafood, 21);
        viewIds.put(R.id.filter_cuisine, 22);
        viewIds.put(R.id.txt_cuisine, 23);
        viewIds.put(R.id.divider_cuisine, 24);
        viewIds.put(R.id.recycler_cuisines, 25);
        viewIds.put(R.id.filter_next, 26);
        viewIds.put(R.id.next_ll, 27);
        viewIds.put(R.id.txt_next, 28);
    }
    public FilterBinding(DataBindingComponent bindingComponent, View root) {
        // 29 is the 28 ids plus the root; the size must stay one above the highest slot in
        // viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, viewIds));
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                // Clearing to 0 ends the pending state; no views are updated.
                dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means the binding was created or invalidated and has not been executed
            // since.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        // Marks the binding dirty under the lock, then requests a rebind outside it.
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    private FilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameters, not the slot order: the dividers in slots 6
        // and 24 come first and txt_next, in slot 28, comes last. A cast to the wrong widget class
        // fails here with ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[28]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // rebind dependencies
        invalidateAll();
    }
}
