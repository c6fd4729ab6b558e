/*
 * Collects the log lines of a given crash time from every log subdirectory, tags each with its
 * directory name, and uploads them as one text payload on a new thread. Nothing happens unless the
 * XlogUploader has a config with uploading enabled. QYCrashReporter.isReporting is set before the
 * upload thread starts and cleared by the result callback, whatever the outcome. The crash time
 * also sets the upload's ctime and crashkey parameters in the uploader's shared extraParams map.
 */
package com.iqiyi.nadouai.comp.crashreporter;

import android.util.Log;

import com.velreren.xlog.QyXlogManager;

import debug.DebugLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import xlog.upload.LogNameComparator;
import xlog.upload.ParamsUploadTask;
import xlog.upload.UploadConfig;
import xlog.upload.UploadResultNotifier;
import xlog.upload.XlogUploader;

/**
 * Meant for QYCrashReporter's scheduler, which runs it ten seconds after the crash handler is
 * installed.
 */
public final class LastCrashUploadTask implements Runnable {
    public final String processName;
    public final long lastCrashTime;

    public LastCrashUploadTask(String str, long j) {
        this.processName = str;
        this.lastCrashTime = j;
    }

    @Override
    public final void run() {
        long j = this.lastCrashTime;
        DebugLog.info("xcrash.QYCrashReporter", String.format("%s: Uploading crash xlog in lastCrashTime: %d", this.processName, Long.valueOf(j)));
        XlogUploader instance = XlogUploader.getInstance();
        // Wrapped in an UploadResultNotifier, it logs the result and clears the reporting flag on
        // success or failure.
        QYCrashReporter.UploadListener callback = new QYCrashReporter.UploadListener() {
            @Override
            public final void onUploadResult(boolean z) {
                DebugLog.info("xcrash.QYCrashReporter", LastCrashUploadTask.this.processName + ": Upload last crash xlog " + (z ? "ok" : "falied"));
                QYCrashReporter.getInstance().isReporting = false;
            }
        };
        UploadConfig uploadConfig = instance.config;
        if (uploadConfig != null && uploadConfig.enabled) {
            String logPath = QyXlogManager.getLogPath();
            // listFiles returns null when the path is missing or is not a directory, and then
            // nothing is uploaded.
            File[] listFiles = new File(logPath).listFiles();
            if (listFiles != null) {
                ArrayList arrayList = new ArrayList();
                for (File file : listFiles) {
                    if (file.isDirectory()) {
                        String name = file.getName();
                        String logPath2 = QyXlogManager.getLogPath();
                        File file2 = new File(logPath2, name);
                        ArrayList<String> arrayList2 = new ArrayList<>();
                        // Each directory's file list is gathered up to the current time; the paths
                        // from all directories are merged into one list.
                        QyXlogManager.getLogList(1, null, System.currentTimeMillis(), file2, arrayList2);
                        Iterator<String> it = arrayList2.iterator();
                        while (it.hasNext()) {
                            arrayList.add(it.next());
                        }
                    }
                }
                ArrayList arrayList3 = new ArrayList();
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    String str = (String) it2.next();
                    Log.d("xlog", "logFile: " + str);
                    // A null result means the file has nothing for this crash time, so it adds no
                    // lines.
                    String crashLogs = QyXlogManager.getCrashLogs(str, j);
                    if (crashLogs != null) {
                        // The tag is the name of the directory that holds the log file.
                        String name2 = new File(new File(str).getParent()).getName();
                        for (String str2 : crashLogs.split("\n")) {
                            // Collection stops once more than 3000 lines are held; later files
                            // then add nothing.
                            if (arrayList3.size() > 3000) {
                                break;
                            }
                            // Tags each line with the name of its log directory.
                            int indexOf = str2.indexOf("]:");
                            // Lines without "]:" after their first character stay as they are. For
                            // example, "abc]: boom" in directory main becomes "abc]: [main]:
                            // boom".
                            if (!(name2 == null || indexOf <= 0)) {
                                int i2 = indexOf + 2;
                                str2 = str2.substring(0, i2) + " [" + name2 + "]:" + str2.substring(i2);
                            }
                            arrayList3.add(str2);
                        }
                    }
                }
                Log.d("xlog", String.format("get crash log, length: %d", Integer.valueOf(arrayList3.size())));
                StringBuilder sb = new StringBuilder();
                if (arrayList3.size() > 0) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                    simpleDateFormat.setLenient(true);
                    // Lines from all directories are ordered together by LogNameComparator, given
                    // a lenient millisecond timestamp format, before the list is trimmed.
                    arrayList3.sort(new LogNameComparator(instance, simpleDateFormat));
                    int size = arrayList3.size();
                    // Only the last 1000 sorted lines are kept. With 1500 lines, indices 500
                    // through 1499 go out, and null entries are skipped.
                    if (size > 1000) {
                        for (int i3 = size - 1000; i3 < size; i3++) {
                            String str3 = (String) arrayList3.get(i3);
                            if (str3 != null) {
                                sb.append(str3);
                                sb.append("\n");
                            }
                        }
                    } else {
                        Iterator it3 = arrayList3.iterator();
                        while (it3.hasNext()) {
                            sb.append((String) it3.next());
                            sb.append("\n");
                        }
                    }
                }
                String sb2 = sb.toString();
                if (sb2.length() > 0) {
                    // The module name and the .xlog file name both carry the upload config's
                    // version.
                    String str4 = "QYVideoLite_crashlogs_" + instance.config.version;
                    String str5 = str4 + ".xlog";
                    if (instance.extraParams == null) {
                        instance.extraParams = new HashMap<>();
                    }
                    // These keys are written into the uploader's own extraParams map, so they
                    // persist there and overwrite any earlier values.
                    instance.extraParams.put("ctime", String.valueOf(j));
                    instance.extraParams.put("mname", str4);
                    // The crash time divided by 10000 keys the crash: time 123456789 gives 12345,
                    // so times differing only in their last four digits share a key.
                    instance.extraParams.put("crashkey", instance.config.version + "_" + String.valueOf(j / 10000));
                    HashMap<String, String> hashMap = instance.extraParams;
                    UploadResultNotifier notifier = new UploadResultNotifier(callback, str5);
                    if (!sb2.isEmpty()) {
                        // The flag is set before the thread starts so it already reads true while
                        // the upload runs.
                        QYCrashReporter.getInstance().isReporting = true;
                        new Thread(new ParamsUploadTask(str5, hashMap, sb2, notifier)).start();
                    }
                }
            }
        }
    }
}
