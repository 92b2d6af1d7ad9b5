/*
 * Binds the article-item layout: mapBindings collects eight id-mapped views plus the root into a
 * 9-slot array, the private constructor hands them to the base class as typed views, and dirty
 * flags only mark whether a rebind is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.seltavik.cc.northIndia.R;

public class ArticleItemBinding extends ArticleItemBindingBase {

    /**
     * Filled once at class load and shared by all instances.
     */
    private static final SparseIntArray ARTICLE_VIEW_IDS = new SparseIntArray();

    private final android.widget.RelativeLayout rootLayout;
    private long dirtyFlags = -1;

    // Maps each view id in the layout to its slot in the bindings array.
    static {
        // Slot 0 is reserved for the root, so ids take slots 1 to 8.
        ARTICLE_VIEW_IDS.put(R.id.title, 1);
        ARTICLE_VIEW_IDS.put(R.id.rl_sub_title, 2);
        ARTICLE_VIEW_IDS.put(R.id.date, 3);
        ARTICLE_VIEW_IDS.put(R.id.sub_title, 4);
        ARTICLE_VIEW_IDS.put(R.id.image_title_ll, 5);
        ARTICLE_VIEW_IDS.put(R.id.image_title, 6);
        ARTICLE_VIEW_IDS.put(R.id.title_description, 7);
        ARTICLE_VIEW_IDS.put(R.id.read_more, 8);

    }


    public ArticleItemBinding(DataBindingComponent component, View view) {
        // 9 slots = 8 ids + the root; the size must grow with every id added to the table.
        this(component, view, mapBindings(component, view, 9, null, ARTICLE_VIEW_IDS));
    }

    // Nothing to bind; only clears the dirty flags.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initial -1 and the 1 set by invalidateAll both count as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    private ArticleItemBinding(DataBindingComponent component, View view, Object[] objects) {
        // Arguments follow the base constructor's order; for example objects[3] is the date view
        // and objects[8] is read_more.
        super(component,
                view,
                0,
                (android.widget.TextView) objects[3],
                (android.widget.ImageView) objects[6],
                (android.widget.RelativeLayout) objects[5],
                (android.widget.TextView) objects[8],
                (android.widget.RelativeLayout) objects[2],
                (android.widget.TextView) objects[4],
                (android.widget.TextView) objects[1],
                (android.widget.TextView) objects[7]
        );

        // The root of this layout is a RelativeLayout; tagging it to this binding and then
        // invalidating runs only after all fields are assigned.
        rootLayout = (android.widget.RelativeLayout) objects[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
