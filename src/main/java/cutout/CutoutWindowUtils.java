package cutout;

import android.app.Activity;
import android.os.Build;

import app.cutout.ViewUtils2;

/**
 * Lays the player's window out into the display cutout before it goes full screen. value is the
 * window's cutout mode as last set here (0, the platform default, until then).
 */
public final class CutoutWindowUtils {
    public static int value;

    private CutoutWindowUtils() {
    }

    public static void prepareWindow(Activity activity) {
        ViewUtils2.getCutoutHelper(activity).applyTo(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && activity.getWindow() != null) {
            value = activity.getWindow().getAttributes().layoutInDisplayCutoutMode;
        }
    }
}
