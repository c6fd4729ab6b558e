/*
 * Static helpers that log throwables through DebugLog; the report and handle paths also forward
 * them to AppLog.reportException with fixed tags and biz id "3", while the print and log paths
 * only log. As an IPlayerBizException, its four-argument report builds a sampled ExceptionContext
 * and posts it to the job queue, and its three-argument report does nothing.
 */
package app.zaldaza;

import android.text.TextUtils;
import android.util.Log;

import app.download.task.DownloadTaskRunnable;

import com.iqiyi.video.qyplayersdk.adapter.IPlayerBizException;

import debug.DebugLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.basecore.jobquequ.JobManagerUtils;

public final class ExceptionUtils2 implements IPlayerBizException {
    // Log.getStackTraceString returns an empty string for UnknownHostException chains, so print those directly.
    public static String getStackTraceText(Throwable th) {
        Throwable tempTh = th;
        // Walks the cause chain; if any link is an UnknownHostException, the full trace of the
        // outer th, not just that cause, is printed into the string.
        while (tempTh != null) {
            if (tempTh instanceof UnknownHostException) {
                StringWriter stringWriter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWriter);
                th.printStackTrace(printWriter);
                printWriter.flush();
                return stringWriter.toString();
            }
            tempTh = tempTh.getCause();
        }
        // A null th ends the loop at once and also reaches this fallback.
        return Log.getStackTraceString(th);
    }

    /**
     * Because str is null, TextUtils.isEmpty is true and every call goes to reportThrowable.
     */
    public static void handleException(Exception exception) {
        String str = null;
        if (TextUtils.isEmpty(str)) {
            reportThrowable(exception);
            return;
        }
        reportNamedException(null, exception);
    }

    public static void handleError(Error error) {
        if (error.getMessage() != null) {
            DebugLog.debug("ExceptionUtils", error.getMessage());
        }
        if (DebugLog.enabled) {
            error.printStackTrace();
        }
        // The report happens whether or not debug logging is on, though AppLog forwards it only if
        // its interact field is set.
        AppLog.reportException(error, "ExceptionUtils", "ExceptionUtils", "3", null);
    }

    public static void reportException(Exception exception) {
        if (exception.getMessage() != null) {
            DebugLog.debug("ExceptionUtils", exception.getMessage());
        }
        if (DebugLog.enabled) {
            exception.printStackTrace();
        }
        AppLog.reportException(exception, "ExceptionUtils", "ExceptionUtils", "3", null);
    }

    public static void reportNamedException(String str, Exception exception) {
        if (exception.getMessage() != null) {
            // A null or empty str falls back to the "ExceptionUtils" tag; str changes only the log
            // tag, not what is reported.
            if (!TextUtils.isEmpty(str)) {
                DebugLog.debug(str, exception.getMessage());
            } else {
                DebugLog.debug("ExceptionUtils", exception.getMessage());
            }
        }
        if (DebugLog.enabled) {
            exception.printStackTrace();
        }
        AppLog.reportException(exception, "ExceptionUtils", "ExceptionUtils", "3", null);
    }

    public static void reportThrowable(Throwable th) {
        // Unlike the other report methods, this one tolerates a null th: logging is skipped and
        // null is still passed on to AppLog.reportException.
        if (!(th == null || th.getMessage() == null)) {
            DebugLog.debug("ExceptionUtils", th.getMessage());
        }
        if (!(th == null || !DebugLog.enabled)) {
            th.printStackTrace();
        }
        AppLog.reportException(th, "ExceptionUtils", "ExceptionUtils", "3", null);
    }

    /**
     * Same as reportThrowable.
     */
    public static void report(Throwable th) {
        reportThrowable(th);
    }

    /**
     * Same as reportThrowable.
     */
    public static void handle(Throwable th) {
        reportThrowable(th);
    }

    /**
     * Logs the message and, while DebugLog is enabled, prints the stack trace; nothing is
     * reported.
     */
    public static void logThrowable(Throwable th) {
        printStackTrace("ExceptionUtils", th);
    }

    /**
     * This and the next three helpers only log, through printStackTrace with the tag
     * "ExceptionUtils"; none of them reports.
     */
    public static void logException(Exception exception) {
        printStackTrace("ExceptionUtils", exception);
    }

    public static void printStackTrace(Throwable th) {
        printStackTrace("ExceptionUtils", th);
    }

    public static void printException(Exception exception) {
        printStackTrace("ExceptionUtils", exception);
    }

    public static void printError(Error error) {
        printStackTrace("ExceptionUtils", error);
    }

    public static void printStackTrace(String tag, Throwable th) {
        // A null throwable is ignored entirely.
        if (th == null) {
            return;
        }
        if (th.getMessage() != null) {
            DebugLog.debug(tag, th.getMessage());
        }
        if (DebugLog.enabled) {
            th.printStackTrace();
        }
    }

    /**
     * Logs th under tag at error level (only while DebugLog is enabled).
     */
    public static void e(String tag, Throwable th) {
        DebugLog.errorException(tag, th);
    }

    @Override
    public void report(int code, String msg, String stackTrace) {
    }

    @Override
    public void report(int i, float f, String str, String str2) {
        // The retry limit comes from i and the biz id from str, with the sub-biz fixed to
        // "player".
        ExceptionContext exceptionContext = new ExceptionContext();
        exceptionContext.retryLimit = i;
        exceptionContext.subBizId = "player";
        exceptionContext.bizId = str;
        // f is a fraction scaled to a count out of 100 and truncated; f = 0.255 gives 25 of 100,
        // and f = 0.005 gives 0.
        exceptionContext.sampleCount = (int) (f * 100.0f);
        exceptionContext.sampleRange = 100;
        if (exceptionContext.shouldSample()) {
            // Only when shouldSample() accepts the context is it wrapped in a DownloadTaskRunnable
            // and posted through JobManagerUtils; otherwise nothing is sent.
            JobManagerUtils.postRunnable(new DownloadTaskRunnable(exceptionContext, 1), 1, 0L, "", "QYExceptionReportUtils");
        }
    }
}
