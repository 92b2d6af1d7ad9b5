/*
 * Holds a screen's article RecyclerView, an ad container and a promotional block. That block is a
 * FragmentContainerView inside a CardView and a RelativeLayout, with a close ImageView. Everything
 * is set once through the protected constructor into final fields. The binding binds no variables
 * and never rebinds on field changes.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ArticleListBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final androidx.recyclerview.widget.RecyclerView articleList;
    /**
     * A FragmentContainerView only reserves space. Its content is whatever fragment a
     * FragmentManager places there, so this field alone shows nothing.
     */
    public final androidx.fragment.app.FragmentContainerView chefchiliPromo;
    public final androidx.cardview.widget.CardView chefchiliPromoLl;
    public final android.widget.RelativeLayout chefchiliPromoLl2;
    /**
     * The ImageView for closing the promotional block. Hiding the block, and the fragment inside
     * it, is left to whoever handles its clicks.
     */
    public final android.widget.ImageView promoClose;

    /**
     * Arguments are positional and must follow the field order. No null check is made.
     */
    protected ArticleListBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , androidx.recyclerview.widget.RecyclerView articleList
            , androidx.fragment.app.FragmentContainerView chefchiliPromo
            , androidx.cardview.widget.CardView chefchiliPromoLl
            , android.widget.RelativeLayout chefchiliPromoLl2
            , android.widget.ImageView promoClose) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.articleList = articleList;
        this.chefchiliPromo = chefchiliPromo;
        this.chefchiliPromoLl = chefchiliPromoLl;
        this.chefchiliPromoLl2 = chefchiliPromoLl2;
        this.promoClose = promoClose;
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
