package app.split;

/**
 * Told when the animation that closes split-screen mode has ended.
 */
public interface SplitScreenAnimationCallback {
    void onSplitScreenModeCloseAnimationEnd();
}
