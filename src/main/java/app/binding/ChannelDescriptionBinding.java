/*
 * Keeps six views of one layout in public final fields: a LinearLayout, a Button, an EditText, two
 * TextViews and a Toolbar. The protected constructor fills them after handing its first three
 * arguments to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ChannelDescriptionBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.Button saveButton;
    public final android.widget.EditText descriptionInput;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView characterCount;

    protected ChannelDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.Button saveButton
            , android.widget.EditText descriptionInput
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView characterCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.saveButton = saveButton;
        this.descriptionInput = descriptionInput;
        this.title = title;
        this.toolbar = toolbar;
        this.characterCount = characterCount;
    }

    /**
     * Both overrides return false for every input, so no field change triggers a rebind and no
     * variable is accepted. The views are driven only by the code holding the binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
