package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PromoAppBindingBase extends ViewDataBinding {

    public final android.widget.RelativeLayout appDetail;
    public final android.widget.ImageView appIcon;
    public final android.widget.ImageView arrow2;
    public final android.widget.ImageView arrow33;
    public final android.widget.ImageView arrow44;
    public final com.flaviofaria.kenburnsview.KenBurnsView kView;
    public final android.widget.LinearLayout llLayout;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView promoAd;
    public final android.widget.RelativeLayout rlAppDetail;
    public final android.widget.TextView title1;
    public final android.widget.TextView title2;
    public final android.widget.TextView title33;
    public final android.widget.TextView title4;
    public final android.widget.TextView title44;
    public final android.widget.TextView title5;
    public final android.widget.TextView title6;

    protected PromoAppBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout appDetail
            , android.widget.ImageView appIcon
            , android.widget.ImageView arrow2
            , android.widget.ImageView arrow33
            , android.widget.ImageView arrow44
            , com.flaviofaria.kenburnsview.KenBurnsView kView
            , android.widget.LinearLayout llLayout
            , android.widget.RelativeLayout rootLayout
            , android.widget.TextView promoAd
            , android.widget.RelativeLayout rlAppDetail
            , android.widget.TextView title1
            , android.widget.TextView title2
            , android.widget.TextView title33
            , android.widget.TextView title4
            , android.widget.TextView title44
            , android.widget.TextView title5
            , android.widget.TextView title6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appDetail = appDetail;
        this.appIcon = appIcon;
        this.arrow2 = arrow2;
        this.arrow33 = arrow33;
        this.arrow44 = arrow44;
        this.kView = kView;
        this.llLayout = llLayout;
        this.rootLayout = rootLayout;
        this.promoAd = promoAd;
        this.rlAppDetail = rlAppDetail;
        this.title1 = title1;
        this.title2 = title2;
        this.title33 = title33;
        this.title4 = title4;
        this.title44 = title44;
        this.title5 = title5;
        this.title6 = title6;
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
