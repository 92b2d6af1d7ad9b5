/*
 * Binds a premium purchase screen layout that has no expressions to evaluate. The public
 * constructor has mapBindings walk the view tree into a thirteen-slot array using the id table.
 * The private constructor casts each slot to its widget type, hands twelve views to the superclass
 * and keeps slot 0 as the root. A dirty flag then runs the invalidate, pending and execute cycle,
 * in which executing only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.northIndia.R;

// Binding of activity_premium.xml (tag layout/activity_premium_0), as the data-binding compiler would generate it.
public class PremiumBinding extends AbstractPremiumBinding {

    private static final SparseIntArray sViewsWithIds;

    // Maps each view id in the layout to its slot in the bindings array (0 is the root, found by its tag).
    static {
        sViewsWithIds = new SparseIntArray();
        // Each slot must be unique and below the array size passed to mapBindings. Slot 0 is
        // reserved for the root, so ids start at 1.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.premium_card, 3);
        sViewsWithIds.put(R.id.premium_price_text, 4);
        sViewsWithIds.put(R.id.premium_button, 5);
        sViewsWithIds.put(R.id.remove_ads_card, 6);
        sViewsWithIds.put(R.id.remove_ads_price_text, 7);
        sViewsWithIds.put(R.id.remove_ads_button, 8);
        sViewsWithIds.put(R.id.guest_login_layout, 9);
        sViewsWithIds.put(R.id.guest_login_icon, 10);
        sViewsWithIds.put(R.id.guest_login_button, 11);
        sViewsWithIds.put(R.id.blur_background_image, 12);
    }

    private final android.widget.RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public PremiumBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is one more than the highest slot, 12: slot 0 for the root plus the twelve id slots.
        // An id given slot 13 would need this raised to 14, or mapBindings would have no slot for
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private PremiumBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow alphabetical order of the id names, not slot order.
        // blur_background_image is slot 12 and comes first, while toolbar is slot 1 and comes
        // last. Each cast must match the widget type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[12]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[11]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[5]
                , (androidx.cardview.widget.CardView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[8]
                , (androidx.cardview.widget.CardView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag removes the root marker that mapBindings matched. setRootTag then lets
        // DataBindingUtil.getBinding find this binding from the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Setting the dirty bit here makes hasPendingBindings return true until executeBindings
        // first runs.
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
            // Any set bit means a rebind is pending. Once executeBindings clears the flag, this
            // returns false until invalidateAll runs again.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Nothing to bind; only clears the dirty flags.
    @Override
    protected void executeBindings() {
        // Clearing under the lock pairs with the locked write in invalidateAll, so a concurrent
        // invalidation is never seen half-written.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
