/*
 * Turns the download module's listener interface into a single completion signal. When a file
 * download finishes, it forwards the object's download URL and local path to the supplied
 * DownloadCallback. Start, error, progress and abort events are ignored.
 */
package player.adapter;

import download.DownloadCallback;
import debug.DebugLog;
import download.handler.DownloadListener2;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class DownloadCompleteListener implements DownloadListener2 {
    private final DownloadCallback callback;

    public DownloadCompleteListener(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onStart(FileDownloadObject downloadObject) {

    }

    @Override
    public final void onError(FileDownloadObject downloadObject) {

    }

    @Override
    public final void onComplete(FileDownloadObject downloadObject) {
        // A null callback or a null download object makes completion a no-op instead of throwing.
        if (callback != null && downloadObject != null) {
            DebugLog.debug("PlayerDownloadAdapter", "downloadUrl= " + downloadObject.getDownloadUrl());
            callback.onComplete(downloadObject.getDownloadUrl(), downloadObject.getDownloadPath());
        }
    }

    @Override
    public final void onDownloading(FileDownloadObject downloadObject) {

    }

    @Override
    public final void onAbort(FileDownloadObject fileDownloadObject) {

    }
}
