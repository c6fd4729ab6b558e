/*
 * Logs the outcome of binding the download service under the "MainActivity" tag: failures as
 * errors that include the failure object, success as a debug line.
 */
package mainscreen.ui;

import debug.DebugLog;

import org.velreren.video.module.icommunication.Callback;

public final class DownloadServiceCallback extends Callback {
    @Override // org.velreren.video.module.icommunication.Callback
    public final void onFail(Object obj) {
        DebugLog.error("MainActivity", "bind download service failed: " + obj);
    }

    @Override // org.velreren.video.module.icommunication.Callback
    public final void onSuccess(Object obj) {
        DebugLog.debug("MainActivity", "bind download service success");
    }
}
