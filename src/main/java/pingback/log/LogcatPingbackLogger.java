/*
 * Writes pingback log messages to Android's Log (logcat) and implements IPingbackLogger. joinArgs
 * turns each call's varargs into a single message string. The debug flag is a static field, so
 * calling setDebug on any instance changes it for every instance. The logging methods here never
 * read that flag; the gate is left to callers such as PingbackLog.isEnabled.
 */
package pingback.log;

import android.util.Log;

import org.velreren.android.pingback.logger.IPingbackLogger;

public final class LogcatPingbackLogger implements IPingbackLogger {
  /**
   * Each thread gets its own reusable builder, so concurrent joinArgs calls never share a buffer.
   */
  public static final ThreadLocal<StringBuilder> builders =
      new ThreadLocal<StringBuilder>() {
        @Override
        protected StringBuilder initialValue() {
          return new StringBuilder();
        }
      };

  public static boolean debugEnabled = false;

  @Override
  public final boolean isDebug() {
    return debugEnabled;
  }

  @Override
  public final void setDebug(boolean debug) {
    debugEnabled = debug;
  }

  public static String joinArgs(Object... args) {
    if (args.length == 0) return "";
    // A single argument goes through String.valueOf, so a lone null prints as "null". In longer
    // lists nulls are skipped with no separator, so ("a", null, 3) yields "a3".
    if (args.length == 1) return String.valueOf(args[0]);
    StringBuilder builder = builders.get();
    if (builder == null) {
      builder = new StringBuilder();
    } else {
      // The builder is cleared before reuse so that text from the thread's previous call does not
      // carry over.
      builder.setLength(0);
    }
    for (Object o : args) {
      if (o != null) builder.append(o);
    }
    return builder.toString();
  }

  @Override
  public final void v(String tag, Object... args) {
    Log.v(tag, joinArgs(args));
  }

  @Override
  public final void i(String tag, Object... args) {
    Log.i(tag, joinArgs(args));
  }

  @Override
  public final void d(String tag, Object... args) {
    Log.d(tag, joinArgs(args));
  }

  @Override
  public final void w(String tag, Object... args) {
    Log.w(tag, joinArgs(args));
  }

  @Override
  public final void w(String tag, Throwable throwable) {
    Log.w(tag, throwable);
  }

  @Override
  public final void e(String tag, Object... args) {
    Log.e(tag, joinArgs(args));
  }

  @Override
  public final void e(String tag, Throwable throwable) {
    // Unlike the Throwable form of w, this form adds the fixed message "Error: " before the stack
    // trace.
    Log.e(tag, "Error: ", throwable);
  }
}
