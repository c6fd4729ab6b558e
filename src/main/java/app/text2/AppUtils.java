/*
 * Static helpers for looking up an app's own or other packages, starting another app or a deep
 * link, installing an APK, and opening GET connections. Package queries use AppState.appContext,
 * so it must be set before those calls. Every method except isBlank catches its own exceptions and
 * ends in null, an empty string, false or nothing. openDeepLink falls back to launchApp when the
 * link is empty, and openHttpConnection calls itself to follow 3xx responses.
 */
package app.text2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import app.device2.DeviceInfo;
import app.log.util.AppState;
import app.log.util.SspLog;

public final class AppUtils {
    /**
     * Returns the package's info, or null when the name is empty, the context or package manager
     * is missing, the package is not installed or the lookup throws; the last two cases are
     * logged.
     */
    public static PackageInfo getPackageInfo2(String packageName) {
        PackageInfo packageInfo;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                Context context = AppState.appContext;
                if (context != null) {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager != null) {
                        packageInfo = packageManager.getPackageInfo(packageName, 0);
                        return packageInfo;
                    }
                }
            } catch (PackageManager.NameNotFoundException unused) {
                SspLog.debugObjects("ssp_sdk", packageName, "not install.");
            } catch (Exception e) {
                SspLog.debugObjects("ssp_sdk", packageName, e);
            }
        }
        packageInfo = null;
        return packageInfo;
    }

    /**
     * Gives versionCode as text, for example 120 becomes "120", or an empty string when
     * getPackageInfo2 finds nothing or anything throws.
     */
    public static String getVersionCode(String packageName) {
        String fallback = "";
        try {
            PackageInfo packageInfo = getPackageInfo2(packageName);
            return packageInfo == null ? fallback : String.valueOf(packageInfo.versionCode);
        } catch (Exception e) {
            SspLog.debugObjects("ssp_sdk", "getVersionCode error", e);
            return fallback;
        }
    }

    /**
     * Returns true only when the package has a launch intent and startActivity did not throw; a
     * package with no launch intent gives false without logging.
     */
    public static boolean launchApp(@NonNull Context context, @NonNull String packageName) {
        boolean launched = false;
        try {
            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntentForPackage != null) {
                launchIntentForPackage.setFlags(268435456);
                context.startActivity(launchIntentForPackage);
                launched = true;
            }
            return launched;
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_apk", "deepLink: ", e);
            return false;
        }
    }

    /**
     * An empty deepLink falls back to launching packageName, and both empty gives false. Otherwise
     * the link opens through a VIEW intent, and the result is true unless parsing or startActivity
     * throws.
     */
    public static boolean openDeepLink(@NonNull Context context, @NonNull String deepLink, @Nullable String packageName, boolean singleTop) {
        boolean opened;
        if (TextUtils.isEmpty(deepLink)) {
            if (!TextUtils.isEmpty(packageName)) {
                return launchApp(context, packageName);
            }
            return false;
        }
        try {
            Uri uri = Uri.parse(deepLink);
            // Schemes containing this substring never get the singleTop flags, even when the
            // caller asked for them.
            if (singleTop && uri.getScheme() != null && uri.getScheme().contains("qiyi")) {
                singleTop = false;
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(uri);
            if (singleTop) {
                intent.setFlags(805339136);
            } else {
                intent.setFlags(268435456);
            }
            context.startActivity(intent);
            opened = true;
            return opened;
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_apk", "deepLink: ", e);
            return false;
        }
    }

    /**
     * Opens the system installer for the file at apkPath: on API 24 and above through a
     * FileProvider content URI, below that through a file URI. Failures, including a path the
     * provider cannot map, are only logged.
     */
    public static void installApk(String apkPath) {
        SspLog.debugObjects("ssp_apk", "installApk: ", apkPath);
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            File file = new File(apkPath);
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(1);
                // The provider authority ends up as the app's package name plus a fixed suffix;
                // getUriForFile throws if no provider is registered under it.
                String authority = null;
                if (TextUtils.isEmpty(authority)) {
                    authority = AppState.appContext.getPackageName() + ".qy.fileprovider";
                }
                intent.setDataAndType(FileProvider.getUriForFile(AppState.appContext, authority, file), "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            intent.addFlags(268435456);
            AppState.appContext.startActivity(intent);
        } catch (Exception e) {
            SspLog.errorWithThrowable("ssp_apk", "install apk ex:", e);
        }
    }

    /**
     * Unlike getPackageInfo2 this screens the name with isBlank, and it turns every exception,
     * including a missing package, into false.
     */
    public static boolean isPackageInstalled(@Nullable String packageName) {
        boolean installed = false;
        if (isBlank(packageName)) {
            return false;
        }
        try {
            if (AppState.appContext.getPackageManager().getPackageInfo(packageName, 0) != null) {
                installed = true;
            }
            return installed;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * True for null, whitespace-only text and the word null in any case with surrounding spaces,
     * e.g. " NULL " trims to "NULL" and matches.
     */
    public static boolean isBlank(@Nullable String value) {
        if (value == null || value.trim().isEmpty() || "null".equalsIgnoreCase(value.trim())) {
            return true;
        }
        return false;
    }

    /**
     * Sends a GET with a User-Agent from DeviceInfo plus the given headers, whose keys and values
     * are cast to String. A 2xx or any non-3xx code returns the connected connection, and a 3xx is
     * followed recursively. Returns null for an empty URL or when parsing or opening fails; an
     * error after the connection exists returns that connection.
     */
    public static HttpURLConnection openHttpConnection(int timeout, String urlString, Map headers) {
        if (TextUtils.isEmpty(urlString)) {
            return null;
        }
        // The connect timeout is at least 300 ms: 100 becomes 300, 2000 stays 2000.
        int max = Math.max(timeout, 300);
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(urlString);
            String baseUrl = url.getProtocol() + "://" + url.getAuthority();
            SspLog.debugObjects("ssp_HttpUtils", baseUrl, ", ", urlString);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setConnectTimeout(max);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Accept", "*/*");
                connection.setRequestProperty("User-Agent", DeviceInfo.INSTANCE.getUserAgent());
                connection.setRequestProperty("Connection", "Keep-Alive");
                // Automatic redirects are off so that the 3xx branch below sees the Location
                // header.
                connection.setInstanceFollowRedirects(false);
                if (headers != null && !headers.isEmpty()) {
                    for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                        connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
                    }
                }
                connection.connect();
                int responseCode = connection.getResponseCode();
                SspLog.debugObjects("ssp_HttpUtils", "code: ", responseCode);
                if (responseCode >= 200 && responseCode < 300) {
                    return connection;
                }
                // Reached only for codes outside 200..299: 1xx and 4xx/5xx such as 404 are handed
                // back for the caller to inspect, while 301 or 302 fall through.
                if (responseCode < 300 || responseCode >= 400) {
                    return connection;
                }
                // Redirects are followed manually; relative locations are resolved against the original host
                String headerField = connection.getHeaderField("Location");
                if (headerField.startsWith("/")) {
                    headerField = baseUrl + headerField;
                }
                // Each hop uses a 5000 ms connect timeout whatever the first call used, and the
                // same headers are sent again.
                HttpURLConnection redirected = openHttpConnection(5000, headerField, headers);
                return redirected;
            } catch (Throwable th) {
                httpURLConnection = connection;
                SspLog.errorWithThrowable("ssp_HttpUtils", "getConnection: ", th);
                return httpURLConnection;
            }
        } catch (Throwable th) {
            SspLog.errorWithThrowable("ssp_HttpUtils", "getConnection: ", th);
            return httpURLConnection;
        }
    }
}
