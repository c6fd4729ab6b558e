package multiwindow;

import android.app.Activity;
import android.os.Build;

/**
 * Multi-window (split screen) state of an activity, as the player's configuration-change tasks
 * log and check it.
 */
public final class PassportManager {
    private static final PassportManager INSTANCE = new PassportManager();

    public static PassportManager getInstance() {
        return INSTANCE;
    }

    /** True while the activity shares the screen with another one (API 24+); false for null. */
    public boolean isInMultiWindowMode(Activity activity) {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }
}
