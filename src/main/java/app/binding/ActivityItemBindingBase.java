package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityItemBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final androidx.fragment.app.FragmentContainerView chefchiliPromo;
    public final androidx.cardview.widget.CardView chefchiliPromoLl;
    public final android.widget.RelativeLayout chefchiliPromoLl2;
    public final android.widget.ImageView ivActivityIcon;
    public final android.widget.ImageView ivCaloriesIcon;
    public final android.widget.ImageView ivDistanceIcon;
    public final android.widget.ImageView ivSpeedIcon;
    public final android.widget.ImageView ivTimeIcon;
    public final android.widget.LinearLayout mainLayout;
    public final android.widget.ImageView promoClose;
    public final android.widget.RelativeLayout rrDistanceDetails;
    public final android.widget.RelativeLayout rrSpeedDetails;
    public final android.widget.RelativeLayout rrTimeDetails;
    public final android.widget.TextView tvActivityName;
    public final android.widget.TextView tvCaloriesBurned;
    public final android.widget.TextView tvDate;
    public final android.widget.TextView tvDistance;
    public final android.widget.TextView tvDistanceValue;
    public final android.widget.TextView tvSpeed;
    public final android.widget.TextView tvSpeedValue;
    public final android.widget.TextView tvTime;
    public final android.widget.TextView tvTimeValue;

    protected ActivityItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , androidx.fragment.app.FragmentContainerView chefchiliPromo
            , androidx.cardview.widget.CardView chefchiliPromoLl
            , android.widget.RelativeLayout chefchiliPromoLl2
            , android.widget.ImageView ivActivityIcon
            , android.widget.ImageView ivCaloriesIcon
            , android.widget.ImageView ivDistanceIcon
            , android.widget.ImageView ivSpeedIcon
            , android.widget.ImageView ivTimeIcon
            , android.widget.LinearLayout mainLayout
            , android.widget.ImageView promoClose
            , android.widget.RelativeLayout rrDistanceDetails
            , android.widget.RelativeLayout rrSpeedDetails
            , android.widget.RelativeLayout rrTimeDetails
            , android.widget.TextView tvActivityName
            , android.widget.TextView tvCaloriesBurned
            , android.widget.TextView tvDate
            , android.widget.TextView tvDistance
            , android.widget.TextView tvDistanceValue
            , android.widget.TextView tvSpeed
            , android.widget.TextView tvSpeedValue
            , android.widget.TextView tvTime
            , android.widget.TextView tvTimeValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.chefchiliPromo = chefchiliPromo;
        this.chefchiliPromoLl = chefchiliPromoLl;
        this.chefchiliPromoLl2 = chefchiliPromoLl2;
        this.ivActivityIcon = ivActivityIcon;
        this.ivCaloriesIcon = ivCaloriesIcon;
        this.ivDistanceIcon = ivDistanceIcon;
        this.ivSpeedIcon = ivSpeedIcon;
        this.ivTimeIcon = ivTimeIcon;
        this.mainLayout = mainLayout;
        this.promoClose = promoClose;
        this.rrDistanceDetails = rrDistanceDetails;
        this.rrSpeedDetails = rrSpeedDetails;
        this.rrTimeDetails = rrTimeDetails;
        this.tvActivityName = tvActivityName;
        this.tvCaloriesBurned = tvCaloriesBurned;
        this.tvDate = tvDate;
        this.tvDistance = tvDistance;
        this.tvDistanceValue = tvDistanceValue;
        this.tvSpeed = tvSpeed;
        this.tvSpeedValue = tvSpeedValue;
        this.tvTime = tvTime;
        this.tvTimeValue = tvTimeValue;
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
