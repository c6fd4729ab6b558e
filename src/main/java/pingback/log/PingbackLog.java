/*
 * Static entry point for pingback logging. Each method first checks isEnabled, then adds the
 * prefix to the tag and forwards the call to whatever the logger field holds. The field starts as
 * a LogcatPingbackLogger and can be replaced or set to null. A null logger, or one whose isDebug
 * returns false, turns every call into a no-op.
 */
package pingback.log;

import org.velreren.android.pingback.logger.IPingbackLogger;

public final class PingbackLog {
  /**
   * This field is public and mutable, so assigning a different IPingbackLogger redirects all
   * output.
   */
  public static IPingbackLogger logger = new LogcatPingbackLogger();

  /**
   * A null tag would throw NullPointerException in contains, but only when logging is enabled,
   * because every caller checks isEnabled first.
   */
  public static String withPrefix(String tag) {
    // A tag that already contains the prefix anywhere is left as is, so the prefix is never
    // doubled: "Upload" becomes "JalreVik.Upload".
    if (tag.contains("JalreVik.")) {
      return tag;
    } else {
      return "JalreVik.".concat(tag);
    }
  }

  public static boolean isEnabled() {
    // The field is read once into a local so that the null check and the isDebug call see the same
    // logger.
    IPingbackLogger current = logger;
    return current != null && current.isDebug();
  }

  public static void verbose(String tag, Object... args) {
    if (isEnabled()) {
      logger.v(withPrefix(tag), args);
    }
  }

  public static void info(String tag, Object... args) {
    if (isEnabled()) {
      logger.i(withPrefix(tag), args);
    }
  }

  public static void debug(String tag, Object... args) {
    if (isEnabled()) {
      logger.d(withPrefix(tag), args);
    }
  }

  public static void warn(String tag, Object... args) {
    if (isEnabled()) {
      logger.w(withPrefix(tag), args);
    }
  }

  public static void warnThrowable(String tag, Throwable throwable) {
    if (isEnabled()) {
      logger.w(withPrefix(tag), throwable);
    }
  }

  public static void error(String tag, Object... args) {
    if (isEnabled()) {
      logger.e(withPrefix(tag), args);
    }
  }

  public static void errorThrowable(String tag, Throwable throwable) {
    if (isEnabled()) {
      logger.e(withPrefix(tag), throwable);
    }
  }
}
