/*
 * Asks the activity for the given runtime permissions with request code 199, which its result
 * callback then receives.
 */
package app.messagecenter;

import androidx.fragment.app.FragmentActivity;

/**
 * 权限请求帮助类
 */
public final class PermissionHelper {
    public static void requestPermission(FragmentActivity context, String[] permissions) {
        context.requestPermissions(permissions, 199);
    }
}
