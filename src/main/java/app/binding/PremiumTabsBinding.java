/*
 * Binds the premium tabs layout to typed views held by PremiumTabsBindingBase, with nothing to
 * evaluate on rebind. The static table assigns slots 1 to 14, and mapBindings fills a 15-entry
 * array. The constructor passes the root in slot 0 to the base class along with the other views,
 * clears the tag on the base class's rootLayout, records this binding on the root and calls
 * invalidateAll. A lock-guarded dirty flag then records whether executeBindings has run since
 * then.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.seltavik.cc.northIndia.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class PremiumTabsBinding extends PremiumTabsBindingBase {

    /**
     * Starts non-zero, so hasPendingBindings reports true until executeBindings clears it.
     * invalidateAll raises it again to 1.
     */
    private long mDirtyFlags = -1;

    /**
     * The highest slot is 14 (empty_view), which is why mapBindings is asked for 15 entries.
     */
    private static final SparseIntArray sViewsWithIds1;
    static {
        sViewsWithIds1 = new SparseIntArray();
        sViewsWithIds1.put(R.id.bg, 1);
        sViewsWithIds1.put(R.id.tab_layout, 2);
        sViewsWithIds1.put(R.id.view_pager, 3);
        sViewsWithIds1.put(R.id.lumen_promo_ll, 4);
        sViewsWithIds1.put(R.id.promo_icon, 5);
        sViewsWithIds1.put(R.id.benefits_msgs_separator, 6);
        sViewsWithIds1.put(R.id.benefits_msgs, 7);
        sViewsWithIds1.put(R.id.go_premium, 8);
        sViewsWithIds1.put(R.id.no_items_text_view, 9);
        sViewsWithIds1.put(R.id.progress_bar, 10);
        sViewsWithIds1.put(R.id.adView, 11);
        sViewsWithIds1.put(R.id.lumen_icon, 12);
        sViewsWithIds1.put(R.id.premium_button, 13);
        sViewsWithIds1.put(R.id.empty_view, 14);
    }

    public PremiumTabsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15,
                null, sViewsWithIds1));
    }

    private PremiumTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike layouts whose root is kept in a local field, the root here, slot 0, is the first
        // view handed to the base class. benefits_msgs_separator (slot 6) is passed as a plain
        // View, so any widget type works there. premium_button (slot 13) must be a Button or the
        // cast fails.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[7]
                , (View) bindings[6]
                , (ImageView) bindings[1]
                , (TextView) bindings[8]
                , (RelativeLayout) bindings[4]
                , (TextView) bindings[9]
                , (ProgressBar) bindings[10]
                , (FloatingActionButton) bindings[5]
                , (TabLayout) bindings[2]
                , (ViewPager) bindings[3]
                , (ImageView) bindings[12]
                , (android.widget.Button) bindings[13]
                , (TextView) bindings[14]
        );
        // rootLayout is a field of PremiumTabsBindingBase. Its plain tag is cleared before
        // setRootTag records this binding on the root view.
        rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing bound, only the flag is reset.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value, including the starting -1, counts as pending.
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the flag under the lock and then requests a rebind, so the scheduled executeBindings
     * has something to clear.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
}
