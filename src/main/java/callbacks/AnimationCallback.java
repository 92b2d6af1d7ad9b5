package callbacks;

/**
 * Told when a click/press animation starts and when it has ended.
 */
public interface AnimationCallback {
    /**
     * ApplianceClickCallback disables its list here until the animation ends.
     */
    void onAnimationStart();
    void onAnimationEnd();
}
