package app.chat.util;

import android.graphics.Point;

/**
 * In-memory caches of the device fingerprint collection: the installed-package lists (guarded by
 * synchronized(DeviceInfoCollector2.class) in FingerPrintManager) and the screen size the window
 * monitor measured. Null until first filled.
 */
public final class DeviceInfoCollector2 {
    /** The full installed-package list, as last read or restored. */
    public static String cachedFullPackageList;

    /** The last package list handed out. */
    public static String lastPackageList;

    /** The real screen size, measured once by the window monitor. */
    public static Point screenSize;

    private DeviceInfoCollector2() {
    }
}
