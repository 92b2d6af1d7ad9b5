/*
 * Holds typed references to a player layout: a parent layout, an inner player layout and a
 * YouTubePlayerView from the android-youtube-player library. playerContainer and playerFrame are
 * second names for rlParent and playerLl, pointing to the same view objects. No variables are
 * declared and no fields are observed.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class YoutubePlayerBase extends ViewDataBinding {

    public final android.widget.RelativeLayout rlParent;
    public final android.widget.RelativeLayout playerLl;
    public final com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView youtubePlayerView;

    // the names the screen uses for these views
    public final android.widget.RelativeLayout playerContainer;
    public final android.widget.RelativeLayout playerFrame;

    protected YoutubePlayerBase(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout rlParent
            , android.widget.RelativeLayout playerLl
            , com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView youtubePlayerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlParent = rlParent;
        this.playerLl = playerLl;
        this.youtubePlayerView = youtubePlayerView;
        // These are aliases, not copies: playerContainer is rlParent and playerFrame is playerLl.
        this.playerContainer = rlParent;
        this.playerFrame = playerLl;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This is false for every id; the layout has no variables to set.
        return false;
    }
}
