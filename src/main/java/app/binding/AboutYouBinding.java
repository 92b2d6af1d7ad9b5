/*
 * Gives typed access to the views of a profile form. These include a height picker, a weight
 * entered on two number pickers and a radio group choosing between the lps and mks options. There
 * are also the user's image and login id, and a submit button with a progress bar. Each view is
 * found in the inflated layout before the constructor runs and is stored once in a public final
 * field, so the references stay fixed for the binding's life. Both overrides only return false,
 * because the binding exposes no variables and watches no observable fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The class is abstract, so a concrete subclass must supply the views and implement the binding
 * steps that ViewDataBinding leaves open.
 */
public abstract class AboutYouBinding extends ViewDataBinding {

    public final android.widget.Button buttonSubmit;
    /**
     * Height is picked on a single NumberPicker, while weight below is split across weightPickerKg
     * and weightPickerGram.
     */
    public final android.widget.NumberPicker heightPicker;
    public final androidx.cardview.widget.CardView heightWeightCardView;
    public final android.widget.ImageView ivLpsMks;
    public final android.widget.ImageView ivUserImage;
    public final android.widget.LinearLayout llHeightView;
    public final android.widget.LinearLayout llSelectHeight;
    public final android.widget.LinearLayout llSelectWeight;
    public final android.widget.LinearLayout llWeightView;
    /**
     * The RadioGroup holding radioLps and radioMks; ivLpsMks, lpsMksTitle and rlLpsMks are named
     * for the same choice.
     */
    public final android.widget.RadioGroup lpsMksGroup;
    public final android.widget.TextView lpsMksTitle;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RelativeLayout radioLayout;
    public final android.widget.RadioButton radioLps;
    public final android.widget.RadioButton radioMks;
    public final android.widget.RelativeLayout rlLpsMks;
    public final android.widget.RelativeLayout rlSelectedHeightWeight;
    public final android.widget.RelativeLayout rlSubmit;
    public final android.widget.RelativeLayout rrAboutYou;
    public final android.widget.RelativeLayout rrUserImageLoginId;
    /**
     * Cancel and OK views named for each picker, one pair for height and one for weight.
     */
    public final android.widget.TextView selectCancelHeightView;
    public final android.widget.TextView selectCancelWeightView;
    public final android.widget.TextView selectOkHeightView;
    public final android.widget.TextView selectOkWeightView;
    public final android.widget.RelativeLayout separator2;
    public final android.widget.TextView tvAboutYouInfo;
    public final android.widget.TextView tvAboutYouTitle;
    public final android.widget.TextView tvEnterHeight;
    public final android.widget.TextView tvEnterWeight;
    public final android.widget.TextView tvUserLoginId;
    public final android.widget.NumberPicker weightPickerGram;
    public final android.widget.NumberPicker weightPickerKg;
    public final android.widget.TextView weightUnit;

    /**
     * The view arguments come in the same order as the fields are declared, so adding or removing
     * a view means changing the field list, this parameter list and the subclass call together.
     */
    protected AboutYouBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button buttonSubmit
            , android.widget.NumberPicker heightPicker
            , androidx.cardview.widget.CardView heightWeightCardView
            , android.widget.ImageView ivLpsMks
            , android.widget.ImageView ivUserImage
            , android.widget.LinearLayout llHeightView
            , android.widget.LinearLayout llSelectHeight
            , android.widget.LinearLayout llSelectWeight
            , android.widget.LinearLayout llWeightView
            , android.widget.RadioGroup lpsMksGroup
            , android.widget.TextView lpsMksTitle
            , android.widget.RelativeLayout rootLayout
            , android.widget.ProgressBar progressBar
            , android.widget.RelativeLayout radioLayout
            , android.widget.RadioButton radioLps
            , android.widget.RadioButton radioMks
            , android.widget.RelativeLayout rlLpsMks
            , android.widget.RelativeLayout rlSelectedHeightWeight
            , android.widget.RelativeLayout rlSubmit
            , android.widget.RelativeLayout rrAboutYou
            , android.widget.RelativeLayout rrUserImageLoginId
            , android.widget.TextView selectCancelHeightView
            , android.widget.TextView selectCancelWeightView
            , android.widget.TextView selectOkHeightView
            , android.widget.TextView selectOkWeightView
            , android.widget.RelativeLayout separator2
            , android.widget.TextView tvAboutYouInfo
            , android.widget.TextView tvAboutYouTitle
            , android.widget.TextView tvEnterHeight
            , android.widget.TextView tvEnterWeight
            , android.widget.TextView tvUserLoginId
            , android.widget.NumberPicker weightPickerGram
            , android.widget.NumberPicker weightPickerKg
            , android.widget.TextView weightUnit) {
        // ViewDataBinding must be set up with the root view and the count of observed fields
        // before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSubmit = buttonSubmit;
        this.heightPicker = heightPicker;
        this.heightWeightCardView = heightWeightCardView;
        this.ivLpsMks = ivLpsMks;
        this.ivUserImage = ivUserImage;
        this.llHeightView = llHeightView;
        this.llSelectHeight = llSelectHeight;
        this.llSelectWeight = llSelectWeight;
        this.llWeightView = llWeightView;
        this.lpsMksGroup = lpsMksGroup;
        this.lpsMksTitle = lpsMksTitle;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.radioLayout = radioLayout;
        this.radioLps = radioLps;
        this.radioMks = radioMks;
        this.rlLpsMks = rlLpsMks;
        this.rlSelectedHeightWeight = rlSelectedHeightWeight;
        this.rlSubmit = rlSubmit;
        this.rrAboutYou = rrAboutYou;
        this.rrUserImageLoginId = rrUserImageLoginId;
        this.selectCancelHeightView = selectCancelHeightView;
        this.selectCancelWeightView = selectCancelWeightView;
        this.selectOkHeightView = selectOkHeightView;
        this.selectOkWeightView = selectOkWeightView;
        this.separator2 = separator2;
        this.tvAboutYouInfo = tvAboutYouInfo;
        this.tvAboutYouTitle = tvAboutYouTitle;
        this.tvEnterHeight = tvEnterHeight;
        this.tvEnterWeight = tvEnterWeight;
        this.tvUserLoginId = tvUserLoginId;
        this.weightPickerGram = weightPickerGram;
        this.weightPickerKg = weightPickerKg;
        this.weightUnit = weightUnit;
    }

    /**
     * Returning false tells ViewDataBinding that a changed observable field affects nothing here,
     * so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returning false reports every variable id as unknown, so setting a variable on this binding
     * has no effect.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
