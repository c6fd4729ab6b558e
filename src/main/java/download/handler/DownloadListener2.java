/*
 * Listener with one method per download stage, each receiving the FileDownloadObject for that
 * stage.
 */
package download.handler;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public interface DownloadListener2 {
    void onError(FileDownloadObject downloadObject);

    void onDownloading(FileDownloadObject downloadObject);

    void onStart(FileDownloadObject downloadObject);

    void onComplete(FileDownloadObject downloadObject);

    void onAbort(FileDownloadObject downloadObject);
}
