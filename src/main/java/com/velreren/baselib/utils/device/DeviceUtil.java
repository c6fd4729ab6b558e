package com.velreren.baselib.utils.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import app.display.ScreenUtils2;
import security.fingerprint.FingerPrintSp;

import java.lang.reflect.Method;

/**
 * Facts about the device: model and brand names, the model as the user agent of requests,
 * memory class, HarmonyOS and the battery state.
 */
public final class DeviceUtil {
    private static final long MB = 1024L * 1024L;

    /** Whether the HarmonyOS service manager is installed; null until a caller has looked. */
    public static Boolean hasHarmonyFaManager;
    /** Whether the HarmonyOS service manager is installed; null until a caller has looked. */
    public static Boolean harmonyFaInstalled;

    /** The memory class of a device, from its total memory. */
    public enum LEVEL {
        /** below 2 GB */
        BAD,
        /** 2 GB to below 4 GB */
        LOW,
        /** 4 GB and more */
        HIGH
    }

    /** The state of the battery as the BATTERY_CHANGED broadcast reports it. */
    public static final class BatteryInfo {
        public int level;
        public int scale;
        public int status;

        @Override
        public String toString() {
            return "level=" + level + ", scale=" + scale + ", status=" + status;
        }
    }

    private DeviceUtil() {
    }

    // ---- names

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String getMobileModel() {
        return orEmpty(Build.MODEL);
    }

    public static String getModel() {
        return getMobileModel();
    }

    public static String getDeviceModel() {
        return getMobileModel();
    }

    public static String getPhoneModel() {
        return getMobileModel();
    }

    public static String getDeviceName() {
        return getMobileModel();
    }

    /** The user agent that requests report for the device: its model. */
    public static String getUserAgent() {
        return getMobileModel();
    }

    public static String getUserAgentInfo() {
        return getUserAgent();
    }

    public static String getDeviceUserAgent() {
        return getUserAgent();
    }

    public static String getDeviceUa() {
        return getUserAgent();
    }

    public static String getBrand() {
        return orEmpty(Build.BRAND);
    }

    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.BRAND) || "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The name the maker sells the device under, the model where the system has none. */
    public static String getMarketName() {
        String name = getSystemProperty("ro.product.marketname");
        if (TextUtils.isEmpty(name)) {
            name = getSystemProperty("ro.product.model.display");
        }
        return TextUtils.isEmpty(name) ? getMobileModel() : name;
    }

    /** Maker, model and Android version, joined by '/'. */
    public static String getDeviceInfo() {
        return orEmpty(Build.MANUFACTURER) + "/" + getMobileModel() + "/" + orEmpty(Build.VERSION.RELEASE);
    }

    public static String getDeviceId() {
        return FingerPrintSp.getDeviceId();
    }

    // ---- memory

    private static long totalMemory(Context context) {
        if (context == null) {
            return 0L;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0L;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /** The total memory of the device in MB. */
    public static long getDeviceMemory(Context context) {
        return totalMemory(context) / MB;
    }

    private static LEVEL getDeviceLevel(Context context) {
        long mb = getDeviceMemory(context);
        if (mb < 2048L) {
            return LEVEL.BAD;
        }
        return mb < 4096L ? LEVEL.LOW : LEVEL.HIGH;
    }

    public static boolean isDeviceLevel(Context context, LEVEL level) {
        return getDeviceLevel(context) == level;
    }

    /** Whether external storage is mounted and this app has its files folder there. */
    public static boolean isSdCardAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && context.getExternalFilesDir(null) != null;
    }

    /** A device the system calls low on memory, or one below 2 GB. */
    public static boolean isLowEndDevice(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return (am != null && am.isLowRamDevice()) || getDeviceLevel(context) == LEVEL.BAD;
    }

    /** A device the card module runs its full features on: one that is not low-end. */
    public static boolean isSupportedDevice(Context context) {
        return context != null && !isLowEndDevice(context);
    }

    public static boolean isLowDevice(Context context) {
        return isLowEndDevice(context);
    }

    public static boolean isTablet(Context context) {
        return context != null && ScreenUtils2.isTablet(context);
    }

    // ---- HarmonyOS

    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable e) {
            return false;
        }
    }

    /** The HarmonyOS version, "" on other systems. */
    public static String getHarmonyOsVersion() {
        return getSystemProperty("hw_sc.build.platform.version");
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return orEmpty((String) get.invoke(null, key, ""));
        } catch (Throwable e) {
            return "";
        }
    }
}
