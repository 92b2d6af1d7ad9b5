package listeners;

import android.view.View;

/**
 * Told when a filter item is clicked, with its current selection state.
 */
public interface FilterClickListener {
    /**
     * position is the index of the clicked filter item in its list.
     */
    void onFilterClick(View view, int position, boolean selected);
}
