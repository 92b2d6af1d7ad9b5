/*
 * Keeps two views, a CircleImageView named close and an ImageView named promoImage, as final
 * public fields set once by a concrete subclass; both overrides return false, so click handling
 * and image loading are left to callers.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PromoImageBindingBase extends ViewDataBinding {

    public final cc.seltavik.com.chefchili.utils.widget.CircleImageView close;
    public final android.widget.ImageView promoImage;

    protected PromoImageBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , cc.seltavik.com.chefchili.utils.widget.CircleImageView close
            , android.widget.ImageView promoImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.promoImage = promoImage;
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
