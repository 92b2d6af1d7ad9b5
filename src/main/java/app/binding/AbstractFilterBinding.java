/*
 * Holds the views of a food-filter screen. Its allergy section has three toggles, dairy, nut and
 * seafood, each built from an icon, a background image, a wrapping layout, an outer layout and a
 * label. Its cuisine section has a RecyclerView list, and submit, next and skip controls round out
 * the screen. The constructor stores each view in a public final field, and the binding has no
 * variables and observes no fields, so both overrides return false.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFilterBinding extends ViewDataBinding {

    /**
     * Section dividers and containers: one divider and one RelativeLayout for allergies, and the
     * same pair for cuisine.
     */
    public final android.widget.LinearLayout dividerAllergies;
    public final android.widget.LinearLayout dividerCuisine;
    public final android.widget.RelativeLayout allergySection;
    public final android.widget.RelativeLayout cuisineSection;
    public final android.widget.LinearLayout filterNext;
    /**
     * Dairy toggle views: the icon, its background image and a RelativeLayout; nut and seafood
     * below repeat the same triple.
     */
    public final android.widget.ImageView dairyFilterIcon;
    public final android.widget.ImageView ivAllergiesDairyBg;
    public final android.widget.RelativeLayout ivAllergiesDairyRl;
    public final android.widget.ImageView nutFilterIcon;
    public final android.widget.ImageView ivAllergiesNutBg;
    public final android.widget.RelativeLayout ivAllergiesNutRl;
    public final android.widget.ImageView seafoodFilterIcon;
    public final android.widget.ImageView ivAllergiesSeafoodBg;
    public final android.widget.RelativeLayout ivAllergiesSeafoodRl;
    public final android.widget.RelativeLayout submitButton;
    /**
     * The cuisine choices sit in this RecyclerView, and its adapter and layout manager are not
     * part of the binding, so the screen's code has to set them.
     */
    public final androidx.recyclerview.widget.RecyclerView cuisineList;
    /**
     * Outer RelativeLayouts named for the three allergies, apart from the icon triples declared
     * above.
     */
    public final android.widget.RelativeLayout dairyFilterLayout;
    public final android.widget.RelativeLayout nutFilterLayout;
    public final android.widget.RelativeLayout seafoodFilterLayout;
    /**
     * skip, skipButton and skipParentLl make up the skip control, while submitButton, filterNext
     * and txtNext are the forward controls.
     */
    public final android.widget.TextView skip;
    public final android.widget.RelativeLayout skipButton;
    public final android.widget.RelativeLayout skipParentLl;
    /**
     * Labels: one heading per section, one per allergy toggle and the text of the next control.
     */
    public final android.widget.TextView txtAllergies;
    public final android.widget.TextView txtAllergiesDairy;
    public final android.widget.TextView txtAllergiesNut;
    public final android.widget.TextView txtAllergiesSeafood;
    public final android.widget.TextView txtCuisine;
    public final android.widget.TextView txtNext;

    /**
     * The 28 arguments follow the field order exactly. Where views of the same type sit together,
     * such as an icon and its background ImageView, a swapped pair compiles and binds the wrong
     * view silently.
     */
    protected AbstractFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout dividerAllergies
            , android.widget.LinearLayout dividerCuisine
            , android.widget.RelativeLayout allergySection
            , android.widget.RelativeLayout cuisineSection
            , android.widget.LinearLayout filterNext
            , android.widget.ImageView dairyFilterIcon
            , android.widget.ImageView ivAllergiesDairyBg
            , android.widget.RelativeLayout ivAllergiesDairyRl
            , android.widget.ImageView nutFilterIcon
            , android.widget.ImageView ivAllergiesNutBg
            , android.widget.RelativeLayout ivAllergiesNutRl
            , android.widget.ImageView seafoodFilterIcon
            , android.widget.ImageView ivAllergiesSeafoodBg
            , android.widget.RelativeLayout ivAllergiesSeafoodRl
            , android.widget.RelativeLayout submitButton
            , androidx.recyclerview.widget.RecyclerView cuisineList
            , android.widget.RelativeLayout dairyFilterLayout
            , android.widget.RelativeLayout nutFilterLayout
            , android.widget.RelativeLayout seafoodFilterLayout
            , android.widget.TextView skip
            , android.widget.RelativeLayout skipButton
            , android.widget.RelativeLayout skipParentLl
            , android.widget.TextView txtAllergies
            , android.widget.TextView txtAllergiesDairy
            , android.widget.TextView txtAllergiesNut
            , android.widget.TextView txtAllergiesSeafood
            , android.widget.TextView txtCuisine
            , android.widget.TextView txtNext) {
        // ViewDataBinding receives the root view first, so it is set up before any field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerAllergies = dividerAllergies;
        this.dividerCuisine = dividerCuisine;
        this.allergySection = allergySection;
        this.cuisineSection = cuisineSection;
        this.filterNext = filterNext;
        this.dairyFilterIcon = dairyFilterIcon;
        this.ivAllergiesDairyBg = ivAllergiesDairyBg;
        this.ivAllergiesDairyRl = ivAllergiesDairyRl;
        this.nutFilterIcon = nutFilterIcon;
        this.ivAllergiesNutBg = ivAllergiesNutBg;
        this.ivAllergiesNutRl = ivAllergiesNutRl;
        this.seafoodFilterIcon = seafoodFilterIcon;
        this.ivAllergiesSeafoodBg = ivAllergiesSeafoodBg;
        this.ivAllergiesSeafoodRl = ivAllergiesSeafoodRl;
        this.submitButton = submitButton;
        this.cuisineList = cuisineList;
        this.dairyFilterLayout = dairyFilterLayout;
        this.nutFilterLayout = nutFilterLayout;
        this.seafoodFilterLayout = seafoodFilterLayout;
        this.skip = skip;
        this.skipButton = skipButton;
        this.skipParentLl = skipParentLl;
        this.txtAllergies = txtAllergies;
        this.txtAllergiesDairy = txtAllergiesDairy;
        this.txtAllergiesNut = txtAllergiesNut;
        this.txtAllergiesSeafood = txtAllergiesSeafood;
        this.txtCuisine = txtCuisine;
        this.txtNext = txtNext;
    }

    /**
     * With no observed fields, a field-change callback has nothing to rebind and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No variables exist for this layout, so every variable id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
