/*
 * Marks the license as accepted in several stores. It writes a string flag to the launch config
 * and commits two booleans to a SharedPreferences file. It also creates a marker file in a private
 * backup directory and stores false for the mini-mode flag. Then it runs each non-null registered
 * DeviceIdentity callback and, for some config values, writes the same two booleans to a key-value
 * store.
 */
package com.iqiyi.nadouai.license;

import android.content.Context;
import android.text.TextUtils;

import androidx.compose.runtime.internal.StabilityInferred;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;
import app.zaldaza.SpConfig;
import app.crash.task.ConfigCenter;
import app.privacy.DeviceIdentity;
import app.storage2.MmkvFactory;

import java.io.File;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class LicenseStore {
    public static void markLicensed(@Nullable Context context) {
        if (!TextUtils.isEmpty("HAVE_LICENSED")) {
            SpConfig spConfig = SpConfig.getInstance(context, "launch_sharePreference");
            if (spConfig != null) {
                spConfig.putString("HAVE_LICENSED", String.valueOf(true), true);
            }
        }
        // commit writes synchronously, so these flags are stored before the later steps run;
        // LICENSED_FORCE_SHOW is cleared alongside.
        context.getSharedPreferences("LICENSED_NAME", 0).edit().putBoolean("HAVE_LICENSED", true).putBoolean("LICENSED_FORCE_SHOW", false).commit();
        try {
            File file = new File(context.getDir("backup", 0), "licensed_flag");
            // An existing marker file is kept; failures here and in the next step are reported and
            // do not stop the later steps.
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        try {
            SharedPrefsHelper.putBooleanAsStringTo(context, "key_app_mini_mode", false, "qy_private_policy", true);
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        for (DeviceIdentity.Callback next : DeviceIdentity.callbacks) {
            if (next != null) {
                // Each callback has its own try, so a Throwable from one does not stop the rest
                // from running.
                try {
                    next.execute();
                } catch (Throwable throwable) {
                    ExceptionUtils2.reportThrowable(throwable);
                }
            }
        }
        int major = ConfigCenter.getInstance().settings.major;
        int minor = ConfigCenter.getInstance().settings.minor;
        // Both values must be below 3: major 2 with minor 1 writes, while major 2 with minor 5 or
        // major 3 skips the write.
        if (major < 3 && minor < 3) {
            MmkvFactory.getInstance("LICENSED_NAME").putBoolean("HAVE_LICENSED", true);
            MmkvFactory.getInstance("LICENSED_NAME").putBoolean("LICENSED_FORCE_SHOW", false);
        }
    }
}
