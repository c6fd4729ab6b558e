/*
 * A scheduled job with id "100888". When the manager's pendingCount is above zero, it runs
 * uploadReports on the manager's executor rather than on the thread that runs this job.
 */
package im.report;

import com.xiaomi.push.af_2;

public final class UploadJob extends af_2.a_2 {
    public final ReportManager manager;

    public UploadJob(ReportManager reportManager) {
        super();
        this.manager = reportManager;
    }

    @Override
    public final String a() {
        return "100888";
    }

    @Override
    public final void run() {
        // With nothing pending, nothing is submitted to the executor.
        if (this.manager.pendingCount() > 0) {
            this.manager.executor.execute(new Runnable() {
                @Override
                public final void run() {
                    UploadJob.this.manager.uploadReports();
                }
            });
        }
    }
}
