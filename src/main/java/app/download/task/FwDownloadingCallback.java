/*
 * Receives a plugin reply and stores its isfwdownloading bundle flag on a
 * HcdnDownloadTask.TaskRunnable as the string 1 or 0.
 */
package app.download.task;

import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.plugin.exbean.PluginExBean;

public final class FwDownloadingCallback extends Callback<Object> {
    public final HcdnDownloadTask.TaskRunnable target;

    public FwDownloadingCallback(HcdnDownloadTask.TaskRunnable runnable) {
        this.target = runnable;
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public final void onSuccess(Object obj) {
        // A missing key reads as false and gives 0; a non-PluginExBean argument fails the cast.
        if (((PluginExBean) obj).getBundle().getBoolean("isfwdownloading")) {
            this.target.thirdDownloading = "1";
        } else {
            this.target.thirdDownloading = "0";
        }
    }
}
