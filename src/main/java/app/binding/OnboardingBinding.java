package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.northIndia.R;

// Binding of know_how_fragment.xml (tag layout/know_how_fragment_0), as the data-binding compiler would generate it.
public class OnboardingBinding extends AbstractOnboardingBinding {

    private static final SparseIntArray sViewsWithIds;

    // Maps each view id in the layout to its slot in the bindings array (0 is the root, found by its tag).
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.page_indicator, 2);
        sViewsWithIds.put(R.id.skip_button, 3);
    }

    private final android.widget.RelativeLayout rootLayout;
    /**
     * Starts with every bit set until invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;

    public OnboardingBinding(DataBindingComponent bindingComponent, View root) {
        // Size 4 is the root plus three mapped ids. Any new id in sViewsWithIds needs a larger
        // size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private OnboardingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 2 (TabLayout),
        // then 3 (TextView), then 1 (ViewPager). A cast that does not match its slot's view throws
        // ClassCastException. This is androidx.viewpager's ViewPager, not ViewPager2.
        super(bindingComponent, root, 0
                , (com.google.android.material.tabs.TabLayout) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.viewpager.widget.ViewPager) bindings[1]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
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
