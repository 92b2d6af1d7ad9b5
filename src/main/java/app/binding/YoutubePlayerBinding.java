/*
 * Holds a three-slot view array for the player layout, built by mapBindings from the root and two
 * mapped ids, and passes it to YoutubePlayerBase with the root first. It binds no values to views.
 * Its dirty flag follows the same set, clear and read cycle as the other bindings in this package.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YoutubePlayerBinding extends YoutubePlayerBase  {

    private static final SparseIntArray sViewsWithIds;

    /**
     * -1L means a new instance reports pending bindings until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_ll, 1);
        sViewsWithIds.put(R.id.youtube_player_view, 2);
    }

    public YoutubePlayerBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, the layout at 1 and the player view at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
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

    private YoutubePlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 must be a YouTubePlayerView and slots 0 and 1 RelativeLayouts, or the cast throws
        // a ClassCastException.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[1]
                , (YouTubePlayerView) bindings[2]
        );
        // Clears the tag of the base class's rlParent view before this binding is stored on the
        // root and the first rebind is requested.
        this.rlParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


}
