package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SyncReviewBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView noReview;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.RelativeLayout syncProgressLayout;
    public final androidx.recyclerview.widget.RecyclerView userRecycler;

    protected SyncReviewBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.RelativeLayout rootLayout
            , android.widget.TextView noReview
            , android.widget.ProgressBar progressBar
            , android.widget.RelativeLayout syncProgressLayout
            , androidx.recyclerview.widget.RecyclerView userRecycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.rootLayout = rootLayout;
        this.noReview = noReview;
        this.progressBar = progressBar;
        this.syncProgressLayout = syncProgressLayout;
        this.userRecycler = userRecycler;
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
