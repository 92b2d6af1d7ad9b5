/*
 * Abstract binding for the recipe-detail tag item, keeping final references to a card, an image
 * and two texts that a subclass supplies. Both inflate overloads end in
 * ViewDataBinding.inflateInternal on one_item_recipe_details_tag. The cast holds only if data
 * binding maps that layout to a subclass of this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seltavik.cc.northIndia.R;

public abstract class RecipeTagBinding extends ViewDataBinding {


    public final CardView cardView;

    public final ImageView recipeImage;

    public final TextView nameText;

    public final TextView tagText;


    /**
     * Stores each view as given, so subclasses must pass them in this order.
     */
    protected RecipeTagBinding(Object _bindingComponent, View _root
            , int _localFieldCount
            , CardView cardView
            , ImageView recipeImage
            , TextView nameText
            , TextView tagText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.recipeImage = recipeImage;
        this.nameText = nameText;
        this.tagText = tagText;
    }


    /**
     * Works the same as the four-argument overload, using a null binding component.
     */
    public static RecipeTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static RecipeTagBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ((RecipeTagBinding) ViewDataBinding.inflateInternal(inflater, R.layout.one_item_recipe_details_tag, root, attachToRoot, bindingComponent));
    }

}
