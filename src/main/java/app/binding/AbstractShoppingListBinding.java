/*
 * Holds the views of a shopping list screen: two tabs (by ingredients and by recipe), an
 * ExpandableListView, a ProgressBar, an empty-state layout, a note row and an ad container. The
 * constructor stores each view under its layout-style name, then again under a second name, so ten
 * of the views are reachable through two final fields each. Field changes and variables are
 * refused, so nothing rebinds from data.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractShoppingListBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.ExpandableListView expandableShoppingList;
    public final android.widget.LinearLayout llByIngredients;
    public final android.widget.LinearLayout llByRecipe;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.LinearLayout navigationLayout;
    public final android.widget.ImageView noItems;
    public final android.widget.RelativeLayout noItemsLayout;
    public final android.widget.TextView noItemsTextView;
    public final android.widget.ProgressBar pbShoppingList;
    public final android.widget.RelativeLayout rrAsRequired;
    public final android.widget.TextView tvAsRequired;
    public final android.widget.TextView tvByIngredients;
    public final android.widget.TextView tvByRecipe;
    public final android.view.View viewByIngredients;
    public final android.view.View viewByRecipe;

    // the names the screen uses for these views
    public final android.widget.ProgressBar progressLayout;
    public final android.widget.ExpandableListView expandableListView;
    public final android.view.View itemsTabIndicator;
    public final android.view.View recipesTabIndicator;
    public final android.widget.TextView itemsTabText;
    public final android.widget.TextView recipesTabText;
    public final android.widget.LinearLayout itemsTab;
    public final android.widget.LinearLayout recipesTab;
    public final android.widget.RelativeLayout asRequiredNote;
    public final android.widget.RelativeLayout emptyView;

    /**
     * Takes only the sixteen layout views. No alias field has a parameter of its own; each one is
     * set below from one of these.
     */
    protected AbstractShoppingListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.ExpandableListView expandableShoppingList
            , android.widget.LinearLayout llByIngredients
            , android.widget.LinearLayout llByRecipe
            , android.widget.RelativeLayout rootLayout
            , android.widget.LinearLayout navigationLayout
            , android.widget.ImageView noItems
            , android.widget.RelativeLayout noItemsLayout
            , android.widget.TextView noItemsTextView
            , android.widget.ProgressBar pbShoppingList
            , android.widget.RelativeLayout rrAsRequired
            , android.widget.TextView tvAsRequired
            , android.widget.TextView tvByIngredients
            , android.widget.TextView tvByRecipe
            , android.view.View viewByIngredients
            , android.view.View viewByRecipe) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.expandableShoppingList = expandableShoppingList;
        this.llByIngredients = llByIngredients;
        this.llByRecipe = llByRecipe;
        this.rootLayout = rootLayout;
        this.navigationLayout = navigationLayout;
        this.noItems = noItems;
        this.noItemsLayout = noItemsLayout;
        this.noItemsTextView = noItemsTextView;
        this.pbShoppingList = pbShoppingList;
        this.rrAsRequired = rrAsRequired;
        this.tvAsRequired = tvAsRequired;
        this.tvByIngredients = tvByIngredients;
        this.tvByRecipe = tvByRecipe;
        this.viewByIngredients = viewByIngredients;
        this.viewByRecipe = viewByRecipe;
        // Aliases point at the same objects, not copies. For example, itemsTab and llByIngredients
        // are one LinearLayout, so hiding itemsTab also hides llByIngredients. These lines read
        // the constructor parameters, not the fields above, so their order relative to the first
        // block does not matter.
        this.progressLayout = pbShoppingList;
        this.expandableListView = expandableShoppingList;
        this.itemsTabIndicator = viewByIngredients;
        this.recipesTabIndicator = viewByRecipe;
        this.itemsTabText = tvByIngredients;
        this.recipesTabText = tvByRecipe;
        this.itemsTab = llByIngredients;
        this.recipesTab = llByRecipe;
        // asRequiredNote maps to rrAsRequired. emptyView maps to noItemsLayout, the
        // RelativeLayout, not to the noItems image or noItemsTextView.
        this.asRequiredNote = rrAsRequired;
        this.emptyView = noItemsLayout;
    }

    /**
     * Returning false reports that no observed field change needs a rebind; the binding observes
     * no fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Any variable id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
