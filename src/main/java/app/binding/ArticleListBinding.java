/*
 * Collects the views of the article list layout into a seven-slot array through mapBindings and
 * its id table, then casts them and hands them to ArticleListBase. The class binds no values to
 * views. It tracks only a dirty flag: invalidateAll marks it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavik.cc.northIndia.R;

public class ArticleListBinding extends ArticleListBase  {

    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits start set, so hasPendingBindings is true before the first bind.
     */
    private long mDirtyFlags = -1L;

    private final RelativeLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.article_list, 1);
        sViewsWithIds.put(R.id.chefchili_promo_ll, 2);
        sViewsWithIds.put(R.id.chefchili_promo_ll2, 3);
        sViewsWithIds.put(R.id.chefchili_promo, 4);
        sViewsWithIds.put(R.id.promo_close, 5);
        sViewsWithIds.put(R.id.adView, 6);
    }

    public ArticleListBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 and the six mapped ids at 1 through 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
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

    private ArticleListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the view classes in the layout; for example, slot 1 must be a
        // RecyclerView and slot 4 a FragmentContainerView. The argument order follows
        // ArticleListBase's parameters.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[6]
                , (RecyclerView) bindings[1]
                , (FragmentContainerView) bindings[4]
                , (CardView) bindings[2]
                , (RelativeLayout) bindings[3]
                , (ImageView) bindings[5]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
