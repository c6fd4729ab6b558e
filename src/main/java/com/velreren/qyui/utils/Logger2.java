/*
 * Sends LogFormatter output to android.util.Log under the given tag: debug level for debug, error
 * level for both error and logError.
 */
package com.velreren.qyui.utils;

import android.util.Log;

public final class Logger2 {
    public static void debug(String ownPrefix, Object... msg) {
        Log.d(ownPrefix, LogFormatter.format(msg));
    }

    public static void error(String ownPrefix, Object... msg) {
        Log.e(ownPrefix, LogFormatter.format(msg));
    }

    public static void logError(String ownPrefix, Object... msg) {
        Log.e(ownPrefix, LogFormatter.format(msg));
    }
}
