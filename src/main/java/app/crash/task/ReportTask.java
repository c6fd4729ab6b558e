/*
 * Runnable with two behaviours chosen by type, each reading target and extra as different types.
 * Type 0 records a crash with the current thread's id and name under fixed labels. Every other
 * type runs a Callable and settles a TaskSource with the outcome. Passing mismatched objects for a
 * type fails with a ClassCastException when run.
 */
package app.crash.task;

import java.util.HashMap;
import java.util.concurrent.Callable;

import com.qualafen.crashreporter.core.CrashReportSender;

import app.task4.TaskSource;

/** Runnable that either records a crash or completes a task with a callable's result. */
public final class ReportTask implements Runnable {

    public final int type;
    public final Object target;
    public final Object extra;

    public ReportTask(int type, Object target, Object extra) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CrashReportSender sender = CrashReportSender.getInstance();
                Throwable throwable = (Throwable) target;
                // Thread details are taken when run executes, so they name the executing thread,
                // not the one that created the task.
                long threadId = Thread.currentThread().getId();
                String threadName = Thread.currentThread().getName();
                HashMap hashMap = (HashMap) extra;
                sender.recordCrash(throwable, threadId, threadName, "baselib", "ConfigurationHelper_clearSp", "", hashMap);
                return;
            default:
                TaskSource taskSource = (TaskSource) target;
                Callable callable = (Callable) extra;
                try {
                    // A value returned by the call completes the source, and any Exception it
                    // throws fails it; Errors are not caught and escape run.
                    taskSource.setResult(callable.call());
                } catch (Exception e) {
                    taskSource.setException(e);
                }
                return;
        }
    }
}
