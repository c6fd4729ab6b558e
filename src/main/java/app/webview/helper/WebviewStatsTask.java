/*
 * Uploads the WEBVIEW log category with a listener that only logs the result.
 */
package app.webview.helper;

import xlog.upload.XlogUploader;

public final class WebviewStatsTask implements Runnable {
    @Override
    public final void run() {
        XlogUploader.getInstance().uploadLogs("WEBVIEW", 1, new WebviewStatsListener());
    }
}
