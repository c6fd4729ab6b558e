package com.iqiyi.webview.webcore;

import android.webkit.JavascriptInterface;

import androidx.annotation.Nullable;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;

import debug.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

import webview.bridge2.JsObjectWrapper;

/**
 * The JavaScript interface of the bridge. A page posts a call as json (callbackId, pluginId,
 * methodName, options); the handler hands it to the bridge's plugin, and the plugin's answer
 * goes back to the page with the same callbackId. A handler made before its bridge (a
 * preloaded view) drops calls until setBridge.
 */
public class MessageHandler {

    private BridgeImpl bridge;

    public MessageHandler(BridgeImpl bridge) {
        this.bridge = bridge;
    }

    public void setBridge(BridgeImpl bridge) {
        this.bridge = bridge;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        BridgeImpl currentBridge = bridge;
        if (currentBridge == null) {
            DebugLog.warn("MessageHandler", "no bridge for message: " + message);
            return;
        }
        try {
            JSONObject json = new JSONObject(message);
            String callbackId = json.optString("callbackId");
            String pluginId = json.optString("pluginId");
            String methodName = json.optString("methodName");
            JSObject options = JSObject.fromJSONObject(json.optJSONObject("options"));
            PluginCall call = new BridgePluginCall(this, callbackId, pluginId, methodName, options);
            currentBridge.callPluginMethod(pluginId, methodName, call);
        } catch (JSONException e) {
            DebugLog.warn("MessageHandler", "bad message: " + e.getMessage());
        }
    }

    /** Sends the answer of call to the page: data on success, err on failure. */
    public void sendResponseMessage(PluginCall call, @Nullable JsObjectWrapper data, @Nullable JsObjectWrapper err) {
        BridgeImpl currentBridge = bridge;
        if (currentBridge == null) {
            return;
        }
        JSObject result = new JSObject();
        result.put("callbackId", call.getCallbackId());
        result.put("pluginId", call.getPluginId());
        result.put("methodName", call.getMethodName());
        result.put("success", err == null);
        if (err != null) {
            result.put("error", err.jsObject);
        } else if (data != null) {
            result.put("data", data.jsObject);
        }
        currentBridge.eval("window.__$$$_qy_native_bridge_ && window.__$$$_qy_native_bridge_.fromNative("
                + result + ")");
    }
}
