/*
 * Holds typed references to the views of a yoga screen layout: an ad container, a data layout, a
 * title and toolbar, two lists each with a heading text, and a top background layout. A concrete
 * binding finds the views and hands them to the constructor, which stores each one unchanged. With
 * no variables or observed fields, setVariable and onFieldChange always return false.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class YogaFragmentBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final android.widget.RelativeLayout dataLayout;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final androidx.recyclerview.widget.RecyclerView type1List;
    public final android.widget.TextView type1Text;
    public final androidx.recyclerview.widget.RecyclerView type2List;
    public final android.widget.TextView type2Text;
    public final android.widget.LinearLayout yogaTopBg;

    protected YogaFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , android.widget.RelativeLayout dataLayout
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , androidx.recyclerview.widget.RecyclerView type1List
            , android.widget.TextView type1Text
            , androidx.recyclerview.widget.RecyclerView type2List
            , android.widget.TextView type2Text
            , android.widget.LinearLayout yogaTopBg) {
        // _localFieldCount is passed through unchanged; the subclass chooses how many observable
        // fields to reserve.
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.dataLayout = dataLayout;
        this.title = title;
        this.toolbar = toolbar;
        this.type1List = type1List;
        this.type1Text = type1Text;
        this.type2List = type2List;
        this.type2Text = type2Text;
        this.yogaTopBg = yogaTopBg;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, because the layout declares no variables.
        return false;
    }
}
