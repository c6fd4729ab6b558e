/*
 * Wraps android.util.Log under one tag with a global minimum level. Each method logs only when the
 * static level is at or below its own severity, using the enum order DEBUG, INFO, WARNING, ERROR,
 * NONE, so setting NONE silences every method.
 */
package com.norvabex.ads.internal.common;

import android.util.Log;

public final class Logger {

    public static final String TAG = "a71_ads_client";
    /**
     * Can be changed at runtime; compareTo uses the declaration order of LEVEL, so reordering the
     * constants changes which messages are logged.
     */
    public static LEVEL level = LEVEL.CUPID_LOG_LEVEL_DEBUG;

    public enum LEVEL {
        CUPID_LOG_LEVEL_DEBUG,
        CUPID_LOG_LEVEL_INFO,
        CUPID_LOG_LEVEL_WARNING,
        CUPID_LOG_LEVEL_ERROR,
        CUPID_LOG_LEVEL_NONE,
    }

    /**
     * Joins the args with spaces after the bracketed tag; a null element prints as "null", and any
     * failure while building is printed rather than thrown.
     */
    public static void logDebugArgs(String logTag, Object... args) {
        if (level.compareTo(LEVEL.CUPID_LOG_LEVEL_DEBUG) <= 0) {
            try {
                StringBuilder buffer = new StringBuilder();
                buffer.append("[").append(logTag).append("] ");
                for (Object o : args) {
                    buffer.append(o).append(" ");
                }
                Log.d(TAG, buffer.toString());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public static void logThrowable(String logTag, Throwable e) {
        if (level.compareTo(LEVEL.CUPID_LOG_LEVEL_ERROR) <= 0) {
            Log.e(TAG, logTag, e);
        }
    }

    public static void logErrorWithCause(String logTag, String msg, Exception e) {
        if (level.compareTo(LEVEL.CUPID_LOG_LEVEL_ERROR) <= 0) {
            String err = "[" + logTag + "] " + msg;
            Log.e(TAG, err, e);
        }
    }

    public static void logError(String msg) {
        if (level.compareTo(LEVEL.CUPID_LOG_LEVEL_ERROR) <= 0) {
            Log.e(TAG, msg);
        }
    }

    public static void logWarning(String msg) {
        if (level.compareTo(LEVEL.CUPID_LOG_LEVEL_WARNING) <= 0) {
            Log.w(TAG, msg);
        }
    }

    /**
     * Splits messages into chunks of 3900 characters; for example, an 8000-character message logs
     * characters 0–3900, then 3900–7800, then the last 200. A null message is ignored, and an
     * empty one logs one empty line.
     */
    public static void logLongDebug(final String msg) {
        if (level.compareTo(LEVEL.CUPID_LOG_LEVEL_DEBUG) <= 0 && null != msg) {
            final int maxLen = 3900;
            final int length = msg.length();
            int startIdx = 0;
            int endIdx;
            // log in chunks so long messages are not truncated
            while ((endIdx = startIdx + maxLen) < length) {
                Log.d(TAG, msg.substring(startIdx, endIdx));
                startIdx = endIdx;
            }
            Log.d(TAG, msg.substring(startIdx, length));
        }
    }
}
