/*
 * Holds only an ad LinearLayout and an article RecyclerView, both set once through the protected
 * constructor. The binding has no variables and ignores field changes.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ArticleListBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final androidx.recyclerview.widget.RecyclerView articleList;

    /**
     * adView comes before articleList, and the types differ, so swapping them will not compile.
     */
    protected ArticleListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , androidx.recyclerview.widget.RecyclerView articleList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.articleList = articleList;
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
