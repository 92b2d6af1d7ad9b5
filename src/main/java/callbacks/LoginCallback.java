package callbacks;

/**
 * Progress and outcome of a login flow.
 */
public interface LoginCallback {
    void start();
    void onLoginSuccess();
    void onLoginFailed();
    /**
     * BaseNavigationActivity reports steps 101 to 103, each with a result of 100 (done) or -1
     * (failed).
     */
    void onStepFinished(int step, int resultType);
}
