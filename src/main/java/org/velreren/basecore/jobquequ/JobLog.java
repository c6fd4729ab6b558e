/*
 * Debug logging for the job queue: each method does nothing unless logging was enabled when the
 * class loaded, writes to Android's log, and appends the text to a shared ring buffer that
 * JobManager.toString prints. The format methods skip null or empty patterns and report formatting
 * failures instead of throwing them.
 */
package org.velreren.basecore.jobquequ;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import app.zaldaza.ExceptionUtils2;
import debug.LogConfig;
import debug.LogRingBuffer;

@SuppressLint("UseLogDirectly")
public final class JobLog {
    /**
     * Read once at class load, so changing LogConfig later has no effect here.
     */
    public static final boolean enabled = LogConfig.debugEnabled;
    private static final String TAG = "JobManager" + "_" + "JqLog";
    private static final String DATA_TYPE = "D";
    private static final String ERROR_TYPE = "E";
    /**
     * Static buffer shared by every caller; its contents end the JobManager dump.
     */
    public static final LogRingBuffer logCache = new LogRingBuffer(200+100);
    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
            // The system log uses the caller's tag, but the cached entry is stored under TAG with
            // type D.
            logCache.append(TAG, DATA_TYPE, msg);
        }
    }

    public static void debugFormat(String formatStr, Object... args) {
        if (!enabled) {
            return;
        }
        if (!TextUtils.isEmpty(formatStr)) {
            try {
                String format = String.format(formatStr, args);
                Log.d(TAG, format);
                logCache.append(TAG, DATA_TYPE, format);
            } catch (Exception e) {
                // A bad pattern or mismatched arguments end up here and are reported rather than
                // passed on to the caller.
                ExceptionUtils2.reportException(e);
            }

        }

    }

    public static void errorFormat(String formatStr, Object... args) {
        if (!enabled) {
            return;
        }
        if (!TextUtils.isEmpty(formatStr)) {
            try {
                String format = String.format(formatStr, args);
                Log.d(TAG, format);
                logCache.append(TAG, ERROR_TYPE, format);
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
        }
    }

    public static void logException(Throwable th, String formatStr, Object... args) {
        if (!enabled) {
            return;
        }
        if (!TextUtils.isEmpty(formatStr)) {
            try {
                String format = String.format(formatStr, args);
                Log.d(TAG, format, th);
                // The cached copy carries the stack trace as text after a newline.
                logCache.append(TAG, ERROR_TYPE, format + "\n" + android.util.Log.getStackTraceString(th));
            } catch (Exception e) {
                ExceptionUtils2.reportException(e);
            }
        }
    }
}
