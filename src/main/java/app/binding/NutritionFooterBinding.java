/*
 * Keeps references to the views of a nutrition screen: a toolbar, a recipe image and name, a
 * quantity heading, an info button, a RecyclerView of nutrients, a progress bar and an ad
 * container. A subclass passes fifteen views to the protected constructor. The constructor
 * initialises ViewDataBinding, stores the views under their layout names, and then sets six
 * aliases under screen names that point at the same objects. Nothing is observed or bound as a
 * variable.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NutritionFooterBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.ImageView bg;
    public final android.widget.RelativeLayout divider;
    public final android.widget.RelativeLayout divider2;
    public final android.widget.ImageView driInfoButton;
    public final android.widget.LinearLayout ll2;
    public final android.widget.LinearLayout llyout;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView quantityTitle;
    public final android.widget.ImageView recipeImage;
    public final android.widget.TextView recipeName;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView textviewDri;
    /**
     * Both title and recipeName are TextViews, but titleText aliases recipeName, not title. Text
     * set through titleText therefore appears in recipeName.
     */
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;

    // the names the screen uses for these views
    public final androidx.recyclerview.widget.RecyclerView nutritionList;
    public final android.widget.ProgressBar loadingView;
    /**
     * unusedIngredientsText is the same TextView as textviewDri, and backgroundImage is the same
     * ImageView as bg.
     */
    public final android.widget.TextView unusedIngredientsText;
    public final android.widget.ImageView backgroundImage;
    public final android.widget.TextView titleText;
    public final android.widget.TextView quantityHeader;

    protected NutritionFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.ImageView bg
            , android.widget.RelativeLayout divider
            , android.widget.RelativeLayout divider2
            , android.widget.ImageView driInfoButton
            , android.widget.LinearLayout ll2
            , android.widget.LinearLayout llyout
            , android.widget.ProgressBar progressBar
            , android.widget.TextView quantityTitle
            , android.widget.ImageView recipeImage
            , android.widget.TextView recipeName
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , android.widget.TextView textviewDri
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.bg = bg;
        this.divider = divider;
        this.divider2 = divider2;
        this.driInfoButton = driInfoButton;
        this.ll2 = ll2;
        this.llyout = llyout;
        this.progressBar = progressBar;
        this.quantityTitle = quantityTitle;
        this.recipeImage = recipeImage;
        this.recipeName = recipeName;
        this.recyclerView = recyclerView;
        this.textviewDri = textviewDri;
        this.title = title;
        this.toolbar = toolbar;
        // Each alias reuses a constructor parameter, so it names the same object as its
        // layout-named field. nutritionList is recyclerView, loadingView is progressBar, and
        // quantityHeader is quantityTitle.
        this.nutritionList = recyclerView;
        this.loadingView = progressBar;
        this.unusedIngredientsText = textviewDri;
        this.backgroundImage = bg;
        this.titleText = recipeName;
        this.quantityHeader = quantityTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Rejects every variable with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
