/*
 * Holds a DownloadCallbackListener together with one DownloadObject; both final references are
 * fixed at construction and exposed directly, with no null checks.
 */
package app.download.controller;

import org.velreren.video.module.download.exbean.DownloadObject;

public final class SizeRequestItem {

    public final VideoDownloadController.DownloadCallbackListener controller;
    public final DownloadObject downloadObject;

    public SizeRequestItem(VideoDownloadController.DownloadCallbackListener controller, DownloadObject downloadObject) {
        this.controller = controller;
        this.downloadObject = downloadObject;
    }
}
