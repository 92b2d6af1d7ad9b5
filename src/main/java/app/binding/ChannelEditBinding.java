/*
 * The constructor locates six views by id or tag, hands five to the superclass and keeps the root.
 * With no variables, the dirty flag is set by invalidateAll and cleared by executeBindings, with
 * no view updates in between.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.northIndia.R;

// Binding of dialog_channel_description.xml (tag layout/dialog_channel_description_0), as the data-binding compiler would generate it.
public class ChannelEditBinding extends AbstractChannelEditBinding {

    private static final SparseIntArray sViewsWithIds;

    // Maps each view id in the layout to its slot in the bindings array (0 is the root, found by its tag).
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.channel_name_text, 1);
        sViewsWithIds.put(R.id.description_input, 2);
        sViewsWithIds.put(R.id.char_count_text, 3);
        sViewsWithIds.put(R.id.cancel_button, 4);
        sViewsWithIds.put(R.id.save_button, 5);
    }

    private final android.widget.LinearLayout rootLayout;
    /**
     * Starts at -1, so the binding counts as pending even before invalidateAll runs. Any non-zero
     * value means a rebind is pending.
     */
    private long dirtyFlags = -1L;

    public ChannelEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ChannelEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the superclass in the order 4, 1, 3, 2, 5, which must match its parameter
        // order. Slot 2 is the only EditText cast, and a cast to the wrong widget type fails with
        // a ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.EditText) bindings[2]
                , (android.widget.TextView) bindings[5]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root; setRootTag then records the binding on
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
