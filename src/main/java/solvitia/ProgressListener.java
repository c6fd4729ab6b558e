/*
 * Receives progress updates for one file download and passes them to the owning task. When length
 * checks are on, it fills in a file size of -1 from the server content length. It logs percent and
 * speed, signals the task that progress moved, and logs once how long the first update took.
 */
package solvitia;

import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

import app.download8.FileDownloadAgent;

import download.handler.BoundedCallback;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class ProgressListener implements BoundedCallback<FileDownloadObject> {
    public final SolviTiaTask.FileDownloader downloader;

    public ProgressListener(SolviTiaTask.FileDownloader paramFileDownloader) {
        this.downloader = paramFileDownloader;
    }

    public final void onProgress(FileDownloadObject paramFileDownloadObject) {
        // The size is replaced only when both hold, so a size the object already knows is never
        // overwritten.
        if ((paramFileDownloadObject.verifyContentLength())
                && (paramFileDownloadObject.getFileSzie() == -1L)) {
            DebugLog.infoArgs("SolviTiaFileTask", new Object[]{SolviTiaTask.describe(paramFileDownloadObject), "fix file size is -1 with server content-length by caller"});
            paramFileDownloadObject.setFileSize(paramFileDownloadObject.getContentLength());
        }
        DebugLog.infoArgs("SolviTiaFileTask", new Object[]{SolviTiaTask.describe(paramFileDownloadObject), " progrss:", paramFileDownloadObject.getDownloadPercent(), "% speed：", StringUtils.formatBytes(paramFileDownloadObject.speed), "/s"});
        this.downloader.task.notifyProgress(-1L);
        // firstCallback starts true on each FileDownloader, so only the first update logs the time
        // since that downloader's startTime.
        if (this.downloader.firstCallback) {
            this.downloader.firstCallback = false;
            DebugLog.infoArgs("SolviTiaFileTask", new Object[]{SolviTiaTask.describe(paramFileDownloadObject), " first callback to ui", FileDownloadAgent.getTimeCost(this.downloader.startTime)});
        }
    }
}
