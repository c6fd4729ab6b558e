/*
 * Looks up the app's own version name and version code. It first asks DeviceIdentity and, only if
 * that returns null, reads them straight from the PackageManager. Each non-empty answer is kept in
 * a static field, so later calls skip the lookup. Empty results are not cached, so they are
 * retried on the next call.
 */
package beltera;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import app.privacy.DeviceIdentity;

/**
 * app 版本信息
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AppVersionInfo {
    /**
     * Cached version name; it stays null until a lookup returns a non-empty name.
     */
    public static String sVersionName;
    public static String sVersionCode;

    public static String getVersionName(Context context) {
        if (!TextUtils.isEmpty(sVersionName)) {
            return sVersionName;
        }

        String str = "";
        String pkg = context.getPackageName();

        // When this returns a PackageInfo, its versionName is returned as is, even if empty, with
        // no PackageManager fallback.
        PackageInfo packageInfo = DeviceIdentity.getPackageInfo(0, context, pkg);
        if (packageInfo != null) {

            str = packageInfo.versionName;

            if (!TextUtils.isEmpty(str)) {
                sVersionName = str;
            }

            return str;
        }

        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(pkg, 0);
            str = (info != null) ? info.versionName : "";

            if (!TextUtils.isEmpty(str)) {
                sVersionName = str;
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    public static String getVersionCode(Context context) {
        if (!TextUtils.isEmpty(sVersionCode)) {
            return sVersionCode;
        }

        String pkg = context.getPackageName();
        PackageInfo packageInfo = DeviceIdentity.getPackageInfo(0, context, pkg);
        if (packageInfo != null) {
            // versionCode is an int, so the string is never empty and any successful lookup is
            // cached; for example, 42 becomes "42".
            String versionCode = String.valueOf(packageInfo.versionCode);
            if (!TextUtils.isEmpty(versionCode)) {
                sVersionCode = versionCode;
            }
            return versionCode;
        }

        String str = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(pkg, 0);
            str = (info != null) ? String.valueOf(info.versionCode) : "";
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }

        if (!TextUtils.isEmpty(str)) {
            sVersionCode = str;
        }

        return str;
    }
}
