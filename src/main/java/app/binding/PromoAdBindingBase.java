package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PromoAdBindingBase extends ViewDataBinding {

    public final android.widget.RelativeLayout appDetail;
    public final android.widget.ImageView appIcon;
    public final android.widget.ImageView ivCounter;
    public final com.flaviofaria.kenburnsview.KenBurnsView kView;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ImageView postImg;
    public final android.widget.RelativeLayout postImgLl;
    public final android.widget.TextView promoAd;
    public final android.widget.RelativeLayout rlCounter;
    public final android.widget.TextView title1;
    public final android.widget.TextView title2;
    public final android.widget.TextView title3;
    public final android.widget.TextView title4;
    public final android.widget.TextView title5;
    public final android.widget.TextView title6;
    public final android.widget.LinearLayout titleLl;
    public final android.widget.TextView tvCounter;

    protected PromoAdBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout appDetail
            , android.widget.ImageView appIcon
            , android.widget.ImageView ivCounter
            , com.flaviofaria.kenburnsview.KenBurnsView kView
            , android.widget.LinearLayout rootLayout
            , android.widget.ImageView postImg
            , android.widget.RelativeLayout postImgLl
            , android.widget.TextView promoAd
            , android.widget.RelativeLayout rlCounter
            , android.widget.TextView title1
            , android.widget.TextView title2
            , android.widget.TextView title3
            , android.widget.TextView title4
            , android.widget.TextView title5
            , android.widget.TextView title6
            , android.widget.LinearLayout titleLl
            , android.widget.TextView tvCounter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appDetail = appDetail;
        this.appIcon = appIcon;
        this.ivCounter = ivCounter;
        this.kView = kView;
        this.rootLayout = rootLayout;
        this.postImg = postImg;
        this.postImgLl = postImgLl;
        this.promoAd = promoAd;
        this.rlCounter = rlCounter;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.title5 = title5;
        this.title6 = title6;
        this.titleLl = titleLl;
        this.tvCounter = tvCounter;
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
