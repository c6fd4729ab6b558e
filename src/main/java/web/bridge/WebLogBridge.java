/*
 * Web-view bridge callback that writes a page's log line into ErrorReporter and answers the page:
 * when webLog and webMessage are both non-empty it logs webMessage with webLog as the first
 * argument and replies result 1 with success true, otherwise result 0 with success false.
 */
package web.bridge;

import android.app.Activity;
import android.text.TextUtils;

import logging.ErrorReporter;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS 错误监控
 */
public final class WebLogBridge implements QYWebviewCoreBridgerAgent.Callback {


    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel qyWebviewCorePanel, JSONObject jsObj, QYWebviewCoreCallback qyWebviewCoreCallback) {
        // JSON that is null or lacks either key gets no reply at all, unlike present but empty
        // values, which get result 0.
        if (jsObj != null && jsObj.has("webLog") && jsObj.has("webMessage")) {
            String webLog = jsObj.optString("webLog");
            String webMessage = jsObj.optString("webMessage");
            if (!TextUtils.isEmpty(webLog) && !TextUtils.isEmpty(webMessage)) {
                ErrorReporter.log(webLog, "webViewXlogInfo", webMessage);
                JSONObject resultObj = new JSONObject();
                try {
                    resultObj.put("result", 1);
                    qyWebviewCoreCallback.invoke(resultObj, true);
                } catch (JSONException e) {
                    // put with a non-null name and an int value does not throw JSONException, so
                    // this rethrow is not expected to run.
                    throw new RuntimeException(e);
                }
            } else {
                JSONObject resultObj = new JSONObject();
                try {
                    resultObj.put("result", 0);
                    qyWebviewCoreCallback.invoke(resultObj, false);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

}
