/*
 * Writes a display mode ID into window layout params without applying them.
 */
package displaymode;

import android.view.WindowManager;

public final class DisplayModeUtils {

    public static void setPreferredDisplayModeId(WindowManager.LayoutParams lp, int modeId) {
        lp.preferredDisplayModeId = modeId;
    }
}
