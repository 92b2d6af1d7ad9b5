/*
 * Binds a promo card layout of text views, images and nested containers to Promo5Binding.
 * mapBindings uses the static table to put each of 13 ids into its slot in a 14-element array. The
 * private constructor casts each slot for the superclass, then clears the root tag, registers the
 * binding on the root and schedules the first pass.
 */
package app.binding;

import android.view.View;

import com.seltavik.cc.northIndia.R;

public class PromoCardBinding extends Promo5Binding {

    /**
     * promo_ad at slot 1 is cast to TextView, and app_detail at slot 11 is cast to RelativeLayout,
     * so the layout must keep those types.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.promo_ad, 1);
        sViewsWithIds.put(R.id.ll_layout, 2);
        sViewsWithIds.put(R.id.title1_p1, 3);
        sViewsWithIds.put(R.id.rl_p3, 4);
        sViewsWithIds.put(R.id.title1_p3, 5);
        sViewsWithIds.put(R.id.title2, 6);
        sViewsWithIds.put(R.id.dish_card, 7);
        sViewsWithIds.put(R.id.dish, 8);
        sViewsWithIds.put(R.id.rl_app_detail, 9);
        sViewsWithIds.put(R.id.app_icon, 10);
        sViewsWithIds.put(R.id.app_detail, 11);
        sViewsWithIds.put(R.id.title5, 12);
        sViewsWithIds.put(R.id.title6, 13);
    }
    private long dirtyFlags = -1L;

    public PromoCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 equals the largest slot, 13, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private PromoCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed sixth as a RelativeLayout; new views must be inserted in the
        // superclass parameter order, not by slot.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and asks for the binding pass.
     */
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
            dirtyFlags = 0x0L;
        }
    }
}
