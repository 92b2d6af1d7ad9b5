/*
 * Binds the main screen built around a navigation drawer. A RelativeLayout root is held here. The
 * superclass receives a DrawerLayout and the views it holds: a background image, a toolbar with a
 * title, a RecyclerView, a progress bar, a NavigationView and an ad container. No data is bound;
 * the binding only records through dirtyFlags whether a scheduled rebind has yet to run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class MainDrawerBinding extends AbstractMainDrawerBinding  {

    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags = -1;
    /**
     * Slot 0 of the mapped array, separate from drawer_layout, which is slot 1.
     */
    private final RelativeLayout rootLayout;
    // view ids mapped to their slot in the bindings array
    static {
        viewIds.put(R.id.drawer_layout, 1);
        viewIds.put(R.id.bg, 2);
        viewIds.put(R.id.toolbar, 3);
        viewIds.put(R.id.title, 4);
        viewIds.put(R.id.recyclerView, 5);
        viewIds.put(R.id.progress_bar, 6);
        viewIds.put(R.id.nv, 7);
        viewIds.put(R.id.adView, 8);
    }
    public MainDrawerBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots for the root and eight ids; for example, nv ends up in bindings[7].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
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
        // Setting 1 under the lock makes hasPendingBindings true until executeBindings runs;
        // requestRebind schedules that run.
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    private MainDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is the superclass parameter order: the ad container from slot 8 comes first
        // and the toolbar from slot 3 comes last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[1]
            , (com.google.android.material.navigation.NavigationView) bindings[7]
            , (android.widget.ProgressBar) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping, before setRootTag links the root to this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dependencies
        invalidateAll();
    }
}
