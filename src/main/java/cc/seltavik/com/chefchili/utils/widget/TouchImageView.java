/*
 * Pinch gestures go to a scale detector whose listener keeps a running zoom and applies each step
 * to the image matrix around the fingers' focus point. The view claims every touch, so there is no
 * panning or click handling.
 */
package cc.seltavik.com.chefchili.utils.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

// An ImageView that the user zooms with two fingers (1x to 4x).
public class TouchImageView extends AppCompatImageView {

    private final Matrix zoom = new Matrix();
    /**
     * Total zoom so far, kept between 1 and 4.
     */
    private float scale = 1f;
    private ScaleGestureDetector detector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float next = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                // The applied step is the clamped ratio: at scale 3 with a factor of 2, next is 4
                // and the matrix grows by 4/3.
                float factor = next / scale;
                scale = next;
                if (getScaleType() != ScaleType.MATRIX) {
                    // Starting from the matrix the current scale type produced keeps the image
                    // from jumping when the view switches to MATRIX.
                    zoom.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                zoom.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true claims every touch sequence, even when no pinch follows.
        return true;
    }
}
