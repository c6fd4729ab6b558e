/*
 * Turns on automatic running in the download service, then passes each unfinished download whose
 * status is not WAITING to startOrPauseTask. The order matters only in that auto-running is set
 * before any task is touched.
 */
package app.download.dialog;

import debug.DebugLog;

import org.velreren.video.module.api.download.IDownloadApi;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;
import org.velreren.video.module.v2.ModuleManager;

public final class ResumeUnfinishedTask implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        // Renames the running thread so this job can be identified in thread dumps and logs.
        Thread.currentThread().setName("startUnFinishAndNotPausing");
        DebugLog.infoObject("enableDownloadMMV2:setAutoRunning", "DownloadModuleHelper");
        org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).setAutoRunning(true);
        DebugLog.infoObject("enableDownloadMMV2:getUnfinishedVideoList", "DownloadModuleHelper");
        // Entries already in WAITING are skipped. Every other entry is handed to the download
        // service, which is looked up again for each one.
        for (DownloadObject downloadObject : ModuleManager.getModule("download", IDownloadApi.class).getUnfinishedVideoList()) {
            if (downloadObject.status != DownloadStatus.WAITING) {
                DebugLog.infoObject("enableDownloadMMV2:startOrPauseDownloadTask", "DownloadModuleHelper");
                org.velreren.video.module.v2.ModuleManager.getModule("download_service", org.velreren.video.module.api.download.IDownloadServiceApi.class).startOrPauseTask(downloadObject);
            }
        }
    }
}
