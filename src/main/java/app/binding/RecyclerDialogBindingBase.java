/*
 * Gives typed, final access to the four views of a dialog layout built around a RecyclerView. The
 * views are set once through the constructor on top of the data binding library's ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerDialogBindingBase extends ViewDataBinding {

    public final android.widget.ImageView close;
    public final android.widget.RelativeLayout rootLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.TextView title;

    protected RecyclerDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView close
            , android.widget.RelativeLayout rootLayout
            , androidx.recyclerview.widget.RecyclerView recyclerView
            , android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for every id tells the library that no layout variable is accepted, so
        // setting one has no effect on these views.
        return false;
    }
}
