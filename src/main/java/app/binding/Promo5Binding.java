/*
 * Stores fourteen views of a promo layout as final public fields: four RelativeLayouts, a
 * LinearLayout, a CardView, two ImageViews and six TextViews. The protected constructor copies
 * each view it receives into its field once, so the set of views cannot change afterwards. Both
 * overrides return false, so nothing is observed or bound and callers animate or fill these views
 * directly.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// Fields are named as the promo fragment reads them; the layout's binding (ids in its sViewsWithIds) hands the views in by position.
public abstract class Promo5Binding extends ViewDataBinding {

    public final android.widget.RelativeLayout appDetail;
    public final android.widget.ImageView appIcon;
    public final android.widget.ImageView spinImage;
    /**
     * slideImage is typed as a CardView, not an ImageView, so it offers CardView methods rather
     * than ImageView ones.
     */
    public final androidx.cardview.widget.CardView slideImage;
    public final android.widget.LinearLayout llLayout;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView promoAd;
    public final android.widget.RelativeLayout rlAppDetail;
    public final android.widget.RelativeLayout titleHighlight;
    public final android.widget.TextView titleLine1;
    public final android.widget.TextView titleLine2;
    public final android.widget.TextView title2;
    public final android.widget.TextView headingText;
    public final android.widget.TextView subtitleText;

    /**
     * Parameter order must match the order in which the subclass passes views; with six TextViews
     * among them, a swap compiles and silently shows text in the wrong place.
     */
    protected Promo5Binding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout appDetail
            , android.widget.ImageView appIcon
            , android.widget.ImageView spinImage
            , androidx.cardview.widget.CardView slideImage
            , android.widget.LinearLayout llLayout
            , android.widget.RelativeLayout rootLayout
            , android.widget.TextView promoAd
            , android.widget.RelativeLayout rlAppDetail
            , android.widget.RelativeLayout titleHighlight
            , android.widget.TextView titleLine1
            , android.widget.TextView titleLine2
            , android.widget.TextView title2
            , android.widget.TextView headingText
            , android.widget.TextView subtitleText) {
        // ViewDataBinding keeps the component and root; getRoot() returns _root afterwards.
        super(_bindingComponent, _root, _localFieldCount);
        this.appDetail = appDetail;
        this.appIcon = appIcon;
        this.spinImage = spinImage;
        this.slideImage = slideImage;
        this.llLayout = llLayout;
        this.rootLayout = rootLayout;
        this.promoAd = promoAd;
        this.rlAppDetail = rlAppDetail;
        this.titleHighlight = titleHighlight;
        this.titleLine1 = titleLine1;
        this.titleLine2 = titleLine2;
        this.title2 = title2;
        this.headingText = headingText;
        this.subtitleText = subtitleText;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returning false reports every variable id as unknown, so no model object can be bound to
     * this layout.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
