/*
 * Binds the inflated drawer screen layout, which has a RelativeLayout root, a DrawerLayout, a
 * toolbar and title, a list, a progress bar, an empty-state text and a navigation view.
 * mapBindings fills ten slots from the id table. Slots 1 to 9 are cast into
 * DrawerActivityBindingBase, and slot 0, the root, stays in a private field. dirtyFlags only
 * records a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.northIndia.R;
import com.google.android.material.navigation.NavigationView;

public class DrawerActivityBinding extends DrawerActivityBindingBase  {

    /**
     * Slot 1 is the DrawerLayout, not the root. The root has no entry and takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.drawer_layout, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.bg, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.no_appliance_text, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.nv, 8);
        sViewsWithIds.put(R.id.adView, 9);
    }

    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;

    public DrawerActivityBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots are the nine listed ids plus the root.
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
    private DrawerActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base parameter order. A view whose layout type differs from its cast
        // here fails with ClassCastException when the binding is built.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[9]
                , (ImageView) bindings[4]
                , (DrawerLayout) bindings[1]
                , (TextView) bindings[6]
                , (NavigationView) bindings[8]
                , (ProgressBar) bindings[7]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[3]
                , (Toolbar) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
