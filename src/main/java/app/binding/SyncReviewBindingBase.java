/*
 * Holds typed references to the views of a layout with an ad container, a root layout, an
 * empty-state text, a progress bar, a sync progress layout and a reviews list. A concrete binding
 * finds these views and passes them to the constructor. The layout declares no variables and
 * observes no fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SyncReviewBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView emptyText;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RelativeLayout syncProgressLayout;
    public final androidx.recyclerview.widget.RecyclerView reviewsRecycler;

    protected SyncReviewBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.RelativeLayout rootLayout
            , android.widget.TextView emptyText
            , android.widget.ProgressBar progressBar
            , android.widget.RelativeLayout syncProgressLayout
            , androidx.recyclerview.widget.RecyclerView reviewsRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.rootLayout = rootLayout;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
        this.syncProgressLayout = syncProgressLayout;
        this.reviewsRecycler = reviewsRecycler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This returns false for every variable id, because the layout declares none, so a caller
        // learns that nothing was accepted.
        return false;
    }
}
