/*
 * Holds the five views of an account options panel: logout, delete-account and cancel buttons, a
 * title and a root layout. Each is stored once in a public final field, and the binding takes no
 * variables and observes no fields, so both overrides return false.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractAccountOptionsBinding extends ViewDataBinding {

    public final android.widget.Button btnCancel;
    public final android.widget.Button btnDeleteAccount;
    public final android.widget.Button btnLogout;
    public final android.widget.TextView linkTitle;
    public final android.widget.RelativeLayout rootLayout;

    /**
     * Parameters follow the field order, so a layout change must update both together.
     */
    protected AbstractAccountOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button btnCancel
            , android.widget.Button btnDeleteAccount
            , android.widget.Button btnLogout
            , android.widget.TextView linkTitle
            , android.widget.RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnDeleteAccount = btnDeleteAccount;
        this.btnLogout = btnLogout;
        this.linkTitle = linkTitle;
        this.rootLayout = rootLayout;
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
