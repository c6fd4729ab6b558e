/*
 * Lazily created singleton holding the paths of logcat.txt and logcat.zip in the internal
 * temp_logcat files folder.
 */
package app.logcat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.storage.StorageCheckor;

public final class LogcatFiles {
    public static LogcatFiles instance;

    public String logcatPath = "";

    public String logcatZipPath = "";

    public LogcatFiles(Context context) {
        List<String> fileStrList = new ArrayList<>();

        logcatPath = StorageCheckor.getInternalDataFilesDir(context, "temp_logcat") + "/logcat.txt";
        logcatZipPath = StorageCheckor.getInternalDataFilesDir(context, "temp_logcat") + "/logcat.zip";
    }

    /**
     * Synchronized so concurrent first calls build a single instance; the first caller's context
     * fixes both paths for all later calls.
     */
    public synchronized static LogcatFiles getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatFiles(context);
        }
        return instance;
    }
}
