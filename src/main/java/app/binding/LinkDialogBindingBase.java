/*
 * Keeps references to the views of a dialog that collects a name, an email and a password, with
 * confirm and later buttons and a progress bar. A subclass passes the twelve views to the
 * protected constructor, which initialises ViewDataBinding and stores them in final fields. No
 * variables or observable fields are bound, so input is read and written directly through these
 * fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LinkDialogBindingBase extends ViewDataBinding {

    public final android.widget.Button btnLater;
    public final android.widget.Button btnOkLink;
    public final android.widget.EditText editEmail;
    public final android.widget.EditText editName;
    /**
     * Only the password input is typed as TextInputEditText; the email and name inputs are plain
     * EditText. The three ll fields are Material TextInputLayout, and TextInputLayout is where
     * setError and hint calls are made.
     */
    public final com.google.android.material.textfield.TextInputEditText editPassword;
    public final android.widget.TextView linkMsg;
    public final android.widget.TextView linkTitle;
    public final com.google.android.material.textfield.TextInputLayout llEmail;
    public final com.google.android.material.textfield.TextInputLayout llName;
    public final com.google.android.material.textfield.TextInputLayout llPassword;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.ProgressBar progress;

    protected LinkDialogBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button btnLater
            , android.widget.Button btnOkLink
            , android.widget.EditText editEmail
            , android.widget.EditText editName
            , com.google.android.material.textfield.TextInputEditText editPassword
            , android.widget.TextView linkMsg
            , android.widget.TextView linkTitle
            , com.google.android.material.textfield.TextInputLayout llEmail
            , com.google.android.material.textfield.TextInputLayout llName
            , com.google.android.material.textfield.TextInputLayout llPassword
            , android.widget.RelativeLayout rootLayout
            , android.widget.ProgressBar progress) {
        // ViewDataBinding is initialised before any view is stored, since Java requires the super
        // call first.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLater = btnLater;
        this.btnOkLink = btnOkLink;
        this.editEmail = editEmail;
        this.editName = editName;
        this.editPassword = editPassword;
        this.linkMsg = linkMsg;
        this.linkTitle = linkTitle;
        this.llEmail = llEmail;
        this.llName = llName;
        this.llPassword = llPassword;
        this.rootLayout = rootLayout;
        this.progress = progress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Always false, because this binding accepts no layout variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
