package app.webview.helper;

import xlog.upload.XlogUploader;

/**
 * Adds no handling of its own for upload results.
 */
public final class WebviewStatsListener implements XlogUploader.UploadCallback {
}
