/*
 * Keeps references to the views of an ingredient screen: a header image and title, a benefits
 * RecyclerView, social icons, a video card with a play button, and an ad container. A subclass
 * supplies all seventeen views through the protected constructor. The constructor hands the root
 * and field count to ViewDataBinding before storing the views in final fields. No variables or
 * observable fields are declared, so the binding never rebinds on its own, and content is pushed
 * by code that reads these fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IngredientBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final androidx.recyclerview.widget.RecyclerView benefitsList;
    public final android.widget.TextView benefitsName;
    public final android.widget.ImageView facebookIcon;
    public final android.widget.RelativeLayout followLayout;
    public final android.widget.ImageView ingredientImage;
    public final android.widget.ImageView instagramIcon;
    public final android.widget.RelativeLayout nameLayout;
    public final android.widget.ImageView note;
    public final android.widget.ImageView tiktokIcon;
    public final android.widget.TextView title;
    /**
     * toolbar is the androidx.appcompat Toolbar rather than the framework one, which is the type
     * AppCompatActivity.setSupportActionBar expects.
     */
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvFollow;
    /**
     * videoLayout is a CardView, while the play button has its own RelativeLayout in
     * youtubePlayButtonLl. The button's container and the button icon can therefore be shown or
     * hidden independently.
     */
    public final androidx.cardview.widget.CardView videoLayout;
    public final android.widget.ImageView youtubeIcon;
    public final android.widget.ImageView youtubePlayButton;
    public final android.widget.RelativeLayout youtubePlayButtonLl;

    protected IngredientBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , androidx.recyclerview.widget.RecyclerView benefitsList
            , android.widget.TextView benefitsName
            , android.widget.ImageView facebookIcon
            , android.widget.RelativeLayout followLayout
            , android.widget.ImageView ingredientImage
            , android.widget.ImageView instagramIcon
            , android.widget.RelativeLayout nameLayout
            , android.widget.ImageView note
            , android.widget.ImageView tiktokIcon
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView tvFollow
            , androidx.cardview.widget.CardView videoLayout
            , android.widget.ImageView youtubeIcon
            , android.widget.ImageView youtubePlayButton
            , android.widget.RelativeLayout youtubePlayButtonLl) {
        // Superclass setup comes first. Each view then lands in the field whose name matches its
        // parameter, in declaration order.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.benefitsList = benefitsList;
        this.benefitsName = benefitsName;
        this.facebookIcon = facebookIcon;
        this.followLayout = followLayout;
        this.ingredientImage = ingredientImage;
        this.instagramIcon = instagramIcon;
        this.nameLayout = nameLayout;
        this.note = note;
        this.tiktokIcon = tiktokIcon;
        this.title = title;
        this.toolbar = toolbar;
        this.tvFollow = tvFollow;
        this.videoLayout = videoLayout;
        this.youtubeIcon = youtubeIcon;
        this.youtubePlayButton = youtubePlayButton;
        this.youtubePlayButtonLl = youtubePlayButtonLl;
    }

    /**
     * Returning false here and from setVariable means the binding neither reacts to observable
     * changes nor accepts layout variables.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
