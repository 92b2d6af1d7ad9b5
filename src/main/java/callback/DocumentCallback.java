package callback;

/**
 * Handed to FirestoreHelper document readers; no member is called on it in the tree.
 */
public interface DocumentCallback {
}
