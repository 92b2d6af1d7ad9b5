/*
 * Binds an exit dialog layout, giving the base class its ad view and ad container, title and
 * message texts, the two buttons, and the root. It follows the same flow as the other bindings
 * here: the tree is mapped into seven slots and the typed views are passed up. The binding is then
 * marked dirty, so a rebind pass clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class ExitDialogBinding extends AppExitBinding {

    /**
     * adView is slot 2 and adViewLayout is slot 1. They are cast to different types, AdView and
     * LinearLayout, so exchanging their numbers breaks construction.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.adViewLayout, 1);
        viewIdMap.put(R.id.adView, 2);
        viewIdMap.put(R.id.exitTitle, 3);
        viewIdMap.put(R.id.exitMsg, 4);
        viewIdMap.put(R.id.exitYes, 5);
        viewIdMap.put(R.id.exitLater, 6);
    }

    // Dirty flag
    private  long dirtyFlags = -1L;

    public ExitDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Seven slots hold the root at 0 plus the six mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }
    private ExitDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.gms.ads.AdView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests a rebind. Until executeBindings runs, hasPendingBindings stays true.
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
