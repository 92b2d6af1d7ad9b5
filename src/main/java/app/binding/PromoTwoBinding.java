/*
 * Holds six views as final public fields: an overlay LinearLayout, an ImageView, three TextViews
 * and a CustomVideoView. A subclass supplies them once through the protected constructor; both
 * overrides return false, so no binding expressions touch them.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

// Views of chefchili_promo2_fragment.xml (the video promo page, PromoTwoFragment); the fields are in alphabetical order, as the data-binding compiler writes them.
public abstract class PromoTwoBinding extends ViewDataBinding {

    public final android.widget.LinearLayout overlay;
    public final android.widget.ImageView pulseView;
    public final android.widget.TextView scriptText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView titleText;
    /**
     * videoView is a CustomVideoView from the app's widget package; the binding only stores it, so
     * starting playback and releasing it fall to the code that holds the binding.
     */
    public final cc.seltavik.com.chefchili.utils.widget.CustomVideoView videoView;

    /**
     * Three TextView parameters come back to back, so their order must match the subclass's call
     * exactly.
     */
    protected PromoTwoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout overlay
            , android.widget.ImageView pulseView
            , android.widget.TextView scriptText
            , android.widget.TextView subtitleText
            , android.widget.TextView titleText
            , cc.seltavik.com.chefchili.utils.widget.CustomVideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlay = overlay;
        this.pulseView = pulseView;
        this.scriptText = scriptText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.videoView = videoView;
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
