/*
 * Loads MMKV's native libraries. It tries the app's own native loader first and, if that throws,
 * loads the .so file directly from the app's native library directory. When both fail, the error
 * is reported and StorageHelper.loadFailed is set.
 */
package app.storage2;

import app.zaldaza.ExceptionUtils2;
import app.nativelib.NativeLibLoader;
import debug.DebugLog;

import com.tencent.mmkv.MMKV;

public final class MmkvLibLoader implements MMKV.LibLoader {
    @Override
    public void loadLibrary(String libName) {
        try {
            NativeLibLoader.loadLibrary(libName);
        } catch (Throwable throwable) {
            try {
                // For a library named x this builds nativeLibraryDir + "/libx.so".
                String fullPath = StorageHelper.appContext.getApplicationInfo().nativeLibraryDir + "/lib" + libName + ".so";
                DebugLog.verbose("MMKV", "loadFromFilePath:" + fullPath);
                System.load(fullPath);
            } catch (UnsatisfiedLinkError e) {
                ExceptionUtils2.handleError(e);
                StorageHelper.loadFailed = true;
            }
        }
    }
}
