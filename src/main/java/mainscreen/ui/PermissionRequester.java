/*
 * Requests the given permissions with the fixed request code 1001, which the activity's permission
 * result callback receives back.
 */
package mainscreen.ui;

import com.iqiyi.nadouai.MainActivity;

public final class PermissionRequester {
    public static void requestPermissions(MainActivity activity, String[] permissions) {
        activity.requestPermissions(permissions, 1001);
    }
}
