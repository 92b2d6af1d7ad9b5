/*
 * Keeps references to a meal entry form: a name input, date and time texts, three meal-type
 * options that each have a container, an icon and a label, an add button, a progress bar and an ad
 * container. A subclass passes twenty-two views to the protected constructor. The constructor
 * initialises ViewDataBinding, stores each view under its layout name, and then points nine more
 * fields at the same objects under the names the screen uses. There are no variables or observed
 * fields, so every content change goes through these fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MealEntryBaseBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.Button addButton;
    public final android.widget.RelativeLayout breakfast;
    /**
     * dateEditText and timeEditText are TextView, not EditText, despite their names. Only
     * nameEditText is an EditText that takes typed text.
     */
    public final android.widget.TextView dateEditText;
    public final android.widget.RelativeLayout dinner;
    public final android.widget.ImageView ivBreakfast;
    public final android.widget.ImageView ivDinner;
    public final android.widget.ImageView ivLunch;
    /**
     * The meal-type groups line up by name. breakfast pairs with ivBreakfast and textBreakfast,
     * lunch with ivLunch and textLunch, and dinner with ivDinner and textDinner.
     */
    public final android.widget.LinearLayout llType;
    public final android.widget.RelativeLayout lunch;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.EditText nameEditText;
    public final android.widget.TextView pickDateText;
    public final android.widget.TextView pickTimeText;
    public final android.widget.ProgressBar progress;
    public final android.widget.RelativeLayout rl;
    public final android.widget.RelativeLayout seperator2;
    public final android.widget.TextView subTitleName;
    public final android.widget.TextView textBreakfast;
    public final android.widget.TextView textDinner;
    public final android.widget.TextView textLunch;
    public final android.widget.TextView timeEditText;

    // the names the screen uses for these views
    public final android.widget.TextView timeInput;
    /**
     * Each alias holds the same object as its layout-named field. For example, dateInput and
     * dateEditText are one TextView, so a change made through either name shows on the same view.
     */
    public final android.widget.TextView dateInput;
    public final android.widget.EditText nameInput;
    public final android.widget.ImageView breakfastRadio;
    public final android.widget.ImageView lunchRadio;
    public final android.widget.ImageView dinnerRadio;
    public final android.widget.RelativeLayout breakfastOption;
    public final android.widget.RelativeLayout lunchOption;
    public final android.widget.RelativeLayout dinnerOption;

    protected MealEntryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.Button addButton
            , android.widget.RelativeLayout breakfast
            , android.widget.TextView dateEditText
            , android.widget.RelativeLayout dinner
            , android.widget.ImageView ivBreakfast
            , android.widget.ImageView ivDinner
            , android.widget.ImageView ivLunch
            , android.widget.LinearLayout llType
            , android.widget.RelativeLayout lunch
            , android.widget.RelativeLayout rootLayout
            , android.widget.EditText nameEditText
            , android.widget.TextView pickDateText
            , android.widget.TextView pickTimeText
            , android.widget.ProgressBar progress
            , android.widget.RelativeLayout rl
            , android.widget.RelativeLayout seperator2
            , android.widget.TextView subTitleName
            , android.widget.TextView textBreakfast
            , android.widget.TextView textDinner
            , android.widget.TextView textLunch
            , android.widget.TextView timeEditText) {
        // The root and field count go straight to ViewDataBinding before any view is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.addButton = addButton;
        this.breakfast = breakfast;
        this.dateEditText = dateEditText;
        this.dinner = dinner;
        this.ivBreakfast = ivBreakfast;
        this.ivDinner = ivDinner;
        this.ivLunch = ivLunch;
        this.llType = llType;
        this.lunch = lunch;
        this.rootLayout = rootLayout;
        this.nameEditText = nameEditText;
        this.pickDateText = pickDateText;
        this.pickTimeText = pickTimeText;
        this.progress = progress;
        this.rl = rl;
        this.seperator2 = seperator2;
        this.subTitleName = subTitleName;
        this.textBreakfast = textBreakfast;
        this.textDinner = textDinner;
        this.textLunch = textLunch;
        this.timeEditText = timeEditText;
        // The aliases reuse the constructor parameters, so each one is identical to its original.
        // breakfastRadio, lunchRadio and dinnerRadio take the iv icons, and the three Option
        // fields take the meal RelativeLayouts.
        this.timeInput = timeEditText;
        this.dateInput = dateEditText;
        this.nameInput = nameEditText;
        this.breakfastRadio = ivBreakfast;
        this.lunchRadio = ivLunch;
        this.dinnerRadio = ivDinner;
        this.breakfastOption = breakfast;
        this.lunchOption = lunch;
        this.dinnerOption = dinner;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returning false rejects every variable id.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
