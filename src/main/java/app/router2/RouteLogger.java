package app.router2;

import android.util.Log;

/**
 * The router's log. {@link #debug} is set from the router's builder (QYRouterInitializer);
 * debug and warn lines are written only while it is on, errors always.
 */
public final class RouteLogger {
    public static boolean debug;

    private RouteLogger() {
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (debug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
