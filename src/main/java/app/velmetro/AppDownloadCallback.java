/*
 * Bridge handler that starts an app download flow from the page's JSON. It reads the download
 * fields and builds a fresh AppDownloadBridge, then runs init, registerCallback2 and
 * handleDownloadAction in that order. It may dispatch a click event, and finally stores the bridge
 * on the panel's webDependent as helperState.
 */
package app.velmetro;

import android.app.Activity;

import app.webdownload.AppDownloadBridge;
import app.webview.helper.ClickCallbackHelper;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class AppDownloadCallback implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject json, QYWebviewCoreCallback callback) {
        String downloadUrl = "";
        String callbackUrl = "";
        String tunnelData = "";
        String imageUrl = "";
        String appName = "";
        String packageName = "";
        int downloadId = 0;
        // These defaults stay in effect when json is null: empty strings, status 0 and
        // auto-download flag 1.
        int autoDownload = 1;

        if (json != null) {
            downloadUrl = json.optString("appDownloadUrl", "");
            callbackUrl = json.optString("url", "");
            tunnelData = json.optString("tunnelData", "");
            appName = json.optString("appName", "");
            imageUrl = json.optString("appImageUrl", "");
            packageName = json.optString("appPackageName", "");
            downloadId = json.optInt("currentStatus", 0);
            autoDownload = json.optInt("isStimulateVideo", 1);
        }

        AppDownloadBridge bridge = new AppDownloadBridge();
        bridge.init(activity,  callbackUrl, downloadUrl, tunnelData, imageUrl, appName, packageName, callback);
        bridge.registerCallback2(downloadId);
        bridge.handleDownloadAction(downloadId, panel.webDependent);
        // For example, null JSON gives status 0 and flag 1, so the click is dispatched; a
        // currentStatus of 100 or an isStimulateVideo of 0 skips it.
        if (downloadId != 100 && autoDownload == 1) {
            ClickCallbackHelper.instance.dispatchClick();
        }
        // The new bridge replaces whatever helperState held before; webDependent is dereferenced
        // here, so it must not be null.
        panel.webDependent.helperState = bridge;
    }

}
