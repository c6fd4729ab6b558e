package com.iqiyi.nadouai.comp.crashreporter;

import android.content.Context;

import appconfig.AppConfig;
import crashcallback.CrashCallback;
import app.crash.task.ConfigCenter;
import crashsetup.CrashSetup;
import debug.DebugLog;

import com.velreren.xlog.QyXlog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QYCrashReporter {
    public static QYCrashReporter instance;
    public static final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
    public CrashSetup setup;
    public String tag;
    public CrashCallback callback;
    public int crashCount = 0;
    public int maxLogBytes = 2000;
    public int secondaryCount = 0;
    public int secondaryLimit = 1000;
    public String qyidJson = "{\"qyid\": []}";
    public int maxItems = 100;
    public boolean initialized = false;
    public int mode = 0;
    public int level = 1;
    public String customInfo = null;
    public String extraInfo = "";
    public final ArrayList entries = new ArrayList<>();
    public Context context = null;
    /** True while the last crash's log is being uploaded. */
    public volatile boolean isReporting = false;

    public interface CrashInfo {
        String getMessage();

        String getTag();
    }

    public interface CrashListener {
    }

    public enum CrashType {
        JAVA,
        NATIVE,
        ANR,
        ERROR,
        BLOCK
    }

    /**
     * The static synchronized method and the inner block lock the same class monitor, so the
     * instance is created only once.
     */
    public static synchronized QYCrashReporter getInstance() {
        QYCrashReporter qYCrashReporter;
        synchronized (QYCrashReporter.class) {
            if (instance == null) {
                instance = new QYCrashReporter();
            }
            qYCrashReporter = instance;
        }
        return qYCrashReporter;
    }

    /**
     * Uses lastCrashTime, or fallbackCrashTime when that is zero or negative; nothing is scheduled
     * if both are non-positive.
     */
    public static void scheduleLastCrashUpload(AppConfig appConfig) {
        long j = ConfigCenter.getInstance().crashTimes.lastCrashTime;
        long j2 = ConfigCenter.getInstance().crashTimes.fallbackCrashTime;
        if (j <= 0) {
            j = j2;
        }
        if (j > 0) {
            String str = appConfig.tag;
            DebugLog.info("xcrash.QYCrashReporter", String.format("%s: last crash at time: %d", str, Long.valueOf(j)));
            // Flushing first writes buffered log output to disk before the upload task reads it 10
            // seconds later on the single scheduler thread.
            QyXlog.flush();
            scheduler.schedule(new LastCrashUploadTask(str, j), 10000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Uses a 4-space indent. Text not starting with { or [ is wrapped as {"raw": text}, and a
     * parse failure returns the trimmed input unchanged.
     */
    public static String prettyJson(String str) {
        String trim = str.trim();
        try {
            if (trim.startsWith("{")) {
                return new JSONObject(trim).toString(4);
            }
            if (trim.startsWith("[")) {
                return new JSONArray(trim).toString(4);
            }
            return new JSONObject().put("raw", trim).toString(4);
        } catch (JSONException e) {
            e.printStackTrace();
            return trim;
        }
    }

    public static String dumpThreadStacks() {
        StringBuilder sb = new StringBuilder();
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
        sb.append("java thread count: ");
        sb.append(allStackTraces.size());
        sb.append("\n");
        for (Map.Entry<Thread, StackTraceElement[]> entry : allStackTraces.entrySet()) {
            Thread key = entry.getKey();
            StackTraceElement[] value = entry.getValue();
            sb.append(key.getName());
            sb.append(", ");
            sb.append(key.getState());
            sb.append(',');
            sb.append(key.getId());
            sb.append(", ");
            // Prints the second-to-last frame when there are at least two, else the only frame; a
            // thread with no frames gets just its name, state and id.
            if (value.length > 1) {
                sb.append(value[value.length - 2].toString());
            } else if (value.length > 0) {
                sb.append(value[value.length - 1].toString());
            }
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Lists the class loader chain up to the boot loader, then app_webview directories in the app
     * data directory, then the WebView data directory suffix.
     */
    public static String collectEnvironmentInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        ClassLoader classLoader = QYCrashReporter.class.getClassLoader();
        while (classLoader != null) {
            sb.append(classLoader.getClass().getName());
            sb.append("\n");
            classLoader = classLoader.getParent();
        }
        sb.append("\nWebViewInfo:\n");
        if (context != null) {
            File parentFile = context.getFilesDir().getParentFile();
            if (parentFile != null) {
                File[] listFiles = parentFile.listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        if (file.getName().startsWith("app_webview")) {
                            sb.append("dir:");
                            sb.append(file.getName());
                            sb.append('\n');
                        }
                    }
                }
            }
        }
        StringBuilder append = sb.append("sDataDirectorySuffix:");
        String suffix;
        try {
            // Reads WebViewFactory.sDataDirectorySuffix through reflection.
            Class<?> cls = Class.forName("android.webkit.WebViewFactory");
            Field field = (Field) Class.class.getDeclaredMethod("getDeclaredField", String.class).invoke(cls, "sDataDirectorySuffix");
            field.setAccessible(true);
            suffix = (String) field.get(null);
        } catch (Throwable th) {
            suffix = "Error:" + th.getMessage();
        }
        return append.append(suffix).append('\n').toString();
    }
}
