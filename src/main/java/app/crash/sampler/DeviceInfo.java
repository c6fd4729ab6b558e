package app.crash.sampler;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Device model and installed app version for the crash reports.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /** The installed version name; "" when the package can't be read. */
    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
