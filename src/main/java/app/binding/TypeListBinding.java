/*
 * Binds a typed list screen: a header with icon and title, a RecyclerView and an ad container,
 * each found by id, cast and passed to the superclass. The root RelativeLayout from slot 0 is kept
 * in its own field. No variables are bound, so the flag methods only report whether a scheduled
 * rebind is still waiting.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.northIndia.R;

public class TypeListBinding extends TypeListBindingBase {

    /**
     * Assigns slots 1 to 5 to the layout's view ids; slot 0 is read as the root.
     */
    private static final SparseIntArray viewIndices = new SparseIntArray();

    static {
        viewIndices.put(R.id.main_layout,1);
        viewIndices.put(R.id.tile_text,2);
        viewIndices.put(R.id.tile_icon,3);
        viewIndices.put(R.id.type_list,4);
        viewIndices.put(R.id.adView,5);

    }
    private final RelativeLayout rootLayout;

    /**
     * -1 keeps hasPendingBindings true from the moment of construction.
     */
    private long dirtyFlags = -1;

    public TypeListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus five mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIndices));
    }
    private TypeListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[4]
        );
        // Only the root is cast here; the other slots went to super. Its tag is cleared before the
        // binding is stored on root.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override protected void executeBindings() {
        // There is nothing to bind, so this only marks the pending pass done.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
