package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class Promo5Binding extends ViewDataBinding {

    public final android.widget.RelativeLayout appDetail;
    public final android.widget.ImageView appIcon;
    public final android.widget.ImageView dish;
    public final androidx.cardview.widget.CardView dishCard;
    public final android.widget.LinearLayout llLayout;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView promoAd;
    public final android.widget.RelativeLayout rlAppDetail;
    public final android.widget.RelativeLayout rlP3;
    public final android.widget.TextView title1P1;
    public final android.widget.TextView title1P3;
    public final android.widget.TextView title2;
    public final android.widget.TextView title5;
    public final android.widget.TextView title6;

    protected Promo5Binding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout appDetail
            , android.widget.ImageView appIcon
            , android.widget.ImageView dish
            , androidx.cardview.widget.CardView dishCard
            , android.widget.LinearLayout llLayout
            , android.widget.RelativeLayout rootLayout
            , android.widget.TextView promoAd
            , android.widget.RelativeLayout rlAppDetail
            , android.widget.RelativeLayout rlP3
            , android.widget.TextView title1P1
            , android.widget.TextView title1P3
            , android.widget.TextView title2
            , android.widget.TextView title5
            , android.widget.TextView title6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appDetail = appDetail;
        this.appIcon = appIcon;
        this.dish = dish;
        this.dishCard = dishCard;
        this.llLayout = llLayout;
        this.rootLayout = rootLayout;
        this.promoAd = promoAd;
        this.rlAppDetail = rlAppDetail;
        this.rlP3 = rlP3;
        this.title1P1 = title1P1;
        this.title1P3 = title1P3;
        this.title2 = title2;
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
