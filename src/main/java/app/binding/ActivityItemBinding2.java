/*
 * Concrete binding for a row layout. mapBindings walks the inflated root and fills a six-slot
 * array with the views it finds by id. The constructor casts each slot and hands it to
 * ItemDailyActivityBinding. A long flag word records whether a binding pass is pending. The layout
 * binds no data, so a pass has no view to update.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.northIndia.R;

// Binding of item_daily_activity.xml (tag layout/item_daily_activity_0); its root is the container.
public class ActivityItemBinding2 extends ItemDailyActivityBinding {

    private static final SparseIntArray sViewsWithIds;

    // Maps each view id in the layout to its slot in the bindings array (0 is the root, found by its tag).
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_view, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.subtitle_text, 3);
        sViewsWithIds.put(R.id.date_text, 4);
        sViewsWithIds.put(R.id.footer_text, 5);
    }

    /**
     * All bits start set, but invalidateAll in the constructor replaces them with 0x1.
     * executeBindings then clears the word to 0, and only invalidateAll sets it again.
     */
    private long dirtyFlags = -1L;

    public ActivityItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Six slots: index 0 for the root, and 1 to 5 for the ids in sViewsWithIds. The null
        // argument means the layout has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        // Removes the layout tag from the container view, then setRootTag tags the root with this
        // binding.
        this.container.setTag(null);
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
        // The flag word is read and written only under this object's lock, here, in
        // hasPendingBindings and in executeBindings.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules a binding pass instead of running one now; that pass calls executeBindings,
        // which resets the flags.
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
