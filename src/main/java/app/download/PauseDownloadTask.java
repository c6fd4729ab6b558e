/*
 * Updates the download notification to a paused state, showing the progress captured when the task
 * was created.
 */
package app.download;

import app.log.util.SspLog;
import app.net.check.AiFastForwardCallback;
import app.net.check.DownloadManager;
import app.net.check.DownloadState;

public final class PauseDownloadTask implements Runnable {
    public final FileDownloader downloader;
    /**
     * Fixed at construction, so the notification shows progress as of creation, not as of running.
     */
    public final float progress;

    public PauseDownloadTask(FileDownloader downloader, float progress) {
        this.downloader = downloader;
        this.progress = progress;
    }

    @Override
    public final void run() {
        FileDownloader fileDownloader = this.downloader;
        AiFastForwardCallback callback = fileDownloader.listener;
        String downloadId = fileDownloader.downloadId;
        ApkDownloadConfig apkDownloadConfig = fileDownloader.adInfo;
        String appName = apkDownloadConfig.appName;
        String apkName = apkDownloadConfig.apkName;
        SspLog.debugObjects("ssp_download", "onPauseDownload: ", downloadId);
        // The listener and adInfo must be non-null when this runs, and the listener's target must
        // be a DownloadManager.
        DownloadState state = new DownloadState(2, progress);
        ((DownloadManager) callback.target).updateNotification(downloadId, appName, state);
    }
}
