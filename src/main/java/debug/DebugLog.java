/*
 * Static logging facade whose level methods forward to writeLog only while enabled is true.
 * writeLog sends the text to the sink chosen by LogDispatcher, which is logcat unless a per-thread
 * override is set. Separately, the debug, error and warn format methods record PLAY_SDK tags into
 * fixed-size LogRingBuffer instances, and lifecycle and property values are recorded too, even
 * when logging is off. The Format and Args methods turn varargs into one string with joinArgs, and
 * setEnabled flips the flag at runtime.
 */
package debug;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.zaldaza.ExceptionUtils2;
import app.common.Logger2;
import app.receiver.TextBuffer;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DebugLog {

    /**
     * In-memory ring buffers with fixed capacities; the format, lifecycle and properties methods
     * append to them regardless of enabled, and LogRingBuffer.toString renders each one oldest
     * first.
     */
    public final static LogRingBuffer loadLibBuffer = new LogRingBuffer(100);
    public final static LogRingBuffer playSdkBuffer = new LogRingBuffer(500);
    public final static LogRingBuffer lifecycleBuffer = new LogRingBuffer(64);
    public final static LogRingBuffer spareBuffer = new LogRingBuffer(32);
    public final static LogRingBuffer propertiesBuffer = new LogRingBuffer(32);
    public final static LogRingBuffer defaultBuffer = new LogRingBuffer(200);
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss:SSS");
    private static List<String> logList = new ArrayList();
    private static List<String> sdkLogList = new ArrayList();
    private static List<String> lifecycleLogList = new ArrayList();
    private static List<String> spareLogList = new ArrayList();
    private static List<String> propertiesLogList = new ArrayList();
    /**
     * Gate for all logcat output; writeLog checks it again itself, so a caller that skips its own
     * check still produces nothing while it is false.
     */
    public static boolean enabled = false;

    /**
     * Each thread gets its own TextBuffer, so joinArgs can reuse one builder per thread without
     * locking.
     */
    public final static ThreadLocal<TextBuffer> builderCache = new ThreadLocal<TextBuffer>() {
        @Override
        public final TextBuffer initialValue() {
            return new TextBuffer();
        }
    };
    public static final ThreadPoolExecutor logExecutor = new ThreadPoolExecutor(2, 4, 60L, TimeUnit.SECONDS,
        new LinkedBlockingDeque<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "DebugLog_AddLog");
        }
    });

    /* ------------------------- static functions ---------------------------*/
    public static String joinArgs(Object... args) {
        // Concatenates the arguments with no separator. A single argument goes through
        // String.valueOf, so a lone null becomes "null". With several arguments, null entries are
        // skipped, so joinArgs("a", null, 3) gives "a3". Any exception is reported and an empty
        // string is returned.
        try {
            if (args.length == 0) {
                return "";
            }
            if (args.length == 1) {
                return String.valueOf(args[0]);
            }

            TextBuffer buffer = builderCache.get();
            StringBuilder builder = buffer.builder;
            // A builder that grew past bufferSize is shrunk back to 128 before reuse.
            if (builder.capacity() > buffer.bufferSize) {
                builder.setLength(128);
                builder.trimToSize();
            }
            // toString copies the builder's contents, so clearing the shared builder on the next
            // call does not change strings already returned.
            builder.setLength(0);

            for (Object obj : args) {
                if (obj == null) {
                    continue;
                }
                builder.append(String.valueOf(obj));
            }

            return builder.toString();
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }

        return "";
    }

    /**
     * A positive depth makes writeLog install a one-shot sink for this thread before writing.
     */
    @Deprecated
    public static void debugAtDepth(int depth, String tag, String content) {
        if (enabled) {
            writeLog(Log.DEBUG, tag, content, null, depth);
        }

        AsyncLogExecutor.getInstance();
    }

    public static void debug(String tag, String content) {
        if (enabled) {
            writeLog(Log.DEBUG, tag, content, null, 0);
        }

        AsyncLogExecutor.getInstance();
    }

    /**
     * Uses the throwable's message as content, or a fixed placeholder when it has none; writeLog
     * then appends the full stack trace.
     */
    public static void debugException(String tag, Throwable ex) {
        if (enabled) {
            String content = "Exception Trace";
            if (ex.getMessage() != null) {
                content = ex.getMessage();
            }

            writeLog(Log.DEBUG, tag, content, ex, 0);
        }
    }

    /**
     * Empty tags and a null varargs array are ignored. When logging is off, the arguments are
     * still joined for tags containing PLAY_SDK, so the ring buffers get real text. For other tags
     * nothing is joined and value stays null, and it is then neither buffered nor written.
     */
    public static void debugFormat(String tag, Object... values) {
        if (Logger2.isEmpty(tag)) {
            return;
        }
        if (values == null) {
            return;
        }

        boolean flag = false;
        String value = null;

        if (!enabled) {
            AsyncLogExecutor.getInstance();
            if (tag.contains("PLAY_SDK") || tag.equals("PLAY_SDK_LOADLIB")) {
                flag = true;
            }
        }

        if (flag || enabled) {
            value = joinArgs(values);
        }

        // A tag of exactly PLAY_SDK_LOADLIB passes both tests and is recorded in both
        // playSdkBuffer and loadLibBuffer, while a tag such as PLAY_SDK_DECODE goes only to
        // playSdkBuffer.
        if (tag.contains("PLAY_SDK")) {
            playSdkBuffer.append(tag, "D", value);
        }
        if (tag.equals("PLAY_SDK_LOADLIB")) {
            loadLibBuffer.append(tag, "D", value);
        }

        if (enabled) {
            writeLog(Log.DEBUG, tag, value, null, 0);
        }

        AsyncLogExecutor.getInstance();
    }

    public static void error(String tag, String content) {
        if (enabled) {
            writeLog(Log.ERROR, tag, content, null, 0);
        }

        AsyncLogExecutor.getInstance();
    }

    /**
     * Same as debugException, but written at error level.
     */
    public static void errorException(String tag, Throwable ex) {
        if (enabled) {
            String content = "Exception Trace";
            if (ex.getMessage() != null) {
                content = ex.getMessage();
            }

            writeLog(Log.ERROR, tag, content, ex, 0);
        }
    }

    /**
     * Same flow as debugFormat at error level, with buffer entries marked "E" instead of "D".
     */
    public static void errorFormat(String tag, Object... values) {
        if (Logger2.isEmpty(tag)) {
            return;
        }
        if (values == null) {
            return;
        }

        boolean flag = false;
        String value = null;

        if (!enabled) {
            AsyncLogExecutor.getInstance();
            if (tag.contains("PLAY_SDK") || tag.equals("PLAY_SDK_LOADLIB")) {
                flag = true;
            }
        }

        if (flag || enabled) {
            value = joinArgs(values);
        }

        if (tag.contains("PLAY_SDK")) {
            playSdkBuffer.append(tag, "E", value);
        }
        if (tag.equals("PLAY_SDK_LOADLIB")) {
            loadLibBuffer.append(tag, "E", value);
        }

        AsyncLogExecutor.getInstance();

        if (enabled) {
            writeLog(Log.ERROR, tag, value, null, 0);
        }
    }

    public static void info(String tag, String content) {
        if (enabled) {
            writeLog(Log.INFO, tag, content, null, 0);
        }
    }

    /**
     * Unlike debugFormat, nothing is buffered, and the arguments are joined only when logging is
     * enabled.
     */
    public static void infoFormat(String tag, Object... values) {
        if (Logger2.isEmpty(tag)) {
            return;
        }

        if (values == null) {
            return;
        }

        AsyncLogExecutor.getInstance();

        if (enabled) {
            writeLog(Log.INFO, tag, joinArgs(values), null, 0);
        }
    }

    /**
     * Converts obj with Logger2.stringOf only when enabled; a null object or an empty tag returns
     * at once.
     */
    public static void infoObject(Object obj, String tag) {
        if (Logger2.isEmpty(tag)) {
            return;
        }
        if (obj == null) {
            return;
        }
        if (enabled) {
            writeLog(Log.INFO, tag, Logger2.stringOf(obj), null, 0);
        }
    }

    /**
     * Puts a bracketed marker and the tag in front of the pattern before writing, so the tag
     * appears both as the logcat tag and inside the text; writeLog appends the exception's stack
     * trace.
     */
    public static void errorWithException(String tag, String pattern, Exception ex) {
        if (Logger2.isEmpty(tag)) {
            return;
        }

        if (enabled) {
            String value = "[qiyi_LOG_ERROR " + tag + "] " + pattern;
            writeLog(Log.ERROR, tag, value, ex, 0);
        }

        AsyncLogExecutor.getInstance();
    }

    /**
     * Logs the joined args at info level, following the same checks as infoFormat.
     */
    public static void infoArgs(String tag, Object... args) {
        if (Logger2.isEmpty(tag)) {
            return;
        }
        if (args == null) {
            return;
        }
        AsyncLogExecutor.getInstance();
        if (enabled) {
            String value = joinArgs(args);
            writeLog(Log.INFO, tag, value, null, 0);
        }
    }

    /**
     * Differs from infoArgs only in writing at verbose level.
     */
    public static void verboseArgs(String tag, Object... args) {
        if (Logger2.isEmpty(tag)) {
            return;
        }
        if (args == null) {
            return;
        }
        AsyncLogExecutor.getInstance();
        if (enabled) {
            String value = joinArgs(args);
            writeLog(Log.VERBOSE, tag, value, null, 0);
        }
    }

    /**
     * Always recorded under a fixed tag at info level, whether or not logging is enabled; nothing
     * is sent to logcat here.
     */
    public static void logProperties(String value) {
        if (value == null) {
            return;
        }

        String log = "[BaseLib]-QYProperties : " + Logger2.stringOf(value);
        propertiesBuffer.append("QYProperties", "I", log);
    }

    /**
     * The entry goes to logcat under a fixed lifecycle tag only when enabled, but into
     * lifecycleBuffer under the caller's tag regardless of enabled; a null tag skips both.
     */
    public static void logLifecycle(String tag, String msg) {
        if (tag == null) {
            return;
        }

        msg = Logger2.stringOf(msg);
        String TAG1 = "qiyi_LifeCycle_LOG";
        if (enabled) {
            writeLog(Log.INFO, TAG1, "[qiyi_LifeCycle_LOG]-" + tag + " in lifecycle: " + msg, null, 0);
        }

        TAG1 = "[qiyi_LifeCycle_LOG]-" + tag + " in lifecycle: " + msg;
        lifecycleBuffer.append(tag, "I", TAG1);
    }

    /**
     * Drops the call when logging is disabled, when the tag is empty or when content is null. The
     * sink methods receive no format arguments, so LogcatSink logs content as is and a percent
     * sign in it is not read as a format specifier.
     */
    public static void writeLog(int priority, String tag, String content, Throwable ex, int depth) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        if (content == null) {
            return;
        }
        if (depth > 0) {
            // one-shot sink picked up by the next LogDispatcher.getSink() on this thread
            LogSink localSink = new AvatarUploadPresenter();
            LogDispatcher.override.set(localSink);
            AvatarUploadPresenter.stackDepth.set(5);
        }
        // With a throwable, the final text is the original content, a newline, then the printed
        // stack trace; the PrintWriter is closed in finally even if printing fails.
        if (ex != null) {
            StringBuilder builder = new StringBuilder(content);
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            try {
                ex.printStackTrace(pw);
                pw.flush();
                content = sw.toString();
            } finally {
                pw.close();
            }

            builder.append('\n').append(content);
            content = builder.toString();
        }

        // Priorities outside verbose to error, such as Log.ASSERT, fall back to debug. Exactly one
        // getSink call runs per write, so an override set above is consumed by this write alone.
        switch (priority) {
            case Log.VERBOSE:
                LogDispatcher.getSink().verbose(tag, content);
                break;
            case Log.DEBUG:
                LogDispatcher.getSink().debug(tag, content);
                break;
            case Log.INFO:
                LogDispatcher.getSink().info(tag, content);
                break;
            case Log.WARN:
                LogDispatcher.getSink().warn(tag, content);
                break;
            case Log.ERROR:
                LogDispatcher.getSink().error(tag, content);
                break;
            default:
                LogDispatcher.getSink().debug(tag, content);
        }
    }

    /**
     * Also prints the new value straight to logcat at info level, including when logging is being
     * turned off.
     */
    public static void setEnabled(boolean enabled) {
        Log.i("Qiyi_DebugLog", "setIsDebug:" + enabled);
        DebugLog.enabled = enabled;
    }

    public static void verbose(String tag, String content) {
        if (enabled) {
            writeLog(Log.VERBOSE, tag, content, null, 0);
        }
    }

    /**
     * Like warn, but a positive depth triggers the per-thread sink override in writeLog.
     */
    public static void warnAtDepth(int depth, String tag, String content) {
        if (enabled) {
            writeLog(Log.WARN, tag, content, null, depth);
        }

        AsyncLogExecutor.getInstance();
    }

    public static void warn(String tag, String content) {
        if (enabled) {
            writeLog(Log.WARN, tag, content, null, 0);
        }

        AsyncLogExecutor.getInstance();
    }

    /**
     * Same as debugException, but written at warn level.
     */
    public static void warnException(String tag, Throwable ex) {
        if (enabled) {
            String msg = "Exception Trace";
            if (ex.getMessage() != null) {
                msg = ex.getMessage();
            }

            writeLog(Log.WARN, tag, msg, ex, 0);
        }
    }

    /**
     * Same flow as debugFormat at warn level, except that only playSdkBuffer is used: a
     * PLAY_SDK_LOADLIB warning is not added to loadLibBuffer.
     */
    public static void warnFormat(String tag, Object... values) {
        if (Logger2.isEmpty(tag)) {
            return;
        }
        if (values == null) {
            return;
        }

        boolean flag = false;
        String value = null;

        if (!enabled) {
            AsyncLogExecutor.getInstance();
            if (tag.contains("PLAY_SDK")) {
                flag = true;

            }
        }

        if (flag || enabled) {
            value = joinArgs(values);
        }
        if (tag.contains("PLAY_SDK")) {
            playSdkBuffer.append(tag, "W", value);
        }

        AsyncLogExecutor.getInstance();

        if (enabled) {
            writeLog(Log.WARN, tag, value, null, 0);
        }

    }
}
