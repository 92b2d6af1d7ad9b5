package listeners;

/**
 * Told when an animation has ended.
 */
public interface AnimationEndListener {
    /**
     * Called once the animation is over; follow-up UI work belongs here.
     */
    void onAnimationEnd();
}
