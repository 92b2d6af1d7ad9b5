package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BicyclingActivityBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout activityDetailLl;
    public final androidx.cardview.widget.CardView activityNameLl;
    public final android.widget.LinearLayout adView;
    public final android.widget.ImageView buttonStart;
    public final android.widget.ImageView buttonStop;
    public final android.widget.Button buttonTrackBicyclingCalories;
    public final android.widget.LinearLayout cvEnterDistance;
    public final android.widget.TextView distanceUnit;
    public final android.widget.ImageView ivActivityIcon;
    public final android.widget.ImageView ivActivityIconLiveTracking;
    public final android.widget.ImageView ivBicycling;
    public final android.widget.LinearLayout llAlreadyRecorded;
    public final android.widget.RelativeLayout llAlreadyRecordedBicycling;
    public final android.widget.LinearLayout llBicyclingIntroLayout;
    public final android.widget.LinearLayout llDistance;
    public final android.widget.LinearLayout llLiveTracking;
    public final android.widget.LinearLayout llSpeed;
    public final android.widget.LinearLayout llStartRecording;
    public final android.widget.LinearLayout llStartRecordingBicycling;
    public final android.widget.LinearLayout llStopRecording;
    public final android.widget.TextView orText;
    public final android.widget.RelativeLayout rrProgressBar;
    public final android.widget.RelativeLayout trackLl;
    public final android.widget.TextView tvActivityName;
    public final android.widget.TextView tvActivityNameIntroLayout;
    public final android.widget.TextView tvAlreadyCompletedActivityName;
    public final android.widget.TextView tvBicyclingAlreadyCompleted;
    public final android.widget.TextView tvCaloriesBurned;
    public final android.widget.TextView tvDistanceTravelled;
    public final android.widget.EditText tvEnterCaloriesBurnedDirectly;
    public final android.widget.EditText tvEnterDistance;
    public final android.widget.EditText tvEnterTime;
    public final android.widget.TextView tvSpeed;
    public final android.widget.TextView tvStartRecordingBicycling;
    public final android.widget.TextView tvStopWatch;

    protected BicyclingActivityBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout activityDetailLl
            , androidx.cardview.widget.CardView activityNameLl
            , android.widget.LinearLayout adView
            , android.widget.ImageView buttonStart
            , android.widget.ImageView buttonStop
            , android.widget.Button buttonTrackBicyclingCalories
            , android.widget.LinearLayout cvEnterDistance
            , android.widget.TextView distanceUnit
            , android.widget.ImageView ivActivityIcon
            , android.widget.ImageView ivActivityIconLiveTracking
            , android.widget.ImageView ivBicycling
            , android.widget.LinearLayout llAlreadyRecorded
            , android.widget.RelativeLayout llAlreadyRecordedBicycling
            , android.widget.LinearLayout llBicyclingIntroLayout
            , android.widget.LinearLayout llDistance
            , android.widget.LinearLayout llLiveTracking
            , android.widget.LinearLayout llSpeed
            , android.widget.LinearLayout llStartRecording
            , android.widget.LinearLayout llStartRecordingBicycling
            , android.widget.LinearLayout llStopRecording
            , android.widget.TextView orText
            , android.widget.RelativeLayout rrProgressBar
            , android.widget.RelativeLayout trackLl
            , android.widget.TextView tvActivityName
            , android.widget.TextView tvActivityNameIntroLayout
            , android.widget.TextView tvAlreadyCompletedActivityName
            , android.widget.TextView tvBicyclingAlreadyCompleted
            , android.widget.TextView tvCaloriesBurned
            , android.widget.TextView tvDistanceTravelled
            , android.widget.EditText tvEnterCaloriesBurnedDirectly
            , android.widget.EditText tvEnterDistance
            , android.widget.EditText tvEnterTime
            , android.widget.TextView tvSpeed
            , android.widget.TextView tvStartRecordingBicycling
            , android.widget.TextView tvStopWatch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityDetailLl = activityDetailLl;
        this.activityNameLl = activityNameLl;
        this.adView = adView;
        this.buttonStart = buttonStart;
        this.buttonStop = buttonStop;
        this.buttonTrackBicyclingCalories = buttonTrackBicyclingCalories;
        this.cvEnterDistance = cvEnterDistance;
        this.distanceUnit = distanceUnit;
        this.ivActivityIcon = ivActivityIcon;
        this.ivActivityIconLiveTracking = ivActivityIconLiveTracking;
        this.ivBicycling = ivBicycling;
        this.llAlreadyRecorded = llAlreadyRecorded;
        this.llAlreadyRecordedBicycling = llAlreadyRecordedBicycling;
        this.llBicyclingIntroLayout = llBicyclingIntroLayout;
        this.llDistance = llDistance;
        this.llLiveTracking = llLiveTracking;
        this.llSpeed = llSpeed;
        this.llStartRecording = llStartRecording;
        this.llStartRecordingBicycling = llStartRecordingBicycling;
        this.llStopRecording = llStopRecording;
        this.orText = orText;
        this.rrProgressBar = rrProgressBar;
        this.trackLl = trackLl;
        this.tvActivityName = tvActivityName;
        this.tvActivityNameIntroLayout = tvActivityNameIntroLayout;
        this.tvAlreadyCompletedActivityName = tvAlreadyCompletedActivityName;
        this.tvBicyclingAlreadyCompleted = tvBicyclingAlreadyCompleted;
        this.tvCaloriesBurned = tvCaloriesBurned;
        this.tvDistanceTravelled = tvDistanceTravelled;
        this.tvEnterCaloriesBurnedDirectly = tvEnterCaloriesBurnedDirectly;
        this.tvEnterDistance = tvEnterDistance;
        this.tvEnterTime = tvEnterTime;
        this.tvSpeed = tvSpeed;
        this.tvStartRecordingBicycling = tvStartRecordingBicycling;
        this.tvStopWatch = tvStopWatch;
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
