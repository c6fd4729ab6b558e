package screen;

import android.app.Activity;

import multiwindow.PassportManager;

/**
 * Whether the player may size itself to the whole screen on a configuration change: not while the
 * activity is in split screen, where the portrait size is taken from the measured anchor instead.
 */
public final class FullScreenPolicy {
    private static final FullScreenPolicy INSTANCE = new FullScreenPolicy();

    public static FullScreenPolicy getInstance() {
        return INSTANCE;
    }

    public boolean isFullScreenAllowed(Activity activity) {
        return !PassportManager.getInstance().isInMultiWindowMode(activity);
    }
}
