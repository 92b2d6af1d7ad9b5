package d2;

/**
 * Receives whether the account is marked as deleted.
 */
public interface DeleteStatusCallback {
    /**
     * Called once the account's deleted flag is known; true means it is marked deleted.
     */
    void onResult(boolean isDeleted);
}
