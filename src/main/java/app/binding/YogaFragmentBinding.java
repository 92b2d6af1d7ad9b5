/*
 * Binds the inflated yoga screen layout, which has a toolbar with title, a data layout, a top
 * background, two labelled lists and an ad container. mapBindings fills ten slots from the id
 * table. Slots 1 to 9 are cast into YogaFragmentBindingBase, and the RelativeLayout root in slot 0
 * is kept in a private field. No variables are bound, so dirtyFlags only marks a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.northIndia.R;

public class YogaFragmentBinding extends YogaFragmentBindingBase  {

    /**
     * Nine ids fill slots 1 to 9. Slot 0 is the root and has no entry.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.data_layout, 3);
        sViewsWithIds.put(R.id.yoga_top_bg, 4);
        sViewsWithIds.put(R.id.type1_text, 5);
        sViewsWithIds.put(R.id.type1_list, 6);
        sViewsWithIds.put(R.id.type2_text, 7);
        sViewsWithIds.put(R.id.type2_list, 8);
        sViewsWithIds.put(R.id.adView, 9);
    }

    /**
     * The root from slot 0, held here because the base does not take it.
     */
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public YogaFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    private YogaFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4, yoga_top_bg, must be a LinearLayout, and slots 6 and 8 must be RecyclerViews.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[9]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[2]
                , (Toolbar) bindings[1]
                , (RecyclerView) bindings[6]
                , (TextView) bindings[5]
                , (RecyclerView) bindings[8]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[4]
        );
        // Set after super because it is a final field of this class. After that, the tag is
        // cleared, the root is linked and the first rebind is scheduled.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
