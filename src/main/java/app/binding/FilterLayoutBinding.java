/*
 * Wraps a filter layout built around a SearchView with a suggestion ListView and a voice icon,
 * included and excluded ingredient lists, a diet list, clear controls and an apply Button. Each
 * view arrives through the protected constructor. The constructor initialises the ViewDataBinding
 * superclass and then fills one public final field per argument, in declared parameter order. No
 * binding variables are accepted and no observed field changes are acted on, so all screen
 * behaviour has to be wired by whatever code holds these references.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Unlike the other classes in this package, the name has no Base suffix. It is still abstract and
 * leaves ViewDataBinding's abstract binding methods to a subclass.
 */
public abstract class FilterLayoutBinding extends ViewDataBinding {

    public final android.widget.TextView byDietaryNeed;
    public final androidx.cardview.widget.CardView cardViewSearch;
    public final android.widget.LinearLayout data1;
    public final android.widget.RelativeLayout data2;
    /**
     * This is the only android.widget.Button here; the clear, include and exclude controls are
     * TextViews, so Button-specific styling or behaviour applies to this field alone.
     */
    public final android.widget.Button applyFilterButton;
    public final android.widget.LinearLayout ingredientTitleSeparator;
    /**
     * This is a classic ListView rather than a RecyclerView, so it is filled through an Adapter
     * passed to setAdapter, not through a RecyclerView adapter.
     */
    public final android.widget.ListView suggestionsList;
    public final android.widget.ImageView ivExcludedIng;
    public final android.widget.ImageView ivIncludedIng;
    public final android.widget.RelativeLayout labels1;
    public final android.widget.LinearLayout llButtons;
    public final android.widget.RelativeLayout llDietaryNeed;
    public final android.widget.RelativeLayout excludedIngredientsLayout;
    public final android.widget.RelativeLayout includedIngredientsLayout;
    public final android.widget.ProgressBar progressBar;
    public final androidx.recyclerview.widget.RecyclerView excludedIngredientsRecyclerView;
    public final androidx.recyclerview.widget.RecyclerView includedIngredientsRecyclerView;
    public final androidx.recyclerview.widget.RecyclerView dietRecyclerView;
    public final android.widget.RelativeLayout rlMain;
    /**
     * This is the framework android.widget.SearchView, not the AppCompat one, so its query
     * listener and methods come from the platform class.
     */
    public final android.widget.SearchView searchView;
    public final android.widget.RelativeLayout separator1;
    public final android.widget.LinearLayout separator2;
    public final android.widget.TextView textview1;
    public final android.widget.TextView clearDietsButton;
    public final android.widget.TextView clearIngredientsButton;
    public final android.widget.TextView excludeIngredientButton;
    public final android.widget.TextView includeIngredientButton;
    public final android.widget.ImageView voiceSearchIcon;

    /**
     * Twenty-eight views follow the superclass arguments, and several types repeat, including
     * three RecyclerViews and three ImageViews. Swapping two same-typed arguments compiles but
     * binds the wrong views, and null arguments are stored as given.
     */
    protected FilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView byDietaryNeed
            , androidx.cardview.widget.CardView cardViewSearch
            , android.widget.LinearLayout data1
            , android.widget.RelativeLayout data2
            , android.widget.Button applyFilterButton
            , android.widget.LinearLayout ingredientTitleSeparator
            , android.widget.ListView suggestionsList
            , android.widget.ImageView ivExcludedIng
            , android.widget.ImageView ivIncludedIng
            , android.widget.RelativeLayout labels1
            , android.widget.LinearLayout llButtons
            , android.widget.RelativeLayout llDietaryNeed
            , android.widget.RelativeLayout excludedIngredientsLayout
            , android.widget.RelativeLayout includedIngredientsLayout
            , android.widget.ProgressBar progressBar
            , androidx.recyclerview.widget.RecyclerView excludedIngredientsRecyclerView
            , androidx.recyclerview.widget.RecyclerView includedIngredientsRecyclerView
            , androidx.recyclerview.widget.RecyclerView dietRecyclerView
            , android.widget.RelativeLayout rlMain
            , android.widget.SearchView searchView
            , android.widget.RelativeLayout separator1
            , android.widget.LinearLayout separator2
            , android.widget.TextView textview1
            , android.widget.TextView clearDietsButton
            , android.widget.TextView clearIngredientsButton
            , android.widget.TextView excludeIngredientButton
            , android.widget.TextView includeIngredientButton
            , android.widget.ImageView voiceSearchIcon) {
        // The super call must come first. The superclass uses _localFieldCount to size its
        // tracking of observed fields before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.byDietaryNeed = byDietaryNeed;
        this.cardViewSearch = cardViewSearch;
        this.data1 = data1;
        this.data2 = data2;
        this.applyFilterButton = applyFilterButton;
        this.ingredientTitleSeparator = ingredientTitleSeparator;
        this.suggestionsList = suggestionsList;
        this.ivExcludedIng = ivExcludedIng;
        this.ivIncludedIng = ivIncludedIng;
        this.labels1 = labels1;
        this.llButtons = llButtons;
        this.llDietaryNeed = llDietaryNeed;
        this.excludedIngredientsLayout = excludedIngredientsLayout;
        this.includedIngredientsLayout = includedIngredientsLayout;
        this.progressBar = progressBar;
        this.excludedIngredientsRecyclerView = excludedIngredientsRecyclerView;
        this.includedIngredientsRecyclerView = includedIngredientsRecyclerView;
        this.dietRecyclerView = dietRecyclerView;
        this.rlMain = rlMain;
        this.searchView = searchView;
        this.separator1 = separator1;
        this.separator2 = separator2;
        this.textview1 = textview1;
        this.clearDietsButton = clearDietsButton;
        this.clearIngredientsButton = clearIngredientsButton;
        this.excludeIngredientButton = excludeIngredientButton;
        this.includeIngredientButton = includeIngredientButton;
        this.voiceSearchIcon = voiceSearchIcon;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change on an observed field never schedules a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused with false, leaving the binding unchanged.
        return false;
    }
}
