package cast;

/**
 * The player presenter as the portrait top bar's cast (screen projection) callback: the top bar
 * holds it and reaches the presenter through it when a video is pushed to a device or the
 * loading mask is toggled.
 */
public interface CastCallback {
}
