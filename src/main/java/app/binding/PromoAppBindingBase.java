/*
 * Stores seventeen views of a promo page as final public fields: an app-detail block, four
 * ImageViews, a KenBurnsView, a LinearLayout and eight TextViews. The protected constructor
 * receives them from a concrete subclass in parameter order and assigns each once. With
 * onFieldChange and setVariable both returning false, no data flows in through binding
 * expressions, so every animation, image and string is applied by code that holds the binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// Fields are named as the promo fragment reads them; the layout's binding (ids in its sViewsWithIds) hands the views in by position.
public abstract class PromoAppBindingBase extends ViewDataBinding {

    public final android.widget.RelativeLayout appDetail;
    public final android.widget.ImageView appIcon;
    public final android.widget.ImageView firstImage;
    public final android.widget.ImageView secondImage;
    public final android.widget.ImageView thirdImage;
    /**
     * animatedBackground is a KenBurnsView, which pans and zooms its drawable continuously;
     * pausing or resuming that motion is done through this reference.
     */
    public final com.flaviofaria.kenburnsview.KenBurnsView animatedBackground;
    public final android.widget.LinearLayout slideOutView;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView promoAd;
    public final android.widget.RelativeLayout rlAppDetail;
    public final android.widget.TextView topTitle;
    public final android.widget.TextView middleTitle;
    public final android.widget.TextView sideText;
    public final android.widget.TextView bodyText;
    public final android.widget.TextView bottomTitle;
    public final android.widget.TextView accentText;
    public final android.widget.TextView fadeInText;

    /**
     * Eight TextView and four ImageView parameters sit next to each other, so the order here and
     * in the subclass's call must agree exactly; a mismatch compiles and only shows up as text or
     * images in the wrong place.
     */
    protected PromoAppBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout appDetail
            , android.widget.ImageView appIcon
            , android.widget.ImageView firstImage
            , android.widget.ImageView secondImage
            , android.widget.ImageView thirdImage
            , com.flaviofaria.kenburnsview.KenBurnsView animatedBackground
            , android.widget.LinearLayout slideOutView
            , android.widget.RelativeLayout rootLayout
            , android.widget.TextView promoAd
            , android.widget.RelativeLayout rlAppDetail
            , android.widget.TextView topTitle
            , android.widget.TextView middleTitle
            , android.widget.TextView sideText
            , android.widget.TextView bodyText
            , android.widget.TextView bottomTitle
            , android.widget.TextView accentText
            , android.widget.TextView fadeInText) {
        // ViewDataBinding keeps the component and root from this call; getRoot() returns _root
        // afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.appDetail = appDetail;
        this.appIcon = appIcon;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.animatedBackground = animatedBackground;
        this.slideOutView = slideOutView;
        this.rootLayout = rootLayout;
        this.promoAd = promoAd;
        this.rlAppDetail = rlAppDetail;
        this.topTitle = topTitle;
        this.middleTitle = middleTitle;
        this.sideText = sideText;
        this.bodyText = bodyText;
        this.bottomTitle = bottomTitle;
        this.accentText = accentText;
        this.fadeInText = fadeInText;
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
