/*
 * Holds process-wide MMKV setup for the storage classes. initMmkv sets the root directory to the
 * app files dir plus "/mmkv", starts MMKV with a library loader that sets the enabled flag, and
 * registers a handler for logs and file errors. After that, openStore hands out multi-process
 * stores below that root, or null if native loading failed. Both methods lock on the class, so
 * setup and store opening never run at the same time.
 */
package storage2;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

import java.io.File;

import logging.Logger;

public final class MmkvManager {
    /**
     * Set only by initMmkv; openStore appends its relative path to it, so the root path must
     * already be set when enabled is true.
     */
    public static String rootDir;
    /**
     * Becomes true only when the loader callback manages to load the native library; it drops back
     * to false on any failure during setup.
     */
    public static volatile boolean enabled = false;
    /**
     * Stays false when context or its files dir is null, so callers that check this flag will try
     * setup again later.
     */
    public static volatile boolean initialized = false;


    public static synchronized MMKV openStore(String key, String rel) {
        if (enabled) {
            // With rootDir ".../files/mmkv" and rel "/apm-network", the store lives in
            // ".../files/mmkv/apm-network". Stores opened with the same rel share a directory and
            // are told apart by key.
            return MMKV.mmkvWithID(key, MMKV.MULTI_PROCESS_MODE, null, rootDir + rel);
        } else {
            return null;
        }
    }

    public static synchronized void initMmkv(Context context) {
        if (context == null) {
            return;
        }

        File filesDir = context.getFilesDir();
        if (filesDir == null) {
            return;
        }

        String dstDir = filesDir.getAbsolutePath() + "/mmkv";
        rootDir = dstDir;

        try {
            final Context appContext = context;
            MMKV.initialize(dstDir, new MMKV.LibLoader() {
                public void loadLibrary(String libraryName) {
                    try {
                        System.loadLibrary(libraryName);
                        // The flag is set inside the callback, so it reflects whether the native
                        // library actually loaded, not just whether initialize returned.
                        enabled = true;
                    } catch (UnsatisfiedLinkError e) {
                        // Fall back to loading the library from the app's native library directory
                        try {
                            // This second attempt uses the absolute path of the .so in the app's
                            // native library directory, e.g. "<nativeLibraryDir>/libNAME.so".
                            String soPath = appContext.getApplicationInfo().nativeLibraryDir + "/lib" + libraryName
                                    + ".so";
                            Logger.log("MMKVManager", "MMKV, loadFromFilePath:" + soPath);
                            System.load(soPath);
                            enabled = true;
                        } catch (UnsatisfiedLinkError e1) {
                            e1.printStackTrace();
                            enabled = false;
                        }
                    }
                }
            });

            MMKV.registerHandler(new MMKVHandler() {
                public boolean wantLogRedirecting() {
                    return true;
                }

                public void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message) {
                    Logger.log("MMKVManager", "MMKV, " + message);
                }

                public MMKVRecoverStrategic onMMKVCRCCheckFail(String mapID) {
                    // On a checksum failure the store's data is discarded rather than recovered.
                    return MMKVRecoverStrategic.OnErrorDiscard;
                }

                public MMKVRecoverStrategic onMMKVFileLengthError(String mapID) {
                    return MMKVRecoverStrategic.OnErrorDiscard;
                }
            });
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            enabled = false;
        } catch (Exception e) {
            e.printStackTrace();
            enabled = false;
        }

        // This is reached after both success and caught failures, so a failed native load still
        // counts as initialized. It is not retried, and enabled stays false.
        initialized = true;
        Logger.log("MMKVManager", "MMKV,mmkv enable=" + enabled);
    }
}
