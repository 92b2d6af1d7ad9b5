/*
 * Holds typed references to a video player layout: a close image, the root layout, a progress bar,
 * a custom video view and the frame around it. closeButton and loadingView are second names for
 * the same cross and progressBar objects. No variables are declared and no fields are observed.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class VideoPlayerBindingBase extends ViewDataBinding {

    public final android.widget.ImageView cross;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.ProgressBar progressBar;
    public final cc.seltavik.com.chefchili.utils.widget.CustomVideoView videoView;
    public final android.widget.FrameLayout videoViewFm;

    // the names the screen uses for these views
    public final android.widget.ImageView closeButton;
    public final android.widget.ProgressBar loadingView;

    protected VideoPlayerBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView cross
            , android.widget.RelativeLayout rootLayout
            , android.widget.ProgressBar progressBar
            , cc.seltavik.com.chefchili.utils.widget.CustomVideoView videoView
            , android.widget.FrameLayout videoViewFm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cross = cross;
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.videoView = videoView;
        this.videoViewFm = videoViewFm;
        // These are the same view objects as cross and progressBar, not copies. Anything done
        // through either name acts on one view.
        this.closeButton = cross;
        this.loadingView = progressBar;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
