/*
 * Keeps fifteen views of one layout as final public fields, among them a TabLayout, a ViewPager, a
 * ProgressBar, a FloatingActionButton and a Button, so screen code can reach them without lookups.
 * A concrete subclass locates the views and passes them to the protected constructor by position,
 * and each is stored once. No variables are declared and no fields are observed, so data binding
 * never updates these views; text, visibility and listeners are all set by code that holds the
 * binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PremiumTabsBindingBase extends ViewDataBinding {

    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.LinearLayout adView;
    public final android.widget.TextView benefitsMsgs;
    public final android.view.View benefitsMsgsSeparator;
    public final android.widget.ImageView bg;
    public final android.widget.TextView goPremium;
    public final android.widget.RelativeLayout lumenPromoLl;
    public final android.widget.TextView noItemsTextView;
    public final android.widget.ProgressBar progressBar;
    public final com.google.android.material.floatingactionbutton.FloatingActionButton promoIcon;
    /**
     * The TabLayout and the ViewPager are only stored side by side; nothing in this class links
     * them, so tabs and pages stay independent until code using the binding connects them.
     */
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager.widget.ViewPager viewPager;
    public final android.widget.ImageView lumenIcon;
    public final android.widget.Button premiumButton;
    public final android.widget.TextView emptyView;

    /**
     * Parameters arrive in the same order as the fields; four are TextViews and two are
     * ImageViews, so swapping two of one type still compiles but wires each field to the wrong
     * view.
     */
    protected PremiumTabsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout rootLayout
            , android.widget.LinearLayout adView
            , android.widget.TextView benefitsMsgs
            , android.view.View benefitsMsgsSeparator
            , android.widget.ImageView bg
            , android.widget.TextView goPremium
            , android.widget.RelativeLayout lumenPromoLl
            , android.widget.TextView noItemsTextView
            , android.widget.ProgressBar progressBar
            , com.google.android.material.floatingactionbutton.FloatingActionButton promoIcon
            , com.google.android.material.tabs.TabLayout tabLayout
            , androidx.viewpager.widget.ViewPager viewPager
            , android.widget.ImageView lumenIcon
            , android.widget.Button premiumButton
            , android.widget.TextView emptyView) {
        // ViewDataBinding keeps the binding component and root from this call, and getRoot() later
        // returns _root.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.adView = adView;
        this.benefitsMsgs = benefitsMsgs;
        this.benefitsMsgsSeparator = benefitsMsgsSeparator;
        this.bg = bg;
        this.goPremium = goPremium;
        this.lumenPromoLl = lumenPromoLl;
        this.noItemsTextView = noItemsTextView;
        this.progressBar = progressBar;
        this.promoIcon = promoIcon;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.lumenIcon = lumenIcon;
        this.premiumButton = premiumButton;
        this.emptyView = emptyView;
    }

    /**
     * Returning false tells ViewDataBinding that no observed field change needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returning false reports every variable id as unknown, so setVariable changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
