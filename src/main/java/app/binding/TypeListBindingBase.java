/*
 * Holds typed references to the views of a list layout: an ad container, the main layout, a tile
 * icon and tile text, and the type list. A concrete binding finds these views and passes them to
 * the constructor. No variables are declared and no fields are observed, so both overrides return
 * false.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TypeListBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.LinearLayout mainLayout;
    public final android.widget.ImageView tileIcon;
    public final android.widget.TextView tileText;
    public final androidx.recyclerview.widget.RecyclerView typeList;

    protected TypeListBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.LinearLayout mainLayout
            , android.widget.ImageView tileIcon
            , android.widget.TextView tileText
            , androidx.recyclerview.widget.RecyclerView typeList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.mainLayout = mainLayout;
        this.tileIcon = tileIcon;
        this.tileText = tileText;
        this.typeList = typeList;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
