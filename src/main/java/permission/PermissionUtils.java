package permission;

import android.content.Context;

import app.privacy.device.SystemUtils;
import org.velreren.context.QyContext;

/**
 * Runtime permission checks for this process. A null context or permission counts as not granted.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasSelfPermission(Context context, String permission) {
        return SystemUtils.hasPermission(context, permission);
    }

    public static boolean hasPermission(Context context, String permission) {
        return SystemUtils.hasPermission(context, permission);
    }

    /** Checks against the application context. */
    public static boolean hasPermission(String permission) {
        return SystemUtils.hasPermission(QyContext.getAppContext(), permission);
    }

    public static boolean isGranted(Context context, String permission) {
        return SystemUtils.hasPermission(context, permission);
    }
}
