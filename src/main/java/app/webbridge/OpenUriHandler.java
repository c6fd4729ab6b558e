/*
 * Passes the request's type, uri and packageName fields to ChatUtils.openUri with the current
 * activity. A null body is ignored, and no reply is ever sent through the callback.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;

import app.chat.util.ChatUtils;

public final class OpenUriHandler implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public void invoke(Activity context, QYWebviewCorePanel webPanel, JSONObject jsonObject, QYWebviewCoreCallback qyWebviewCoreCallback) {
        if (jsonObject != null) {
            String uri = jsonObject.optString("uri");
            String packageName = jsonObject.optString("packageName");
            // Missing fields arrive as empty strings and type 0.
            ChatUtils.openUri(context, jsonObject.optInt("type"), uri, packageName);
        }
    }
}
