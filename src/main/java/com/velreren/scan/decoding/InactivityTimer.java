/*
 * Finishes the scan activity after 300 seconds unless the countdown is restarted. The constructor
 * schedules a FinishActivityListener on a single daemon thread, and CaptureActivityHandler cancels
 * inactivityFuture and schedules a fresh one after each accepted scan, so the timeout counts from
 * the latest result.
 */
package com.velreren.scan.decoding;

import com.velreren.scan.QYScanActivity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class InactivityTimer {

    public final QYScanActivity activity;
    /**
     * One worker thread, so the finish task runs off the UI thread and at most one scheduled task
     * runs at a time.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(
            new DaemonThreadFactory());
    public ScheduledFuture<?> inactivityFuture = null;

    public InactivityTimer(QYScanActivity qyScanActivity) {
        activity = qyScanActivity;
        // Finishes the activity after 300 seconds unless rescheduled
        inactivityFuture = executor.schedule(
                new FinishActivityListener(activity), 300L, TimeUnit.SECONDS);
    }

    public static final class DaemonThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "InactivityTimer");
            // A daemon thread does not keep the JVM from exiting while a finish task is still
            // pending.
            thread.setDaemon(true);
            return thread;
        }
    }
}
