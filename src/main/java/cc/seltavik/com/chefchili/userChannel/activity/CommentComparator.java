/*
 * Sorts CommentItem objects in ascending order of their timestamp strings, read as long integers.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import java.util.Comparator;

import model.CommentItem;

// Orders comments by their time (the list shows the newest first, reversed).
class CommentComparator implements Comparator<CommentItem> {
    final CommentAddListener listener;

    CommentComparator(CommentAddListener listener) {
        this.listener = listener;
    }

    @Override
    public int compare(CommentItem first, CommentItem second) {
        return Long.compare(toTime(first.getTimestamp()), toTime(second.getTimestamp()));
    }

    /**
     * A timestamp that is null or not a whole number, such as "abc" or "12.5", counts as 0 and so
     * sorts before every positive time.
     */
    private static long toTime(String timestamp) {
        try {
            return Long.parseLong(timestamp);
        } catch (Exception e) {
            return 0;
        }
    }
}
