/*
 * Each public query reads one field of a PackageInfo obtained through a single private lookup and
 * turns a missing result into "" or 0. The plain queries use the app's own package, taken from the
 * given context, while the package-name methods look up any package. getAppVersion, getVersion,
 * getInstallTime and getLastInstallTime only forward to another query.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import org.velreren.context.QyContext;

import java.security.MessageDigest;

/**
 * Version, install time, signature and installed-state queries answered by the PackageManager.
 * Every query gives its empty value ("", 0) when the package is unknown or the context is null.
 */
public final class AppVersionUtils {

    /**
     * This is the central lookup. A null context, an empty package name, an unknown package or any
     * RuntimeException from the package manager all give null, so callers only need to check for
     * null.
     */
    private static PackageInfo packageInfo(Context context, String packageName, int flags) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    private static PackageInfo ownPackageInfo(Context context) {
        return context == null ? null : packageInfo(context, context.getPackageName(), 0);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = ownPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName, 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = ownPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Installed means only that the lookup returned info, so a null context or an empty name
        // reports false.
        return packageInfo(context, packageName, 0) != null;
    }

    /**
     * Time this app was first installed on the device, in ms.
     */
    public static long getFirstInstallTime(Context context) {
        PackageInfo info = ownPackageInfo(context);
        return info == null ? 0L : info.firstInstallTime;
    }

    public static long getInstallTime(Context context) {
        return getFirstInstallTime(context);
    }

    /**
     * Time this app was last installed or updated, in ms.
     */
    public static long getLastUpdateTime(Context context) {
        PackageInfo info = ownPackageInfo(context);
        return info == null ? 0L : info.lastUpdateTime;
    }

    public static long getLastInstallTime(Context context) {
        return getLastUpdateTime(context);
    }

    /**
     * MD5 of the package's first signing certificate as lower-case hex; "" when unknown.
     */
    @SuppressWarnings("deprecation")
    public static String getSignature(String packageName) {
        // The context comes from QyContext, not from a parameter. GET_SIGNATURES asks the package
        // manager for the signing data, and only the first entry is hashed.
        PackageInfo info = packageInfo(QyContext.getAppContext(), packageName, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        Signature signature = info.signatures[0];
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into a value from 0 to 255 before
                // formatting. For example, byte -1 becomes 255 and prints as "ff" rather than as a
                // sign-extended value. A 16-byte digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
