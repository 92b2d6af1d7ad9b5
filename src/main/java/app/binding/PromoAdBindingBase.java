/*
 * Stores seventeen views of a promo page as final public fields, including a KenBurnsView
 * background, three slide containers and eight TextViews. A concrete subclass hands them to the
 * protected constructor in parameter order, and each is assigned once, so the binding's view set
 * is fixed for its lifetime. No variables or observable fields exist: both overrides return false,
 * so data binding never redraws these views, and motion and text come from code holding the
 * binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// Fields are named as the promo fragment reads them; the layout's binding (ids in its sViewsWithIds) hands the views in by position.
public abstract class PromoAdBindingBase extends ViewDataBinding {

    public final android.widget.RelativeLayout appDetail;
    public final android.widget.ImageView appIcon;
    public final android.widget.ImageView bobbingImage;
    /**
     * animatedBackground is a KenBurnsView, which pans and zooms its drawable on its own; this
     * binding only holds the reference, so pausing or resuming that motion is done through it by
     * callers.
     */
    public final com.flaviofaria.kenburnsview.KenBurnsView animatedBackground;
    /**
     * Here rootLayout is a LinearLayout, unlike the RelativeLayout rootLayout in the other promo
     * bindings, so layout params cast for one type will not fit the other.
     */
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView postImg;
    public final android.widget.RelativeLayout secondSlideView;
    public final android.widget.TextView promoAd;
    public final android.widget.RelativeLayout thirdSlideView;
    public final android.widget.TextView firstTitle;
    public final android.widget.TextView secondTitle;
    public final android.widget.TextView thirdTitle;
    public final android.widget.TextView fourthTitle;
    public final android.widget.TextView accentText;
    public final android.widget.TextView detailText;
    /**
     * firstSlideView is a LinearLayout while secondSlideView and thirdSlideView are
     * RelativeLayouts, so the three slide containers do not share a layout-param type.
     */
    public final android.widget.LinearLayout firstSlideView;
    public final android.widget.TextView counterText;

    /**
     * Eight TextView parameters sit among the others, so the subclass's call must keep this exact
     * order; a swapped pair compiles and only shows as a title in the wrong slot.
     */
    protected PromoAdBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout appDetail
            , android.widget.ImageView appIcon
            , android.widget.ImageView bobbingImage
            , com.flaviofaria.kenburnsview.KenBurnsView animatedBackground
            , android.widget.LinearLayout rootLayout
            , android.widget.ImageView postImg
            , android.widget.RelativeLayout secondSlideView
            , android.widget.TextView promoAd
            , android.widget.RelativeLayout thirdSlideView
            , android.widget.TextView firstTitle
            , android.widget.TextView secondTitle
            , android.widget.TextView thirdTitle
            , android.widget.TextView fourthTitle
            , android.widget.TextView accentText
            , android.widget.TextView detailText
            , android.widget.LinearLayout firstSlideView
            , android.widget.TextView counterText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appDetail = appDetail;
        this.appIcon = appIcon;
        this.bobbingImage = bobbingImage;
        this.animatedBackground = animatedBackground;
        this.rootLayout = rootLayout;
        this.postImg = postImg;
        this.secondSlideView = secondSlideView;
        this.promoAd = promoAd;
        this.thirdSlideView = thirdSlideView;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.thirdTitle = thirdTitle;
        this.fourthTitle = fourthTitle;
        this.accentText = accentText;
        this.detailText = detailText;
        this.firstSlideView = firstSlideView;
        this.counterText = counterText;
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
