/*
 * Maps a dialog layout's eleven ID'd views and its root onto the base class's fields. The static
 * table gives each resource ID a slot, the public constructor has mapBindings fill a 12-slot
 * array, and the private one casts each slot and passes it up before marking the binding dirty.
 * With nothing bound, executeBindings only clears the dirty flag.
 */
package app.binding;

import android.view.View;

import com.seltavik.cc.northIndia.R;

public class LinkDialogBinding extends LinkDialogBindingBase  {

    /**
     * Resource ID to array slot, slots 1 to 11; slot 0 is the root view, so it has no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {

        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.link_title, 1);
        sViewsWithIds.put(R.id.link_msg, 2);
        sViewsWithIds.put(R.id.ll_email, 3);
        sViewsWithIds.put(R.id.edit_email, 4);
        sViewsWithIds.put(R.id.ll_name, 5);
        sViewsWithIds.put(R.id.edit_name, 6);
        sViewsWithIds.put(R.id.ll_password, 7);
        sViewsWithIds.put(R.id.edit_password, 8);
        sViewsWithIds.put(R.id.btn_later, 9);
        sViewsWithIds.put(R.id.btn_ok_link, 10);
        sViewsWithIds.put(R.id.progress, 11);
    }
    /**
     * -1 sets every bit, so a pending rebind is reported even before the constructor's
     * invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public LinkDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 12 is root slot 0 plus the eleven table entries; null means no included layouts are
        // mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private LinkDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields. The arguments follow the base constructor's
        // order, not slot order: btn_later (9) and btn_ok_link (10) come first as Buttons, and
        // edit_password at 8 is cast to TextInputEditText rather than a plain EditText.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[11]
            );
        // Drops the tag that let mapBindings place the root in slot 0.
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets the flag to 0x1 and schedules the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
