package callbacks;

/**
 * Result of an operation that yields a count.
 */
public interface CountCallback {
    /**
     * Success carries only the count; a failure carries its exception.
     */
    void onSuccess(int count);
    void onFailure(Exception e);
}
