/*
 * Exposes the views of a selection screen: alphabet, category and ingredient ListViews, a GridView
 * of selected entries, search and clear controls and a progress bar. Each view is kept in a public
 * final field assigned once in the constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractCategorySelectionBinding extends ViewDataBinding {

    public final android.widget.ListView alphabetList;
    public final android.widget.ListView categoryList;
    public final android.widget.RelativeLayout divider;
    public final android.widget.Button searchButton;
    public final android.widget.GridView selectedGrid;
    public final android.widget.LinearLayout llwheel;
    public final android.widget.LinearLayout mainLayout;
    public final android.widget.TextView clearButton;
    public final android.widget.ProgressBar progress;
    public final android.widget.ListView ingredientList;

    /**
     * Views must be passed in exactly this order, ingredientList last, matching the field
     * declarations. The compiler catches only a swap between different view types, so two of the
     * three ListViews in the wrong slots would still compile.
     */
    protected AbstractCategorySelectionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ListView alphabetList
            , android.widget.ListView categoryList
            , android.widget.RelativeLayout divider
            , android.widget.Button searchButton
            , android.widget.GridView selectedGrid
            , android.widget.LinearLayout llwheel
            , android.widget.LinearLayout mainLayout
            , android.widget.TextView clearButton
            , android.widget.ProgressBar progress
            , android.widget.ListView ingredientList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alphabetList = alphabetList;
        this.categoryList = categoryList;
        this.divider = divider;
        this.searchButton = searchButton;
        this.selectedGrid = selectedGrid;
        this.llwheel = llwheel;
        this.mainLayout = mainLayout;
        this.clearButton = clearButton;
        this.progress = progress;
        this.ingredientList = ingredientList;
    }

    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No variables are declared for this layout, so every id is rejected with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
