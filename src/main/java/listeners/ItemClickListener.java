package listeners;

import android.view.View;

/**
 * Told when a list item is clicked.
 */
public interface ItemClickListener {
    /**
     * position is the index of the clicked item in its list.
     */
    void onItemClick(View view, int position);
}
