/*
 * Exposes the views of a post composing screen, including a media ViewPager, a caption input and a
 * save button, as public final fields. A subclass hands every view to the protected constructor,
 * which calls the ViewDataBinding constructor first and then assigns each field once. No variables
 * or observable fields are bound: setVariable and onFieldChange return false, so view content is
 * never refreshed through this binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CreatePostBaseBinding extends ViewDataBinding {

    /**
     * SliderDots keeps its capitalised name; the constructor parameter and the field share that
     * exact spelling, and callers must use it too.
     */
    public final android.widget.LinearLayout SliderDots;
    public final android.widget.LinearLayout adView;
    public final android.widget.LinearLayout bottomRl;
    public final android.widget.Button saveButton;
    /**
     * container is a NestedScrollView here, unlike screens where a field of the same name is a
     * CardView, so shared helpers cannot assume one type for container.
     */
    public final androidx.core.widget.NestedScrollView container;
    public final androidx.cardview.widget.CardView cvProfilePhoto;
    public final android.widget.EditText captionEditText;
    public final android.widget.ImageView addMediaButton;
    public final android.widget.ImageView profileImage;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView channelNameText;
    public final android.widget.TextView userNameText;
    public final androidx.viewpager.widget.ViewPager mediaPager;

    /**
     * Arguments bind positionally in field order. Type checks catch some mix-ups, but not swaps
     * between same-typed neighbours such as title and channelNameText, or the three LinearLayouts
     * at the start.
     */
    protected CreatePostBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout SliderDots
            , android.widget.LinearLayout adView
            , android.widget.LinearLayout bottomRl
            , android.widget.Button saveButton
            , androidx.core.widget.NestedScrollView container
            , androidx.cardview.widget.CardView cvProfilePhoto
            , android.widget.EditText captionEditText
            , android.widget.ImageView addMediaButton
            , android.widget.ImageView profileImage
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView channelNameText
            , android.widget.TextView userNameText
            , androidx.viewpager.widget.ViewPager mediaPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.SliderDots = SliderDots;
        this.adView = adView;
        this.bottomRl = bottomRl;
        this.saveButton = saveButton;
        this.container = container;
        this.cvProfilePhoto = cvProfilePhoto;
        this.captionEditText = captionEditText;
        this.addMediaButton = addMediaButton;
        this.profileImage = profileImage;
        this.rootLayout = rootLayout;
        this.title = title;
        this.toolbar = toolbar;
        this.channelNameText = channelNameText;
        this.userNameText = userNameText;
        this.mediaPager = mediaPager;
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
