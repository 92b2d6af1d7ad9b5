/*
 * Holds the views for recording a cycling activity in one of two ways. Live tracking has start and
 * stop controls, a timer and speed, distance and calorie readouts. Manual entry has three
 * EditTexts, a distance unit label and a save Button. Every view is passed to the protected
 * constructor and stored in a final field, fixing the set for the binding's life. No layout
 * variables are bound and observed field changes never cause a rebind, so all updates go through
 * these fields directly.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract because ViewDataBinding still requires executeBindings, hasPendingBindings and
 * invalidateAll from a subclass. Only onFieldChange and setVariable are given here.
 */
public abstract class BicyclingActivityBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout activityDetailLl;
    public final androidx.cardview.widget.CardView activityNameLl;
    public final android.widget.LinearLayout bottomContainer;
    /**
     * Start and stop are ImageView controls, while saveButton is a real Button. All three can take
     * click listeners, but only saveButton carries Button styling and text.
     */
    public final android.widget.ImageView startButton;
    public final android.widget.ImageView stopButton;
    public final android.widget.Button saveButton;
    public final android.widget.LinearLayout distanceInputLayout;
    public final android.widget.TextView distanceUnitText;
    public final android.widget.ImageView activityIcon;
    public final android.widget.ImageView liveActivityIcon;
    public final android.widget.ImageView manualActivityIcon;
    /**
     * Live and manual modes each have a card, a layout and an icon (liveTrackingCard,
     * liveTrackingLayout, liveActivityIcon versus manualEntryCard, manualEntryLayout,
     * manualActivityIcon). They are separate references, so showing one mode and hiding the other
     * means setting each view.
     */
    public final android.widget.LinearLayout manualEntryCard;
    public final android.widget.RelativeLayout manualEntryLayout;
    public final android.widget.LinearLayout activityOptionsLayout;
    public final android.widget.LinearLayout distanceStatLayout;
    public final android.widget.LinearLayout liveTrackingCard;
    public final android.widget.LinearLayout speedStatLayout;
    public final android.widget.LinearLayout startLayout;
    public final android.widget.LinearLayout liveTrackingLayout;
    public final android.widget.LinearLayout stopLayout;
    public final android.widget.TextView orText;
    public final android.widget.RelativeLayout statusLayout;
    public final android.widget.RelativeLayout trackLl;
    public final android.widget.TextView liveTitleText;
    public final android.widget.TextView titleText;
    public final android.widget.TextView manualTitleText;
    /**
     * manualEntryButton and liveTrackingButton are TextView, not Button. They respond only to
     * listeners attached to them.
     */
    public final android.widget.TextView manualEntryButton;
    public final android.widget.TextView caloriesText;
    public final android.widget.TextView tvDistanceTravelled;
    /**
     * The three inputs return raw editable text. Parsing steps, distance and duration into
     * numbers, and handling blank or non-numeric text, is left to the code reading them.
     */
    public final android.widget.EditText stepsInput;
    public final android.widget.EditText distanceInput;
    public final android.widget.EditText durationInput;
    public final android.widget.TextView tvSpeed;
    public final android.widget.TextView liveTrackingButton;
    /**
     * timerText is a plain TextView. It does not count by itself, so the elapsed time shown is
     * whatever the tracking code last wrote into it.
     */
    public final android.widget.TextView timerText;

    /**
     * Passes the binding component, root view and observable-field count to ViewDataBinding, then
     * takes thirty-five views positionally in field order. Long runs share a type, such as the
     * nine LinearLayouts after activityOptionsLayout, so a swapped pair still compiles but wires
     * the wrong view. No argument is checked, so a null stays null in its field.
     */
    protected BicyclingActivityBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout activityDetailLl
            , androidx.cardview.widget.CardView activityNameLl
            , android.widget.LinearLayout bottomContainer
            , android.widget.ImageView startButton
            , android.widget.ImageView stopButton
            , android.widget.Button saveButton
            , android.widget.LinearLayout distanceInputLayout
            , android.widget.TextView distanceUnitText
            , android.widget.ImageView activityIcon
            , android.widget.ImageView liveActivityIcon
            , android.widget.ImageView manualActivityIcon
            , android.widget.LinearLayout manualEntryCard
            , android.widget.RelativeLayout manualEntryLayout
            , android.widget.LinearLayout activityOptionsLayout
            , android.widget.LinearLayout distanceStatLayout
            , android.widget.LinearLayout liveTrackingCard
            , android.widget.LinearLayout speedStatLayout
            , android.widget.LinearLayout startLayout
            , android.widget.LinearLayout liveTrackingLayout
            , android.widget.LinearLayout stopLayout
            , android.widget.TextView orText
            , android.widget.RelativeLayout statusLayout
            , android.widget.RelativeLayout trackLl
            , android.widget.TextView liveTitleText
            , android.widget.TextView titleText
            , android.widget.TextView manualTitleText
            , android.widget.TextView manualEntryButton
            , android.widget.TextView caloriesText
            , android.widget.TextView tvDistanceTravelled
            , android.widget.EditText stepsInput
            , android.widget.EditText distanceInput
            , android.widget.EditText durationInput
            , android.widget.TextView tvSpeed
            , android.widget.TextView liveTrackingButton
            , android.widget.TextView timerText) {
        // Must come first. The superclass keeps the root view and sizes its observer array from
        // _localFieldCount before these fields are set.
        super(_bindingComponent, _root, _localFieldCount);
        // Every field is final and assigned only here, so no reference can be repointed once the
        // binding is built.
        this.activityDetailLl = activityDetailLl;
        this.activityNameLl = activityNameLl;
        this.bottomContainer = bottomContainer;
        this.startButton = startButton;
        this.stopButton = stopButton;
        this.saveButton = saveButton;
        this.distanceInputLayout = distanceInputLayout;
        this.distanceUnitText = distanceUnitText;
        this.activityIcon = activityIcon;
        this.liveActivityIcon = liveActivityIcon;
        this.manualActivityIcon = manualActivityIcon;
        this.manualEntryCard = manualEntryCard;
        this.manualEntryLayout = manualEntryLayout;
        this.activityOptionsLayout = activityOptionsLayout;
        this.distanceStatLayout = distanceStatLayout;
        this.liveTrackingCard = liveTrackingCard;
        this.speedStatLayout = speedStatLayout;
        this.startLayout = startLayout;
        this.liveTrackingLayout = liveTrackingLayout;
        this.stopLayout = stopLayout;
        this.orText = orText;
        this.statusLayout = statusLayout;
        this.trackLl = trackLl;
        this.liveTitleText = liveTitleText;
        this.titleText = titleText;
        this.manualTitleText = manualTitleText;
        this.manualEntryButton = manualEntryButton;
        this.caloriesText = caloriesText;
        this.tvDistanceTravelled = tvDistanceTravelled;
        this.stepsInput = stepsInput;
        this.distanceInput = distanceInput;
        this.durationInput = durationInput;
        this.tvSpeed = tvSpeed;
        this.liveTrackingButton = liveTrackingButton;
        this.timerText = timerText;
    }

    /**
     * Returns false for every field id, so no observed change ever schedules a rebind of these
     * views.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Rejects every variable by returning false and storing nothing, so setVariable calls on this
     * binding have no effect.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
