/*
 * Holds the views of a full-screen image screen for a concrete subclass to fill: a zoomable
 * TouchImageView inside a RelativeLayout root, and a close button. The binding has no variables or
 * observable fields, so both overrides return false.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageDisplayBinding extends ViewDataBinding {

    public final cc.seltavik.com.chefchili.utils.widget.TouchImageView imgDisplay;
    public final android.widget.RelativeLayout rootLayout;
    // the names the full-screen viewers use: the image, and the close button (@id/cross)
    public final cc.seltavik.com.chefchili.utils.widget.TouchImageView imageView;
    public final android.widget.ImageView closeButton;

    protected AbstractImageDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount
            , cc.seltavik.com.chefchili.utils.widget.TouchImageView imgDisplay
            , android.widget.RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgDisplay = imgDisplay;
        this.rootLayout = rootLayout;
        // Same object as imgDisplay, not a copy, so a change made through either field reaches the
        // one view.
        this.imageView = imgDisplay;
        // Looked up on the root by id rather than passed in by the subclass; null if the inflated
        // layout has no view with that id.
        this.closeButton = _root.findViewById(com.seltavik.cc.northIndia.R.id.cross);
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
