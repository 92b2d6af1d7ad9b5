/*
 * Binds a small promo layout: the image at slot 1 and a close view at slot 2 go to the base class,
 * while the root LinearLayout at slot 0 is kept here. Construction maps three slots, tags the root
 * with this binding and schedules a rebind that only clears the dirty flag.
 */
package app.binding;

import android.view.View;

import com.seltavik.cc.northIndia.R;

public class PromoImageBinding extends PromoImageBindingBase  {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.promo_image, 1);
        sViewsWithIds.put(R.id.close, 2);
    }
    private long dirtyFlags = -1L;
    /**
     * Root from slot 0; the base constructor takes only the two child views.
     */
    private final android.widget.LinearLayout mboundView0;

    public PromoImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private PromoImageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // close (2) is passed before promo_image (1), and it must be a CircleImageView in the
        // layout.
        super(bindingComponent, root, 0
            , (cc.seltavik.com.chefchili.utils.widget.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
