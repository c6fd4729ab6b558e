/*
 * Static helpers that write messages to the Android log under one fixed tag, each gated on
 * DebugLog.enabled. Debug and info levels print only when that flag is on. When the flag is off,
 * error and warn levels pass non-null messages to DebugLog's format methods instead, so those
 * messages still reach one output or the other. Tagged variants put "[tag] " before the message,
 * and varargs variants first join their arguments through buildMessage.
 */
package app.debug;

import android.util.Log;

import androidx.annotation.NonNull;

import debug.DebugLog;

import java.lang.reflect.Field;

import org.json.JSONException;

/**
 * EvvolioIM 专用日志工具类
 * 提供统一的日志输出接口，支持调试和开发环境
 */
public final class EvvolioLog {

    // 日志标签，用于标识 EvvolioIM 相关的日志输出
    private static final String LOG_TAG = "EvvolioIM";
    //默认情况下启动调试模式
    public static boolean debugEnabled = true;

    // 检查是否启用调试模式
    public static boolean checkEnabled(String message) {
        // 空消息不打印
        if (message == null) {
            return false;
        }

        // 如果没有启用详细调试，输出错误日志
        if (!DebugLog.enabled) {
            // With the flag off, the message is still recorded through DebugLog.errorFormat, and
            // the false result keeps callers from also calling Log.e; for example, error("x") with
            // the flag off reaches errorFormat only.
            DebugLog.errorFormat("PPLog", LOG_TAG, message);
        }

        // 仅在启用调试模式时返回 true
        return DebugLog.enabled;
    }

    // 调试级别日志 - 仅在调试启用时输出
    public static void debug(String message) {
        if (message == null) {
            return;
        }
        if (DebugLog.enabled) {
            Log.d(LOG_TAG, message);
        }
    }

    // 带标签的调试日志 - 仅在调试启用时输出
    public static void debugWithTag(String tag, String message) {
        // 过滤空消息
        if (message == null) {
            return;
        }

        // 格式化消息，添加标签前缀
        if (DebugLog.enabled) {
            Log.d(LOG_TAG, "[" + tag + "] " + message);
        }
    }

    // 带异常信息的调试日志 - 仅在调试启用时输出
    public static void debugWithException(String tag, String message, @NonNull JSONException e) {
        String formattedMessage = "[" + tag + "] " + message;

        // 同时输出消息和异常堆栈
        if (formattedMessage != null && DebugLog.enabled) {
            Log.d(LOG_TAG, formattedMessage, e);
        }
    }

    // 带参数的调试日志 - 支持多个参数的格式化输出
    public static void debugVarargs(String tag, Object... args) {
        // 构建完整的日志消息
        String message = "[" + tag + "] " + EvvolioLog.buildMessage(args);

        if (message != null && DebugLog.enabled) {
            Log.d(LOG_TAG, message);
        }
    }

    // 错误级别日志
    public static void error(String message) {
        // checkEnabled already filters null and does the fallback output, so this adds only the
        // Log.e call when the flag is on.
        if (EvvolioLog.checkEnabled(message)) {
            Log.e(LOG_TAG, message);
        }
    }

    // 带标签的错误日志
    public static void errorWithTag(String tag, String message) {
        if (message == null) {
            return;
        }

        String formattedMessage = "[" + tag + "] " + message;
        if (EvvolioLog.checkEnabled(formattedMessage)) {
            Log.e(LOG_TAG, formattedMessage);
        }
    }

    // 带异常信息的错误日志
    public static void errorWithException(String tag, String message, @NonNull Exception e) {
        if (message == null) {
            return;
        }

        String formattedMessage = "[" + tag + "] " + message;
        if (EvvolioLog.checkEnabled(formattedMessage)) {
            Log.e(LOG_TAG, formattedMessage, e);
        }
    }

    // 带参数的错误日志
    public static void errorVarargs(String tag, Object... args) {
        String message = "[" + tag + "] " + EvvolioLog.buildMessage(args);
        if (EvvolioLog.checkEnabled(message)) {
            Log.e(LOG_TAG, message);
        }
    }

