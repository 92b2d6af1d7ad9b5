package callback;

/**
 * Receives whether the signed-in account is marked as deleted.
 */
public interface UserDataCallback {
    /**
     * Only the deleted flag is passed, not the user's data.
     */
    void onResult(boolean isUserDeleted);
}
