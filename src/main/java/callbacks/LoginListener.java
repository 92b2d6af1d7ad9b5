package callbacks;

/**
 * Progress and outcome of the login dialog.
 */
public interface LoginListener {
    void start();
    void onLoginSuccess();
    void onCancel();
    /**
     * BaseNavigationActivity passes only failed steps here, as (step, -1).
     */
    void onError(int resultCode, int error);
}
