/*
 * Adds no behavior to VideoView; both constructors only pass on, the attribute one letting layouts
 * inflate it.
 */
package cc.seltavik.com.chefchili.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

// The VideoView the video layouts use.
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
