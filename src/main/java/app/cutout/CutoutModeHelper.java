/*
 * Resets layout params to the default display cutout mode, value 0.
 */
package app.cutout;

import android.view.WindowManager;

public final class CutoutModeHelper {
    public static void useDefaultCutoutMode(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = 0;
    }
}
