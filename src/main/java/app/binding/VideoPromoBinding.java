/*
 * Binds the promo video fragment layout. The constructor has mapBindings fill a 7-slot array using
 * sViewsWithIds, then passes the views to PromoTwoBinding, clears the root's tag, ties the binding
 * to the root and marks it dirty. A rebind only clears dirtyFlags, because the layout has no
 * variables. All dirtyFlags access is synchronized on the binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.northIndia.R;

// Binding of chefchili_promo2_fragment.xml (tag layout/chefchili_promo2_fragment_0), as the data-binding compiler would generate it.
public class VideoPromoBinding extends PromoTwoBinding {

    /**
     * This is filled once per class load and shared by all instances. Its slot numbers must match
     * the bindings indexes used in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;

    // Maps each view id in the layout to its slot in the bindings array (0 is the root, found by its tag).
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_view, 1);
        sViewsWithIds.put(R.id.overlay, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.subtitle_text, 4);
        sViewsWithIds.put(R.id.script_text, 5);
        sViewsWithIds.put(R.id.pulse_view, 6);
    }

    private final android.widget.RelativeLayout rootLayout;
    /**
     * With every bit set, the binding is pending from creation until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public VideoPromoBinding(DataBindingComponent bindingComponent, View root) {
        // The size is 7: the root in slot 0 plus the six mapped ids in slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private VideoPromoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow PromoTwoBinding's parameter order, not slot order. The overlay in
        // slot 2 comes first and the video view in slot 1 comes last, so each cast must name the
        // matching slot.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (cc.seltavik.com.chefchili.utils.widget.CustomVideoView) bindings[1]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag has served mapBindings. Clearing it lets setRootTag tie this
        // binding to the root instead.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one flag bit is used: 0x1 marks the single pending bind, and requestRebind
            // schedules executeBindings to clear it.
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
