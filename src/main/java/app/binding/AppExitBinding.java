/*
 * Holds the views of an exit prompt: title and message texts, a confirm and a postpone button, and
 * a banner ad with its wrapping layout. Each view is handed to the protected constructor and kept
 * in a final field. No variables are bound and no field changes are observed.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AppExitBinding extends ViewDataBinding {

    /**
     * A Google Mobile Ads AdView, unlike adViewLayout, which is an ordinary LinearLayout. This
     * class loads no ad and handles none of the AdView's pause, resume or destroy calls, so the
     * code holding the binding must do that.
     */
    public final com.google.android.gms.ads.AdView adView;
    public final android.widget.LinearLayout adViewLayout;
    public final android.widget.Button exitLater;
    public final android.widget.TextView exitMsg;
    public final android.widget.TextView exitTitle;
    public final android.widget.Button exitYes;
    public final android.widget.RelativeLayout rootLayout;

    /**
     * Both Buttons and both TextViews sit next to each other in this list, so passing them in the
     * wrong order compiles but swaps the views.
     */
    protected AppExitBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.gms.ads.AdView adView
            , android.widget.LinearLayout adViewLayout
            , android.widget.Button exitLater
            , android.widget.TextView exitMsg
            , android.widget.TextView exitTitle
            , android.widget.Button exitYes
            , android.widget.RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.adViewLayout = adViewLayout;
        this.exitLater = exitLater;
        this.exitMsg = exitMsg;
        this.exitTitle = exitTitle;
        this.exitYes = exitYes;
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
