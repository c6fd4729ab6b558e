package org.velreren.basecore.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import debug.DebugLog;

/**
 * One storage volume the app can save to: its root path (ending with a separator), whether it is
 * the built-in storage (TYPE_INTERNAL) or a removable card (TYPE_EXTERNAL), and its sizes in bytes
 * as last measured.
 */
public class StorageItem {
    public static final int TYPE_INTERNAL = 1;
    public static final int TYPE_EXTERNAL = 2;

    public final String path;
    public final int type;
    public long totalSize;
    public long availSize;

    public StorageItem(String path, int type) {
        this.path = path.endsWith(File.separator) ? path : path + File.separator;
        this.type = type;
        measure();
    }

    /** Re-reads both sizes; a volume that cannot be read keeps the last values. */
    private void measure() {
        try {
            StatFs stat = new StatFs(path);
            totalSize = stat.getBlockCountLong() * stat.getBlockSizeLong();
            availSize = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            // the volume is not mounted (any more): the last measured sizes stay
            DebugLog.warnFormat("StorageItem", "cannot measure ", path, ": ", e.getMessage());
        }
    }

    public long getTotalSize() {
        measure();
        return totalSize;
    }

    /** Free bytes, measured now. */
    public long getAvailSize() {
        measure();
        return availSize;
    }

    /** Free bytes, measured now; callers on several threads see one measurement at a time. */
    public synchronized long getAvailSizeSync() {
        return getAvailSize();
    }

    /** Environment.MEDIA_MOUNTED etc. for this volume. */
    public String getState(Context context) {
        return Environment.getExternalStorageState(new File(path));
    }

    public boolean canWrite(Context context) {
        return checkPathCanWrite(context, path);
    }

    /**
     * Whether the app may write to the volume rooted at path: its own files folder there
     * (Android/data/<package>/files) exists or can be made, and is writable.
     */
    public static boolean checkPathCanWrite(Context context, String path) {
        if (context == null || path == null || path.isEmpty()) {
            return false;
        }
        File dir = new File(path, "Android/data/" + context.getPackageName() + "/files");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        return dir.isDirectory() && dir.canWrite();
    }

    @Override
    public String toString() {
        return "StorageItem{path=" + path + ", type=" + type + ", totalSize=" + totalSize + ", availSize=" + availSize + "}";
    }
}
