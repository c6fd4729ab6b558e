package crashreport;

import android.content.Context;

import com.iqiyi.nadouai.comp.crashreporter.QYCrashReporter;

import app.zaldaza.AppLog;
import debug.DebugLog;

/**
 * Reports an exception that the app caught (not a crash) to the crash reporter's channel, with a
 * message saying where it happened.
 */
public final class CrashReportHandler {
    private static CrashReportHandler instance;

    /** The crash reporter's context; null until the reporter has been set up. */
    public Context context;

    public static synchronized CrashReportHandler getInstance() {
        if (instance == null) {
            instance = new CrashReportHandler();
        }
        instance.context = QYCrashReporter.getInstance().context;
        return instance;
    }

    public void handleException(Context context, String message, Throwable throwable) {
        DebugLog.error("CrashReportHandler", message + ": " + throwable);
        AppLog.reportException(throwable, "CrashReportHandler", message, "3", null);
    }

    /** Reports a caught exception, tagged with where it was caught, through the shared instance. */
    public static void report(String tag, Throwable throwable) {
        CrashReportHandler handler = getInstance();
        handler.handleException(handler.context, tag, throwable);
    }

    /** Reports a caught exception that its caller does not tag. */
    public static void report(Throwable throwable) {
        report("caught exception", throwable);
    }
}
