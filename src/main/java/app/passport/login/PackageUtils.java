/*
 * Reads the running app's package name and version, and checks whether a package is installed. The
 * fixed package names are built when the class loads by replacing '|' with '.', and the checks
 * compare them exactly with getPackageName. Package info lookups go through
 * DeviceIdentity.getPackageInfo first. isPackageInstalled falls back to PackageManager when that
 * returns null.
 */
package app.passport.login;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import app.common.Logger2;
import app.passport.util.PassportManager;
import app.privacy.DeviceIdentity;

public final class PackageUtils {
    /**
     * Each pipe becomes a dot, so "tv|pps|mobile" turns into "tv.pps.mobile".
     */
    public static final String tvMobilePackage = "tv|pps|mobile".replace('|', '.');
    public static final String qiyiVideoPackage = "com|qiyi|video".replace('|', '.');
    public static final String qiyiVideoPadPackage = "com|qiyi|video|pad".replace('|', '.');
    public static final String qiyiVideoLitePackage = "com|qiyi|video|lite".replace('|', '.');

    /**
     * Returns "" rather than null while PassportManager has no app context.
     */
    public static String getCurrentPackageName() {
        Context ctx = PassportManager.getAppContext();
        if (ctx == null) { 
            return "";
        } else {
            String packageName = ctx.getPackageName();
            return packageName;
        }
    }

    /**
     * Returns "" when DeviceIdentity finds no info for the app's own package. A null versionName
     * is passed through as is.
     */
    public static String getVersionName(Context context) {
        int type = 0;
        String pkg = context.getPackageName();
        PackageInfo pkgInfo = DeviceIdentity.getPackageInfo(type, context, pkg);
        if (pkgInfo == null) {
            return "";
        }

        String version = pkgInfo.versionName;
        return version;
    }

    /**
     * Null context and null, empty or "null" names are rejected first. A NameNotFoundException
     * from PackageManager is logged and counts as not installed.
     */
    public static boolean isPackageInstalled(Context ctx, String pkg) {
        if (PassportUtils.isInvalidString(pkg) || ctx == null) {
            return false;
        }

        PackageManager mgr = null;
        int flags = 0;
        PackageInfo info = DeviceIdentity.getPackageInfo(flags, ctx, pkg);
        if (info != null) {
            return true;
        }
        boolean invalid = PassportUtils.isInvalidString(pkg);
        if (invalid) {
            return false;
        }
        try {
            mgr = ctx.getPackageManager();
            info = mgr.getPackageInfo(pkg, flags);
            if (info == null) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.log("PackageUtils", e.getMessage()); 
            return false;
        }
        return true;
    }

    public static boolean isQiyiVideoPad(@NonNull Context context) {
        String packageName = context.getPackageName();
        boolean equals = qiyiVideoPadPackage.equals(packageName);
        return equals;
    }

    public static boolean isQiyiVideo(@NonNull Context context) {
        String packageName = context.getPackageName();
        boolean equals = qiyiVideoPackage.equals(packageName);
        return equals;
    }

    /**
     * Accepts a null context and returns false, while the two checks above call getPackageName
     * directly and would throw on null.
     */
    public static boolean isQiyiVideoOrLite(Context context) {
        boolean apkEquals = false;
        if (context == null) {
            return apkEquals;
        }

        String pkg = context.getPackageName();
        boolean isMainPkg = qiyiVideoPackage.equals(pkg);
        if (isMainPkg) {
            apkEquals = true;
            return apkEquals;
        }
        apkEquals = qiyiVideoLitePackage.equals(pkg);
        return apkEquals;
    }
}
