// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview), not served here: showcases show nothing.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

// A showcase that is never attached to the screen: it only keeps what the builder set.
public class MaterialShowcaseView extends FrameLayout {

    private View target;
    private CharSequence titleText;
    private int titleTextColor;
    private CharSequence contentText;
    private int contentTextColor;
    private CharSequence dismissText;
    private int dismissTextColor;
    private Typeface dismissStyle;
    private boolean targetTouchable;
    private boolean dismissOnTargetTouch;
    private boolean rectangleShape;

    /**
     * This constructor makes only an empty FrameLayout and adds no child views, unlike the
     * library's constructor, which inflates the layout that holds the title, content and dismiss
     * views.
     */
    public MaterialShowcaseView(Activity activity) {
        super(activity);
    }

    public static class Builder {

        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            showcaseView.titleText = text;
            return this;
        }

        public Builder setTitleTextColor(int color) {
            showcaseView.titleTextColor = color;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.contentText = text;
            return this;
        }

        public Builder setContentTextColor(int color) {
            showcaseView.contentTextColor = color;
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            showcaseView.dismissText = text;
            return this;
        }

        public Builder setDismissTextColor(int color) {
            showcaseView.dismissTextColor = color;
            return this;
        }

        public Builder setDismissStyle(Typeface style) {
            showcaseView.dismissStyle = style;
            return this;
        }

        public Builder setTargetTouchable(boolean targetTouchable) {
            showcaseView.targetTouchable = targetTouchable;
            return this;
        }

        public Builder setDismissOnTargetTouch(boolean dismissOnTargetTouch) {
            showcaseView.dismissOnTargetTouch = dismissOnTargetTouch;
            return this;
        }

        public Builder withRectangleShape() {
            showcaseView.rectangleShape = true;
            return this;
        }

        public MaterialShowcaseView build() {
            return showcaseView;
        }
    }
}