    // 构建多参数消息 - 将多个对象转换为字符串并合并
    public static String buildMessage(Object... args) {
        // Arguments are joined by toString with no separator and nulls are skipped, so ("id=",
        // null, 7) gives "id=7"; with no arguments the result is the empty string.
        if (args.length > 0) {
            // 使用StringBuilder高效构建字符串
            StringBuilder sb = new StringBuilder();

            // 遍历所有参数，跳过null值
            for (Object obj : args) {
                if (obj != null) {
                    sb.append(obj.toString());
                }
            }

            return sb.toString();
        }

        // 空参数返回空字符串
        return "";
    }

    // 信息级别日志
    public static void info(String tag, String message) {
        if (message == null) {
            return; // 过滤空消息
        }
        if (DebugLog.enabled) {
            Log.i(LOG_TAG, "[" + tag + "] " + message);
        }
    }

    // 带参数的信息日志
    public static void infoVarargs(String tag, Object... args) {
        String message = "[" + tag + "] " + EvvolioLog.buildMessage(args);
        if (message != null && DebugLog.enabled) {
            Log.i(LOG_TAG, message);
        }
    }

    // 通过反射读取应用的 BuildConfig.DEBUG
    public static boolean refreshDebugFlag() {
        try {
            // Reads the host package name through the non-SDK ActivityThread.currentPackageName,
            // then loads that package's BuildConfig class and reads its static DEBUG field into
            // debugEnabled.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            String packageName = (String) activityThread.getMethod("currentPackageName").invoke(null);
            Class<?> BuildConfig = Class.forName(packageName + ".BuildConfig");
            Field req_DEBUG = BuildConfig.getField("DEBUG");
            req_DEBUG.setAccessible(true);
            debugEnabled = req_DEBUG.getBoolean(null);
        } catch (Throwable throwable) {
            // A failure whose message mentions BuildConfig turns the flag off; any other failure
            // turns it on. The logging methods in this class test DebugLog.enabled, not this
            // field.
            String message = throwable.getMessage();
            if (message != null && message.contains("BuildConfig")) {
                debugEnabled = false;
            } else {
                debugEnabled = true;
            }
        }
        return debugEnabled;
    }

    // 输出调用栈
    public static void traceCall(String tag, String eventName) {
        if (!DebugLog.enabled) {
            return;
        }
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuilder message = new StringBuilder();
        message.append(eventName).append(" called\n");
        message.append("Call stack:");
        // Skips the first three stack entries and stops before index 13, so at most ten frames are
        // shown; a 20-entry stack prints indices 3 to 12, and a 5-entry stack prints only 3 and 4.
        for (int i = 3; i < Math.min(stackTrace.length, 13); i++) {
            StackTraceElement element = stackTrace[i];
            message.append("\n  at ");
            message.append(element.getClassName());
            message.append(".");
            message.append(element.getMethodName());
            message.append("(");
            message.append(element.getFileName());
            message.append(":");
            message.append(element.getLineNumber());
            message.append(")");
        }
        // Output goes through debugWithTag, so it gains the "[tag] " prefix; the early return
        // above already handles the disabled case.
        debugWithTag(tag, message.toString());
    }

    // 警告级别日志 - 需要注意但非错误的情况
    public static void warn(String tag, String message) {
        if (message == null) {
            return;
        }

        String formattedMessage = "[" + tag + "] " + message;
        if (formattedMessage == null) {
            return;
        }

        // Exactly one branch runs: with the flag off the text goes to DebugLog.warnFormat, and
        // with it on it goes to Log.w.
        if (!DebugLog.enabled) {
            DebugLog.warnFormat("PPLog", LOG_TAG, formattedMessage);
        }
        if (DebugLog.enabled) {
            Log.w(LOG_TAG, formattedMessage);
        }
    }

    // 带参数的警告日志
    public static void warnVarargs(String tag, Object... args) {
        String message = "[" + tag + "] " + EvvolioLog.buildMessage(args);
        if (!DebugLog.enabled) {
            // This fallback receives the raw arguments, while Log.w below receives the joined
            // "[tag] ..." text.
            DebugLog.warnFormat("PPLog", LOG_TAG, args);
        }
        if (DebugLog.enabled) {
            Log.w(LOG_TAG, message);
        }
    }
}
