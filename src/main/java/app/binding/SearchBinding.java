/*
 * Binds a search screen's fourteen ID'd views and its root to base-class fields. Each resource ID
 * in the static table owns a slot from 1 to 14, mapBindings fills a 15-slot array, and the private
 * constructor casts the slots in the base constructor's order, then tags the root and schedules a
 * rebind. executeBindings only clears the dirty flag.
 */
package app.binding;

import android.view.View;

import com.seltavik.cc.northIndia.R;

public class SearchBinding extends SearchBindingBase  {

    /**
     * by_recipe and by_ingredient (12, 13) are cast to RadioButton, and radio_layout (11) to
     * RadioGroup.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parent_radio_layout, 1);
        sViewsWithIds.put(R.id.card_view_search, 2);
        sViewsWithIds.put(R.id.search_view, 3);
        sViewsWithIds.put(R.id.voice_input, 4);
        sViewsWithIds.put(R.id.search_chef_bg, 5);
        sViewsWithIds.put(R.id.suggestion, 6);
        sViewsWithIds.put(R.id.list_view, 7);
        sViewsWithIds.put(R.id.contribute_layout, 8);
        sViewsWithIds.put(R.id.text_contribute, 9);
        sViewsWithIds.put(R.id.contribute_button, 10);
        sViewsWithIds.put(R.id.radio_layout, 11);
        sViewsWithIds.put(R.id.by_recipe, 12);
        sViewsWithIds.put(R.id.by_ingredient, 13);
        sViewsWithIds.put(R.id.progress_bar, 14);
    }
    private long dirtyFlags = -1L;

    public SearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root plus the 14 mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private SearchBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root at slot 0 is the first argument; by_ingredient (13) is passed before by_recipe
        // (12), so swapping those base-class parameters would cross the two buttons.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ListView) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.RadioGroup) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.SearchView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            );
        // Removes the root's lookup tag that was used to place it in slot 0.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Requests executeBindings after the flag update, outside the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means pending; the flag starts at -1 and becomes 0 only in executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
