/*
 * Despite its name, its one method only sets the status-bar dark flag, through reflection on
 * MIUI's window classes.
 */
package danmaku;

import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class DanmakuLog {

    /** Sets MIUI's dark status-bar icon flag through the window's MIUI extra flags. */
    public static void setMiuiDarkMode(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        try {
            // Where this class does not exist, the lookup throws, and the catch below turns the
            // call into a no-op.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The mask is always the dark flag, so true sets it and false clears it.
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
