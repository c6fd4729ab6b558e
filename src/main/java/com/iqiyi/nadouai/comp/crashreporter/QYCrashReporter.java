package com.iqiyi.nadouai.comp.crashreporter;

import android.content.Context;
import android.util.Printer;

import app.crash.config.AppConfig;
import app.crash.task.ConfigCenter;
import app.init.ValueHolder;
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
    /** The block monitor's listener (a looper printer), set once the crash handler is installed. */
    public Printer mBlockListener;
    /** The tag of the last crash: its Java backtrace, or its message for types 3 and 4. */
    public String tag;
    /** The crash callback; its value is the CrashReporterTask that set it up. */
    public ValueHolder mCallback;
    // The settings below are read from the "crash_reporter" prefs, with these values as defaults.
    public int mBlockSwitch = 0;
    public int mBlockThreshold = 2000;
    public int mAnrSwitch = 0;
    public int mBlockThresholdHigh = 1000;
    public String mBlockPostWhitelist = "{\"qyid\": []}";
    public int mBlockMaxCountDay = 100;
    /** Set when the "xcrash_disable" pref is on: the reporter is then not set up. */
    public boolean mDisabled = false;
    public int mNativeOtherThreadFlag = 0;
    public int mNativeOtherThreadLimit = 1;
    public String mProcessName = null;
    /** Base64 entries separated by '|'. */
    public String mNativeOtherThreadWhitelist = "";
    public final ArrayList entries = new ArrayList<>();
    public Context context = null;
    /** True while the last crash's log is being uploaded. */
    public volatile boolean isReporting = false;

    public interface CrashInfo {
        String getMessage();

        String getTag();
    }

    public interface CrashListener {
        void onCrash(String pluginId, boolean isPlugin);
    }

    /** Told whether the upload of the last crash's xlog succeeded. */
    public interface UploadListener {
        void onUploadResult(boolean success);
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
     * Runs once the crash handler is installed with appConfig: schedules the upload of the last
     * crash's xlog. Uses lastCrashTime, or fallbackCrashTime when that is zero or negative; nothing
     * is scheduled if both are non-positive.
     */
    public static void applyConfig(AppConfig appConfig) {
        long j = ConfigCenter.getInstance().crashTimes.lastCrashTime;
        long j2 = ConfigCenter.getInstance().crashTimes.fallbackCrashTime;
        if (j <= 0) {
            j = j2;
        }
        if (j > 0) {
            String str = appConfig.processName;
            DebugLog.info("xcrash.QYCrashReporter", String.format("%s: last crash at time: %d", str, Long.valueOf(j)));
            // Flushing first writes buffered log output to disk before the upload task reads it 10
            // seconds later on the single scheduler thread.
            QyXlog.flush();
            scheduler.schedule(new LastCrashUploadTask(str, j), 10000, TimeUnit.MILLISECONDS);
        }
    }

    /** Reports a non-fatal error of the given level as a business error of the crash reporter. */
    public static void reportError(int level, String message) {
        ConfigCenter.getInstance().reportError(new Throwable(message), "QYCrashReporter", "", String.valueOf(level), "");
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
