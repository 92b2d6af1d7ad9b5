/*
 * Keeps direct references to a simple dialog's views: title, message and description text, an
 * accept button and a dismiss button. All of them are passed into the protected constructor and
 * held in final fields. The binding takes no layout variables and ignores observable field
 * changes.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AlertDialogBindingBase extends ViewDataBinding {

    public final android.widget.TextView alertDesc;
    public final android.widget.Button alertGetButton;
    public final android.widget.TextView alertMsg;
    public final android.widget.Button alertNotNowButton;
    public final android.widget.TextView alertTitle;
    public final android.widget.LinearLayout ll;

    /**
     * TextView and Button parameters alternate, so swapping two of the same type still compiles
     * but wires the wrong view. Nulls are stored as given.
     */
    protected AlertDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView alertDesc
            , android.widget.Button alertGetButton
            , android.widget.TextView alertMsg
            , android.widget.Button alertNotNowButton
            , android.widget.TextView alertTitle
            , android.widget.LinearLayout ll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alertDesc = alertDesc;
        this.alertGetButton = alertGetButton;
        this.alertMsg = alertMsg;
        this.alertNotNowButton = alertNotNowButton;
        this.alertTitle = alertTitle;
        this.ll = ll;
    }

    /**
     * Always false, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every variable is reported as unused and dropped.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
