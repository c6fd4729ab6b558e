/*
 * Decides once whether the running app's package name equals a fixed package name, and caches the
 * answer in a volatile Boolean for later calls.
 */
package app.im2;

import android.content.Context;

import app.debug.EvvolioLog;

import org.velreren.context.QyContext;

/**
 * 包判断工具类
 */
public final class PackageChecker {

    /**
     * 是否是纳逗AI应用
     */
    public static volatile Boolean evvoLioAi = null;

    /**
     * Double-checked locking: the unsynchronized read serves callers after the first result is
     * stored, the class lock stops two threads from computing it at once, and volatile makes the
     * stored value visible to other threads.
     */
    public static boolean isEvvoLioAi() {
        if (evvoLioAi == null) {
            synchronized (PackageChecker.class) {
                if (evvoLioAi == null) {
                    try {
                        Context context = QyContext.getAppContext();
                        if (context != null) {
                            String packageName = context.getPackageName();
                            evvoLioAi = "com.iqiyi.nadouai".equals(packageName);
                            EvvolioLog.debugWithTag("PkgUtils",
                                    "isEvvoLioAI: initialized, packageName=" + packageName
                                            + ", isEvvoLioAI=" + evvoLioAi);
                        } else {
                            EvvolioLog.warn("PkgUtils", 
                                "isEvvoLioAI: QyContext.getAppContext() returned null, defaulting to false");
                            // A null context or any exception stores false, so later calls return
                            // false without retrying unless the public field is reset.
                            evvoLioAi = false;
                        }
                    } catch (Exception e) {
                        EvvolioLog.errorWithException("PkgUtils", "isEvvoLioAI: error getting package name, defaulting to false", e);
                        evvoLioAi = false;
                    }
                }
            }
        }
        return evvoLioAi;
    }
}
