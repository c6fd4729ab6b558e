/*
 * Sets the given activity's class loader on a Bundle and on the bundles nested in its saved-state
 * entry. It does this only when the integer preference crash_fms_open is non-zero and the device
 * runs API 28 or 29. It walks every Bundle value inside the nested bundle stored under the
 * AndroidX saved-state registry key. Every other case just logs and returns.
 */
package belnolor;

import android.os.Build;
import android.os.Bundle;

import java.util.Set;

import app.zaldaza.SharedPrefsHelper;
import debug.DebugLog;

import org.velreren.context.QyContext;

public final class BundleClassLoaderFixer {

    public static void fixClassLoader(PermissionActivity2 activity, Bundle bundle) {
        if (bundle != null) {
            // An absent preference reads as the default 0, which switches the whole step off.
            if (SharedPrefsHelper.getInt(QyContext.getAppContext(), "crash_fms_open", 0) == 0) {
                DebugLog.infoObject("crashFmsOpen = 0", "OnCreate-intercept");
                return;
            }
            int sdkInt = Build.VERSION.SDK_INT;
            // For example SDK 27 or 30 skips this branch and only logs the version below.
            if (sdkInt >= 28 && sdkInt <= 29) {
                DebugLog.infoObject("do with classloader in the bundle", "OnCreate-intercept");
                // The outer loader is set first because getBundle on the next line unparcels the
                // outer bundle using it.
                bundle.setClassLoader(activity.getClass().getClassLoader());
                Bundle savedState = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
                if (savedState != null) {
                    Set<String> keys = savedState.keySet();
                    for (String key : keys) {
                        Object value = savedState.get(key);
                        // Values that are not Bundles are left as they are.
                        if (value instanceof Bundle) {
                            Bundle nested = (Bundle) savedState.get(key);
                            nested.setClassLoader(activity.getClass().getClassLoader());
                        }
                    }
                    return;
                }
                return;
            }
            DebugLog.infoArgs("OnCreate-intercept", "android os: ", sdkInt);
            return;
        }
        DebugLog.infoObject("bundle is null or context is null", "OnCreate-intercept");
    }
}
