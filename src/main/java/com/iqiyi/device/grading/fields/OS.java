/*
 * Holds Android OS facts read from android.os.Build when the lazily created singleton is first
 * requested through get(). Gson names version "v" and sdk "android_level".
 */
package com.iqiyi.device.grading.fields;

import android.os.Build;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class OS {
    private String arch, family, name;
    @SerializedName("v")
    private String version;

    public static final class InstanceHolder {
        public static final OS instance = new OS();
    }

    public static OS get() {
        return OS.InstanceHolder.instance;
    }

    public String getArch() {
        return arch;
    }

    public String getFamily() {
        return family;
    }

    public String getName() {
        return name;
    }

    @SerializedName("android_level")
    private String sdk;

    public String getSdk() {
        return sdk;
    }

    public String getVersion() {
        return version;
    }

    private OS() {
        name = Build.VERSION.RELEASE;
        // The first entry of SUPPORTED_ABIS is the device's preferred ABI, the same source CPU
        // uses for its arch.
        arch = Build.SUPPORTED_ABIS[0];
        family = "Android";
        // The version is the release string itself, so name and version always hold the same
        // value.
        version = name;
        // The API level is stored as text, for example 33 becomes "33".
        sdk = String.valueOf(Build.VERSION.SDK_INT);
    }

}
