package com.iqiyi.webview;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import webview.bridge2.JsObjectWrapper;

/**
 * One call of a plugin method from the page: its callback id, plugin and method names and the
 * data the page sent. resolve and reject answer the page through sendResponseMessage.
 */
public abstract class PluginCall {

    private final String callbackId;
    private final String pluginId;
    private final String methodName;
    private final JSObject data;

    public PluginCall(String callbackId, String pluginId, String methodName, JSObject data) {
        this.callbackId = callbackId;
        this.pluginId = pluginId;
        this.methodName = methodName;
        this.data = data == null ? new JSObject() : data;
    }

    /** Hands the answer (data on success, err on failure) back to the page. */
    public abstract void sendResponseMessage(PluginCall call, @Nullable JsObjectWrapper data,
                                             @Nullable JsObjectWrapper err);

    public String getCallbackId() {
        return callbackId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getMethodName() {
        return methodName;
    }

    public JSObject getData() {
        return data;
    }

    public void resolve() {
        sendResponseMessage(this, null, null);
    }

    public void resolve(JSONObject result) {
        JSObject ret = result instanceof JSObject ? (JSObject) result : JSObject.fromJSONObject(result);
        sendResponseMessage(this, new JsObjectWrapper(ret), null);
    }

    public void reject(String msg) {
        reject(msg, null);
    }

    public void reject(String msg, String code) {
        JsObjectWrapper err = new JsObjectWrapper();
        err.put(msg, "message");
        if (code != null) {
            err.put(code, "code");
        }
        sendResponseMessage(this, null, err);
    }

    /** Rejects the call with a data object (e.g. code and scheme) as the error. */
    public void reject(JSObject data) {
        sendResponseMessage(this, null, new JsObjectWrapper(data));
    }

    /** Answers the page with an error that has only a message. */
    public void errorCallback(String msg) {
        JsObjectWrapper err = new JsObjectWrapper();
        err.put(msg, "message");
        sendResponseMessage(this, null, err);
    }
}
