/*
 * Abstract binding for the recipe-detail ingredient row layout, holding final references to its
 * views once a subclass passes them to the constructor. The inflate overloads inflate
 * one_item_ingredient_recipe_detail through ViewDataBinding.inflateInternal and cast the result.
 * That cast holds only if data binding maps the layout to a subclass of this type, such as
 * IngredientItemBindingImpl.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public abstract class IngredientItemBinding extends ViewDataBinding {


    public final ImageView addRemoveButton;

    public final TextView gramText;

    public final ImageView ingredientImage;

    public final TextView ingredientName;

    public final TextView quantityText;

    /**
     * Typed as a plain View, so the layout may use any view type for this element.
     */
    public final View ingredientRich;

    public final LinearLayout rootLayout;

    public final ImageView nutritionImage;

    public final ImageView tipsImage;


    /**
     * Each argument is stored unchecked, so subclasses must pass the views in this exact parameter
     * order.
     */
    protected IngredientItemBinding(Object _bindingComponent, View _root
            , int _localFieldCount
            , ImageView addRemoveButton
            , TextView gramText
            , ImageView ingredientImage
            , TextView ingredientName
            , TextView quantityText
            , View ingredientRich
            , LinearLayout rootLayout
            , ImageView nutritionImage
            , ImageView tipsImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addRemoveButton = addRemoveButton;
        this.gramText = gramText;
        this.ingredientImage = ingredientImage;
        this.ingredientName = ingredientName;
        this.quantityText = quantityText;
        this.ingredientRich = ingredientRich;
        this.rootLayout = rootLayout;
        this.nutritionImage = nutritionImage;
        this.tipsImage = tipsImage;
    }


    /**
     * Delegates to the four-argument overload with a null binding component.
     */
    public static IngredientItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static IngredientItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ((IngredientItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.one_item_ingredient_recipe_detail, root, attachToRoot, bindingComponent));
    }

}
