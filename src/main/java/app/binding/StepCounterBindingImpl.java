/*
 * Binds the inflated step counter layout, which has start and end buttons and text views for step
 * count, distance and pace. mapBindings fills six slots from the id table. Slots 1 to 5 go to
 * StepCounterBindingBase, and the LinearLayout root in slot 0 is kept in a private field.
 * dirtyFlags only marks a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class StepCounterBindingImpl extends StepCounterBindingBase  {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startButton, 1);
        sViewsWithIds.put(R.id.endButton, 2);
        sViewsWithIds.put(R.id.numberOfStepTextView, 3);
        sViewsWithIds.put(R.id.totalDistanceTextView, 4);
        sViewsWithIds.put(R.id.averagePaceTextView, 5);
    }

    /**
     * The root from slot 0, kept here because the base constructor does not receive it.
     */
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public StepCounterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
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
    private StepCounterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 must be Buttons and slots 3 to 5 TextViews. The arguments run in the base
        // parameter order, with pace first.
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (Button) bindings[2]
                , (TextView) bindings[3]
                , (Button) bindings[1]
                , (TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
