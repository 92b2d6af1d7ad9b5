/*
 * Gives typed, final access to eight views of a shopping list screen: an ExpandableListView, a
 * ProgressBar, and the noItems image, text and layout alongside the rrAsRequired and tvAsRequired
 * pair. The views arrive by position in the constructor after the three ViewDataBinding arguments.
 * No layout variables or observed fields are handled.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ShoppingListBindingBase extends ViewDataBinding {

    public final android.widget.ExpandableListView expandableShoppingList;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.ImageView noItems;
    public final android.widget.RelativeLayout noItemsLayout;
    public final android.widget.TextView noItemsTextView;
    public final android.widget.ProgressBar pbShoppingList;
    public final android.widget.RelativeLayout rrAsRequired;
    public final android.widget.TextView tvAsRequired;

    /**
     * Two view types repeat here, three RelativeLayouts and two TextViews. An order mistake among
     * same-typed arguments compiles silently and stores the wrong view.
     */
    protected ShoppingListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ExpandableListView expandableShoppingList
            , android.widget.RelativeLayout rootLayout
            , android.widget.ImageView noItems
            , android.widget.RelativeLayout noItemsLayout
            , android.widget.TextView noItemsTextView
            , android.widget.ProgressBar pbShoppingList
            , android.widget.RelativeLayout rrAsRequired
            , android.widget.TextView tvAsRequired) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandableShoppingList = expandableShoppingList;
        this.rootLayout = rootLayout;
        this.noItems = noItems;
        this.noItemsLayout = noItemsLayout;
        this.noItemsTextView = noItemsTextView;
        this.pbShoppingList = pbShoppingList;
        this.rrAsRequired = rrAsRequired;
        this.tvAsRequired = tvAsRequired;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No rebind is ever requested for any observed field.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, so nothing can be bound into these views.
        return false;
    }
}
