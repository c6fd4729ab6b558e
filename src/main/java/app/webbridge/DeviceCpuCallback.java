/*
 * Answers a JS bridge request for the device CPU platform. It asks the player module for the
 * platform string and replies through the pending callback: code 1 with a device_cpu field when
 * the string is present, or code 0 with an empty object when it is not.
 */
package app.webbridge;

import android.app.Activity;
import android.text.TextUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import app.passport.trace.LoginHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.api.player.IPlayerApi;
import org.velreren.video.module.v2.ModuleManager;

/**
 * jsbridge: 获取机器cpu信息
 */
public final class DeviceCpuCallback implements QYWebviewCoreBridgerAgent.Callback {

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject receivedJson, QYWebviewCoreCallback pendingCallback) {
        boolean isJsbridge = true;

        JSONObject retJsonObject = new JSONObject();
        try {
            IPlayerApi apiModule = ModuleManager.getModule("player", IPlayerApi.class);
            String deviceCpuPlatform = apiModule.getDeviceCpuPlatform();
            // TextUtils.isEmpty treats null and "" alike, so both give the code-0 reply with no
            // device_cpu field.
            if (!TextUtils.isEmpty(deviceCpuPlatform)) {
                retJsonObject.put("device_cpu", deviceCpuPlatform);
                pendingCallback.invoke(WebBridgeHelper.buildResult(retJsonObject, 1), isJsbridge);
            } else {
                pendingCallback.invoke(WebBridgeHelper.buildResult(retJsonObject, 0), isJsbridge);
            }
        } catch (JSONException e) {
            // If put throws, the error is only logged and no reply is sent, so the page's pending
            // callback goes unanswered.
            LoginHelper.logError("QYWebViewCoreBridgerAgentCallbackImp", e);
        }
    }
}
