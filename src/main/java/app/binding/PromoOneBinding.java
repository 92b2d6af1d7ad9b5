/*
 * Gives five views typed final fields, filled once through the protected constructor; both
 * overrides return false, so nothing is bound or observed.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// Views of chefchili_promo1_fragment.xml (the first promo page, PromoOneFragment); the fields are in alphabetical order, as the data-binding compiler writes them.
public abstract class PromoOneBinding extends ViewDataBinding {

    public final com.flaviofaria.kenburnsview.KenBurnsView animatedImage;
    public final android.widget.TextView bodyText;
    public final android.widget.ImageView pulseView;
    public final android.widget.TextView scriptText;
    public final android.widget.TextView titleText;

    /**
     * PromoAdBinding calls this with bindings[1], [3], [5], [4], [2] and a field count of 0; since
     * slot 3 holds R.id.body_text and slot 2 R.id.title_text, bodyText and titleText get the right
     * views only while this parameter order and that call agree.
     */
    protected PromoOneBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.flaviofaria.kenburnsview.KenBurnsView animatedImage
            , android.widget.TextView bodyText
            , android.widget.ImageView pulseView
            , android.widget.TextView scriptText
            , android.widget.TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animatedImage = animatedImage;
        this.bodyText = bodyText;
        this.pulseView = pulseView;
        this.scriptText = scriptText;
        this.titleText = titleText;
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
