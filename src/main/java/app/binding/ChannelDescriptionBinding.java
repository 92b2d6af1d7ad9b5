package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ChannelDescriptionBinding extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.Button btnSave;
    public final android.widget.EditText etDescription;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvDescriptionCounter;

    protected ChannelDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.Button btnSave
            , android.widget.EditText etDescription
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView tvDescriptionCounter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.btnSave = btnSave;
        this.etDescription = etDescription;
        this.title = title;
        this.toolbar = toolbar;
        this.tvDescriptionCounter = tvDescriptionCounter;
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
