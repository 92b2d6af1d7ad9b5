/*
 * Holds the views of a purchase screen for a concrete subclass to fill: two offer cards, each with
 * a price text and a button, a guest login row with its icon, a blurred background image, a
 * content layout and a Toolbar. The constructor stores the twelve views it receives and does
 * nothing else, so the subclass and its callers decide when any view is shown or filled.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// Views of activity_premium.xml (the in-app purchase screen, PremiumActivity); the fields are in alphabetical order, as the data-binding compiler writes them.
public abstract class AbstractPremiumBinding extends ViewDataBinding {

    public final android.widget.ImageView blurBackgroundImage;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.TextView guestLoginButton;
    public final android.widget.ImageView guestLoginIcon;
    public final android.widget.LinearLayout guestLoginLayout;
    public final android.widget.TextView premiumButton;
    public final androidx.cardview.widget.CardView premiumCard;
    public final android.widget.TextView premiumPriceText;
    public final android.widget.TextView removeAdsButton;
    public final androidx.cardview.widget.CardView removeAdsCard;
    public final android.widget.TextView removeAdsPriceText;
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Parameters follow the field order. premiumPriceText and removeAdsButton are adjacent
     * TextViews, so a subclass that passes them out of order still compiles, and a price would
     * land on a button.
     */
    protected AbstractPremiumBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView blurBackgroundImage
            , android.widget.LinearLayout contentLayout
            , android.widget.TextView guestLoginButton
            , android.widget.ImageView guestLoginIcon
            , android.widget.LinearLayout guestLoginLayout
            , android.widget.TextView premiumButton
            , androidx.cardview.widget.CardView premiumCard
            , android.widget.TextView premiumPriceText
            , android.widget.TextView removeAdsButton
            , androidx.cardview.widget.CardView removeAdsCard
            , android.widget.TextView removeAdsPriceText
            , androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurBackgroundImage = blurBackgroundImage;
        this.contentLayout = contentLayout;
        this.guestLoginButton = guestLoginButton;
        this.guestLoginIcon = guestLoginIcon;
        this.guestLoginLayout = guestLoginLayout;
        this.premiumButton = premiumButton;
        this.premiumCard = premiumCard;
        this.premiumPriceText = premiumPriceText;
        this.removeAdsButton = removeAdsButton;
        this.removeAdsCard = removeAdsCard;
        this.removeAdsPriceText = removeAdsPriceText;
        this.toolbar = toolbar;
    }

    /**
     * Both overrides return false: with no observable fields or variables, the runtime is never
     * asked to rebind this layout, and any variable set through setVariable is dropped.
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
