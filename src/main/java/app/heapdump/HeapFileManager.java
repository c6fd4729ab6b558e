/*
 * Manages heap dump files in one directory under the app's external files area, taken from the
 * context held by the MonitorConfig singleton. createDumpFile builds the name for a new dump as
 * version_url_timestamp_dumping.hprof and returns null while any dumping file already exists, so
 * only one dump is pending at a time. getMeminfoFile and getBitmapFile derive companion paths by
 * swapping the dumping suffix for the analyzing suffix and appending an extension.
 * clearOutdatedFiles uses these same derivations to find and delete stale analyzing files and
 * their companions. The app version used in names is cached in the shared config under a lock on
 * that config.
 */
package app.heapdump;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import diagnostics.LeakLog;
import monitor.MonitorConfig;

import java.io.File;

/**
 * Heap file management.
 */
public final class HeapFileManager {

    private static final String TAG = "HeapFileManager";

    /**
     * clear outdated
     */
    public static void clearOutdatedFiles() {
        // Files are stale once unmodified for 10 * 60 * 1000 = 600000 ms, ten minutes. Bitmap
        // files are only scanned when the analyzing listing found at least one file.
        File[] names;
        File dir = getHeapDir();
        if (dir == null) {
            names = null;
        } else {
            names = dir.listFiles(new AnalyzingFileFilter());
        }
        if (names != null && names.length != 0) {
            for (File file : names) {
                // Example: a file last modified eleven minutes ago has an age of 660000 ms, which
                // exceeds the limit, so it is removed; one modified nine minutes ago is kept.
                if (System.currentTimeMillis() - file.lastModified() > 10 * 60 * 1000) {
                    LeakLog.info(TAG, "clear outdated " + file.getAbsolutePath());
                    // A failed delete is only logged, and its report and meminfo companions are
                    // still checked and removed.
                    if (!file.delete()) {
                        LeakLog.error(TAG, "could not delete file " + file.getPath());
                    }
                    // The report companion is the heap file's full path with ".report" appended.
                    File report = new File(file.getAbsolutePath() + ".report");
                    if (report.exists()) {
                        LeakLog.info(TAG, "clear outdated " + report.getAbsolutePath());
                        if (!report.delete()) {
                            LeakLog.error(TAG, "could not delete file " + report.getPath());
                        }
                    }
                    File meminfo = getMeminfoFile(file);
                    if (meminfo.exists()) {
                        LeakLog.info(TAG, "clear outdated " + meminfo.getAbsolutePath());
                        if (!meminfo.delete()) {
                            LeakLog.error(TAG, "could not delete file " + meminfo.getPath());
                        }
                    }
                }
            }
            File d = getHeapDir();
            if (d == null) {
                names = null;
            } else {
                names = d.listFiles(new BitmapFileFilter());
            }
            if (names != null && names.length != 0) {
                for (File file : names) {
                    if (System.currentTimeMillis() - file.lastModified() > 10 * 60 * 1000) {
                        LeakLog.info(TAG, "clear outdated " + file.getAbsolutePath());
                        if (!file.delete()) {
                            LeakLog.error(TAG, "could not delete file " + file.getPath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Example: /d/1.0_u_7_dumping.hprof with time 42 gives
     * /d/1.0_u_7_analyzing.hprof.42.bitmap.jpg, which BitmapFileFilter accepts. An analyzing path
     * is only given the suffix.
     */
    public static File getBitmapFile(File analyzingFile, long time) {
        String path = analyzingFile.getAbsolutePath();
        path = path.replace("_dumping.hprof", "_analyzing.hprof") + "." + time + ".bitmap.jpg";
        return new File(path);
    }

    /**
     * Example: /d/1.0_u_7_dumping.hprof gives /d/1.0_u_7_analyzing.hprof.meminfo, so a dumping
     * file and its analyzing form share one meminfo path.
     */
    public static File getMeminfoFile(File analyzingFile) {
        String path = analyzingFile.getAbsolutePath();
        path = path.replace("_dumping.hprof", "_analyzing.hprof") + ".meminfo";
        return new File(path);
    }

    /**
     * Returns null when the config has no context, when external storage is unavailable
     * (getExternalFilesDir returns null), or when the directory cannot be created. Every caller
     * must check for null.
     */
    public static File getHeapDir() {
        Context context = MonitorConfig.Holder.INSTANCE.context;
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir("xleaks_heapfiles");
        if (dir == null) {
            return null;
        }
        if (!dir.exists()) {
            if (!dir.mkdir()) {
                return null;
            }
        }
        return dir;
    }

    /**
     * create heap dump file.
     */
    public static File createDumpFile(long timestamp) {
        // Returns a File without creating it on disk, or null while a dumping file is present or
        // the directory is unavailable.
        File d = HeapFileManager.getHeapDir();
        File[] names;
        if (d == null) {
            names = null;
        } else {
            names = d.listFiles(new DumpingFileFilter());
        }
        if (names != null && names.length > 0) {
            // only handle one dumping file.
            return null;
        }
        File dir = HeapFileManager.getHeapDir();
        if (dir == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        MonitorConfig config = MonitorConfig.Holder.INSTANCE;
        String appVersion;
        // Locking the shared config makes concurrent callers read the package version once and all
        // see the same cached value.
        synchronized (config) {
            // read the version name once and cache it
            if (config.appVersion == null) {
                Context context = config.context;
                String versionName = null;
                if (context != null) {
                    try {
                        // A non-Application context is swapped for its application context. A
                        // failure there leaves no context, which gives the fallback version.
                        if (!(context instanceof Application)) {
                            context = context.getApplicationContext();
                        }
                    } catch (Throwable e) {
                        context = null;
                    }
                } else {
                    context = null;
                }
                if (context != null) {
                    try {
                        String packageName = context.getPackageName();
                        PackageManager packageManager = context.getPackageManager();
                        if (packageManager != null && packageName != null) {
                            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                            if (packageInfo != null) {
                                versionName = packageInfo.versionName;
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // Storing "0.0.0" when the lookup fails keeps appVersion non-null, so later calls
                // do not look it up again.
                config.appVersion = versionName;
                if (versionName == null) {
                    config.appVersion = "0.0.0";
                }
            }
            appVersion = config.appVersion;
        }
        // Example: version "1.0", url "u" and timestamp 123 give the name 1.0_u_123_dumping.hprof,
        // which DumpingFileFilter matches.
        sb.append(appVersion);
        sb.append("_");
        sb.append(config.getUrl());
        sb.append("_");
        sb.append(timestamp).append("_dumping.hprof");
        return new File(dir, sb.toString());
    }
}
