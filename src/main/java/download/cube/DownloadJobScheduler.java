/*
 * Registers job 1111 for DownloadJobService with the platform JobScheduler, requiring an unmetered
 * network (type 2), and logs both the job and the scheduling result.
 */
package download.cube;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;

import app.zaldaza.ExceptionUtils2;
import com.iqiyi.video.download.DownloadJobService;
import com.iqiyi.video.download.QiyiDownloadCenterService;
import debug.DebugLog;

/**
 * Schedules the download job with the system.
 */
public final class DownloadJobScheduler implements Runnable {
    public final QiyiDownloadCenterService service;
    public DownloadJobScheduler(QiyiDownloadCenterService service) { this.service = service; }
    @Override
    public final void run() {
        try {
            ComponentName componentName = new ComponentName(service, DownloadJobService.class);
            // build() is called twice, once for the log and once for schedule, and both calls use
            // the same settings.
            JobInfo.Builder builderInfo = new JobInfo.Builder(1111, componentName);
            builderInfo.setRequiredNetworkType(2);
            DebugLog.debug("QiyiDownloadCenterService", "DownloadJobService Scheduling job:" + builderInfo.build().toString());
            // schedule returns the JobScheduler result code, which is logged as it is; a
            // SecurityException is reported instead of reaching the caller.
            DebugLog.debug("QiyiDownloadCenterService", "DownloadJobService Scheduling jobStatus:" + ((JobScheduler)service.getSystemService("jobscheduler")).schedule(builderInfo.build()));
        } catch (SecurityException e) {
            ExceptionUtils2.reportException(e);
        }
    }
}
