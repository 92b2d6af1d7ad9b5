package callbacks;

import java.util.ArrayList;

/**
 * Result of a Firestore query that yields a list.
 */
public interface FirestoreListener {
    void onSuccess(ArrayList list);
    /**
     * A failure carries no exception, unlike most of these callbacks.
     */
    void onFailure();
}
