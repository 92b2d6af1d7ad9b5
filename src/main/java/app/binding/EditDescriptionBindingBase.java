/*
 * Exposes one screen's views (toolbar, title, an EditText with a counter text, headings, a save
 * card and an ad container) as public final fields on top of the androidx ViewDataBinding base. A
 * subclass passes the inflated views to the protected constructor. The constructor hands the
 * binding bookkeeping to the superclass and then stores each view once. Nothing in this class
 * binds variables or observes fields.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EditDescriptionBindingBase extends ViewDataBinding {

    public final android.widget.LinearLayout adView;
    public final androidx.cardview.widget.CardView cvSaveChanges;
    public final android.widget.EditText etDescription;
    public final android.widget.ImageView ivEditDescription;
    public final android.widget.LinearLayout llDescription;
    public final android.widget.RelativeLayout rrDescEditSave;
    public final android.widget.TextView title;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.TextView tvCounterDescription;
    public final android.widget.TextView tvDescription;
    public final android.widget.TextView tvDescriptionHeading;
    public final android.widget.TextView tvSaveEditChanges;

    /**
     * Views are stored in parameter order with no null check. Several parameters share a type, so
     * a call with two TextViews swapped still compiles but wires each into the wrong field.
     */
    protected EditDescriptionBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout adView
            , androidx.cardview.widget.CardView cvSaveChanges
            , android.widget.EditText etDescription
            , android.widget.ImageView ivEditDescription
            , android.widget.LinearLayout llDescription
            , android.widget.RelativeLayout rrDescEditSave
            , android.widget.TextView title
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.TextView tvCounterDescription
            , android.widget.TextView tvDescription
            , android.widget.TextView tvDescriptionHeading
            , android.widget.TextView tvSaveEditChanges) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.cvSaveChanges = cvSaveChanges;
        this.etDescription = etDescription;
        this.ivEditDescription = ivEditDescription;
        this.llDescription = llDescription;
        this.rrDescEditSave = rrDescEditSave;
        this.title = title;
        this.toolbar = toolbar;
        this.tvCounterDescription = tvCounterDescription;
        this.tvDescription = tvDescription;
        this.tvDescriptionHeading = tvDescriptionHeading;
        this.tvSaveEditChanges = tvSaveEditChanges;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a change on an observed field never marks this binding for
        // re-evaluation.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, so a caller setting a variable gets false and nothing is
        // stored.
        return false;
    }
}
