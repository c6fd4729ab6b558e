/*
 * Runnable with two jobs chosen by kind: kind 0 starts remote debugging in the aiapps module for
 * the target string, and any other kind reports a failed download of a FileDownloader as a
 * notification update.
 */
package app.scan;

import app.download.FileDownloader;
import app.net.check.AiFastForwardCallback;
import app.net.check.DownloadManager;
import app.net.check.DownloadState;
import app.log.util.SspLog;

import org.velreren.video.module.api.aiapps.IAiAppsApi;
import org.velreren.video.module.v2.ModuleManager;

public final class ModuleLaunchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ModuleLaunchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ModuleManager.getModule("aiapps", IAiAppsApi.class).launchRemoteDebug((String) obj);
                return;
            default:
                FileDownloader fileDownloader = (FileDownloader) obj;
                // A pauseState of 2 skips the report entirely.
                if (fileDownloader.pauseState != 2) {
                    // After a debug log line, the listener's target is cast to DownloadManager and
                    // given a DownloadState(6, 0.0F) for this download's id and URL.
                    AiFastForwardCallback aiFastForwardCallback = fileDownloader.listener;
                    String downloadId = fileDownloader.downloadId;
                    String downloadUrl = fileDownloader.adInfo.downloadUrl;
                    aiFastForwardCallback.getClass();
                    SspLog.debugObjects("ssp_download", "onDownloadFailed: ", downloadId);
                    DownloadState downloadState = new DownloadState(6, 0.0F);
                    ((DownloadManager) aiFastForwardCallback.target).updateNotification(downloadId, downloadUrl, downloadState);
                    return;
                }
                return;
        }
    }
}
