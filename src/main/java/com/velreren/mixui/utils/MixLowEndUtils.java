/*
 * Detects low-end devices and keeps named low-end switches that can be persisted through an
 * IMixStorage. isLowEndDevice computes its answer once and caches it. Switches are cached in an
 * in-memory map and read from storage on first access, and setting a switch writes to both the map
 * and storage. Until init supplies a storage, switches live only in memory.
 */
package com.velreren.mixui.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import debug.DebugLog;

import java.util.HashMap;

import org.velreren.context.QyContext;

public class MixLowEndUtils {

    public static final String KEY_SETTING_LOW_END_SWITCH = "KEY_SETTING_LOW_END_SWITCH";

    public static final String KEY_SETTING_LOW_END_SWITCH_PLAYER = "KEY_SETTING_LOW_END_SWITCH_PLAYER";
    public static final String KEY_SETTING_LOW_END_SWITCH_DISCOVER = "KEY_SETTING_LOW_END_SWITCH_DIS";
    public static final String KEY_SETTING_LOW_END_SWITCH_DANMU = "KEY_SETTING_LOW_END_SWITCH_DANMU";
    public static boolean lowEndDevice;
    public static boolean lowEndChecked;
    public static final HashMap lowEndSwitches = new HashMap();

    public static IMixStorage storage;

    public static void init(IMixStorage storage) {
        MixLowEndUtils.storage = storage;
        storage.getBoolean(KEY_SETTING_LOW_END_SWITCH, false);
    }

    public static IMixStorage getMixStorage() {
        return storage;
    }

    //获取设备的总内存
    public static long getTotalMemorySize() {
        // Total RAM in bytes, as reported by ActivityManager.
        ActivityManager activityManager = (ActivityManager) QyContext.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        DebugLog.debug("MixUIUtils", "getTotalMemorySize: " + memoryInfo.totalMem);
        return memoryInfo.totalMem;
    }

    /**
     * 低端机判断
     */
    public static synchronized boolean isLowEndDevice() {
        // The trailing 1024L turns the last multiplication into long arithmetic, giving a
        // threshold of 3221225472 bytes without int overflow. Example: SDK 30 with exactly 3 GiB
        // counts as low-end, while 4 GiB does not.
        if (!lowEndChecked) {
            //低于Android 10直接归为低端机，
            //Android 10 及以上看内存是否不超过3个G
            lowEndDevice = Build.VERSION.SDK_INT < 29 || getTotalMemorySize() <= 3 * 1024 * 1024 * 1024L;
            lowEndChecked = true;
        }
        return lowEndDevice;
    }

    public static boolean isLowEndMode() {
        synchronized (MixLowEndUtils.class) {
        }
        return false;
    }

    public static void setLowEndMode(boolean lowEndMode) {
        if (storage != null) {
            storage.putBoolean(KEY_SETTING_LOW_END_SWITCH, lowEndMode);
        }
    }

    /**
     * Switches default to on when nothing is cached or stored.
     */
    public static boolean getLowEndSwitch(String key) {
        return getLowEndSwitch(key, true);
    }

    public static void setLowEndSwitch(String key, boolean open) {
        lowEndSwitches.put(key, open);
        if (storage != null) {
            storage.putBoolean(key, open);
        }
    }

    /**
     * On a cache miss with a storage set, the stored value (or def) is read and cached. Without a
     * storage, def is returned but not cached, so a value stored after a later init is still read.
     */
    public static boolean getLowEndSwitch(String key, boolean def) {
        Boolean obj = (Boolean) lowEndSwitches.get(key);
        if (obj == null) {
            if (storage != null) {
                def = storage.getBoolean(key, def);
                lowEndSwitches.put(key, def);
            }
            return def;
        } else {
            return obj.booleanValue();
        }
    }
}
