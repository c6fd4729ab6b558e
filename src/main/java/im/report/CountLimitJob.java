/*
 * A scheduled job with id "100889". When the manager's reportCount is above zero, it passes
 * flushPending to the manager's executor; otherwise it does nothing. ReportFlushTask schedules it
 * and uses the same id string.
 */
package im.report;

import com.xiaomi.push.af_2;

public final class CountLimitJob extends af_2.a_2 {
    public final ReportManager manager;

    public CountLimitJob(ReportManager reportManager) {
        super();
        this.manager = reportManager;
    }

    @Override
    public final String a() {
        // Must match the "100889" used in ReportFlushTask.
        return "100889";
    }

    @Override
    public final void run() {
        if (this.manager.reportCount() > 0) {
            this.manager.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    CountLimitJob.this.manager.flushPending();
                }
            });
        }
    }
}
