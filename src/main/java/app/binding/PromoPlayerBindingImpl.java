/*
 * Binds the inflated promo player layout, rooted in a DrawerLayout, to PromoPlayerBindingBase. The
 * layout has a toolbar and title, player containers with a YouTubePlayerView, an image panel with
 * a coming-soon label, a promo card with a fragment container and close button, and an ad
 * container. mapBindings fills seventeen slots from the id table, and the private constructor
 * casts all of them, root included, into the base. dirtyFlags only marks a pending rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;

import com.seltavik.cc.northIndia.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class PromoPlayerBindingImpl extends PromoPlayerBindingBase  {

    /**
     * Sixteen ids fill slots 1 to 16. The DrawerLayout root takes slot 0 without an entry.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.data_layout, 3);
        sViewsWithIds.put(R.id.player_layout, 4);
        sViewsWithIds.put(R.id.player_ll, 5);
        sViewsWithIds.put(R.id.youtube_player_view, 6);
        sViewsWithIds.put(R.id.image_layout, 7);
        sViewsWithIds.put(R.id.image, 8);
        sViewsWithIds.put(R.id.coming_soon, 9);
        sViewsWithIds.put(R.id.type_text, 10);
        sViewsWithIds.put(R.id.type2_text, 11);
        sViewsWithIds.put(R.id.chefchili_promo_ll, 12);
        sViewsWithIds.put(R.id.chefchili_promo_ll2, 13);
        sViewsWithIds.put(R.id.chefchili_promo, 14);
        sViewsWithIds.put(R.id.promo_close, 15);
        sViewsWithIds.put(R.id.adView, 16);
    }

    private long dirtyFlags = -1L;

    public PromoPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 17 is the sixteen listed ids plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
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
    private PromoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root from slot 0 is the first view argument and is cast to DrawerLayout, so the
        // layout's root must be a DrawerLayout. Slot 6 must be a YouTubePlayerView and slot 14 a
        // FragmentContainerView.
        super(bindingComponent, root, 0
                , (DrawerLayout) bindings[0]
                , (LinearLayout) bindings[16]
                , (FragmentContainerView) bindings[14]
                , (CardView) bindings[12]
                , (RelativeLayout) bindings[13]
                , (TextView) bindings[9]
                , (RelativeLayout) bindings[3]
                , (ImageView) bindings[8]
                , (RelativeLayout) bindings[7]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[5]
                , (ImageView) bindings[15]
                , (TextView) bindings[2]
                , (Toolbar) bindings[1]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (YouTubePlayerView) bindings[6]
        );
        // drawerLayout is the base's field. Its tag is cleared before the root is linked to this
        // binding and the first rebind is scheduled.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
