/*
 * Binds the views of an alert dialog layout to typed fields held by the base class, with no
 * binding expressions to evaluate. The public constructor maps the inflated view tree into a slot
 * array through viewIdMap. The private constructor hands each slot to the base class. It then
 * marks the binding dirty, so one executeBindings pass runs that only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class AlertDialogBinding extends AlertDialogBindingBase {

    /**
     * Gives each view id its index in the array that mapBindings fills. Slot 0 is the root, so
     * these ids start at 1.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.alert_title, 1);
        viewIdMap.put(R.id.alert_msg, 2);
        viewIdMap.put(R.id.alert_desc, 3);
        viewIdMap.put(R.id.ll, 4);
        viewIdMap.put(R.id.alert_not_now_button, 5);
        viewIdMap.put(R.id.alert_get_button, 6);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;

    // Dirty flag
    private  long dirtyFlags = -1L;

    public AlertDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 is the six mapped slots plus the root at 0. It must stay one more than the largest
        // index in viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }
    private AlertDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not slot order. For example,
        // alert_title maps to 1, so bindings[1] is the fifth view passed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }
}
