/*
 * Formats messages and routes them to a logger obtained once from the initializer, prefixing each
 * tag with "Cable_". Debug output is written only when debug mode is on, while warnings and errors
 * are always attempted. Each method catches any Exception thrown while formatting or logging.
 */
package app.cable.util;

import android.util.Log;

import com.iqiyi.cable.Cable;
import com.iqiyi.cable.CableInitializer;

public final class CableLog {
    public static volatile CableInitializer.Logger2 logger;

    public static void debug(String tag2, String formatStr, Object ... args)
    {
        try {
            if (Cable.isDebug()) {
                // "ProcessUtils" becomes "Cable_ProcessUtils"; a null tag2 throws here and is
                // caught below.
                String tag = "Cable_".concat(tag2);
                String msg = String.format(formatStr, args);

                getLogger().d(tag, msg);
            }
        }
        catch(Exception ex) {
        }
    }

    public static void error(String tag2, String formatStr, Object ... args)
    {
        try {
            String tag = "Cable_".concat(tag2);
            String msg = String.format(formatStr, args);
            getLogger().e(tag, msg);

        }
        catch(Exception ex) {
        }
    }

    /**
     * Double-checked locking on the volatile field: initLog is asked once, and again only while it
     * has returned null.
     */
    public static CableInitializer.Logger2 getLogger()
    {
        if (logger == null) {
            synchronized (CableLog.class) {
                if (logger == null) {
                    logger = CableInitializer.getInitializer().initLog();
                }
            }
        }
        return logger;
    }

    public static void warn(String tag2, String formatStr, Object ... args)
    {
        try {
            String tag = "Cable_".concat(tag2);
            String msg = String.format(formatStr, args);
            getLogger().w(tag, msg);
        }
        catch(Exception ex) {
        }
    }

    /**
     * Logger that forwards each level straight to logcat through android.util.Log.
     */
    public static final class LogcatLogger implements CableInitializer.Logger2 {
        @Override
        public final void d(String tag, String msg)
        {
            Log.d(tag, msg);
        }

        @Override
        public final void e(String tag, String msg)
        {
            Log.e(tag, msg);
        }

        @Override
        public final void w(String tag, String msg)
        {
            Log.w(tag, msg);
        }
    }
}
