/*
 * Binds the channel timeline layout. The constructor has mapBindings fill a 15-slot array using
 * sViewsWithIds, casts each slot into the abstract base's fields, ties the binding to the root and
 * marks it dirty. With no variables, a rebind only resets dirtyFlags, so hasPendingBindings
 * becomes false after the first executeBindings. dirtyFlags is only read or written under the
 * binding's own lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.northIndia.R;

// Binding of activity_channel.xml (tag layout/activity_channel_0), as the data-binding compiler would generate it.
public class UserTimelineBinding extends AbstractUserTimelineBinding {

    /**
     * The map is shared by every instance and filled once when the class loads. The slot numbers
     * here must match the indexes the constructor reads.
     */
    private static final SparseIntArray sViewsWithIds;

    // Maps each view id in the layout to its slot in the bindings array (0 is the root, found by its tag).
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.iv_more_options, 2);
        sViewsWithIds.put(R.id.ll_sync_options, 3);
        sViewsWithIds.put(R.id.tv_sync_liked_posts, 4);
        sViewsWithIds.put(R.id.btn_create_channel, 5);
        sViewsWithIds.put(R.id.cv_my_channel, 6);
        sViewsWithIds.put(R.id.iv_profile_picture, 7);
        sViewsWithIds.put(R.id.arrow_sort_down, 8);
        sViewsWithIds.put(R.id.arrow_sort_up, 9);
        sViewsWithIds.put(R.id.ll_sort_options, 10);
        sViewsWithIds.put(R.id.tv_sort_latest, 11);
        sViewsWithIds.put(R.id.tv_sort_popular, 12);
        sViewsWithIds.put(R.id.tab_layout, 13);
        sViewsWithIds.put(R.id.view_pager, 14);
    }

    private final android.widget.LinearLayout rootLayout;
    /**
     * -1L sets every bit, so the binding counts as pending until the constructor's invalidateAll
     * narrows the flags to 0x1.
     */
    private long dirtyFlags = -1L;

    public UserTimelineBinding(DataBindingComponent bindingComponent, View root) {
        // The size is 15: the root in slot 0 plus the 14 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private UserTimelineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the views in its own parameter order, not in slot order, so each argument
        // picks its slot by index. For example, slot 8 (arrow_sort_down) is passed first. Changing
        // a slot in sViewsWithIds means changing its index here too.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.Button) bindings[5]
                , (androidx.cardview.widget.CardView) bindings[6]
                , (android.widget.ImageView) bindings[2]
                , (cc.seltavik.com.chefchili.utils.widget.CircleImageView) bindings[7]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.LinearLayout) bindings[3]
                , (com.google.android.material.tabs.TabLayout) bindings[13]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[4]
                , (androidx.viewpager.widget.ViewPager) bindings[14]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The layout tag was only needed for mapBindings to find the root. It is cleared, and
        // setRootTag then ties this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // This marks the binding dirty and requests a rebind, so executeBindings runs once before
        // the first frame.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Nothing to bind; only clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, clearing the flags is all a rebind does. Afterwards
            // hasPendingBindings returns false until invalidateAll is called again.
            dirtyFlags = 0;
        }
    }
}
