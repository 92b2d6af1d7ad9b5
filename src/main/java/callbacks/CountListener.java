package callbacks;

import android.view.View;

/**
 * Told when an item was added to or removed from a counted selection.
 */
public interface CountListener {
    /**
     * view is the item's view; added tells whether the item joined or left the selection.
     */
    void onCountChanged(View view, int count, boolean added);
}
