/*
 * Wires a promo card layout's sixteen ID'd views and its root into base-class fields. Resource IDs
 * map to slots 1 to 16 in the static table, the public constructor asks mapBindings for 17 slots,
 * and the private one casts each slot to its widget type in the base constructor's order. The
 * dirty flag starts fully set, invalidateAll reduces it to 0x1, and executeBindings clears it
 * without writing any view.
 */
package app.binding;

import android.view.View;

import com.seltavik.cc.northIndia.R;

public class PromoAdBinding2 extends PromoAdBindingBase  {

    /**
     * Lookup from resource ID to slot, built once when the class loads and shared by every
     * instance.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.promo_ad, 1);
        sViewsWithIds.put(R.id.title1, 2);
        sViewsWithIds.put(R.id.title_ll, 3);
        sViewsWithIds.put(R.id.title2, 4);
        sViewsWithIds.put(R.id.title3, 5);
        sViewsWithIds.put(R.id.title4, 6);
        sViewsWithIds.put(R.id.app_icon, 7);
        sViewsWithIds.put(R.id.app_detail, 8);
        sViewsWithIds.put(R.id.title5, 9);
        sViewsWithIds.put(R.id.title6, 10);
        // kView at slot 11 is cast to KenBurnsView in the constructor, so the layout must use that
        // view type there or construction throws ClassCastException.
        sViewsWithIds.put(R.id.kView, 11);
        sViewsWithIds.put(R.id.post_img_ll, 12);
        sViewsWithIds.put(R.id.post_img, 13);
        sViewsWithIds.put(R.id.rl_counter, 14);
        sViewsWithIds.put(R.id.iv_counter, 15);
        sViewsWithIds.put(R.id.tv_counter, 16);
    }
    private long dirtyFlags = -1L;

    public PromoAdBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 is root slot 0 plus the sixteen entries; null means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private PromoAdBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameters, not slot order: app_detail at 8
        // comes first as a RelativeLayout, and the root at slot 0 is fifth, as a LinearLayout.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (com.flaviofaria.kenburnsview.KenBurnsView) bindings[11]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[16]
            );
        // Clears the tag on the root that mapBindings used to find it.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // Schedules executeBindings once the flag has been set.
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
            // Clears all dirty bits, so hasPendingBindings stays false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
