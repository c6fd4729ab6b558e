/*
 * Holds static storage state shared by the MMKV loader, the activity tracker and the storage code.
 * isMmkvReady reports whether storage can be used, and checkStorageSpace lowers writeable or
 * raises needCheck according to the space left in the app's files directory.
 */
package app.storage2;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.io.File;

import debug.DebugLog;

public final class StorageHelper {
    public static Context appContext;
    public static volatile boolean initDone;
    public static boolean initialized;
    public static boolean loadFailed;
    public static boolean writeable;
    public static boolean needCheck;
    public static boolean dirty;
    public static SharedPrefsBackup config;
    /** Set once the ActivityLifecycleTracker is registered on the Application, so it is registered at most once. */
    public static boolean lifecycleRegistered;

    /**
     * All three must hold: storage writeable, initialisation done and an MMKV root directory set.
     */
    public static boolean isMmkvReady() {
        return writeable && initialized && MMKV.getRootDir() != null;
    }

    public static void checkStorageSpace() {
        // Once writeable is false this check never runs, so writeable is not restored here.
        if (!writeable) {
            return;
        }
        File file = appContext.getFilesDir();
        if (file == null) {
            writeable = false;
            return;
        }
        // getUsableSpace gives the free bytes available to the app, not the bytes used.
        long used = file.getUsableSpace();
        // The limits are decimal: under 50,000,000 bytes storage is marked unwritable. From
        // 50,000,000 up to 500,000,000 bytes needCheck is set, so 120,000,000 bytes sets
        // needCheck. Nothing changes at 500,000,000 bytes or more, and needCheck is never cleared
        // here.
        if (used < 50 * 1000000) {// less than 50M
            DebugLog.verboseArgs("DataStorageHelper", "not enough space!");
            writeable = false;
        } else if (used < 500 * 1000000) { // from 50 to 500M is dangerous space
            DebugLog.verboseArgs("DataStorageHelper", "dangerous space!");
            needCheck = true;
        }
    }
}
