/*
 * Picks the sink for each log write: a sink placed in the thread-local override is returned once
 * and then cleared, and otherwise the shared logcat sink is used. The constructor throws, so the
 * class is used only statically.
 */
package debug;

public final class LogDispatcher {
    public static final LogSink defaultSink;
    public static final ThreadLocal<LogSink> override;

    static {
        defaultSink = new LogcatSink();
        override = new ThreadLocal<>();
    }

    public LogDispatcher() {
        throw new IllegalStateException("Utility class");
    }

    public static LogSink getSink() {
        LogSink localSink = override.get();
        if (localSink != null) {
            override.remove();
            return localSink;
        } else {
            return defaultSink;
        }
    }
}
