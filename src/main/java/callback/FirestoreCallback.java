package callback;

import com.google.firebase.firestore.DocumentSnapshot;

/**
 * Result of reading one Firestore document.
 */
public interface FirestoreCallback {
    /**
     * The snapshot handed to onSuccess may be of a document that does not exist.
     */
    void onSuccess(DocumentSnapshot snapshot);
    void onFailure(Exception e);
}
