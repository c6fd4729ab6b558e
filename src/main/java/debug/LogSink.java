/*
 * Destination for log output at five levels; each method takes a tag, a format string and optional
 * arguments for it.
 */
package debug;

public interface LogSink {
    void warn(String tag, String formatStr, Object... args);

    void info(String tag, String formatStr, Object... args);

    void debug(String tag, String formatStr, Object... args);

    void error(String tag, String formatStr, Object... args);

    void verbose(String tag, String formatStr, Object... args);
}
