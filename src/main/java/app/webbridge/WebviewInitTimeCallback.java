/*
 * Replies to a JS request with the web panel's initialization start and end times, under the keys
 * webviewInitStart and webviewInitEnd, with code 1.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.passport.trace.LoginHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取WebView初始化的开始时间和结束时间
 */
public final class WebviewInitTimeCallback implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject receivedJson, QYWebviewCoreCallback pendingCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("webviewInitStart", webPanel.getInitStartTime());
            jsonObject.put("webviewInitEnd", webPanel.getInitEndTime());
            // The reply is sent only after both puts succeed, so code 1 never comes with a
            // half-filled object.
            pendingCallback.invoke(WebBridgeHelper.buildResult(jsonObject, 1), true);
        } catch (JSONException e) {
            LoginHelper.logError("QYWebViewCoreBridgerAgentCallbackImp", e);
            // On failure the page still gets an answer, with code 0 and whatever fields were added
            // before the exception.
            pendingCallback.invoke(WebBridgeHelper.buildResult(jsonObject, 0), true);
        }
    }
}
