/*
 * Gives typed access to a 17-slot layout, including a KenBurnsView in slot 2. Every slot, root
 * included, is passed to the superclass constructor in that constructor's parameter order. The
 * only state kept here is dirtyFlags, guarded by the instance lock, which marks whether a rebind
 * is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;
import com.flaviofaria.kenburnsview.KenBurnsView;

public class PromoAppBinding extends PromoAppBindingBase {

    private static final SparseIntArray viewIdToIndex;
    /**
     * All bits set at start, so the binding counts as dirty before invalidateAll or
     * executeBindings runs.
     */
    private long dirtyFlags = -1L;

    public PromoAppBinding(DataBindingComponent component, View view) {
        // 17 slots hold the root at 0 and sixteen mapped ids at 1 to 16. A slot left unfilled
        // stays null, and casting null passes it on unchanged.
        this(component, view, ViewDataBinding.mapBindings(component, view, 17, null, viewIdToIndex));
    }

    private PromoAppBinding(DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow the superclass parameter order. For example, bindings[2] is the view
        // mapped from R.id.kView and must really be a KenBurnsView, or the cast throws.
        super(component, view, 0, (RelativeLayout) bindings[14],
                (ImageView) bindings[13], (ImageView) bindings[4],
                (ImageView) bindings[6], (ImageView) bindings[8],
                (KenBurnsView) bindings[2], (LinearLayout) bindings[9],
                (RelativeLayout) bindings[0], (TextView) bindings[1],
                (RelativeLayout) bindings[12], (TextView) bindings[10],
                (TextView) bindings[3], (TextView) bindings[5],
                (TextView) bindings[11], (TextView) bindings[7],
                (TextView) bindings[15], (TextView) bindings[16]);
        // rootLayout is inherited, not declared here. Its tag is cleared once mapping is done, and
        // setRootTag then links this binding to the view.
        rootLayout.setTag(null);
        setRootTag(view);
        // Placed after all fields are set so the requested rebind sees a finished object.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    // Maps each layout view id to its index in the bindings array.
    static {
        viewIdToIndex = new SparseIntArray();

        // Slot numbering starts at 1; slot 0 is the root.
        viewIdToIndex.put(R.id.promo_ad, 1);
        viewIdToIndex.put(R.id.kView, 2);
        viewIdToIndex.put(R.id.title2, 3);
        viewIdToIndex.put(R.id.arrow2, 4);
        viewIdToIndex.put(R.id.title33, 5);
        viewIdToIndex.put(R.id.arrow33, 6);
        viewIdToIndex.put(R.id.title44, 7);
        viewIdToIndex.put(R.id.arrow44, 8);
        viewIdToIndex.put(R.id.ll_layout, 9);
        viewIdToIndex.put(R.id.title1, 10);
        viewIdToIndex.put(R.id.title4, 11);
        viewIdToIndex.put(R.id.rl_app_detail, 12);
        viewIdToIndex.put(R.id.app_icon, 13);
        viewIdToIndex.put(R.id.app_detail, 14);
        viewIdToIndex.put(R.id.title5, 15);
        viewIdToIndex.put(R.id.title6, 16);
    }

}
