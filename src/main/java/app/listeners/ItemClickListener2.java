package app.listeners;

import android.view.View;

/**
 * Told when a list item is clicked, with a flag.
 */
public interface ItemClickListener2 {
    /**
     * The flag is passed along with the click position.
     */
    void onItemClick(View view, int position, boolean selected);
}
