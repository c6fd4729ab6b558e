package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

/**
 * jsbridge: 直接分享. The share item is set as SHARE_DATA sets it, then the share opens at once;
 * the share result goes back to the page through the item's result listener.
 */
public final class ShareCallback implements QYWebviewCoreBridgerAgent.Callback {
    public final WebBridgeHelper host;

    public ShareCallback(WebBridgeHelper host) {
        this.host = host;
    }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject jsonArray, QYWebviewCoreCallback callback) {
        if (jsonArray == null || webPanel == null) {
            return;
        }
        new ShareCallback2(host).invoke(activity, webPanel, jsonArray, callback);
        webPanel.shareToThirdParty("undefinition_block");
    }
}
