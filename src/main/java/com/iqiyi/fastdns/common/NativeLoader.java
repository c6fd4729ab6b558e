/*
 * Loads native libraries at most once per process by recording each loaded path, or the name
 * fastdns, in a shared map. Both methods synchronize on the class, so concurrent callers cannot
 * load the same library twice.
 */
package com.iqiyi.fastdns.common;

import app.nativelib.NativeLibLoader;

import java.io.File;
import java.util.HashMap;

public final class NativeLoader {

    public static final HashMap loadedLibs = new HashMap();

    public static synchronized boolean loadLibrary(String path) {
        HashMap hashMap = loadedLibs;
        if (hashMap.containsKey(path)) {
            return true;
        }
        File file = new File(path);
        // A missing file returns false without recording the path, so a later call tries again.
        if (!file.exists()) {
            return false;
        }
        System.load(path);
        hashMap.put(path, new Boolean(true));
        return true;
    }

    public static synchronized void loadFastDns() {
        HashMap hashMap = loadedLibs;
        if (hashMap.containsKey("fastdns")) {
            return;
        }
        System.currentTimeMillis();
        NativeLibLoader.loadLibrary("fastdns");
        System.currentTimeMillis();
        hashMap.put("fastdns", new Boolean(true));
    }
}
