// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview), not served here: showcases show nothing.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

// Runs its showcases in order. Each is "shown" (nothing appears on screen) and, as there is nothing
// for the user to tap away, dismissed at once; the shown and dismissed listeners hear of both.
public class MaterialShowcaseSequence {

    private final Activity activity;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config;
    private OnSequenceItemShownListener onItemShownListener;
    private OnSequenceItemDismissedListener onItemDismissedListener;

    public MaterialShowcaseSequence(Activity activity) {
        this.activity = activity;
    }

    /**
     * The config is kept but never read or applied to items, unlike the library, where it shapes
     * each showcase.
     */
    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        this.onItemShownListener = listener;
    }

    public void setOnItemDismissedListener(OnSequenceItemDismissedListener listener) {
        this.onItemDismissedListener = listener;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView showcaseView) {
        items.add(showcaseView);
        return this;
    }

    public void start() {
        for (int position = 0; position < items.size(); position++) {
            MaterialShowcaseView item = items.get(position);
            if (onItemShownListener != null) {
                onItemShownListener.onShow(item, position);
            }
            if (onItemDismissedListener != null) {
                onItemDismissedListener.onDismiss(item, position);
            }
        }
    }

    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    public interface OnSequenceItemDismissedListener {
        void onDismiss(MaterialShowcaseView itemView, int position);
    }
}
