/*
 * Holds the four views of a nutrient list item: its RelativeLayout root, a name text, a value text
 * and a plain View. The protected constructor initialises ViewDataBinding and stores them in final
 * fields. Both hooks return false, as there are no variables or observed fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NutritionItemBaseBinding extends ViewDataBinding {

    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView subNutritionName;
    public final android.widget.TextView subNutritionValue;
    /**
     * view is a plain View, so only base View methods are available on it.
     */
    public final android.view.View view;

    protected NutritionItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout rootLayout
            , android.widget.TextView subNutritionName
            , android.widget.TextView subNutritionValue
            , android.view.View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.subNutritionName = subNutritionName;
        this.subNutritionValue = subNutritionValue;
        this.view = view;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
