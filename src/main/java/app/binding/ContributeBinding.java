/*
 * Holds typed references to the views of a recipe contribution screen, so calling code can reach
 * each widget as a field instead of looking it up by id. A concrete subclass passes every view
 * into the protected constructor. That constructor hands the root and the local field count to
 * ViewDataBinding, then stores each view in a public final field. The binding declares no
 * variables and observes no fields: setVariable and onFieldChange both return false, so nothing
 * here schedules a rebind. Being abstract, it leaves executeBindings, invalidateAll and
 * hasPendingBindings, which ViewDataBinding declares abstract, to that subclass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so only a subclass that supplies the view references and the abstract ViewDataBinding
 * methods can be instantiated.
 */
public abstract class ContributeBinding extends ViewDataBinding {

    /**
     * Every field is public and final: it is set once in the constructor and read directly by
     * callers, so swapping a view means constructing a new binding.
     */
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView actionTimeInput;
    public final android.widget.LinearLayout adView;
    public final android.widget.Button addIngredientButton;
    public final android.widget.RelativeLayout addIngredientIcon;
    public final android.widget.Button addMethodButton;
    public final android.widget.RelativeLayout addMethodIcon;
    public final android.widget.Button addStepButton;
    public final android.widget.RelativeLayout addStepIcon;
    public final android.widget.RelativeLayout bottomRl;
    public final android.widget.Button editIngredientsButton;
    public final android.widget.Button continueButton;
    /**
     * container is a CardView while container2 is a RelativeLayout; the numeric suffix is part of
     * the name and nothing in this class relates the two.
     */
    public final androidx.cardview.widget.CardView container;
    public final android.widget.RelativeLayout container2;
    public final android.widget.Button nextButton;
    public final android.widget.Button submitButton;
    public final android.widget.ImageView recipePhoto;
    /**
     * The step form uses ExtendedAutoCompleteTextView for its ingredient and quantity inputs,
     * while methodStepInput below is a plain EditText, so code reading these fields must use the
     * matching widget type.
     */
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView stepIngredientInput;
    public final android.widget.EditText cookingTimeInput;
    public final android.widget.RelativeLayout divider;
    public final android.widget.EditText methodStepInput;
    public final android.widget.ImageView changeTypeButton;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView stepQuantityInput;
    /**
     * The three ingredient form inputs share the ExtendedAutoCompleteTextView type, as do
     * actionTimeInput and servingsInput, whereas cookingTimeInput and recipeNameInput are plain
     * EditText.
     */
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView ingredientNameInput;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView ingredientQuantityInput;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView ingredientUnitInput;
    public final android.widget.LinearLayout ingredientFormLayout;
    public final android.widget.ListView ingredientList;
    /**
     * Both preparation lists are DragNDropListView rather than the plain ListView used for
     * ingredientList, so they cannot be handled through the same field type.
     */
    public final cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView stepsDragList;
    public final cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView methodDragList;
    public final android.widget.LinearLayout ll1;
    public final android.widget.LinearLayout ll2;
    public final android.widget.LinearLayout llIngredient;
    public final android.widget.LinearLayout llPreparation;
    public final androidx.cardview.widget.CardView videoLayout;
    public final android.widget.RelativeLayout stepsFormLayout;
    public final android.widget.LinearLayout methodLayout;
    public final android.widget.TextView preparationOwnEditMsg;
    /**
     * The preparation chooser fields are declared interleaved: two CardView options and four
     * TextView labels. The constructor takes them in that same interleaved order.
     */
    public final androidx.cardview.widget.CardView methodOption;
    public final android.widget.TextView preparationOwnEditTxt;
    public final android.widget.LinearLayout stepsLayout;
    public final android.widget.TextView preparationSmartEditMsg;
    public final androidx.cardview.widget.CardView stepsOption;
    public final android.widget.TextView preparationSmartEditTxt;
    public final android.widget.ImageView addVideoButton;
    public final android.widget.LinearLayout typeChooserLayout;
    public final android.widget.ProgressBar progress;
    public final android.widget.EditText recipeNameInput;
    public final android.widget.RelativeLayout rlSwipe;
    public final android.widget.ScrollView scrollView;
    public final android.widget.ImageView videoPreview;
    public final cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView servingsInput;
    public final android.widget.RelativeLayout topLayout;
    public final android.widget.RelativeLayout ingredientsIndicator;
    public final android.widget.RelativeLayout stepsIndicator;

