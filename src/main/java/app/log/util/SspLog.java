/*
 * Gates Android log output on the static level. Debug output needs level 0 or below and
 * errorWithThrowable needs 2 or below, so the default of 3 prints nothing. formatException builds
 * a short trace string regardless of the level.
 */
package app.log.util;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Logger utility
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class SspLog {

    private static final String TAG_SDK = "ssp_sdk";

    public static int level = 3; // release with no logs

    /**
     * Format exception, get the exception stack and convert it to String
     *
     * @param e Exception
     * @return formatted String
     */
    public static String formatException(Exception e) {
        StringBuilder sb = new StringBuilder();
        sb.append(e.toString()).append("\n");
        StackTraceElement[] stackTrace = e.getStackTrace();
        // Keeps at most five frames: a trace of 12 frames yields the toString line plus five
        // "\tat" lines.
        for (int i = 0; i < ((stackTrace.length < 5) ? stackTrace.length : 5); i++) {
            sb.append("\tat ").append(stackTrace[i]).append("\n");
        }
        return sb.toString();
    }

    public static void debugMessage(String msg) {
        if (msg != null && level <= 0) {
            Log.d(TAG_SDK, msg);
        }

    }


    public static void errorWithThrowable(String tag, String msg, @Nullable Throwable t) {
        if (msg != null && level <= 2) {
            Log.e(tag, msg, t);
        }
    }


    /**
     * Each argument is appended with a trailing space, and nulls are appended as "null"; a
     * Throwable from an argument's toString is caught, so logging never throws.
     */
    public static void debugObjects(String tag, Object... o) {
        if(level > 0){
            return;
        }

        try {
            StringBuilder sb = new StringBuilder();
            for (Object oo : o) {
                sb.append(oo);
                sb.append(" ");
            }
            Log.d(tag, sb.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same joining as debugObjects but writes at error priority; unlike
     * errorWithThrowable, it needs level 0 or below.
     */
    public static void errorObjects(String tag, Object... o) {
        if(level > 0){
            return;
        }

        try {
            StringBuilder sb = new StringBuilder();
            for (Object oo : o) {
                sb.append(oo);
                sb.append(" ");
            }
            Log.e(tag, sb.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
