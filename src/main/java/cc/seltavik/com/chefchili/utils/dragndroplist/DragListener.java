package cc.seltavik.com.chefchili.utils.dragndroplist;

import android.view.View;

// An adapter of a DragNDropListView: it names the drag handle and hears where a row is dropped.
public interface DragListener {

    void onItemDrag(DragNDropListView listView, View view, int position, long id);

    void onItemDrop(DragNDropListView listView, View view, int from, int to, long id);

    /**
     * Id of the row's child view whose horizontal span starts a drag.
     */
    int getDragHandleId();
}
