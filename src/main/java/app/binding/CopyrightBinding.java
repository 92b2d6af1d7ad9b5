package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class CopyrightBinding extends CopyrightBindingBase {

    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.tv, 1);
        viewIdMap.put(R.id.web_view, 2);
        viewIdMap.put(R.id.text_copyright, 3);
        viewIdMap.put(R.id.adView, 4);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;

    // Dirty flag
    private  long dirtyFlags = -1L;

    public CopyrightBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots hold the root at 0 plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }
    private CopyrightBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor fixes the order. For example, text_copyright maps to 3 and is
        // passed as the second view, after the ad container from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        // Slot 0 always holds the root that mapBindings started from.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules one rebind, whose only work is to reset dirtyFlags to zero.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }
}
