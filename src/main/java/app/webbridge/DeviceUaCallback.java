/*
 * Answers a web page's request for the device user agent with a JSON object. A non-empty agent is
 * returned under device_ua with status 1. An empty or null agent yields an empty object with
 * status 0.
 */
package app.webbridge;

import android.app.Activity;
import android.text.TextUtils;

import app.passport.trace.LoginHelper;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceUaCallback implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel panel, JSONObject jsonArray, QYWebviewCoreCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            String ua = DeviceUtil.getUserAgent();
            if (!TextUtils.isEmpty(ua)) {
                jsonObject.put("device_ua", StringUtils.getOrDefault(ua, ""));
                callback.invoke(WebBridgeHelper.buildResult(jsonObject, 1), true);
            } else {
                callback.invoke(WebBridgeHelper.buildResult(jsonObject, 0), true);
            }
        } catch (JSONException e2) {
            LoginHelper.logInfo("QYWebViewCoreBridgerAgentCallbackImp", e2);
        }
    }
}
