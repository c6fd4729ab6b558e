/*
 * Asks the download service module, fetched from ModuleManager on each run, to cancel file
 * downloads in the "playerkernel" group.
 */
package player.adapter;

import org.velreren.video.module.api.download.IDownloadServiceApi;
import org.velreren.video.module.v2.ModuleManager;

import player.log.PlayerLog;

public final class CancelKernelDownloadTask implements Runnable {

    @Override
    public final void run() {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", "CubeDownloadAdapter", " cancelAll ");
        ModuleManager.getModule("download_service", IDownloadServiceApi.class)
                .cancelFileDownloadByGroup("playerkernel");
    }
}
