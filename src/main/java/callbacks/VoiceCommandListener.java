package callbacks;

/**
 * Told when the voice-command permission request has been answered.
 */
public interface VoiceCommandListener {
    /**
     * No result is passed, only that the request has been answered.
     */
    void onVoicePermissionHandled();
}
