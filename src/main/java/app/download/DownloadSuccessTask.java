/*
 * Runs on the UI thread after a download finishes, marking the notification complete and
 * scheduling an install check. It reads the downloader's fields at run time, so apkName is the
 * package name parsed from the saved APK rather than the one requested.
 */
package app.download;

import app.log.util.SspLog;
import app.net.check.AiFastForwardCallback;
import app.net.check.DownloadManager;
import app.net.check.DownloadState;
import app.net.check.InstallCheckTask;
import app.net.check.ReminderScheduler;

public final class DownloadSuccessTask implements Runnable {
    public final FileDownloader downloader;

    public DownloadSuccessTask(FileDownloader downloader, String absolutePath) {
        this.downloader = downloader;
    }

    @Override
    public final void run() {
        FileDownloader fileDownloader = this.downloader;
        // Skipped once the download has been paused.
        if (fileDownloader.pauseState != 2) {
            // The listener's target must be a DownloadManager, or the cast below fails.
            AiFastForwardCallback callback = fileDownloader.listener;
            String downloadId = fileDownloader.downloadId;
            ApkDownloadConfig apkDownloadConfig = fileDownloader.adInfo;
            String appName = apkDownloadConfig.appName;
            String apkName = apkDownloadConfig.apkName;

            SspLog.debugObjects("ssp_download", "onDownloadSuccess: ", downloadId);
            DownloadManager downloadManager = (DownloadManager) callback.target;
            DownloadState progress = new DownloadState();
            // Progress is pinned to 100 regardless of the last value reported during the transfer.
            progress.type = 5;
            progress.progress = 100.0f;
            progress.apkName = apkName;
            downloadManager.updateNotification(downloadId, appName, progress);
            // The install check is queued after the notification update, keyed by app name and
            // package name.
            ReminderScheduler.getInstance().addTask(new InstallCheckTask(appName, apkName, 2));
        }
    }
}
