/*
 * Holds the views of a Google Fit connection screen: message and note texts, icons and rows for
 * location and physical activity, and a connect control. The protected constructor passes binding
 * setup to ViewDataBinding, then stores each supplied view once in a public final field. Neither
 * binding variables nor observed fields are handled, because both overrides return false.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The class is abstract, so ViewDataBinding's abstract binding methods are left to a concrete
 * subclass.
 */
public abstract class GoogleFitBindingBase extends ViewDataBinding {

    public final android.widget.TextView fitAppMsg;
    public final android.widget.TextView fitAppNote;
    public final android.widget.RelativeLayout fitAppSeparator;
    public final android.widget.TextView fitPhysicalActivity;
    public final android.widget.TextView fitText;
    public final android.widget.TextView googleFitText;
    public final android.widget.ImageView icnFit;
    public final android.widget.ImageView icnFitPhysical;
    public final android.widget.ImageView icnLocation;
    public final android.widget.ImageView icnPhysical;
    public final android.widget.ImageView ivGoogleFitIcon;
    /**
     * This control is a RelativeLayout, not a Button, so click listeners and enabled state are set
     * on the container itself.
     */
    public final android.widget.RelativeLayout connectButton;
    public final android.widget.RelativeLayout llFitPhysical;
    public final android.widget.RelativeLayout llGoogleFitName;
    public final android.widget.RelativeLayout llLocation;
    public final android.widget.RelativeLayout llPhysical;
    public final android.widget.TextView location;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.RelativeLayout noteSeparator;
    public final android.widget.TextView permissionMsg;
    public final android.widget.TextView physicalActivity;

    /**
     * Twenty-one views follow the superclass arguments, eight of them TextViews. A call with two
     * TextViews swapped still compiles but puts the wrong view in each field, and nothing is
     * null-checked.
     */
    protected GoogleFitBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView fitAppMsg
            , android.widget.TextView fitAppNote
            , android.widget.RelativeLayout fitAppSeparator
            , android.widget.TextView fitPhysicalActivity
            , android.widget.TextView fitText
            , android.widget.TextView googleFitText
            , android.widget.ImageView icnFit
            , android.widget.ImageView icnFitPhysical
            , android.widget.ImageView icnLocation
            , android.widget.ImageView icnPhysical
            , android.widget.ImageView ivGoogleFitIcon
            , android.widget.RelativeLayout connectButton
            , android.widget.RelativeLayout llFitPhysical
            , android.widget.RelativeLayout llGoogleFitName
            , android.widget.RelativeLayout llLocation
            , android.widget.RelativeLayout llPhysical
            , android.widget.TextView location
            , android.widget.RelativeLayout rootLayout
            , android.widget.RelativeLayout noteSeparator
            , android.widget.TextView permissionMsg
            , android.widget.TextView physicalActivity) {
        // Java requires this call before any field write. The superclass keeps the root view and
        // sizes its observed-field tracking from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.fitAppMsg = fitAppMsg;
        this.fitAppNote = fitAppNote;
        this.fitAppSeparator = fitAppSeparator;
        this.fitPhysicalActivity = fitPhysicalActivity;
        this.fitText = fitText;
        this.googleFitText = googleFitText;
        this.icnFit = icnFit;
        this.icnFitPhysical = icnFitPhysical;
        this.icnLocation = icnLocation;
        this.icnPhysical = icnPhysical;
        this.ivGoogleFitIcon = ivGoogleFitIcon;
        this.connectButton = connectButton;
        this.llFitPhysical = llFitPhysical;
        this.llGoogleFitName = llGoogleFitName;
        this.llLocation = llLocation;
        this.llPhysical = llPhysical;
        this.location = location;
        this.rootLayout = rootLayout;
        this.noteSeparator = noteSeparator;
        this.permissionMsg = permissionMsg;
        this.physicalActivity = physicalActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false keeps observed changes from ever scheduling a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, so a caller setting one gets false.
        return false;
    }
}
