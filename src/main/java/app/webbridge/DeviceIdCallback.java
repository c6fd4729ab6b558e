/*
 * Answers a page's bridge call with the device id. It puts the id into a one-field JSON object,
 * wraps it with WebBridgeHelper.buildResult(result, 1) and passes it to the callback.
 */
package app.webbridge;

import android.app.Activity;

import app.passport.trace.LoginHelper;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

/**
 * jsbridge: 获取设备id, the same deviceId that INIT_PAGE sends.
 */
public final class DeviceIdCallback implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject args, QYWebviewCoreCallback callback) {
        JSONObject result = new JSONObject();
        try {
            // The id is read for the calling activity. If put throws a JSONException, the callback
            // is skipped, so the page gets no answer and the error is only logged.
            result.put("deviceId", QyContext.getQiyiIdV2(activity));
            callback.invoke(WebBridgeHelper.buildResult(result, 1), true);
        } catch (JSONException e) {
            LoginHelper.logInfo("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
    }
}
