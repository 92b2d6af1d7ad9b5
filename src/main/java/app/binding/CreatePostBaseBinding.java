package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CreatePostBaseBinding extends ViewDataBinding {

    public final android.widget.LinearLayout SliderDots;
    public final android.widget.LinearLayout adView;
    public final android.widget.LinearLayout bottomRl;
    public final android.widget.Button btnPost;
    public final androidx.core.widget.NestedScrollView container;
    public final androidx.cardview.widget.CardView cvProfilePhoto;
    public final android.widget.EditText etPostCaption;
    public final android.widget.ImageView ivSelectPhotos;
    public final android.widget.ImageView ivUserImage;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvChannelName;
    public final android.widget.TextView tvUserName;
    public final androidx.viewpager.widget.ViewPager viewPager;

    protected CreatePostBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout SliderDots
            , android.widget.LinearLayout adView
            , android.widget.LinearLayout bottomRl
            , android.widget.Button btnPost
            , androidx.core.widget.NestedScrollView container
            , androidx.cardview.widget.CardView cvProfilePhoto
            , android.widget.EditText etPostCaption
            , android.widget.ImageView ivSelectPhotos
            , android.widget.ImageView ivUserImage
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView tvChannelName
            , android.widget.TextView tvUserName
            , androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.SliderDots = SliderDots;
        this.adView = adView;
        this.bottomRl = bottomRl;
        this.btnPost = btnPost;
        this.container = container;
        this.cvProfilePhoto = cvProfilePhoto;
        this.etPostCaption = etPostCaption;
        this.ivSelectPhotos = ivSelectPhotos;
        this.ivUserImage = ivUserImage;
        this.rootLayout = rootLayout;
        this.title = title;
        this.toolbar = toolbar;
        this.tvChannelName = tvChannelName;
        this.tvUserName = tvUserName;
        this.viewPager = viewPager;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
