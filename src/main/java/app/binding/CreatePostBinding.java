/*
 * Connects the post creation screen's fourteen views and its ConstraintLayout root to typed
 * superclass fields. These include a toolbar, a caption EditText, a photo ViewPager with a dots
 * container, a profile card and a post button. The public constructor gathers the views by id into
 * fifteen slots and the private constructor distributes them. invalidateAll then schedules one
 * rebind, which only resets the dirty flag because no data is bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public class CreatePostBinding extends AbstractCreatePostBinding  {

    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * -1 leaves the binding pending from creation until the first executeBindings.
     */
    private long dirtyFlags = -1;
    // view ids mapped to their slot in the bindings array
    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.title, 2);
        viewIds.put(R.id.btn_post, 3);
        viewIds.put(R.id.container, 4);
        viewIds.put(R.id.cv_profile_photo, 5);
        viewIds.put(R.id.iv_user_image, 6);
        viewIds.put(R.id.tv_channel_name, 7);
        viewIds.put(R.id.tv_user_name, 8);
        viewIds.put(R.id.et_post_caption, 9);
        viewIds.put(R.id.viewPager, 10);
        viewIds.put(R.id.SliderDots, 11);
        viewIds.put(R.id.bottom_rl, 12);
        viewIds.put(R.id.iv_select_photos, 13);
        viewIds.put(R.id.adView, 14);
    }
    public CreatePostBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root and viewIds supplies slots 1 to 14; for example, R.id.viewPager goes
        // to bindings[10] and R.id.adView to bindings[14].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, viewIds));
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
            // Any nonzero value, either the initial -1 or the 1 from invalidateAll, means
            // executeBindings has not yet run since the last change.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        // Sets the flag under the same lock that hasPendingBindings reads, then asks the base
        // class to schedule executeBindings.
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    private CreatePostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root, bindings[0], is the tenth argument here. The casts must match the layout's
        // view classes, or a ClassCastException is thrown.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.Button) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.EditText) bindings[9]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            );
        // rootLayout is the superclass field that received bindings[0]; its layout tag is cleared
        // once mapping has used it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // rebind dependencies
        invalidateAll();
    }
}
