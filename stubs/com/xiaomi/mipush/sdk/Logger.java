// Stand-in for the Xiaomi push SDK (not served by any registry): keeps the app's logger and sends
// the stand-in's own messages to it (to logcat until one is set).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public final class Logger {
    private static volatile LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }

    static void log(String message) {
        LoggerInterface current = logger;
        if (current != null) {
            current.log(message);
        } else {
            Log.i("MiPush", message);
        }
    }
}