    /**
     * Parameters follow the field declaration order, and a subclass must pass them positionally in
     * that order. Many neighbours share a type, such as the runs of Button and RelativeLayout
     * arguments, so a swapped argument still compiles and silently stores the wrong view. No
     * argument is checked, so a null is stored as is.
     */
    protected ContributeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView actionTimeInput
            , android.widget.LinearLayout adView
            , android.widget.Button addIngredientButton
            , android.widget.RelativeLayout addIngredientIcon
            , android.widget.Button addMethodButton
            , android.widget.RelativeLayout addMethodIcon
            , android.widget.Button addStepButton
            , android.widget.RelativeLayout addStepIcon
            , android.widget.RelativeLayout bottomRl
            , android.widget.Button editIngredientsButton
            , android.widget.Button continueButton
            , androidx.cardview.widget.CardView container
            , android.widget.RelativeLayout container2
            , android.widget.Button nextButton
            , android.widget.Button submitButton
            , android.widget.ImageView recipePhoto
            , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView stepIngredientInput
            , android.widget.EditText cookingTimeInput
            , android.widget.RelativeLayout divider
            , android.widget.EditText methodStepInput
            , android.widget.ImageView changeTypeButton
            , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView stepQuantityInput
            , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView ingredientNameInput
            , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView ingredientQuantityInput
            , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView ingredientUnitInput
            , android.widget.LinearLayout ingredientFormLayout
            , android.widget.ListView ingredientList
            , cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView stepsDragList
            , cc.seltavik.com.chefchili.utils.dragndroplist.DragNDropListView methodDragList
            , android.widget.LinearLayout ll1
            , android.widget.LinearLayout ll2
            , android.widget.LinearLayout llIngredient
            , android.widget.LinearLayout llPreparation
            , androidx.cardview.widget.CardView videoLayout
            , android.widget.RelativeLayout stepsFormLayout
            , android.widget.LinearLayout methodLayout
            , android.widget.TextView preparationOwnEditMsg
            , androidx.cardview.widget.CardView methodOption
            , android.widget.TextView preparationOwnEditTxt
            , android.widget.LinearLayout stepsLayout
            , android.widget.TextView preparationSmartEditMsg
            , androidx.cardview.widget.CardView stepsOption
            , android.widget.TextView preparationSmartEditTxt
            , android.widget.ImageView addVideoButton
            , android.widget.LinearLayout typeChooserLayout
            , android.widget.ProgressBar progress
            , android.widget.EditText recipeNameInput
            , android.widget.RelativeLayout rlSwipe
            , android.widget.ScrollView scrollView
            , android.widget.ImageView videoPreview
            , cc.seltavik.com.chefchili.utils.widget.ExtendedAutoCompleteTextView servingsInput
            , android.widget.RelativeLayout topLayout
            , android.widget.RelativeLayout ingredientsIndicator
            , android.widget.RelativeLayout stepsIndicator) {
        // The super call must come first; it records the binding component and root view and
        // passes _localFieldCount, the number of observable local fields ViewDataBinding should
        // track.
        super(_bindingComponent, _root, _localFieldCount);
        // Each argument is assigned one-to-one to the field of the same name; only the reference
        // is stored, with no wrapping or validation.
        this.actionTimeInput = actionTimeInput;
        this.adView = adView;
        this.addIngredientButton = addIngredientButton;
        this.addIngredientIcon = addIngredientIcon;
        this.addMethodButton = addMethodButton;
        this.addMethodIcon = addMethodIcon;
        this.addStepButton = addStepButton;
        this.addStepIcon = addStepIcon;
        this.bottomRl = bottomRl;
        this.editIngredientsButton = editIngredientsButton;
        this.continueButton = continueButton;
        this.container = container;
        this.container2 = container2;
        this.nextButton = nextButton;
        this.submitButton = submitButton;
        this.recipePhoto = recipePhoto;
        this.stepIngredientInput = stepIngredientInput;
        this.cookingTimeInput = cookingTimeInput;
        this.divider = divider;
        this.methodStepInput = methodStepInput;
        this.changeTypeButton = changeTypeButton;
        this.stepQuantityInput = stepQuantityInput;
        this.ingredientNameInput = ingredientNameInput;
        this.ingredientQuantityInput = ingredientQuantityInput;
        this.ingredientUnitInput = ingredientUnitInput;
        this.ingredientFormLayout = ingredientFormLayout;
        this.ingredientList = ingredientList;
        this.stepsDragList = stepsDragList;
        this.methodDragList = methodDragList;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.llIngredient = llIngredient;
        this.llPreparation = llPreparation;
        this.videoLayout = videoLayout;
        this.stepsFormLayout = stepsFormLayout;
        this.methodLayout = methodLayout;
        this.preparationOwnEditMsg = preparationOwnEditMsg;
        this.methodOption = methodOption;
        this.preparationOwnEditTxt = preparationOwnEditTxt;
        this.stepsLayout = stepsLayout;
        this.preparationSmartEditMsg = preparationSmartEditMsg;
        this.stepsOption = stepsOption;
        this.preparationSmartEditTxt = preparationSmartEditTxt;
        this.addVideoButton = addVideoButton;
        this.typeChooserLayout = typeChooserLayout;
        this.progress = progress;
        this.recipeNameInput = recipeNameInput;
        this.rlSwipe = rlSwipe;
        this.scrollView = scrollView;
        this.videoPreview = videoPreview;
        this.servingsInput = servingsInput;
        this.topLayout = topLayout;
        this.ingredientsIndicator = ingredientsIndicator;
        this.stepsIndicator = stepsIndicator;
    }

    /**
     * ViewDataBinding calls this when an observed field reports a change. Returning false for
     * every id tells it no rebind is needed, so property changes never refresh these views through
     * the binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returning false for any id tells callers, such as generic code that sets variables by BR id,
     * that this layout uses no variable; the value passed is neither stored nor bound.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
