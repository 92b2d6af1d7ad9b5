/*
 * Stores the five views of the description editor as public final fields fixed by the constructor:
 * a name label, a character counter, a description input, and cancel and save actions.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// Views of dialog_channel_description.xml (the channel description editor, DialogChannelDescription); the fields are in alphabetical order, as the data-binding compiler writes them.
public abstract class AbstractChannelEditBinding extends ViewDataBinding {

    public final android.widget.TextView cancelButton;
    public final android.widget.TextView channelNameText;
    public final android.widget.TextView charCountText;
    public final android.widget.EditText descriptionInput;
    public final android.widget.TextView saveButton;

    /**
     * Four of the five views are TextViews, so passing them in the wrong order still compiles;
     * only descriptionInput, an EditText, is checked by type.
     */
    protected AbstractChannelEditBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView cancelButton
            , android.widget.TextView channelNameText
            , android.widget.TextView charCountText
            , android.widget.EditText descriptionInput
            , android.widget.TextView saveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.channelNameText = channelNameText;
        this.charCountText = charCountText;
        this.descriptionInput = descriptionInput;
        this.saveButton = saveButton;
    }

    /**
     * Both overrides return false because there are no variables and no observed fields, so this
     * binding never rebinds by itself.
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
