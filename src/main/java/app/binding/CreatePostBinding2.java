package app.binding;

import android.view.View;

import com.seltavik.cc.northIndia.R;

public class CreatePostBinding2 extends CreatePostBaseBinding {

    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.ViewIds.toolbar, 1);
        sViewsWithIds.put(R.ViewIds.title, 2);
        sViewsWithIds.put(R.ViewIds.btn_post, 3);
        sViewsWithIds.put(R.ViewIds.container, 4);
        sViewsWithIds.put(R.ViewIds.cv_profile_photo, 5);
        sViewsWithIds.put(R.ViewIds.iv_user_image, 6);
        sViewsWithIds.put(R.ViewIds.tv_channel_name, 7);
        sViewsWithIds.put(R.ViewIds.tv_user_name, 8);
        sViewsWithIds.put(R.ViewIds.et_post_caption, 9);
        sViewsWithIds.put(R.ViewIds.viewPager, 10);
        sViewsWithIds.put(R.ViewIds.SliderDots, 11);
        sViewsWithIds.put(R.ViewIds.bottom_rl, 12);
        sViewsWithIds.put(R.ViewIds.iv_select_photos, 13);
        sViewsWithIds.put(R.ViewIds.adView, 14);
    }
    private long dirtyFlags = -1L;

    public CreatePostBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private CreatePostBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        this.rootLayout.setTag(null);
        t(root);
        u();
    }

    public void u() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        s();
    }

    @Override
    public boolean l() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void g() {
        synchronized(this) {
            dirtyFlags = 0x0L;
        }
    }
}
