package callbacks;

/**
 * Start and outcome of a sync task.
 */
public interface SyncCallback {
    void onStart();
    void onSuccess();
    /**
     * A failure carries no exception; BaseNavigationActivity still ends the login as a success on
     * it.
     */
    void onFailure();
}
