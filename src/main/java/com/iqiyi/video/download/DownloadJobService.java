/*
 * Runs as a scheduled job whose only work is to send one start request carrying the initDownloader
 * and fromJobService flags. Each job is logged, added to pendingJobs, and finished right after the
 * request. A reschedule is asked for whether or not starting the service threw.
 */
package com.iqiyi.video.download;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.zaldaza.ExceptionUtils2;

import debug.DebugLog;

import java.util.LinkedList;

/**
 * JobService that starts {@link QiyiDownloadCenterService} to initialise the downloader.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class DownloadJobService extends JobService {

    /**
     * Job parameters are added when a job starts and removed only in onStopJob. Calling
     * jobFinished does not take them out.
     */
    public final LinkedList<JobParameters> pendingJobs = new LinkedList<>();

    @Override
    public final void onCreate() {
        super.onCreate();
        DebugLog.info("DownloadJobService", "DownloadJobService  created");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DebugLog.info("DownloadJobService", "DownloadJobService  destroyed");
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.info("DownloadJobService", "DownloadJobService  onStartCommand");
        // A service killed after this start will not be recreated by the system only to redeliver
        // this command.
        return START_NOT_STICKY;
    }

    @Override
    public final boolean onStartJob(JobParameters params) {
        DebugLog.info("DownloadJobService", "DownloadJobService on start job: " + params.getJobId());
        pendingJobs.add(params);
        try {
            Intent intent = new Intent(this, QiyiDownloadCenterService.class);
            intent.putExtra("initDownloader", true);
            intent.putExtra("fromJobService", true);
            startService(intent);

        } catch (NullPointerException e) {
            ExceptionUtils2.reportException(e);
        } catch (SecurityException e) {
            ExceptionUtils2.reportException(e);
        } catch (IllegalStateException e) {
            ExceptionUtils2.reportException(e);
        } finally {
            // Runs on every path, even when startService throws. The true argument asks the
            // scheduler to run this job again under its backoff policy.
            jobFinished(params, true);
        }

        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        DebugLog.info("DownloadJobService", "DownloadJobService on stop job: " + params.getJobId());
        pendingJobs.remove(params);
        // Returning true asks the system to reschedule the stopped job.
        return true;
    }
}
