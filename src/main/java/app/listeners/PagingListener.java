package app.listeners;

/**
 * Told when the first or the last item of a list is bound.
 */
public interface PagingListener {
    /**
     * Both methods receive the position that was just bound.
     */
    void onFirstItemBound(int position);
    void onLastItemBound(int position);
}
