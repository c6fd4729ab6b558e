package com.velreren.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.velreren.security.fingerprint.wrapper.sp.IFingerPrintSp;

import app.heapdump.HeapFileManager;

import org.velreren.context.QyContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * A small log file in the app's files directory that keeps notes for later diagnosis (crash
 * notes, download errors, pingback parameters), and the key-value store the device fingerprint
 * keeps its values in, some of them with an expiry time.
 */
public final class FileLogUtils {
    private static final String TAG = "FileLogUtils";
    private static final String LOG_DIR = "file_log";
    private static final String LOG_FILE = "file_log.txt";
    /** The log file is started afresh once it grows past this size. */
    private static final long MAX_LOG_BYTES = 512L * 1024L;
    private static final String PREFS = "file_log_prefs";
    private static final String EXPIRY_SUFFIX = "_expiry";

    /**
     * The store the host app gives the fingerprint SDK; while it is unset, values go to this
     * class's own preferences file.
     */
    public static IFingerPrintSp fingerPrintSp;

    /** The heap dump file manager the app installs at start (its dump files sit beside the log). */
    public static HeapFileManager fileManager;

    /**
     * The free space (bytes) a running file download needs; StorageStateReceiver raises it when
     * the storage reports full and sets it back to 15 MiB when it has room again.
     */
    public static long mediaCheckSize = 15728640L;

    private FileLogUtils() {
    }

    // ---- the log file

    private static synchronized void append(String tag, String text) {
        Context context = QyContext.getAppContext();
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), LOG_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File file = new File(dir, LOG_FILE);
        boolean keep = file.length() < MAX_LOG_BYTES;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, keep)) {
            writer.write(time + " [" + tag + "] " + text + "\n");
        } catch (IOException e) {
            Log.w(TAG, "cannot write the file log", e);
        }
    }

    private static String stackOf(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    /** Writes one line of the given type (80: a crash note) to the log file. */
    public static void writeLog(int type, String line) {
        append(String.valueOf(type), line);
    }

    /**
     * Writes a module's error report (type, module tag, message and detail) to the log file; the
     * exception's stack only when withStack is set.
     */
    public static void report(int type, String tag, String message, String detail, Exception e, boolean withStack) {
        String text = type + " " + message + " " + detail;
        if (e != null) {
            text += "\n" + (withStack ? stackOf(e) : e.toString());
        }
        append(tag, text);
    }

    public static void logException(String message, Throwable e) {
        append("exception", message + "\n" + stackOf(e));
    }

    public static void logError(String message, Throwable e) {
        append("error", message + "\n" + stackOf(e));
    }

    public static void i(String tag, Throwable e) {
        append(tag, stackOf(e));
    }

    public static void writeMap(Map<String, String> map) {
        append("map", String.valueOf(map));
    }

    // ---- the key-value store

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        IFingerPrintSp sp = fingerPrintSp;
        if (sp != null) {
            return sp.get(context, key, defaultValue);
        }
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        IFingerPrintSp sp = fingerPrintSp;
        if (sp != null) {
            sp.set(context, key, value);
        } else {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void write(Context context, String key, String value) {
        putString(context, key, value);
    }

    /** Stores the value until the time given in milliseconds; getValidString ignores it after. */
    public static void putStringWithExpiry(Context context, String key, long expiryTimeMs, String value) {
        if (context != null) {
            prefs(context).edit().putString(key, value).putLong(key + EXPIRY_SUFFIX, expiryTimeMs).apply();
        }
    }

    /** The stored value, or defaultValue when there is none or its expiry time has passed. */
    public static String getValidString(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        SharedPreferences sp = prefs(context);
        long expiry = sp.getLong(key + EXPIRY_SUFFIX, Long.MAX_VALUE);
        if (System.currentTimeMillis() > expiry) {
            return defaultValue;
        }
        return sp.getString(key, defaultValue);
    }
}
