/*
 * Listener for the h1 image download that only logs the target path on completion. It sends no
 * message and does nothing else.
 */
package app.download3;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import debug.DebugLog;

public final class H1ImageCallback extends ImageNames.DownloadListenerAdapter {
    public final String filePath;

    public H1ImageCallback(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public final void onComplete(FileDownloadObject fileDownloadObject) {
        DebugLog.infoArgs("DownloadImgUtil", "onComplete, filePath:", this.filePath);
    }
}
