package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.northIndia.R;

// Binding of search_layout.xml (tag layout/search_layout_0), as the data-binding compiler would generate it.
public class MainTabsBinding extends AbstractMainTabsBinding {

    private static final SparseIntArray sViewsWithIds;

    // Maps each view id in the layout to its slot in the bindings array (0 is the root, found by its tag).
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.collapsible_layout, 1);
        sViewsWithIds.put(R.id.hidden_view, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    private final android.widget.LinearLayout rootLayout;
    /**
     * Starts with every bit set until invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    public MainTabsBinding(DataBindingComponent bindingComponent, View root) {
        // Size 5 is the root plus the four mapped ids. Adding an id to sViewsWithIds needs a
        // larger size, or its slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private MainTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot. A mismatch throws ClassCastException
        // when the binding is built.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.view.View) bindings[2]
                , (com.google.android.material.tabs.TabLayout) bindings[3]
                , (androidx.viewpager2.widget.ViewPager2) bindings[4]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that located the root. setRootTag ties this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Nothing to bind; only clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
