package callbacks;

/**
 * Result of an operation that yields up and down vote counts.
 */
public interface CountCallback2 {
    /**
     * The up and down counts arrive together in a single call.
     */
    void onSuccess(int upCount, int downCount);
    void onFailure(Exception e);
}
