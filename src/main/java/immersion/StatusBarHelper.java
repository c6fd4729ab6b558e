/*
 * Turns on a dark status-bar icon flag on an activity's window by reflection on vendor-specific
 * fields of WindowManager.LayoutParams, and does nothing where those fields are absent.
 */
package immersion;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

public final class StatusBarHelper {

    /** Sets Flyme's dark status-bar icon flag through the window's Meizu flags. */
    public static void applyFlymeStatusBar(Activity activity) {
        // A missing activity or window returns silently.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        try {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // Where these fields do not exist, getDeclaredField throws, the catch below prints it,
            // and the window is left unchanged.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag is ORed into the current flags value so other bits stay set; getInt(null)
            // reads the flag as a static field.
            meizuFlags.setInt(attributes, meizuFlags.getInt(attributes) | darkFlag.getInt(null));
            // Handing the attributes back to the window makes it apply the changed flags.
            activity.getWindow().setAttributes(attributes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
