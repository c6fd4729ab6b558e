/*
 * Runnable that posts a startup statistics report built from the shared CrashReportSender's
 * context. Any exception is swallowed without logging, so a failed report leaves no trace.
 */
package app.crash.task;

import android.content.Context;

import com.qualafen.crashreporter.bean.StartupStatistics;
import com.qualafen.crashreporter.core.CrashReportSender;

import app.crash.sampler.StatisticsReporter;

/** Task that posts startup statistics. */
public final class StartupReportTask implements Runnable {

    @Override
    public final void run() {
        CrashReportSender sender = CrashReportSender.getInstance();
        sender.getClass();
        try {
            Context context = sender.context;
            StartupStatistics bean = new StartupStatistics("");
            // The report is built with no extra data and is sent at once.
            StatisticsReporter.sendReport(StatisticsReporter.createReport(context, bean, null));
        } catch (Exception e) {
        }
    }
}
