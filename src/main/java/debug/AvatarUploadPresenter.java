package debug;

import android.util.Log;

/**
 * One-shot sink that DebugLog.writeLog installs for a call made at a depth: it writes to logcat
 * like LogcatSink, with the calling frame (stackDepth frames up this thread's stack) put ahead of
 * the message.
 */
public final class AvatarUploadPresenter implements LogSink {
    public static final ThreadLocal<Integer> stackDepth = new ThreadLocal<>();

    private static String withCaller(String formatStr, Object... args) {
        String message = args.length != 0 ? String.format(formatStr, args) : formatStr;
        Integer depth = stackDepth.get();
        stackDepth.remove();
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        if (depth == null || depth < 0 || depth >= trace.length) {
            return message;
        }
        StackTraceElement frame = trace[depth];
        return "[" + frame.getClassName() + "." + frame.getMethodName() + "(" + frame.getFileName() + ":"
                + frame.getLineNumber() + ")] " + message;
    }

    public void warn(String tag, String formatStr, Object... args) {
        Log.w(tag, withCaller(formatStr, args));
    }

    public void info(String tag, String formatStr, Object... args) {
        Log.i(tag, withCaller(formatStr, args));
    }

    public void debug(String tag, String formatStr, Object... args) {
        Log.d(tag, withCaller(formatStr, args));
    }

    public void error(String tag, String formatStr, Object... args) {
        Log.e(tag, withCaller(formatStr, args));
    }

    public void verbose(String tag, String formatStr, Object... args) {
        Log.v(tag, withCaller(formatStr, args));
    }
}
