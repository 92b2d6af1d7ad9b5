/*
 * Binds a single TouchImageView inside a RelativeLayout root for image display, with no data
 * variables. Construction maps the two views, passes both to the superclass and marks the binding
 * dirty. executeBindings later just clears that mark.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cc.seltavik.com.chefchili.utils.widget.TouchImageView;

import com.seltavik.cc.northIndia.R;

public class ImageDisplayBinding extends AbstractImageDisplayBinding  {

    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags = -1;
    // view ids mapped to their slot in the bindings array
    static {
        viewIds.put(R.id.imgDisplay, 1);
    }
    public ImageDisplayBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and imgDisplay at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    private ImageDisplayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] must be a TouchImageView in the layout, or this cast fails.
        super(bindingComponent, root, 0
            , (TouchImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // rootLayout is the inherited field set from bindings[0] by the superclass call above.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dependencies
        invalidateAll();
    }
}
