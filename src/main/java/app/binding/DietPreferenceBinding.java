/*
 * Concrete binding that maps the layout's views once, keeps the root LinearLayout and tracks a
 * single dirty bit. The public constructor runs mapBindings and passes its array to the private
 * one. The private constructor stores index 0 and marks the binding dirty so a first pass runs.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

// Binding of activity_preferences.xml (tag layout/activity_preferences_0); nothing in the app reads its views, so it binds only the root.
public class DietPreferenceBinding extends ViewDataBinding {

    private final android.widget.LinearLayout rootLayout;
    /**
     * Starts at -1 (all bits set), so the binding reads as pending even before invalidateAll
     * narrows it to the one bit used here.
     */
    private long dirtyFlags = -1L;

    public DietPreferenceBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of size 1, so only index 0, the root, is set.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private DietPreferenceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set the bit under the lock, then request the rebind outside it; executeBindings
            // later clears the flag.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending, including the initial -1.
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
