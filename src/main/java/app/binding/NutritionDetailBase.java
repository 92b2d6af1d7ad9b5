/*
 * Holds the six views of one nutrient row: three RelativeLayouts, a name text, a value text and a
 * plain View. The protected constructor initialises ViewDataBinding and stores each view
 * unchanged. No variables or observed fields are bound, so a row's text is set by code that reads
 * subNutritionName and subNutritionValue.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NutritionDetailBase extends ViewDataBinding {

    public final android.widget.RelativeLayout quantity;
    public final android.widget.RelativeLayout rlNutrition;
    public final android.widget.RelativeLayout rlParent;
    public final android.widget.TextView subNutritionName;
    public final android.widget.TextView subNutritionValue;
    /**
     * view is typed as a plain View, so it offers only base View calls such as visibility.
     */
    public final android.view.View view;

    protected NutritionDetailBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout quantity
            , android.widget.RelativeLayout rlNutrition
            , android.widget.RelativeLayout rlParent
            , android.widget.TextView subNutritionName
            , android.widget.TextView subNutritionValue
            , android.view.View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.quantity = quantity;
        this.rlNutrition = rlNutrition;
        this.rlParent = rlParent;
        this.subNutritionName = subNutritionName;
        this.subNutritionValue = subNutritionValue;
        this.view = view;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Always false, since no layout variable is accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
