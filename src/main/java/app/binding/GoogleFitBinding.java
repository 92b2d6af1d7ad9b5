/*
 * Gives typed access to the 21 views of a layout whose root sits in slot 0. mapBindings places
 * each view by the id-to-slot table, and the constructor hands slots 0 to 20 to the superclass in
 * that constructor's parameter order. A dirtyFlags word under the instance lock tracks pending
 * rebinds: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class GoogleFitBinding extends GoogleFitBindingBase {

    private static final SparseIntArray viewIdToIndex;
    /**
     * -1L sets every bit, so a new instance has pending bindings until executeBindings first runs.
     */
    private long dirtyFlags = -1L;

    public GoogleFitBinding(DataBindingComponent component, View view) {
        // 21 slots hold the root at 0 plus the twenty mapped ids at 1 to 20.
        this(component, view, ViewDataBinding.mapBindings(component, view, 21, null, viewIdToIndex));
    }

    private GoogleFitBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The root, bindings[0], goes to the superclass along with the other views instead of
        // being kept in a field here. Casts must match the layout's view types or construction
        // fails.
        super(component, view, 0, (TextView) bindings[12],
                (TextView) bindings[17], (RelativeLayout) bindings[11],
                (TextView) bindings[15], (TextView) bindings[20],
                (TextView) bindings[3], (ImageView) bindings[19],
                (ImageView) bindings[14], (ImageView) bindings[9],
                (ImageView) bindings[6], (ImageView) bindings[2],
                (RelativeLayout) bindings[18], (RelativeLayout) bindings[13],
                (RelativeLayout) bindings[1], (RelativeLayout) bindings[8],
                (RelativeLayout) bindings[5], (TextView) bindings[10],
                (RelativeLayout) bindings[0], (RelativeLayout) bindings[16],
                (TextView) bindings[4], (TextView) bindings[7]);
        // rootLayout is inherited rather than declared in this class. Its tag is cleared after
        // mapping, and setRootTag then links this binding to the view.
        rootLayout.setTag(null);
        setRootTag(view);
        // Runs after every field is set, so the first rebind request sees a complete object.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    // Maps each layout view id to its index in the bindings array.
    static {
        viewIdToIndex = new SparseIntArray();

        // Numbering begins at 1 because slot 0 is the root.
        viewIdToIndex.put(R.id.ll_google_fit_name, 1);
        viewIdToIndex.put(R.id.iv_google_fit_icon, 2);
        viewIdToIndex.put(R.id.google_fit_text, 3);
        viewIdToIndex.put(R.id.permission_msg, 4);
        viewIdToIndex.put(R.id.ll_physical, 5);
        viewIdToIndex.put(R.id.icn_physical, 6);
        viewIdToIndex.put(R.id.physical_activity, 7);
        viewIdToIndex.put(R.id.ll_location, 8);
        viewIdToIndex.put(R.id.icn_location, 9);
        viewIdToIndex.put(R.id.location, 10);
        viewIdToIndex.put(R.id.fit_app_separator, 11);
        viewIdToIndex.put(R.id.fit_app_msg, 12);
        viewIdToIndex.put(R.id.ll_fit_physical, 13);
        viewIdToIndex.put(R.id.icn_fit_physical, 14);
        viewIdToIndex.put(R.id.fit_physical_activity, 15);
        viewIdToIndex.put(R.id.note_separator, 16);
        viewIdToIndex.put(R.id.fit_app_note, 17);
        viewIdToIndex.put(R.id.ll_fit_connect, 18);
        viewIdToIndex.put(R.id.icn_fit, 19);
        viewIdToIndex.put(R.id.fit_text, 20);
    }

}
