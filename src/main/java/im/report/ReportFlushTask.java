/*
 * Gives one PerfRecord to the manager's processor. It then either flushes straight away once 10 or
 * more reports are counted, or schedules a CountLimitJob to run after jobInterval. When the
 * processor is null the record is dropped and nothing is scheduled.
 */
package im.report;

import android.content.Context;

import com.xiaomi.push.af_2;

import app.telemetry.PerfRecord;

public final class ReportFlushTask implements Runnable {
    public final ReportManager manager;
    public final PerfRecord record;

    public ReportFlushTask(ReportManager reportManager, PerfRecord perfRecord) {
        this.manager = reportManager;
        this.record = perfRecord;
    }

    @Override
    public final void run() {
        ReportManager reportManager = this.manager;
        Context context = reportManager.context;
        com.xiaomi.clientreport.processor.d_2 dVar = reportManager.processor;
        if (dVar != null) {
            dVar.a(this.record);
            // With a count of 10 it flushes now and calls af_2 with "100889", the id of
            // CountLimitJob; with 9 it defers to that job.
            if (this.manager.reportCount() >= 10) {
                this.manager.flushPending();
                af_2.a(context).a("100889");
                return;
            }
            af_2.a(context).b(new CountLimitJob(this.manager), ReportManager.jobInterval);
        }
    }
}
