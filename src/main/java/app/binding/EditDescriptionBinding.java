/*
 * Wraps the description editing layout, handing its twelve identified views to
 * EditDescriptionBindingBase as typed references with no bound variables. mapBindings fills a
 * 13-slot array from the static id table. The constructor casts and passes the views on, keeps
 * slot 0 as the root, tags it and marks the binding dirty. A lock-guarded flag then records
 * whether executeBindings still has to run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class EditDescriptionBinding extends EditDescriptionBindingBase {

    /**
     * Non-zero means a rebind is pending. It starts at -1, becomes 1 in invalidateAll and 0 in
     * executeBindings.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mRootView;

    /**
     * Slots 1 to 12 map to the ids below, so the array passed back from mapBindings needs 13
     * entries, with index 0 for the root.
     */
    private static final SparseIntArray sViewsWithIds1;
    static {
        sViewsWithIds1 = new SparseIntArray();
        sViewsWithIds1.put(R.id.toolbar, 1);
        sViewsWithIds1.put(R.id.title, 2);
        sViewsWithIds1.put(R.id.rr_desc_edit_save, 3);
        sViewsWithIds1.put(R.id.iv_edit_description, 4);
        sViewsWithIds1.put(R.id.cv_save_changes, 5);
        sViewsWithIds1.put(R.id.tv_save_edit_changes, 6);
        sViewsWithIds1.put(R.id.ll_description, 7);
        sViewsWithIds1.put(R.id.tv_description_heading, 8);
        sViewsWithIds1.put(R.id.tv_description, 9);
        sViewsWithIds1.put(R.id.et_description, 10);
        sViewsWithIds1.put(R.id.tv_counter_description, 11);
        sViewsWithIds1.put(R.id.adView, 12);
    }

    public EditDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13,
                null, sViewsWithIds1));
    }

    private EditDescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the base constructor, not slot numbers: adView (slot 12) first as a
        // LinearLayout, toolbar (slot 1) eighth as a Toolbar. A type mismatch throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[12]
                , (CardView) bindings[5]
                , (EditText) bindings[10]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[7]
                , (RelativeLayout) bindings[3]
                , (TextView) bindings[2]
                , (Toolbar) bindings[1]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
        );
        // Slot 0 is the layout root and must be a RelativeLayout. It is cleared of its plain tag
        // before setRootTag stores this binding on it.
        this.mRootView = (RelativeLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so running the bindings only clears the pending flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Runs after the flag is set to 1, so the rebind it schedules sees pending work.
        requestRebind();
    }
}
