/*
 * Derives the local file name for a download's cover or album image from its URL. Also supplies a
 * listener base whose error, start, progress and abort callbacks do nothing.
 */
package app.download3;

import download.handler.DownloadListener2;

import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class ImageNames {
    public static String buildImageFileName(DownloadObject obj, boolean useAlbumImage) {
        String url = useAlbumImage ? obj.fDownloadRequestUrl : obj.imgUrl;
        if (url == null) {
            return null;
        }
        String suffix = "";
        int dot = url.lastIndexOf(".");
        if (dot != -1) {
            suffix = url.substring(dot);
        }
        return useAlbumImage ? "albumImg" + suffix : "img" + suffix;
    }

    /**
     * These four callbacks are final no-ops, so subclasses cannot override them.
     */
    public abstract static class DownloadListenerAdapter implements DownloadListener2 {
        @Override
        public final void onError(FileDownloadObject errObj) {
        }

        @Override
        public final void onStart(FileDownloadObject fileDownloadObject) {
        }

        @Override
        public final void onDownloading(FileDownloadObject fileDownloadObject) {
        }

        @Override
        public final void onAbort(FileDownloadObject fileDownloadObject) {
        }
    }
}
