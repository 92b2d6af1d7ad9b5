/*
 * Binds a language-selection layout of images, a list, a progress bar and a title to
 * LanguageSelectionBaseBinding. Views are collected by slot from a static id table, and one dirty
 * flag tracks a pending rebind.
 */
package app.binding;

import android.view.View;

import com.seltavik.cc.northIndia.R;

public class LanguageSelectionBinding extends LanguageSelectionBaseBinding {

    /**
     * Seven ids use slots 1 to 7; slot 0 is the root RelativeLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.rl_lang_logo, 3);
        sViewsWithIds.put(R.id.lang_logo, 4);
        sViewsWithIds.put(R.id.tv_title1, 5);
        sViewsWithIds.put(R.id.selection_list, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
    }
    private long dirtyFlags = -1L;

    public LanguageSelectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Array length 8 is the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private LanguageSelectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at its slot; for example, selection_list at slot 6
        // becomes a ListView, and a different view type there would throw ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ListView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only zeroes the flag set by invalidateAll, since no variables are bound.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }
}
