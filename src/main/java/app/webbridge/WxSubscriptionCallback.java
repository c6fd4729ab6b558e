/*
 * Starts a WeChat subscription through the passport module for a web page and answers the page
 * through the pending callback. The request's appid and template_id are required. They are sent as
 * wechat_appId and templateID, together with scene and an optional reserved value, in a JSON
 * string. The module's result has its keys renamed back to the page's names (openid, template_id)
 * and is returned with code 1. Failures return code 0 with a message.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.passport.trace.LoginHelper;

import com.velreren.baselib.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.api.passport.IPassportApiV2;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

public final class WxSubscriptionCallback implements QYWebviewCoreBridgerAgent.Callback {

    public final WebBridgeHelper bridge;

    public WxSubscriptionCallback(WebBridgeHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject receivedJsonObject, final QYWebviewCoreCallback pendingCallback) {
        IPassportApiV2 passportApi = ModuleManager.getModule("passport", IPassportApiV2.class);
        // Without the passport module the page is answered at once with code 0 and a call-failure
        // message.
        if (passportApi == null) {
            pendingCallback.invoke(WebBridgeHelper.buildResultWithMsg(bridge, (JSONObject) null, "调用失败", 0), true);
        } else if (receivedJsonObject != null && !receivedJsonObject.optString("appid").isEmpty() && !receivedJsonObject.optString("template_id").isEmpty()) {
            // Reached only when the request is non-null and both appid and template_id are
            // non-empty; otherwise the last branch replies with a parameter-error message.
            JSONObject json = new JSONObject();
            JsonUtils.put("wechat_appId", receivedJsonObject.optString("appid"), json);
            JsonUtils.put("templateID", receivedJsonObject.optString("template_id"), json);
            // optInt yields 0 when scene is absent or not numeric, so scene is always sent.
            JsonUtils.put("scene", receivedJsonObject.optInt("scene"), json);
            String reserved = receivedJsonObject.optString("reserved");
            // reserved is left out, rather than sent empty, when the request lacks it.
            if (!reserved.isEmpty()) {
                JsonUtils.put("reserved", reserved, json);
            }

            passportApi.launchWXSubscription(json.toString(), new Callback<String>() {
                @Override
                public final void onSuccess(String result) {
                    JSONObject resultObject = null;
                    if (result != null) {
                        // A null or unparsable result leaves resultObject null, yet the reply
                        // below is still sent with code 1.
                        try {
                            resultObject = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LoginHelper.logVerbose("QYWebViewCoreBridgerAgentCallbackImp", "json error : json = ", result);
                        }
                    }

                    if (resultObject != null) {
                        // Each rename puts the new key first and then removes the old one, so the
                        // value survives; for example, {"openId":"x"} becomes {"openid":"x"}.
                        if (resultObject.has("openId")) {
                            JsonUtils.put("openid", resultObject.optString("openId"), resultObject);
                            resultObject.remove("openId");
                        }

                        if (resultObject.has("templateID")) {
                            JsonUtils.put("template_id", resultObject.optString("templateID"), resultObject);
                            resultObject.remove("templateID");
                        }
                    }

                    pendingCallback.invoke(WebBridgeHelper.buildResult(resultObject, 1), true);
                }

                @Override
                public final void onFail(Object result) {
                    LoginHelper.logDebug("QYWebViewCoreBridgerAgentCallbackImp", "launchWXSubscription onFail result is ", result);
                    JSONObject retJsonObj = WebBridgeHelper.buildResultWithMsg(bridge, (JSONObject) null, "返回失败: " + result, 0);
                    pendingCallback.invoke(retJsonObj, true);
                }
            });
        } else {
            pendingCallback.invoke(WebBridgeHelper.buildResultWithMsg(bridge, (JSONObject) null, "参数错误", 0), true);
        }

    }
}
