/*
 * Turns touches on a row's drag handle into a reorder. A press on the handle records the start row
 * and tells the listener, moves are swallowed while that drag lasts, and a release reports the
 * drop row to the listener and then refreshes the adapter. The listener object has to be the
 * list's adapter as well, and a BaseAdapter.
 */
package cc.seltavik.com.chefchili.utils.dragndroplist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

// A ListView whose rows are reordered by dragging their handle to another row.
public class DragNDropListView extends ListView {

    private DragListener dragListener;
    /**
     * Row the active drag started on, or INVALID_POSITION when no drag is in progress; the move
     * and release cases act only while it holds a row.
     */
    private int dragFrom = INVALID_POSITION;

    public DragNDropListView(Context context) {
        super(context);
    }

    public DragNDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragNDropAdapter(DragListener adapter) {
        this.dragListener = adapter;
        // The cast requires the listener to implement ListAdapter too, so the listener and the
        // shown adapter are always the same object.
        setAdapter((ListAdapter) adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragListener == null) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int position = pointToPosition(x, y);
                // pointToPosition gives an adapter position, while getChildAt counts only visible
                // children, hence the offset by the first visible position.
                View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                View handle = row == null ? null : row.findViewById(dragListener.getDragHandleId());
                // Only the handle's horizontal span is tested; a press elsewhere on the row falls
                // through to normal ListView handling, so taps and scrolling keep working.
                if (handle != null && x >= handle.getLeft() && x <= handle.getRight()) {
                    dragFrom = position;
                    dragListener.onItemDrag(this, row, position, getItemIdAtPosition(position));
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragFrom != INVALID_POSITION) {
                    // Consuming moves during a drag keeps the ListView from scrolling under the
                    // finger.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancel is treated like a release: the drop is still reported at the last point.
            case MotionEvent.ACTION_CANCEL:
                if (dragFrom != INVALID_POSITION) {
                    int to = pointToPosition(x, y);
                    if (to == INVALID_POSITION) {
                        // A release outside any row goes to an end: above the list (y < 0) to row
                        // 0, otherwise to the last row, e.g. 9 in a list of 10.
                        to = y < 0 ? 0 : getCount() - 1;
                    }
                    View view = getChildAt(dragFrom - getFirstVisiblePosition());
                    dragListener.onItemDrop(this, view, dragFrom, to, getItemIdAtPosition(dragFrom));
                    // Cleared so the next press can start a new drag; the refresh then redraws the
                    // rows in the order the listener has set.
                    dragFrom = INVALID_POSITION;
                    ((BaseAdapter) getAdapter()).notifyDataSetChanged();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
