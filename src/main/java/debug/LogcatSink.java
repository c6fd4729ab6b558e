/*
 * Writes to Android logcat at the matching level. The format string goes through String.format
 * only when arguments are given, so with no arguments it is logged as is and percent signs stay
 * literal. With arguments, an invalid format makes String.format throw.
 */
package debug;

import android.annotation.SuppressLint;
import android.util.Log;

@SuppressLint("UseLogDirectly")
public final class LogcatSink implements LogSink {
    public final void warn(String tag, String formatStr, Object... args) {
        Log.w(tag, args.length != 0 ? String.format(formatStr, args) : formatStr);
    }

    public final void info(String tag, String formatStr, Object... args) {
        Log.i(tag, args.length != 0 ? String.format(formatStr, args) : formatStr);
    }

    public final void debug(String tag, String formatStr, Object... args) {
        Log.d(tag, args.length != 0 ? String.format(formatStr, args) : formatStr);
    }

    public final void error(String tag, String formatStr, Object... args) {
        Log.e(tag, args.length != 0 ? String.format(formatStr, args) : formatStr);
    }

    public final void verbose(String tag, String formatStr, Object... args) {
        Log.v(tag, args.length != 0 ? String.format(formatStr, args) : formatStr);
    }
}
