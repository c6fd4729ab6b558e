package com.velreren.security.fingerprint.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import app.privacy.DeviceIdentity;
import app.privacy.PrivacyApi;
import debug.DebugLog;

/**
 * The fingerprint SDK's way to the device's sensitive data: nothing is read before the user has
 * agreed to the privacy policy, and package information goes through the app's privacy API.
 */
public final class SensitiveApi {
    private SensitiveApi() {
    }

    /** Reports, once the SDK's settings are in place, whether collection may start. */
    public static void init() {
        FpDebugLog.log("SensitiveApi init, privacy agreed: " + isLicensed());
    }

    /** True once the user has agreed to the privacy policy. */
    public static boolean isLicensed() {
        return DeviceIdentity.isLicensed();
    }

    /** The package's information, or null when it is not installed or may not be read. */
    public static PackageInfo getPhPkgInfo(Context context, String packageName) {
        return PrivacyApi.getPackageInfo3(0, context, packageName);
    }

    /** True in a debug build of the app (its debug log is on). */
    public static boolean getBuildConfigDebug() {
        return DebugLog.enabled;
    }
}
