package app.webview.helper;

import debug.DebugLog;
import xlog.upload.XlogUploader;

/**
 * Adds no handling of its own for upload results: the result is only logged.
 */
public final class WebviewStatsListener implements XlogUploader.Callback {
    @Override
    public void onResult(boolean success) {
        DebugLog.debugFormat("WebviewStatsTask", "WEBVIEW log upload finished: ", success);
    }
}
