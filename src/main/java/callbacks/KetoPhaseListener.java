package callbacks;

/**
 * Told which keto phase the user selected (-1: none).
 */
public interface KetoPhaseListener {
    /**
     * Callers must handle -1, which stands for no phase selected.
     */
    void onKetoPhaseSelected(int ketoPhase);
}
