/*
 * Connects the account options layout's root and four views (a title text and three buttons) to
 * typed fields, and tracks whether a rebind is pending. No variables are bound. The public
 * constructor maps the view tree into a five-slot array, the private one hands the slots to the
 * superclass, and invalidateAll then marks everything dirty so one rebind runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class AccountOptionsBinding extends AbstractAccountOptionsBinding  {

    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true until the first
     * executeBindings clears it to 0.
     */
    private long dirtyFlags = -1;
    // view ids mapped to their slot in the bindings array
    static {
        viewIds.put(R.id.link_title, 1);
        viewIds.put(R.id.btn_logout, 2);
        viewIds.put(R.id.btn_delete_account, 3);
        viewIds.put(R.id.btn_cancel, 4);
    }
    public AccountOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: slot 0 is the root and slots 1 to 4 come from viewIds, so R.id.btn_cancel
        // lands in bindings[4].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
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

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    private AccountOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not the slot order. Each cast must
        // match the view at that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // rootLayout is the inherited field that received bindings[0]; its view tag is cleared
        // once mapBindings has read it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dependencies
        invalidateAll();
    }
}
