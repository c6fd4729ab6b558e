/*
 * Starts a login flow from a web page. It records the panel, callback and activity on the shared
 * WebBridgeHelper, dispatches the pending click through ClickCallbackHelper, then calls the
 * helper's login with the return URL and the three tracking fields. Null arguments are ignored,
 * and the callback is never invoked in that case.
 */
package app.webbridge;

import android.app.Activity;

import app.webview.helper.ClickCallbackHelper;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

public final class DeleteDeviceCancelAction implements QYWebviewCoreBridgerAgent.Callback {
    public final WebBridgeHelper host;
    public DeleteDeviceCancelAction(WebBridgeHelper host) { this.host = host; }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject jsonArray, QYWebviewCoreCallback callback) {
        if (jsonArray != null) {
            WebBridgeHelper h = this.host;
            // These are stored before login so that the helper's later code can reply through
            // pendingCallback and reach this panel and activity.
            h.webPanel = webPanel;
            h.pendingCallback = callback;
            h.activity = activity;
            ClickCallbackHelper.instance.dispatchClick();
            String returnUrl = jsonArray.optString("returnUrl");
            String rpage = jsonArray.optString("rpage");
            String block = jsonArray.optString("block");
            String rseat = jsonArray.optString("rseat");
            h.login(activity, webPanel.getWebview(), returnUrl, rpage, block, rseat, callback);
        }
    }
}
