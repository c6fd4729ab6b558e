/*
 * Checks that the task's download directory exists, creating it if needed, then marks the task
 * started and hands a DownloadRunnable to the shared IO executor. task must be assigned before
 * start() is called.
 */
package app.download;

import androidx.annotation.RestrictTo;

import app.executor.IoSchedulerHolder;
import app.log.util.SspLog;

import java.io.File;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DownloadStarter {
    public FileDownloader task;

    public void start() {
        final File downloadDir = task.downloadDir;
        if (downloadDir == null) {
            SspLog.debugObjects("ssp_downloader", task.downloadId, "start, but save dir is null");
            // Directory failures are reported through onDownloadError with code 0 (no directory)
            // or code 1 (mkdirs failed), and no download is scheduled.
            task.onDownloadError("code:0;msg:dir_null");
            return;
        }
        if (!downloadDir.exists()) {
            boolean ok = downloadDir.mkdirs();
            if (!ok) {
                SspLog.debugObjects("ssp_downloader", task.downloadId, "mkdirs download directory failed.");
                task.onDownloadError("code:1;msg:dir_fail");
                return;
            }
        }
        // mark the task as started
        task.pauseState = 1;
        SspLog.debugObjects("ssp_downloader", task.downloadId, "start: ");
        IoSchedulerHolder.ioScheduler.execute(new DownloadRunnable(task));
    }
}
