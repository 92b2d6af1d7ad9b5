/*
 * Holds direct references to the views of one layout so calling code can reach them without
 * looking them up. A subclass passes the views to the protected constructor, which hands the first
 * three arguments to ViewDataBinding and stores each view in a public final field. No binding
 * variable or observed field is handled, so nothing is bound from data and the code holding this
 * object must fill in every view.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BmiCalculatorBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.ImageView bmiResultImage;
    public final android.widget.Button calculateButton;
    public final android.widget.EditText heightBox;
    public final android.widget.EditText heightBoxInches;
    public final android.widget.LinearLayout heightBoxInchesLayout;
    public final android.widget.LinearLayout heightBoxInchesSeparator;
    public final android.widget.LinearLayout heightBoxLayout;
    /**
     * One of the two Spinners; nothing in this class sets an adapter or a selection listener on
     * either, so the code using the binding must do it.
     */
    public final android.widget.Spinner heightSpinner;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.LinearLayout normalSeparator;
    public final android.widget.Button resetButton;
    public final android.widget.TextView resultBmi;
    public final android.widget.TextView resultBmiText;
    public final android.widget.EditText weightBox;
    public final android.widget.Spinner weightSpinner;

    /**
     * Views arrive by position in field order. There are five LinearLayouts, three EditTexts, two
     * Spinners, two Buttons and two TextViews, so swapping two arguments of the same type still
     * compiles but fills the wrong field. Nulls are not checked, so a missing view stays null.
     */
    protected BmiCalculatorBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.ImageView bmiResultImage
            , android.widget.Button calculateButton
            , android.widget.EditText heightBox
            , android.widget.EditText heightBoxInches
            , android.widget.LinearLayout heightBoxInchesLayout
            , android.widget.LinearLayout heightBoxInchesSeparator
            , android.widget.LinearLayout heightBoxLayout
            , android.widget.Spinner heightSpinner
            , android.widget.RelativeLayout rootLayout
            , android.widget.LinearLayout normalSeparator
            , android.widget.Button resetButton
            , android.widget.TextView resultBmi
            , android.widget.TextView resultBmiText
            , android.widget.EditText weightBox
            , android.widget.Spinner weightSpinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.bmiResultImage = bmiResultImage;
        this.calculateButton = calculateButton;
        this.heightBox = heightBox;
        this.heightBoxInches = heightBoxInches;
        this.heightBoxInchesLayout = heightBoxInchesLayout;
        this.heightBoxInchesSeparator = heightBoxInchesSeparator;
        this.heightBoxLayout = heightBoxLayout;
        this.heightSpinner = heightSpinner;
        this.rootLayout = rootLayout;
        this.normalSeparator = normalSeparator;
        this.resetButton = resetButton;
        this.resultBmi = resultBmi;
        this.resultBmiText = resultBmiText;
        this.weightBox = weightBox;
        this.weightSpinner = weightSpinner;
    }

    /**
     * Returns false for every change, so no field change marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns false for every id, telling the caller that no variable was accepted.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
