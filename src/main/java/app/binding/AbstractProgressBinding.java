/*
 * Wraps a layout whose one named view is a ProgressBar, stored as the subclass passes it. No data
 * is bound, so field changes and variables are refused with false.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractProgressBinding extends ViewDataBinding {

    public final android.widget.ProgressBar progressBar;

    protected AbstractProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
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
