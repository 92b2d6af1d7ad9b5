/*
 * Holds typed references to the views of an activity detail layout: icon ImageViews for calories,
 * distance, speed and time, TextViews for distance, speed, time and a time value, a time-details
 * row, a main layout and an ad container, plus further views under short field names. A concrete
 * subclass passes all twenty-three views, and the constructor stores each one unchanged. No data
 * is bound.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityItemBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final androidx.fragment.app.FragmentContainerView w;
    public final androidx.cardview.widget.CardView x;
    public final android.widget.RelativeLayout chefchiliPromoLl2;
    public final android.widget.ImageView z;
    public final android.widget.ImageView ivCaloriesIcon;
    public final android.widget.ImageView ivDistanceIcon;
    public final android.widget.ImageView ivSpeedIcon;
    public final android.widget.ImageView ivTimeIcon;
    public final android.widget.LinearLayout mainLayout;
    public final android.widget.ImageView F;
    public final android.widget.RelativeLayout G;
    public final android.widget.RelativeLayout H;
    public final android.widget.RelativeLayout rrTimeDetails;
    public final android.widget.TextView J;
    public final android.widget.TextView K;
    public final android.widget.TextView L;
    public final android.widget.TextView tvDistance;
    public final android.widget.TextView N;
    public final android.widget.TextView tvSpeed;
    public final android.widget.TextView P;
    public final android.widget.TextView tvTime;
    public final android.widget.TextView tvTimeValue;

    /**
     * Each view lands in the field declared at the same position. Runs of same-typed parameters
     * accept a misordered call without a compile error: the five ImageViews from z to ivTimeIcon,
     * the RelativeLayouts G, H and rrTimeDetails, and the nine TextViews from J to tvTimeValue.
     * Keep a subclass's argument list aligned with this one.
     */
    protected ActivityItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , androidx.fragment.app.FragmentContainerView w
            , androidx.cardview.widget.CardView x
            , android.widget.RelativeLayout chefchiliPromoLl2
            , android.widget.ImageView z
            , android.widget.ImageView ivCaloriesIcon
            , android.widget.ImageView ivDistanceIcon
            , android.widget.ImageView ivSpeedIcon
            , android.widget.ImageView ivTimeIcon
            , android.widget.LinearLayout mainLayout
            , android.widget.ImageView F
            , android.widget.RelativeLayout G
            , android.widget.RelativeLayout H
            , android.widget.RelativeLayout rrTimeDetails
            , android.widget.TextView J
            , android.widget.TextView K
            , android.widget.TextView L
            , android.widget.TextView tvDistance
            , android.widget.TextView N
            , android.widget.TextView tvSpeed
            , android.widget.TextView P
            , android.widget.TextView tvTime
            , android.widget.TextView tvTimeValue) {
        // The base constructor receives the root and the subclass's local field count before any
        // view field is set; Java requires it to come first.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.w = w;
        this.x = x;
        this.chefchiliPromoLl2 = chefchiliPromoLl2;
        this.z = z;
        this.ivCaloriesIcon = ivCaloriesIcon;
        this.ivDistanceIcon = ivDistanceIcon;
        this.ivSpeedIcon = ivSpeedIcon;
        this.ivTimeIcon = ivTimeIcon;
        this.mainLayout = mainLayout;
        this.F = F;
        this.G = G;
        this.H = H;
        this.rrTimeDetails = rrTimeDetails;
        this.J = J;
        this.K = K;
        this.L = L;
        this.tvDistance = tvDistance;
        this.N = N;
        this.tvSpeed = tvSpeed;
        this.P = P;
        this.tvTime = tvTime;
        this.tvTimeValue = tvTimeValue;
    }

    /**
     * No fields are observed, so every field change is reported as needing no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No variables are declared; every id, known or not, gets false and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
