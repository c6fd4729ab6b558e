package app.sensor;

/**
 * A listener waiting in {@link ShakeDetector#pendingListeners} for the next shake; the detector
 * drops it once a shake is dispatched.
 */
public interface ShakeCallback {
}
