/*
 * Looks up the activity's WindowManager by class and returns it untyped, so callers cast it.
 */
package app.messagecenter;

import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

/**
 * 窗口服务获取帮助类
 */
public final class WindowServiceHelper {
    public static Object getWindowManager(FragmentActivity context) {
        return context.getSystemService(WindowManager.class);
    }
}
