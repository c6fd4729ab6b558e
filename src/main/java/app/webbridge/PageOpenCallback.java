/*
 * Passes a JS login request to WebBridgeHelper.login, along with the page's returnUrl and its
 * rpage, block and rseat fields; optString turns missing fields into empty strings.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class PageOpenCallback implements QYWebviewCoreBridgerAgent.Callback {

    public final WebBridgeHelper bridge;

    public PageOpenCallback(WebBridgeHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject receivedJson, QYWebviewCoreCallback pendingCallback) {
        // A null request is ignored and never answered.
        if (receivedJson != null) {
            // The panel, callback and activity are stored on the shared helper before login is
            // called, replacing whatever an earlier request left there.
            bridge.webPanel = webPanel;
            bridge.pendingCallback = pendingCallback;
            bridge.activity = activity;
            bridge.login(activity, webPanel.getWebview(), receivedJson.optString("returnUrl"), receivedJson.optString("rpage"), receivedJson.optString("block"), receivedJson.optString("rseat"), pendingCallback);
        }

    }
}
