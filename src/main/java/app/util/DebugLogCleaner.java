/*
 * Background task that decides whether debug logging is on from a marker file in app storage, and
 * checks only while logging is off. doTask picks a storage directory and removes any directory
 * that has the marker's name. It then sets DebugLog.enabled from whether a plain file with that
 * name is present.
 */
package app.util;

import android.util.Log;

import com.iqiyi.nadouai.VideoApplication;

import java.io.File;

import debug.DebugLog;
import org.velreren.basecore.storage.NoPermissionException;
import org.velreren.basecore.storage.StorageCheckor;
import task.BackgroundTask;

public final class DebugLogCleaner extends BackgroundTask {
    public final VideoApplication application;

    public DebugLogCleaner(VideoApplication videoApplication) {
        super(0);
        this.application = videoApplication;
    }

    @Override
    public final void doTask() {
        boolean logFileExists;
        VideoApplication application = this.application;
        if (!DebugLog.enabled) {
            File internalStorageFilesDir;
            try {
                // Sandboxed storage uses the internal files dir, and other setups use the public
                // storage dir. A NoPermissionException falls back to the internal dir.
                if (StorageCheckor.isSandboxModel()) {
                    internalStorageFilesDir = StorageCheckor.getInternalStorageFilesDir(application, "");
                } else {
                    internalStorageFilesDir = StorageCheckor.getStoragePublicDir(application, "", false);
                }
            } catch (NoPermissionException e) {
                internalStorageFilesDir = StorageCheckor.getInternalStorageFilesDir(application, "");
            }
            if (internalStorageFilesDir != null) {
                File file = new File(internalStorageFilesDir.getAbsolutePath() + "/com.velreren.video.debug.log");
                // A directory with the marker name is removed; only a plain file enables logging
                if (file.exists() && file.isDirectory()) {
                    // The children are deleted first because File.delete cannot remove a non-empty
                    // directory.
                    File[] listFiles = file.listFiles();
                    if (listFiles != null && listFiles.length > 0) {
                        for (File child : listFiles) {
                            child.delete();
                        }
                    }
                    file.delete();
                }
                if (file.exists() && file.isFile()) {
                    logFileExists = true;
                } else {
                    logFileExists = false;
                }
                // An absent marker sets the flag to false, so logging stays off. A null directory
                // leaves the flag unchanged.
                DebugLog.setEnabled(logFileExists);
            }
            Log.d("nativeLog", "log file exist  = " + DebugLog.enabled);
        }
    }
}
