package statusbar;

import android.os.Build;

/**
 * Whether pages may lay their content out under a translucent status bar (KitKat and later), so
 * layouts that fill the screen must leave the status bar's height free.
 */
public final class StatusBarHelper {

    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    private StatusBarHelper() {
    }
}
