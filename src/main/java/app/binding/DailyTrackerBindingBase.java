/*
 * Exposes the views of a tracker dashboard as public final fields. These include six CardView
 * tiles, two CircularProgressIndicator rings, plus and minus ImageViews with quantity labels for
 * two counters, and TextViews for values and last-updated times. A subclass passes all views, in
 * declaration order, into the protected constructor, which runs the ViewDataBinding constructor
 * first and then stores each reference. The binding holds no variables and observes no fields,
 * since setVariable and onFieldChange return false, so every value shown in these views is written
 * by code that holds the binding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DailyTrackerBindingBase extends ViewDataBinding {

    /**
     * The six CardView tiles are declared in alphabetical order, and most tiles have a matching ll
     * LinearLayout further down. llGoogleFitName is a RelativeLayout, so do not assume one layout
     * type for every ll field.
     */
    public final androidx.cardview.widget.CardView cardViewBmiCalculator;
    public final androidx.cardview.widget.CardView cardViewCalories;
    public final androidx.cardview.widget.CardView cardViewDailyActivity;
    public final androidx.cardview.widget.CardView cardViewSleepingActivity;
    public final androidx.cardview.widget.CardView cardViewSteps;
    public final androidx.cardview.widget.CardView cardViewWater;
    /**
     * The coming-soon fields are not symmetric: comingSoonLl has no water or sleeping suffix while
     * comingSoonWaterLl does. Both are RelativeLayouts, declared alongside two TextView labels.
     */
    public final android.widget.RelativeLayout comingSoonLl;
    public final android.widget.TextView comingSoonSleeping;
    public final android.widget.TextView comingSoonWater;
    public final android.widget.RelativeLayout comingSoonWaterLl;
    /**
     * Both progress rings use the Material CircularProgressIndicator type. Nothing here sets their
     * range or value, so what they show comes from the layout or from caller code.
     */
    public final com.google.android.material.progressindicator.CircularProgressIndicator cpiCalories;
    public final com.google.android.material.progressindicator.CircularProgressIndicator cpiSteps;
    public final android.widget.TextView googleFitText;
    public final android.widget.HorizontalScrollView horizontalScrollView;
    /**
     * The iv image fields, including ivGoogleFitIcon, are plain ImageViews; nothing here loads or
     * sets their drawables.
     */
    public final android.widget.ImageView ivBmi;
    public final android.widget.ImageView ivDailyActivity;
    public final android.widget.ImageView ivGoogleFitIcon;
    public final android.widget.ImageView ivSleepingActivity;
    public final android.widget.ImageView ivWater;
    public final android.widget.LinearLayout llBmiCalculator;
    public final android.widget.LinearLayout llCalories;
    public final android.widget.LinearLayout llDailyActivity;
    public final android.widget.RelativeLayout llGoogleFitName;
    public final android.widget.LinearLayout llSleepingActivity;
    public final android.widget.LinearLayout llSteps;
    public final android.widget.LinearLayout llWater;
    /**
     * The water and sleeping counters each have a RelativeLayout container, a minus and a plus
     * ImageView, and a TextView for the amount. The binding stores these four views but holds no
     * count or limit, so any change to the amount is made by code outside it.
     */
    public final android.widget.RelativeLayout sleepingQuantityLl;
    public final android.widget.ImageView sleepingQuantityMinus;
    public final android.widget.ImageView sleepingQuantityPlus;
    public final android.widget.TextView sleepingQuantityText;
    /**
     * Each tv value label is separate from its tvLastUpdated counterpart, and updating one does
     * not touch the other. tvLastUpdatedDaily pairs with tvDailyText rather than with a tvDaily
     * field.
     */
    public final android.widget.TextView tvBmi;
    public final android.widget.TextView tvCaloriesBurned;
    public final android.widget.TextView tvDailyText;
    public final android.widget.TextView tvLastUpdatedBmi;
    public final android.widget.TextView tvLastUpdatedCalories;
    public final android.widget.TextView tvLastUpdatedDaily;
    public final android.widget.TextView tvLastUpdatedSteps;
    public final android.widget.TextView tvLastUpdatedWater;
    public final android.widget.TextView tvStepsTaken;
    public final android.widget.RelativeLayout waterQuantityLl;
    public final android.widget.ImageView waterQuantityMinus;
    public final android.widget.ImageView waterQuantityPlus;
    public final android.widget.TextView waterQuantityText;

    /**
     * The 43 view parameters follow field order exactly. Long runs of one type, such as the ten
     * TextViews from sleepingQuantityText to tvStepsTaken, mean a shifted argument still compiles
     * and silently stores the wrong label.
     */
    protected DailyTrackerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.cardview.widget.CardView cardViewBmiCalculator
            , androidx.cardview.widget.CardView cardViewCalories
            , androidx.cardview.widget.CardView cardViewDailyActivity
            , androidx.cardview.widget.CardView cardViewSleepingActivity
            , androidx.cardview.widget.CardView cardViewSteps
            , androidx.cardview.widget.CardView cardViewWater
            , android.widget.RelativeLayout comingSoonLl
            , android.widget.TextView comingSoonSleeping
            , android.widget.TextView comingSoonWater
            , android.widget.RelativeLayout comingSoonWaterLl
            , com.google.android.material.progressindicator.CircularProgressIndicator cpiCalories
            , com.google.android.material.progressindicator.CircularProgressIndicator cpiSteps
            , android.widget.TextView googleFitText
            , android.widget.HorizontalScrollView horizontalScrollView
            , android.widget.ImageView ivBmi
            , android.widget.ImageView ivDailyActivity
            , android.widget.ImageView ivGoogleFitIcon
            , android.widget.ImageView ivSleepingActivity
            , android.widget.ImageView ivWater
            , android.widget.LinearLayout llBmiCalculator
            , android.widget.LinearLayout llCalories
            , android.widget.LinearLayout llDailyActivity
            , android.widget.RelativeLayout llGoogleFitName
            , android.widget.LinearLayout llSleepingActivity
            , android.widget.LinearLayout llSteps
            , android.widget.LinearLayout llWater
            , android.widget.RelativeLayout sleepingQuantityLl
            , android.widget.ImageView sleepingQuantityMinus
            , android.widget.ImageView sleepingQuantityPlus
            , android.widget.TextView sleepingQuantityText
            , android.widget.TextView tvBmi
            , android.widget.TextView tvCaloriesBurned
            , android.widget.TextView tvDailyText
            , android.widget.TextView tvLastUpdatedBmi
            , android.widget.TextView tvLastUpdatedCalories
            , android.widget.TextView tvLastUpdatedDaily
            , android.widget.TextView tvLastUpdatedSteps
            , android.widget.TextView tvLastUpdatedWater
            , android.widget.TextView tvStepsTaken
            , android.widget.RelativeLayout waterQuantityLl
            , android.widget.ImageView waterQuantityMinus
            , android.widget.ImageView waterQuantityPlus
            , android.widget.TextView waterQuantityText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardViewBmiCalculator = cardViewBmiCalculator;
        this.cardViewCalories = cardViewCalories;
        this.cardViewDailyActivity = cardViewDailyActivity;
        this.cardViewSleepingActivity = cardViewSleepingActivity;
        this.cardViewSteps = cardViewSteps;
        this.cardViewWater = cardViewWater;
        this.comingSoonLl = comingSoonLl;
        this.comingSoonSleeping = comingSoonSleeping;
        this.comingSoonWater = comingSoonWater;
        this.comingSoonWaterLl = comingSoonWaterLl;
        this.cpiCalories = cpiCalories;
        this.cpiSteps = cpiSteps;
        this.googleFitText = googleFitText;
        this.horizontalScrollView = horizontalScrollView;
        this.ivBmi = ivBmi;
        this.ivDailyActivity = ivDailyActivity;
        this.ivGoogleFitIcon = ivGoogleFitIcon;
        this.ivSleepingActivity = ivSleepingActivity;
        this.ivWater = ivWater;
        this.llBmiCalculator = llBmiCalculator;
        this.llCalories = llCalories;
        this.llDailyActivity = llDailyActivity;
        this.llGoogleFitName = llGoogleFitName;
        this.llSleepingActivity = llSleepingActivity;
        this.llSteps = llSteps;
        this.llWater = llWater;
        this.sleepingQuantityLl = sleepingQuantityLl;
        this.sleepingQuantityMinus = sleepingQuantityMinus;
        this.sleepingQuantityPlus = sleepingQuantityPlus;
        this.sleepingQuantityText = sleepingQuantityText;
        this.tvBmi = tvBmi;
        this.tvCaloriesBurned = tvCaloriesBurned;
        this.tvDailyText = tvDailyText;
        this.tvLastUpdatedBmi = tvLastUpdatedBmi;
        this.tvLastUpdatedCalories = tvLastUpdatedCalories;
        this.tvLastUpdatedDaily = tvLastUpdatedDaily;
        this.tvLastUpdatedSteps = tvLastUpdatedSteps;
        this.tvLastUpdatedWater = tvLastUpdatedWater;
        this.tvStepsTaken = tvStepsTaken;
        this.waterQuantityLl = waterQuantityLl;
        this.waterQuantityMinus = waterQuantityMinus;
        this.waterQuantityPlus = waterQuantityPlus;
        this.waterQuantityText = waterQuantityText;
    }

    /**
     * Returning false means no observed field change ever schedules a rebind of this dashboard.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Any variable id is refused by returning false, and the value is not kept.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
