package callbacks;

/**
 * The option a user picked in a dialog.
 */
public interface ChoiceCallback {
    /**
     * Each dialog sets its own numbering of the choices; this interface does not.
     */
    void onChoice(int choice);
}
