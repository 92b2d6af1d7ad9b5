package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ContributeBinding extends ViewDataBinding {

    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView actionTime;
    public final android.widget.LinearLayout adView;
    public final android.widget.Button addIngredientButton;
    public final android.widget.RelativeLayout addIngredientButtonLl;
    public final android.widget.Button addOwnPreparationStepButton;
    public final android.widget.RelativeLayout addOwnPreparationStepButtonLl;
    public final android.widget.Button addPreparationStepButton;
    public final android.widget.RelativeLayout addPreparationStepButtonLl;
    public final android.widget.RelativeLayout bottomRl;
    public final android.widget.Button buttonIngredient;
    public final android.widget.Button buttonPreparation;
    public final androidx.cardview.widget.CardView container;
    public final android.widget.RelativeLayout container2;
    public final android.widget.Button continueButton;
    public final android.widget.Button contributeButton;
    public final android.widget.ImageView contributeImage;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView contributedIngredients;
    public final android.widget.EditText cookingTime;
    public final android.widget.RelativeLayout divider;
    public final android.widget.EditText editOwnPreparation;
    public final android.widget.ImageView editPreparationView;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView ingredientActions;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView ingredientName;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView ingredientQuantity;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView ingredientUnit;
    public final android.widget.LinearLayout ingredientsLayout;
    public final android.widget.ListView listIngredients;
    public final cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView listMethod;
    public final cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView listOwnMethod;
    public final android.widget.LinearLayout ll1;
    public final android.widget.LinearLayout ll2;
    public final android.widget.LinearLayout llIngredient;
    public final android.widget.LinearLayout llPreparation;
    public final androidx.cardview.widget.CardView llSelectVideo;
    public final android.widget.RelativeLayout methodLayout;
    public final android.widget.LinearLayout preparationOwnEditLayout;
    public final android.widget.TextView preparationOwnEditMsg;
    public final androidx.cardview.widget.CardView preparationOwnEditSelector;
    public final android.widget.TextView preparationOwnEditTxt;
    public final android.widget.LinearLayout preparationSmartEditLayout;
    public final android.widget.TextView preparationSmartEditMsg;
    public final androidx.cardview.widget.CardView preparationSmartEditSelector;
    public final android.widget.TextView preparationSmartEditTxt;
    public final android.widget.ImageView preparationVideoPlay;
    public final android.widget.LinearLayout preparationViewType;
    public final android.widget.ProgressBar progress;
    public final android.widget.EditText recipeName;
    public final android.widget.RelativeLayout rlSwipe;
    public final android.widget.ScrollView scrollView;
    public final android.widget.ImageView selectPreparationVideo;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView servings;
    public final android.widget.RelativeLayout topLayout;
    public final android.widget.RelativeLayout underlineIngredient;
    public final android.widget.RelativeLayout underlinePreparation;

    protected ContributeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView actionTime
            , android.widget.LinearLayout adView
            , android.widget.Button addIngredientButton
            , android.widget.RelativeLayout addIngredientButtonLl
            , android.widget.Button addOwnPreparationStepButton
            , android.widget.RelativeLayout addOwnPreparationStepButtonLl
            , android.widget.Button addPreparationStepButton
            , android.widget.RelativeLayout addPreparationStepButtonLl
            , android.widget.RelativeLayout bottomRl
            , android.widget.Button buttonIngredient
            , android.widget.Button buttonPreparation
            , androidx.cardview.widget.CardView container
            , android.widget.RelativeLayout container2
            , android.widget.Button continueButton
            , android.widget.Button contributeButton
            , android.widget.ImageView contributeImage
            , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView contributedIngredients
            , android.widget.EditText cookingTime
            , android.widget.RelativeLayout divider
            , android.widget.EditText editOwnPreparation
            , android.widget.ImageView editPreparationView
            , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView ingredientActions
            , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView ingredientName
            , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView ingredientQuantity
            , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView ingredientUnit
            , android.widget.LinearLayout ingredientsLayout
            , android.widget.ListView listIngredients
            , cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView listMethod
            , cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView listOwnMethod
            , android.widget.LinearLayout ll1
            , android.widget.LinearLayout ll2
            , android.widget.LinearLayout llIngredient
            , android.widget.LinearLayout llPreparation
            , androidx.cardview.widget.CardView llSelectVideo
            , android.widget.RelativeLayout methodLayout
            , android.widget.LinearLayout preparationOwnEditLayout
            , android.widget.TextView preparationOwnEditMsg
            , androidx.cardview.widget.CardView preparationOwnEditSelector
            , android.widget.TextView preparationOwnEditTxt
            , android.widget.LinearLayout preparationSmartEditLayout
            , android.widget.TextView preparationSmartEditMsg
            , androidx.cardview.widget.CardView preparationSmartEditSelector
            , android.widget.TextView preparationSmartEditTxt
            , android.widget.ImageView preparationVideoPlay
            , android.widget.LinearLayout preparationViewType
            , android.widget.ProgressBar progress
            , android.widget.EditText recipeName
            , android.widget.RelativeLayout rlSwipe
            , android.widget.ScrollView scrollView
            , android.widget.ImageView selectPreparationVideo
            , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView servings
            , android.widget.RelativeLayout topLayout
            , android.widget.RelativeLayout underlineIngredient
            , android.widget.RelativeLayout underlinePreparation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionTime = actionTime;
        this.adView = adView;
        this.addIngredientButton = addIngredientButton;
        this.addIngredientButtonLl = addIngredientButtonLl;
        this.addOwnPreparationStepButton = addOwnPreparationStepButton;
        this.addOwnPreparationStepButtonLl = addOwnPreparationStepButtonLl;
        this.addPreparationStepButton = addPreparationStepButton;
        this.addPreparationStepButtonLl = addPreparationStepButtonLl;
        this.bottomRl = bottomRl;
        this.buttonIngredient = buttonIngredient;
        this.buttonPreparation = buttonPreparation;
        this.container = container;
        this.container2 = container2;
        this.continueButton = continueButton;
        this.contributeButton = contributeButton;
        this.contributeImage = contributeImage;
        this.contributedIngredients = contributedIngredients;
        this.cookingTime = cookingTime;
        this.divider = divider;
        this.editOwnPreparation = editOwnPreparation;
        this.editPreparationView = editPreparationView;
        this.ingredientActions = ingredientActions;
        this.ingredientName = ingredientName;
        this.ingredientQuantity = ingredientQuantity;
        this.ingredientUnit = ingredientUnit;
        this.ingredientsLayout = ingredientsLayout;
        this.listIngredients = listIngredients;
        this.listMethod = listMethod;
        this.listOwnMethod = listOwnMethod;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.llIngredient = llIngredient;
        this.llPreparation = llPreparation;
        this.llSelectVideo = llSelectVideo;
        this.methodLayout = methodLayout;
        this.preparationOwnEditLayout = preparationOwnEditLayout;
        this.preparationOwnEditMsg = preparationOwnEditMsg;
        this.preparationOwnEditSelector = preparationOwnEditSelector;
        this.preparationOwnEditTxt = preparationOwnEditTxt;
        this.preparationSmartEditLayout = preparationSmartEditLayout;
        this.preparationSmartEditMsg = preparationSmartEditMsg;
        this.preparationSmartEditSelector = preparationSmartEditSelector;
        this.preparationSmartEditTxt = preparationSmartEditTxt;
        this.preparationVideoPlay = preparationVideoPlay;
        this.preparationViewType = preparationViewType;
        this.progress = progress;
        this.recipeName = recipeName;
        this.rlSwipe = rlSwipe;
        this.scrollView = scrollView;
        this.selectPreparationVideo = selectPreparationVideo;
        this.servings = servings;
        this.topLayout = topLayout;
        this.underlineIngredient = underlineIngredient;
        this.underlinePreparation = underlinePreparation;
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
