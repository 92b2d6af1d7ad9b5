/*
 * Holds the views of an inflated article item layout. The static id table drives
 * ViewDataBinding.mapBindings, which collects the views into an array, and the private constructor
 * casts each slot and passes it to ArticleItemBase. No layout variables are bound. The only state
 * is mDirtyFlags, which invalidateAll sets, executeBindings clears and hasPendingBindings reads,
 * each under the object's own lock.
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

public class ArticleItemBinding2 extends ArticleItemBase  {

    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for the
     * root, so the ids use slots 1 to 12.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1L sets every bit, so a new binding reports pending work until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.rl_sub_title, 2);
        sViewsWithIds.put(R.id.date, 3);
        sViewsWithIds.put(R.id.sub_title, 4);
        sViewsWithIds.put(R.id.image_title_ll, 5);
        sViewsWithIds.put(R.id.image_title, 6);
        sViewsWithIds.put(R.id.title_description, 7);
        sViewsWithIds.put(R.id.get_recipes, 8);
        sViewsWithIds.put(R.id.separator, 9);
        sViewsWithIds.put(R.id.rl_like, 10);
        sViewsWithIds.put(R.id.article_like, 11);
        sViewsWithIds.put(R.id.iv_article_like, 12);
    }

    public ArticleItemBinding2(DataBindingComponent bindingComponent, View root) {
        // Length 13 is the root plus the twelve mapped ids; an id that is absent from the layout
        // leaves its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound to any view, so a rebind only clears the flag.
            mDirtyFlags = 0L;
        }
        // batch finished
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private ArticleItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's class in the layout or a ClassCastException is thrown;
        // the arguments follow ArticleItemBase's parameter order rather than slot order, and 0
        // means there are no observed fields.
        super(bindingComponent, root, 0
                , (TextView) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (ImageView) bindings[6]
                , (RelativeLayout) bindings[5]
                , (ImageView) bindings[12]
                , (RelativeLayout) bindings[10]
                , (RelativeLayout) bindings[2]
                , (View) bindings[9]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[7]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

}
