package callbacks;

/**
 * Result of an operation that returns nothing.
 */
public interface CompletionCallback {
    /**
     * In the sign-in flow, onFailure gets the exception of the Firebase task.
     */
    void onSuccess();
    void onFailure(Exception e);
}
