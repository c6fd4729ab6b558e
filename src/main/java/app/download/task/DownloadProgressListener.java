/*
 * Reports download progress for an Mp4DownloadWorker. Each callback logs a completion percentage
 * and a formatted speed, then tells the worker's owning task to publish progress.
 */
package app.download.task;

import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;
import download.TaskCallback;

import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.XTaskBean;

public final class DownloadProgressListener implements TaskCallback<DownloadObject> {

    public final Mp4DownloadTask.Mp4DownloadWorker worker;

    public DownloadProgressListener(Mp4DownloadTask.Mp4DownloadWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void onProgress(XTaskBean bean) {
        DownloadObject downloadObject = (DownloadObject) bean;
        float progress;
        // A size of 0 or -1, or a complete size of -1, means the figures are unknown or would
        // divide by zero, so progress is shown as 0.
        if (downloadObject.fileSize == 0
                || downloadObject.getCompleteSize() == -1
                || downloadObject.fileSize == -1) {
            progress = 0;
        } else {
            // Casting to float before dividing avoids integer division. For example, 512 of 2048
            // gives 0.25, and times 100 gives 25.0.
            progress = (float) downloadObject.getCompleteSize() / downloadObject.fileSize * 100.0F;
        }
        DebugLog.infoArgs("Mp4DownloadTask", downloadObject.getFullName(), "  进度:", progress, "%",
                "  速度：", StringUtils.formatSize(downloadObject.speed), "/s");
        // The same -1L is passed on every callback; the computed percentage is used only for the
        // log line.
        worker.owner.notifyProgress(-1L);
    }
}
