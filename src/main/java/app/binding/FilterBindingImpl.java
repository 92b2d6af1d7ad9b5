/*
 * Binds the inflated filter layout, whose root is a LinearLayout, to FilterBindingBase. The layout
 * has course and dietary sections with their lists, a skip control, a next row and a progress
 * overlay. mapBindings fills twenty slots from the id table, and the private constructor casts
 * slots 1 to 19 into the base and keeps slot 0 as the root field. No variables are bound, so
 * dirtyFlags just marks a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.northIndia.R;

public class FilterBindingImpl extends FilterBindingBase  {

    /**
     * Nineteen ids fill slots 1 to 19. Slot 0 is reserved for the root, so the array length passed
     * to mapBindings is 20.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.skip_parent_ll, 1);
        sViewsWithIds.put(R.id.skip_ll, 2);
        sViewsWithIds.put(R.id.skip, 3);
        sViewsWithIds.put(R.id.course_ll, 4);
        sViewsWithIds.put(R.id.txt_course, 5);
        sViewsWithIds.put(R.id.divider_course, 6);
        sViewsWithIds.put(R.id.recycler_course_ll, 7);
        sViewsWithIds.put(R.id.recycler_course, 8);
        sViewsWithIds.put(R.id.divider_course_end, 9);
        sViewsWithIds.put(R.id.dietary_ll, 10);
        sViewsWithIds.put(R.id.txt_dietary, 11);
        sViewsWithIds.put(R.id.divider_dietary, 12);
        sViewsWithIds.put(R.id.recycler_dietary, 13);
        sViewsWithIds.put(R.id.filter_next, 14);
        sViewsWithIds.put(R.id.next_ll, 15);
        sViewsWithIds.put(R.id.rl_progress, 16);
        sViewsWithIds.put(R.id.progress_bar, 17);
        sViewsWithIds.put(R.id.txt_progress, 18);
        sViewsWithIds.put(R.id.txt_next, 19);
    }

    private final LinearLayout rootLayout;

    /**
     * The value -1 keeps hasPendingBindings true from construction until executeBindings first
     * runs and sets it to 0.
     */
    private long dirtyFlags = -1L;

    public FilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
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

    /**
     * Marks the binding dirty and asks the library to schedule executeBindings. The flag is set
     * inside the lock, and the request is made outside it.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    private FilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 9, the course end divider, is passed as a plain View, so any view type works there.
        // Every other cast needs the exact layout type or a subclass of it.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[10]
                , (LinearLayout) bindings[6]
                , (View) bindings[9]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[14]
                , (RelativeLayout) bindings[15]
                , (ProgressBar) bindings[17]
                , (RecyclerView) bindings[8]
                , (LinearLayout) bindings[7]
                , (RecyclerView) bindings[13]
                , (RelativeLayout) bindings[16]
                , (TextView) bindings[3]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[11]
                , (TextView) bindings[19]
                , (TextView) bindings[18]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
