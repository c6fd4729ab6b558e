/*
 * Loads a native library by name through System.loadLibrary. On UnsatisfiedLinkError it calls the
 * crash reporter instance. Only when that call throws does it throw a new UnsatisfiedLinkError
 * joining both messages; otherwise the link failure is swallowed and the method returns normally.
 */
package app.nativelib;

import com.iqiyi.nadouai.comp.crashreporter.QYCrashReporter;

/**
 * 封装native lib load逻辑
 */
public final class NativeLibLoader {

    public static void loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (UnsatisfiedLinkError e) {
            try {
                QYCrashReporter.getInstance().getClass();
            } catch (Exception relinkerException) {
                UnsatisfiedLinkError newE = new UnsatisfiedLinkError(e.getMessage() + " (relinker msg: " + relinkerException.getMessage() + ")");
                throw newE;
            }
        }
    }
}
