package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.northIndia.R;

// Binding of chefchili_promo1_fragment.xml (tag layout/chefchili_promo1_fragment_0), as the data-binding compiler would generate it.
public class PromoAdBinding extends PromoOneBinding {

    private static final SparseIntArray sViewsWithIds;

    // Maps each view id in the layout to its slot in the bindings array (0 is the root, found by its tag).
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.animated_image, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.body_text, 3);
        sViewsWithIds.put(R.id.script_text, 4);
        sViewsWithIds.put(R.id.pulse_view, 5);
    }

    private final android.widget.RelativeLayout rootLayout;
    /**
     * All bits are set, so the binding counts as dirty even before the constructor's invalidateAll
     * narrows it to bit 0.
     */
    private long dirtyFlags = -1L;

    public PromoAdBinding(DataBindingComponent bindingComponent, View root) {
        // There are six slots: the root at 0 plus the five ids mapped above. A new id needs both a
        // map entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PromoAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's alphabetical parameters, not the slot numbers. For
        // example, body_text is slot 3 but the second argument. Swapping two TextView slots here
        // compiles and runs, and puts the wrong text view in each field.
        super(bindingComponent, root, 0
                , (com.flaviofaria.kenburnsview.KenBurnsView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is cleared once mapBindings has used it; setRootTag then stores
        // this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // dirtyFlags is a non-volatile long, so every read and write stays under this lock to
        // avoid seeing a torn value.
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
